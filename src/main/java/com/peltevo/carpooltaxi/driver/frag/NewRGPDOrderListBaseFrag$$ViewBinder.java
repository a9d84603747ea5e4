/*
 * Copies seven views from the order-list layout into the public fields of a
 * NewRGPDOrderListBaseFrag and nulls them on unbind. Each view is looked up by id with
 * findRequiredView and cast to the field type with castView, so every id must be present in
 * whatever layout is bound.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDOrderListBaseFrag$$ViewBinder<T extends NewRGPDOrderListBaseFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_orderlist_show_dlg_title, "field 'newrgpd_orderlist_show_dlg_title'");
    target.newrgpd_orderlist_show_dlg_title = finder.castView(view, R.id.newrgpd_orderlist_show_dlg_title, "field 'newrgpd_orderlist_show_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_orderlist_show_dlg_bottom_tip, "field 'newrgpd_orderlist_show_dlg_bottom_tip'");
    target.newrgpd_orderlist_show_dlg_bottom_tip = finder.castView(view, R.id.newrgpd_orderlist_show_dlg_bottom_tip, "field 'newrgpd_orderlist_show_dlg_bottom_tip'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
    target.newrgpd_dlg_midbt = finder.castView(view, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
    // Here the field name differs from the id: the view with id newrgpd_dlg_pay goes into
    // mNewRGPDDlgPay, and the quoted text names that field in error messages.
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_pay, "field 'mNewRGPDDlgPay'");
    target.mNewRGPDDlgPay = finder.castView(view, R.id.newrgpd_dlg_pay, "field 'mNewRGPDDlgPay'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
  }

  /**
   * Clears the seven fields in the order they were bound; mBean and mHandler are left as they are.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_bottom_container = null;
    target.newrgpd_orderlist_show_dlg_title = null;
    target.newrgpd_orderlist_show_dlg_bottom_tip = null;
    target.newrgpd_dlg_midbt = null;
    target.mNewRGPDDlgPay = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
  }
}
