/*
 * Binds the confirm dialog's views into the fragment. bind looks up each required view by its id
 * in the source, casts it to the field's declared type and stores it on the target. unbind sets
 * those same eleven fields back to null. The layout holding these ids must already exist when bind
 * runs.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Writes the target's fields directly, so each bound field must be reachable from this package; T
 * lets the same binder serve the fragment or any subclass of it.
 */
public class NewRGPDGiveoutConfirmDlgFrag$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.frag.NewRGPDGiveoutConfirmDlgFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored right away, so no pair
    // depends on another.
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent, so a layout missing
    // any of these ids stops binding at that line; castView likewise fails if the found view does
    // not match the field's type.
    view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    target.nrgpddlg_middle_container = finder.castView(view, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_title, "field 'newrgpd_giveout_confirm_dlg_title'");
    target.newrgpd_giveout_confirm_dlg_title = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_title, "field 'newrgpd_giveout_confirm_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_line, "field 'newrgpd_giveout_confirm_dlg_line'");
    target.newrgpd_giveout_confirm_dlg_line = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_line, "field 'newrgpd_giveout_confirm_dlg_line'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_date, "field 'newrgpd_giveout_confirm_dlg_date'");
    target.newrgpd_giveout_confirm_dlg_date = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_date, "field 'newrgpd_giveout_confirm_dlg_date'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_time, "field 'newrgpd_giveout_confirm_dlg_time'");
    target.newrgpd_giveout_confirm_dlg_time = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_time, "field 'newrgpd_giveout_confirm_dlg_time'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_type, "field 'newrgpd_giveout_confirm_dlg_type'");
    target.newrgpd_giveout_confirm_dlg_type = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_type, "field 'newrgpd_giveout_confirm_dlg_type'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_pnum, "field 'newrgpd_giveout_confirm_dlg_pnum'");
    target.newrgpd_giveout_confirm_dlg_pnum = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_pnum, "field 'newrgpd_giveout_confirm_dlg_pnum'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_his_tip, "field 'newrgpd_giveout_confirm_dlg_his_tip'");
    target.newrgpd_giveout_confirm_dlg_his_tip = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_his_tip, "field 'newrgpd_giveout_confirm_dlg_his_tip'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_his, "field 'newrgpd_giveout_confirm_dlg_his'");
    target.newrgpd_giveout_confirm_dlg_his = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_his, "field 'newrgpd_giveout_confirm_dlg_his'");
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_lefttime, "field 'newrgpd_giveout_confirm_dlg_lefttime'");
    target.newrgpd_giveout_confirm_dlg_lefttime = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_lefttime, "field 'newrgpd_giveout_confirm_dlg_lefttime'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_mid_layout, "field 'newrgpd_dlg_mid_layout'");
    // This field is declared as a plain View, so the found view is stored without a cast.
    target.newrgpd_dlg_mid_layout = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields set in bind, so the target keeps no views after unbind; a
    // field added to bind needs a matching line here.
    target.nrgpddlg_middle_container = null;
    target.newrgpd_giveout_confirm_dlg_title = null;
    target.newrgpd_giveout_confirm_dlg_line = null;
    target.newrgpd_giveout_confirm_dlg_date = null;
    target.newrgpd_giveout_confirm_dlg_time = null;
    target.newrgpd_giveout_confirm_dlg_type = null;
    target.newrgpd_giveout_confirm_dlg_pnum = null;
    target.newrgpd_giveout_confirm_dlg_his_tip = null;
    target.newrgpd_giveout_confirm_dlg_his = null;
    target.newrgpd_giveout_confirm_dlg_lefttime = null;
    target.newrgpd_dlg_mid_layout = null;
  }
}
