/*
 * ButterKnife view binder for the list row holder of MyOrderBudanListAdapter. bind looks up each
 * row view by resource id inside the inflated item and stores it in the holder's public fields,
 * while unbind clears those same fields. The holder's constructor calls ButterKnife.bind and
 * catches any exception, so a missing or mistyped view logs a stack trace instead of crashing. In
 * that case the fields assigned before the failing lookup keep their views and the rest stay null.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class MyOrderBudanListAdapter$AllOrderItemViewHolder$$ViewBinder<T extends MyOrderBudanListAdapter.AllOrderItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // layoutMain is declared as a plain View, so it needs no castView step. Each later field
        // is passed through castView to match its TextView or ImageView type.
        target.layoutMain= ((View) finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'"));
        // findRequiredView fails when the id is absent from the row layout. The quoted field name
        // only labels that failure message.
        target.tvTime= finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvPnum= finder.castView((View) finder.findRequiredView(source, R.id.tv_pnum, "field 'tvPnum'"), R.id.tv_pnum, "field 'tvPnum'");
        target.tvScity= finder.castView((View) finder.findRequiredView(source, R.id.tv_scity, "field 'tvScity'"), R.id.tv_scity, "field 'tvScity'");
        target.tvSaddr= finder.castView((View) finder.findRequiredView(source, R.id.tv_saddr, "field 'tvSaddr'"), R.id.tv_saddr, "field 'tvSaddr'");
        target.tvEcity= finder.castView((View) finder.findRequiredView(source, R.id.tv_ecity, "field 'tvEcity'"), R.id.tv_ecity, "field 'tvEcity'");
        target.tvEaddr= finder.castView((View) finder.findRequiredView(source, R.id.tv_eaddr, "field 'tvEaddr'"), R.id.tv_eaddr, "field 'tvEaddr'");
        target.tvDriver= finder.castView((View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
        target.tvStatus= finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvNote= finder.castView((View) finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
        target.tvPhone= finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvPayStatus= finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'"), R.id.tv_pay_status, "field 'tvPayStatus'");
        target.ivCall= finder.castView((View) finder.findRequiredView(source, R.id.list_item_iv_call, "field 'ivCall'"), R.id.list_item_iv_call, "field 'ivCall'");
        target.tvOperate= finder.castView((View) finder.findRequiredView(source, R.id.list_item_tv_operate, "field 'tvOperate'"), R.id.list_item_tv_operate, "field 'tvOperate'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind so the holder stops referencing the row's views.
        target.layoutMain=null;
        target.tvTime=null;
        target.tvPnum=null;
        target.tvScity=null;
        target.tvSaddr=null;
        target.tvEcity=null;
        target.tvEaddr=null;
        target.tvDriver=null;
        target.tvStatus=null;
        target.tvNote=null;
        target.tvPhone=null;
        target.tvPayStatus=null;
        target.ivCall=null;
        target.tvOperate=null;
    }
}
