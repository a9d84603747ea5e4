/*
 * Connects the fourteen views of one AllOrderItemViewHolder row to their layout ids and releases
 * them again. bind looks each id up under source with findRequiredView, which throws when the id
 * is absent, and then casts the result to the field's declared type. unbind sets every one of
 * those fields back to null. The holder's constructor calls ButterKnife.bind, which is how bind is
 * reached for each new row view.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDFrag$AllOrderItemViewHolder$$ViewBinder<T extends NewRGPDFrag.AllOrderItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string argument names the field in the error raised when a required view cannot be found
   * or cast, so a layout lacking one of these ids fails here with that name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    // layoutMain is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.layoutMain = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_pnum, "field 'tvPnum'");
    target.tvPnum = finder.castView(view, R.id.tv_pnum, "field 'tvPnum'");
    view = finder.findRequiredView(source, R.id.tv_scity, "field 'tvScity'");
    target.tvScity = finder.castView(view, R.id.tv_scity, "field 'tvScity'");
    view = finder.findRequiredView(source, R.id.tv_saddr, "field 'tvSaddr'");
    target.tvSaddr = finder.castView(view, R.id.tv_saddr, "field 'tvSaddr'");
    view = finder.findRequiredView(source, R.id.tv_ecity, "field 'tvEcity'");
    target.tvEcity = finder.castView(view, R.id.tv_ecity, "field 'tvEcity'");
    view = finder.findRequiredView(source, R.id.tv_eaddr, "field 'tvEaddr'");
    target.tvEaddr = finder.castView(view, R.id.tv_eaddr, "field 'tvEaddr'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.list_item_iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.list_item_iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.list_item_tv_operate, "field 'tvOperate'");
    target.tvOperate = finder.castView(view, R.id.list_item_tv_operate, "field 'tvOperate'");
  }

  /**
   * Nulls each field set in bind, so the holder keeps no reference to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.layoutMain = null;
    target.tvTime = null;
    target.tvPnum = null;
    target.tvScity = null;
    target.tvSaddr = null;
    target.tvEcity = null;
    target.tvEaddr = null;
    target.tvDriver = null;
    target.tvStatus = null;
    target.tvNote = null;
    target.tvPhone = null;
    target.tvPayStatus = null;
    target.ivCall = null;
    target.tvOperate = null;
  }
}
