/*
 * Fills the three text-view fields of a driver-list row holder by looking each up by id in the row
 * view; ButterKnife's findRequiredView throws if an id is missing. ButterKnife.bind in the
 * holder's constructor runs this binder. unbind nulls the same three fields so the holder stops
 * referencing the row's views.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class HeDanDriverListActivity$DriverListAdapter$MyViewHolder$$ViewBinder<T extends HeDanDriverListActivity.DriverListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_hedan_work_minutes, "field 'tvHedanWorkMinutes'");
    target.tvHedanWorkMinutes = finder.castView(view, R.id.tv_hedan_work_minutes, "field 'tvHedanWorkMinutes'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    target.tvDriverName = null;
    target.tvHedanWorkMinutes = null;
    target.tvStatus = null;
  }
}
