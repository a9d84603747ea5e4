/*
 * Builds a paged RecyclerView list in which subclasses create and bind the item rows and the
 * adapter adds one loading row after them while mHasMoreItems is true. The first bind of that row
 * with no load running sets mLoading and posts onLoadMoreItems to the listener. The host then
 * updates mItems and calls onFinishLoading, which clears mLoading and refreshes the list only if
 * the has-more state changed. If init has run, each new loading row copies the visibility of
 * loadingView's text.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Paging RecyclerView adapter: rows come from initViewHolder/doBindViewHolder, and while more
 * pages are expected a loading row (view type -1) ends the list. Binding that row asks the
 * Pagingable listener for the next page; onFinishLoading reports the result.
 */
public abstract class BasePageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it cannot clash with item types; getItemViewType returns 0 for every item row,
     * so initViewHolder receives 0 unless a subclass overrides it.
     */
    public static final int VIEW_TYPE_LOADING = -1;

    public interface Pagingable {
        void onLoadMoreItems();
    }

    protected List<T> mItems;
    /** Set up by init; the loading rows copy how its text is shown. */
    protected VH loadingView;
    private Pagingable mPagingableListener;
    /**
     * False by default, so no loading row appears and no page is requested until
     * onFinishLoading(true) is called.
     */
    private boolean mHasMoreItems;
    /**
     * Guards against asking twice: once set, rebinding the loading row requests nothing until
     * onFinishLoading clears it.
     */
    private boolean mLoading;

    /**
     * The VH made here is never added to the list; onCreateViewHolder only reads its text
     * visibility.
     */
    public void init(RecyclerView recyclerView) {
        loadingView = new VH(recyclerView.getContext());
    }

    protected abstract RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType);

    public abstract void doBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setPagingableListener(Pagingable listener) {
        mPagingableListener = listener;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Does not notify; onFinishLoading notifies only when the has-more state flips, so new items
     * may need their own notify call.
     */
    public void setItems(List<T> items) {
        mItems = items;
    }

    public void clearData() {
        // If mHasMoreItems is still true, the list shrinks to the loading row alone; mLoading is
        // left as it is.
        mItems = null;
        notifyDataSetChanged();
    }

    public boolean hasMoreItems() {
        return mHasMoreItems;
    }

    public void onFinishLoading(boolean hasMoreItems) {
        // Always ends the current load. Going from true to false, the notify call removes the
        // loading row.
        mLoading = false;
        if (mHasMoreItems != hasMoreItems) {
            mHasMoreItems = hasMoreItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and more pages this gives 11; with no more pages, 10; a null list with
        // more pages gives 1, just the loading row.
        return (mItems == null ? 0 : mItems.size()) + (mHasMoreItems ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and more pages, position 10 gets VIEW_TYPE_LOADING and positions 0 to 9
        // get 0.
        return mHasMoreItems && position == getItemCount() - 1 ? VIEW_TYPE_LOADING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_LOADING) {
            return initViewHolder(parent, viewType);
        }
        // Each loading row is a new VH; without init, its text stays visible.
        VH holder = new VH(parent.getContext());
        if (loadingView != null) {
            holder.mTextView.setVisibility(loadingView.mTextView.getVisibility());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a VH is an item row, bound by the subclass with its adapter
        // position.
        if (!(holder instanceof VH)) {
            doBindViewHolder(holder, position);
        } else if (mHasMoreItems && !mLoading && mPagingableListener != null) {
            // Binding runs inside a layout pass, so the request starts after it.
            mLoading = true;
            // Without a listener nothing is requested and mLoading stays false.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // mLoading stays true until onFinishLoading is called, so a load that never
                    // calls it stops all further page requests.
                    mPagingableListener.onLoadMoreItems();
                }
            });
        }
    }

    /** The loading row: a small spinner and a text. */
    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Public so onCreateViewHolder can read the visibility on loadingView's text.
         */
        public TextView mTextView;

        public VH(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // Converts 12 dp to pixels: at density 3.0 pad is 36; the int cast drops any fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad, pad, pad, pad);
            // Full width and content height; the row is built in code, so it needs its own
            // RecyclerView layout params.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            mTextView = new TextView(context);
            mTextView.setPadding(pad, 0, 0, 0);
            mTextView.setText("正在加载…");
            layout.addView(mTextView);
        }
    }
}
