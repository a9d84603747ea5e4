/*
 * Looks up the seven views of a trip history row by id and assigns them to the holder's fields,
 * then clears them on unbind. The holder's constructor triggers bind through ButterKnife.bind, so
 * the fields are ready before doBindViewHolder reads them.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class TripHistoryListFrag$TripHistoryAdapter$DataViewHolder$$ViewBinder<T extends TripHistoryListFrag.TripHistoryAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent from the row layout.
    // castView types the view to the field's declared class.
    view = finder.findRequiredView(source, R.id.route, "field 'mTextRoute'");
    target.mTextRoute = finder.castView(view, R.id.route, "field 'mTextRoute'");
    view = finder.findRequiredView(source, R.id.type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.passenger_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.passenger_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.display_info, "field 'mDisplayInfo'");
    target.mDisplayInfo = finder.castView(view, R.id.display_info, "field 'mDisplayInfo'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'mPayStatus'");
    target.mPayStatus = finder.castView(view, R.id.pay_status, "field 'mPayStatus'");
    view = finder.findRequiredView(source, R.id.pay_info_title, "field 'mPayStatusTitle'");
    // The field is a plain View, so the found view is assigned without a cast.
    target.mPayStatusTitle = view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.mTextRoute = null;
    target.mTextType = null;
    target.mTextCount = null;
    target.mDisplayInfo = null;
    target.mPayStatus = null;
    target.mPayStatusTitle = null;
    target.order_status = null;
  }
}
