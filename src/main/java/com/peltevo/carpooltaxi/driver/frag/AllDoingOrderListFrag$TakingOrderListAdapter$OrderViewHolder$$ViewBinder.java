/*
 * Binds the six view fields of an order row holder to views in the row's layout, and clears them
 * again on unbind. bind finds each view by resource id through the ButterKnife Finder, which
 * treats it as required and casts it to the field's type. The quoted field name is passed along
 * for error reporting. unbind nulls the same six fields so the holder stops referring to the row's
 * views.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * The type bound restricts this binder to the order row holder, whose public fields it writes
 * directly.
 */
public class AllDoingOrderListFrag$TakingOrderListAdapter$OrderViewHolder$$ViewBinder<T extends AllDoingOrderListFrag.TakingOrderListAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout lacking any of these ids fails at bind time, naming
        // the field, instead of leaving a null field.
        target.order_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.token_order_listitem_title, "field 'order_title'"), R.id.token_order_listitem_title, "field 'order_title'");
        target.order_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.token_order_listitem_type, "field 'order_type'"), R.id.token_order_listitem_type, "field 'order_type'");
        target.order_driverinfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.token_orderlist_driverinfo, "field 'order_driverinfo'"), R.id.token_orderlist_driverinfo, "field 'order_driverinfo'");
        target.order_addr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.token_order_listitem_addr, "field 'order_addr'"), R.id.token_order_listitem_addr, "field 'order_addr'");
        target.lefttimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.token_order_listitem_lefttime, "field 'lefttimeView'"), R.id.token_order_listitem_lefttime, "field 'lefttimeView'");
        target.countdownView = (CountdownView) finder.castView((View) finder.findRequiredView(source, R.id.cv_countdownView, "field 'countdownView'"), R.id.cv_countdownView, "field 'countdownView'");
    }

    /**
     * Clears exactly the fields that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.order_title = null;
        target.order_type = null;
        target.order_driverinfo = null;
        target.order_addr = null;
        target.lefttimeView = null;
        target.countdownView = null;
    }

}
