/*
 * Connects the address-input dialog fragment's six view fields to the views with matching ids
 * inside the given source, and clears them again on unbind. bind looks up each id in turn and
 * casts the view to the declared type of its field. unbind sets every field to null, so the
 * fragment keeps no references to views once its layout is gone.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDInputAddrDlgFrag$$ViewBinder<T extends NewRGPDInputAddrDlgFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from the source, and the quoted
    // field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_addrinput_dlg_title, "field 'newrgpd_addrinput_dlg_title'");
    target.newrgpd_addrinput_dlg_title = finder.castView(view, R.id.newrgpd_addrinput_dlg_title, "field 'newrgpd_addrinput_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_addrinput_dlg_et, "field 'newrgpd_addrinput_dlg_et'");
    target.newrgpd_addrinput_dlg_et = finder.castView(view, R.id.newrgpd_addrinput_dlg_et, "field 'newrgpd_addrinput_dlg_et'");
    view = finder.findRequiredView(source, R.id.newrgpd_addrinput_clear, "field 'newrgpd_addrinput_clear'");
    // The clear control is declared as a plain View, so the found view is stored without a cast.
    target.newrgpd_addrinput_clear = view;
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_addrinput_list, "field 'newrgpd_dlg_addrinput_list'");
    target.newrgpd_dlg_addrinput_list = finder.castView(view, R.id.newrgpd_dlg_addrinput_list, "field 'newrgpd_dlg_addrinput_list'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
  }

  /**
   * Must clear the same six fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_bottom_container = null;
    target.newrgpd_addrinput_dlg_title = null;
    target.newrgpd_addrinput_dlg_et = null;
    target.newrgpd_addrinput_clear = null;
    target.newrgpd_dlg_addrinput_list = null;
    target.newrgpd_dlg_rightbt = null;
  }
}
