/*
 * Maps the six views of the shared tip-dialog layout onto the public fields of the generic tip
 * fragment, and nulls them on unbind. It has to be called on the already inflated view tree.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDCommTipDlgFrag$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.frag.NewRGPDCommTipDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView finds the view in source and throws when it is missing. castView
   * then converts it to the target field's type before the assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the exception text when finding or casting fails.
    view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    target.nrgpddlg_middle_container = finder.castView(view, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_title, "field 'newrgpd_commtip_dlg_title'");
    target.newrgpd_commtip_dlg_title = finder.castView(view, R.id.newrgpd_commtip_dlg_title, "field 'newrgpd_commtip_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_content, "field 'newrgpd_commtip_dlg_content'");
    target.newrgpd_commtip_dlg_content = finder.castView(view, R.id.newrgpd_commtip_dlg_content, "field 'newrgpd_commtip_dlg_content'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
    target.newrgpd_dlg_midbt = finder.castView(view, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
  }

  /**
   * Clearing the six references lets the old views be released. The fields read null again
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_middle_container = null;
    target.newrgpd_commtip_dlg_title = null;
    target.newrgpd_commtip_dlg_content = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
    target.newrgpd_dlg_midbt = null;
  }
}
