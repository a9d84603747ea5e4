/*
 * Connects the six TextView fields of a bill row holder to the row views with matching ids, and
 * later clears them. bind finds each view by id through the Finder, casts it to the field's type
 * and stores it; unbind sets the same six fields back to null.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class DateBillAllActivity$DateBillListAdapter$MyViewHolder$$ViewBinder<T extends DateBillAllActivity.DateBillListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids makes bind throw, and the
    // quoted text names the missing field.
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_money_detail, "field 'tvMoneyDetail'");
    target.tvMoneyDetail = finder.castView(view, R.id.tv_money_detail, "field 'tvMoneyDetail'");
    view = finder.findRequiredView(source, R.id.tv_money_total, "field 'tvMoneyTotal'");
    target.tvMoneyTotal = finder.castView(view, R.id.tv_money_total, "field 'tvMoneyTotal'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views; the holder must be bound
    // again before its fields are read.
    target.tvDriverName = null;
    target.tvLine = null;
    target.tvMoneyDetail = null;
    target.tvMoneyTotal = null;
    target.tvPersonNum = null;
    target.tvNote = null;
  }
}
