/*
 * Shows one new order as a row of a RecyclerView list. The constructor binds the row's widgets
 * through the generated ViewBinder and keeps the owning fragment and a click listener that all
 * rows share. onBindHolder fills the row from a UserOrderBean and tags the call button, audio icon
 * and row root with the row's position. The shared listener can then read that position back, and
 * getSelectedPosition does the same through the call button's tag. A badge shows how many calls
 * have been made for the order, read from SPUtil under a key built from the order id.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class NewOrderViewHolder extends RecyclerView.ViewHolder {
    public TextView order_type;
    public TextView order_act;
    public TextView order_phonenum;
    public TextView order_otimes;
    public ImageView order_audio;


    public View order_rightly;
    public View order_callbt;
    // number of calls made for this order
    public TextView newrgpd_call_badge;


    public View new_rgpd_orderlist_item_root;


    public View order_lefttime_ly;
    public TextView order_lefttime_tv;

    public CountdownView order_countview;

    public View newrgpd_bottom_split;



    /**
     * The fragment is used only to reach its Activity. When the fragment is detached, getActivity
     * returns null and onBindHolder does nothing.
     */
    RGPDBaseFrag mFrag;
    View.OnClickListener mViewClickListener;
    /**
     * Only valid after onBindHolder has run for this holder, because the OrderHolderTagBean tag is
     * set there.
     */
    public int getSelectedPosition() {
        return ((OrderHolderTagBean) order_callbt.getTag()).position;
    }
    public NewOrderViewHolder(View itemView, RGPDBaseFrag frag, View.OnClickListener viewClickListener) {
        super(itemView);
        mFrag = frag;
        mViewClickListener = viewClickListener;

        // If binding throws, the exception is only printed. The holder is still created, with the
        // unbound fields left null.
        try {
            ButterKnife.bind(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Activity getActivity() {
        return mFrag.getActivity();
    }
    /**
     * Returns early, without changing any view, when there is no Activity or when bean is null.
     */
    public void onBindHolder(int position, UserOrderBean bean) {
        Activity act = getActivity();
        if (act == null) return;
        if (bean == null) {
            YYUtil.err("user order bean is null");
            return;
        }
        // Holders are recycled, so the tags are replaced with new ones on every bind. This keeps
        // the position current for the shared click listener.
        order_callbt.setTag(new OrderHolderTagBean(position));
        order_audio.setTag(new OrderHolderTagBean(position));
        new_rgpd_orderlist_item_root.setTag(new OrderHolderTagBean(position));


        order_callbt.setOnClickListener(mViewClickListener);
        // The count is looked up per order under the key "callcount" followed by the order id,
        // with a default of 0. For example, orderid 42 gives the key "callcount42".
        int callcount = (int)SPUtil.getInstant(getActivity()).get("callcount" + bean.orderid, 0);
        // A count of zero or less hides the badge. Any positive count shows the badge with the
        // number as its text.
        if(callcount<=0)
            newrgpd_call_badge.setVisibility(View.GONE);
        else {
            newrgpd_call_badge.setText(String.valueOf(callcount));
            newrgpd_call_badge.setVisibility(View.VISIBLE);
        }
        order_audio.setOnClickListener(mViewClickListener);
        new_rgpd_orderlist_item_root.setOnClickListener(mViewClickListener);

        order_type.setText(bean.getShowIntype(getActivity()));

        order_phonenum.setText(bean.getShowPhoneLastNum());

        // Shows the bean's usercount wrapped in fixed text. For example, usercount 3 is displayed
        // as 第3次.
        order_otimes.setText("第"+bean.usercount+"次" );
        // audio is only shown for order types 3 and 4
        if(bean.intype==3 || bean.intype==4){
            order_audio.setVisibility(View.VISIBLE);
        }
        else{
            order_audio.setVisibility(View.GONE);
        }


    }
}
