/*
 * Binds the widgets of the cancel-request dialog layout to a NewRGPDCancelRequestDlgFrag. bind
 * finds each of the seven views by resource id in source and casts it to the type of the matching
 * public field. unbind nulls the same fields. The fragment calls this through ButterKnife.bind in
 * initViews, after its order data has been checked.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDCancelRequestDlgFrag$$ViewBinder<T extends NewRGPDCancelRequestDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all seven ids. Both flow layouts are cast
   * to TagFlowLayout. newrgpd_cancelrequest_dlg_tag_layout holds the free-text tags, and
   * mCancelReasons holds the selectable reasons.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    target.nrgpddlg_middle_container = finder.castView(view, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_cancelrequest_dlg_title, "field 'newrgpd_cancelrequest_dlg_title'");
    target.newrgpd_cancelrequest_dlg_title = finder.castView(view, R.id.newrgpd_cancelrequest_dlg_title, "field 'newrgpd_cancelrequest_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_cancelrequest_dlg_et, "field 'newrgpd_cancelrequest_dlg_et'");
    target.newrgpd_cancelrequest_dlg_et = finder.castView(view, R.id.newrgpd_cancelrequest_dlg_et, "field 'newrgpd_cancelrequest_dlg_et'");
    view = finder.findRequiredView(source, R.id.newrgpd_cancelrequest_dlg_tag_layout, "field 'newrgpd_cancelrequest_dlg_tag_layout'");
    target.newrgpd_cancelrequest_dlg_tag_layout = finder.castView(view, R.id.newrgpd_cancelrequest_dlg_tag_layout, "field 'newrgpd_cancelrequest_dlg_tag_layout'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    view = finder.findRequiredView(source, R.id.flowlayout_cancel_reasons, "field 'mCancelReasons'");
    target.mCancelReasons = finder.castView(view, R.id.flowlayout_cancel_reasons, "field 'mCancelReasons'");
  }

  /**
   * Clears only the view fields. mTagViewAdapter and the tag listeners set by the fragment are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_middle_container = null;
    target.newrgpd_cancelrequest_dlg_title = null;
    target.newrgpd_cancelrequest_dlg_et = null;
    target.newrgpd_cancelrequest_dlg_tag_layout = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
    target.mCancelReasons = null;
  }
}
