/*
 * Lists the orders held on a MyOrderFrag in a RecyclerView. Like the in-progress adapter, it reads
 * mydoingFrag.mOrdersListBean.doingorders on every count and bind instead of keeping its own copy.
 * Rows are inflated from list_item_my_order and bound through MyOrderViewHolder together with the
 * shownav flag. The fragment is handed to each holder twice, and the holder uses it when the row
 * is bound.
 */
package com.peltevo.carpooltaxi.driver.frag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.MyOrderFrag;
import com.peltevo.carpooltaxi.driver.frag.MyOrderViewHolder;
import com.peltevo.carpooltaxi.driver.frag.OrderMyDoingViewHolder;

public class MyOrderAdapter extends BasePageAdapter<OrderMyDoingViewHolder> {

    private MyOrderFrag mydoingFrag;

    public MyOrderAdapter(MyOrderFrag frag) {
        mydoingFrag = frag;
    }

    @Override
    public int getItemCount() {
        // A null list bean or null order list yields zero rows, so binding is never reached
        // without data.
        if (mydoingFrag.mOrdersListBean == null || mydoingFrag.mOrdersListBean.doingorders == null) {
            return 0;
        }

        return mydoingFrag.mOrdersListBean.doingorders.size();
    }

    @Override
    protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mydoingFrag.getActivity()).inflate(R.layout.list_item_my_order, parent, false);
        return new MyOrderViewHolder(v, mydoingFrag, mydoingFrag);
    }

    /**
     * The unchecked cast depends on initViewHolder creating only MyOrderViewHolder instances; any
     * other holder type would throw a ClassCastException here.
     */
    @Override
    public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((MyOrderViewHolder) holder).onBindHolder(position, mydoingFrag.mOrdersListBean.doingorders.get(position), mydoingFrag.mOrdersListBean.shownav);
    }

    private void setDetailContent(UserOrderBean orderBean) {
    }

    public void refreshDetailContent() {
    }

    public void closeDetail() {

    }
}
