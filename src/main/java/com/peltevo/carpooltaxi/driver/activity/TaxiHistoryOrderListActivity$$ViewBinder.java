/*
 * Binds the six views of the history order list screen into the activity's package-visible fields
 * when ButterKnife.bind runs, and clears them again on unbind. Each lookup goes through the
 * finder's required-view call, so a layout that lacks one of these ids fails during binding
 * instead of leaving a null field. The two tab indicator views stay plain View; the rest are cast
 * to the field types.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class TaxiHistoryOrderListActivity$$ViewBinder<T extends TaxiHistoryOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_tab_not_pay, "field 'mTvTabNotPay'");
    target.mTvTabNotPay = (TextView) finder.castView(view, R.id.tv_tab_not_pay, "field 'mTvTabNotPay'");
    view = finder.findRequiredView(source, R.id.tv_tab_finish, "field 'mTvTabFinish'");
    target.mTvTabFinish = (TextView) finder.castView(view, R.id.tv_tab_finish, "field 'mTvTabFinish'");
    view = finder.findRequiredView(source, R.id.tag_not_pay, "field 'mTagNotPay'");
    target.mTagNotPay = view;
    view = finder.findRequiredView(source, R.id.tag_finish, "field 'mTagFinish'");
    target.mTagFinish = view;
    view = finder.findRequiredView(source, R.id.tv_list_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_list_empty, "field 'mTvEmpty'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds references to the inflated
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mTvTabNotPay = null;
    target.mTvTabFinish = null;
    target.mTagNotPay = null;
    target.mTagFinish = null;
    target.mTvEmpty = null;
  }
}
