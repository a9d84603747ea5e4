/*
 * Copies six views from an inflated layout into the matching public fields of a
 * NewRGPDListSelectDlgFrag, and clears them again on unbind. Each view is fetched by resource id
 * with findRequiredView and then cast to the field's declared type with castView, so the layout
 * must contain every one of these ids.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDListSelectDlgFrag$$ViewBinder<T extends NewRGPDListSelectDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field in ButterKnife's error message when an id is missing
   * or its view has the wrong type; the fields are looked up in the same order that unbind clears
   * them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_list_select_dlg_title, "field 'newrgpd_list_select_dlg_title'");
    target.newrgpd_list_select_dlg_title = finder.castView(view, R.id.newrgpd_list_select_dlg_title, "field 'newrgpd_list_select_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_list_select_dlg_left_tip, "field 'newrgpd_list_select_dlg_left_tip'");
    target.newrgpd_list_select_dlg_left_tip = finder.castView(view, R.id.newrgpd_list_select_dlg_left_tip, "field 'newrgpd_list_select_dlg_left_tip'");
    view = finder.findRequiredView(source, R.id.newrgpd_list_select_listview, "field 'newrgpd_list_select_listview'");
    target.newrgpd_list_select_listview = finder.castView(view, R.id.newrgpd_list_select_listview, "field 'newrgpd_list_select_listview'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
  }

  /**
   * Sets every field bound above back to null so the fragment no longer holds the views;
   * mLineAdapter and the click listeners are not touched.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_bottom_container = null;
    target.newrgpd_list_select_dlg_title = null;
    target.newrgpd_list_select_dlg_left_tip = null;
    target.newrgpd_list_select_listview = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
  }
}
