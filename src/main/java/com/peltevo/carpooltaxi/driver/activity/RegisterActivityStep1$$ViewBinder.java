/*
 * Connects the first registration screen's views to the fields of RegisterActivityStep1 and wires
 * its click handlers. bind looks up each view by resource id and stores four of them in the
 * target's fields. It routes clicks on the line button, the back view and the next button to the
 * single target.onClick, which tells them apart by view id. unbind clears the four fields again.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.peltevo.carpooltaxi.driver.R;

public class RegisterActivityStep1$$ViewBinder<T extends RegisterActivityStep1> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, naming the description string, so a
    // missing view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.btn_select_line, "field 'mBtnSelectLine' and method 'onClick'");
    target.mBtnSelectLine = finder.castView(view, R.id.btn_select_line, "field 'mBtnSelectLine'");
    // DebouncingOnClickListener drops a click that follows another debounced click before the next
    // frame, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_condition_taxi, "field 'mLayoutConditionTaxi'");
    target.mLayoutConditionTaxi = view;
    view = finder.findRequiredView(source, R.id.layout_condition_carpool_taxi, "field 'mLayoutConditionCarpoolTaxi'");
    target.mLayoutConditionCarpoolTaxi = view;
    // The back and next views have no field; they are looked up only to attach listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the four fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mBtnSelectLine = null;
    target.mLayoutConditionTaxi = null;
    target.mLayoutConditionCarpoolTaxi = null;
  }
}
