/*
 * Generated ButterKnife binder that fills NewRGPDPrevgoConfirmDlgFrag's middle container, its four
 * text views and its middle button from the inflated root view, and nulls them again. Each
 * required lookup fails when its id is absent from the layout, and castView converts the found
 * view to the field's declared type. initViews triggers the binding, so every field is null until
 * then.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDPrevgoConfirmDlgFrag$$ViewBinder<T extends NewRGPDPrevgoConfirmDlgFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    target.nrgpddlg_middle_container = finder.castView(view, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_prevgo_confirm_dlg_title, "field 'newrgpd_prevgo_confirm_dlg_title'");
    target.newrgpd_prevgo_confirm_dlg_title = finder.castView(view, R.id.newrgpd_prevgo_confirm_dlg_title, "field 'newrgpd_prevgo_confirm_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_prevgo_confirm_dlg_driver, "field 'newrgpd_prevgo_confirm_dlg_driver'");
    target.newrgpd_prevgo_confirm_dlg_driver = finder.castView(view, R.id.newrgpd_prevgo_confirm_dlg_driver, "field 'newrgpd_prevgo_confirm_dlg_driver'");
    view = finder.findRequiredView(source, R.id.newrgpd_prevgo_confirm_dlg_addr, "field 'newrgpd_prevgo_confirm_dlg_addr'");
    target.newrgpd_prevgo_confirm_dlg_addr = finder.castView(view, R.id.newrgpd_prevgo_confirm_dlg_addr, "field 'newrgpd_prevgo_confirm_dlg_addr'");
    view = finder.findRequiredView(source, R.id.newrgpd_prevgo_confirm_dlg_lefttime, "field 'newrgpd_prevgo_confirm_dlg_lefttime'");
    target.newrgpd_prevgo_confirm_dlg_lefttime = finder.castView(view, R.id.newrgpd_prevgo_confirm_dlg_lefttime, "field 'newrgpd_prevgo_confirm_dlg_lefttime'");
    // The middle button is bound under the shared dialog button id newrgpd_dlg_midbt, which is
    // also the id that the fragment's onClick switches on.
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
    target.newrgpd_dlg_midbt = finder.castView(view, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
  }

  @Override
  public void unbind(T target) {
    // Unbind clears all six fields bound above. The countdown runnable checks the lefttime field
    // for null and stops once it has been cleared.
    target.nrgpddlg_middle_container = null;
    target.newrgpd_prevgo_confirm_dlg_title = null;
    target.newrgpd_prevgo_confirm_dlg_driver = null;
    target.newrgpd_prevgo_confirm_dlg_addr = null;
    target.newrgpd_prevgo_confirm_dlg_lefttime = null;
    target.newrgpd_dlg_midbt = null;
  }
}
