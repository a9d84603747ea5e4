package com.peltevo.carpooltaxi.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter over a list of T: each row is inflated from one layout and filled by setView.
 * A null list shows no rows.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private List<T> mData;
    private final LayoutInflater mInflater;
    private final int mLayoutRes;

    public BaseAdapter(List<T> data, Context context, int layoutRes) {
        mData = data;
        mInflater = LayoutInflater.from(context);
        mLayoutRes = layoutRes;
    }

    public void setmData(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows may use the root view's tag themselves, so a holder is only reused when the tag
        // still holds one.
        ViewHolder holder = convertView != null && convertView.getTag() instanceof ViewHolder
                ? (ViewHolder) convertView.getTag() : null;
        if (holder == null) {
            if (convertView == null) {
                convertView = mInflater.inflate(mLayoutRes, parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setView(holder, getItem(position), position);
        return convertView;
    }

    public abstract void setView(ViewHolder holder, T item, int position);

    public static class ViewHolder extends BaseViewHolder {
        private final View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public View getItemView() {
            return mItemView;
        }
    }
}
