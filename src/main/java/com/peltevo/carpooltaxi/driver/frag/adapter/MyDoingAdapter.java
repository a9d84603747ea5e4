/*
 * Feeds a RecyclerView with the in-progress orders held on the owning fragment. The adapter keeps
 * no list of its own: every count and bind reads mydoingFrag.mOrdersListBean.doingorders afresh.
 * New data therefore appears once the fragment replaces that field and notifies the adapter. Each
 * row is inflated from list_item_order_my_doing and bound through OrderMyDoingViewHolder together
 * with the fragment's shownav flag.
 */
package com.peltevo.carpooltaxi.driver.frag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.OrderMyDoingViewHolder;
import com.peltevo.carpooltaxi.driver.frag.RGPDMyDoingFrag;

public class MyDoingAdapter extends BasePageAdapter<OrderMyDoingViewHolder> {

    private RGPDMyDoingFrag mydoingFrag;

    /**
     * The fragment serves three roles: it owns the data, supplies the Activity for inflation, and
     * is passed twice to the view holder.
     */
    public MyDoingAdapter(RGPDMyDoingFrag frag) {
        mydoingFrag = frag;
    }

    @Override
    public int getItemCount() {
        // A missing list bean or order list counts as zero rows, so the RecyclerView draws nothing
        // until the fragment has loaded data.
        if (mydoingFrag.mOrdersListBean == null || mydoingFrag.mOrdersListBean.doingorders == null) {
            return 0;
        }

        return mydoingFrag.mOrdersListBean.doingorders.size();
    }

    @Override
    protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mydoingFrag.getActivity()).inflate(R.layout.list_item_order_my_doing, parent, false);
        return new OrderMyDoingViewHolder(v, mydoingFrag, mydoingFrag);
    }

    @Override
    public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for any holder of another type, leaving such a row with whatever it
        // showed before.
        if (holder instanceof OrderMyDoingViewHolder) {
            ((OrderMyDoingViewHolder) holder).onBindHolder(position, mydoingFrag.mOrdersListBean.doingorders.get(position), mydoingFrag.mOrdersListBean.shownav);
        }
    }

    private void setDetailContent(UserOrderBean orderBean) {
    }

    public void refreshDetailContent() {
    }

    public void closeDetail() {

    }
}
