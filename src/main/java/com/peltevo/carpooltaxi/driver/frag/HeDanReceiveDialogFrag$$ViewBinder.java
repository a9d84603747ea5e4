/*
 * Wires the four TextViews of the receive dialog into a HeDanReceiveDialogFrag and releases them
 * again. bind looks each view up by id in the source and casts it to the field's type. unbind sets
 * the same four fields back to null, so the fragment keeps no view references.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class HeDanReceiveDialogFrag$$ViewBinder<T extends HeDanReceiveDialogFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_title, "field 'newrgpd_commtip_dlg_title'");
    target.newrgpd_commtip_dlg_title = finder.castView(view, R.id.newrgpd_commtip_dlg_title, "field 'newrgpd_commtip_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_content, "field 'newrgpd_commtip_dlg_content'");
    target.newrgpd_commtip_dlg_content = finder.castView(view, R.id.newrgpd_commtip_dlg_content, "field 'newrgpd_commtip_dlg_content'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
  }

  @Override public void unbind(T target) {
    target.newrgpd_commtip_dlg_title = null;
    target.newrgpd_commtip_dlg_content = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
  }
}
