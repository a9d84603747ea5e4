/*
 * Copies six views from the note-input layout into the public fields of a NewRGPDNoteDlgFrag and
 * nulls them on unbind. findRequiredView fetches each view by id and castView casts it to the
 * field type, so a layout that lacks one of these ids, or holds a view of another type there,
 * fails at bind time.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewRGPDNoteDlgFrag$$ViewBinder<T extends NewRGPDNoteDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * newrgpd_noteinput_dlg_tag_layout is cast to TagFlowLayout, so the layout must use that class
   * for this id and not just any ViewGroup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_noteinput_dlg_title, "field 'newrgpd_noteinput_dlg_title'");
    target.newrgpd_noteinput_dlg_title = finder.castView(view, R.id.newrgpd_noteinput_dlg_title, "field 'newrgpd_noteinput_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_noteinput_dlg_et, "field 'newrgpd_noteinput_dlg_et'");
    target.newrgpd_noteinput_dlg_et = finder.castView(view, R.id.newrgpd_noteinput_dlg_et, "field 'newrgpd_noteinput_dlg_et'");
    view = finder.findRequiredView(source, R.id.newrgpd_noteinput_dlg_tag_layout, "field 'newrgpd_noteinput_dlg_tag_layout'");
    target.newrgpd_noteinput_dlg_tag_layout = finder.castView(view, R.id.newrgpd_noteinput_dlg_tag_layout, "field 'newrgpd_noteinput_dlg_tag_layout'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
  }

  /**
   * Clears exactly the six fields bound above; after this, fragment code that reads them sees
   * null.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_bottom_container = null;
    target.newrgpd_noteinput_dlg_title = null;
    target.newrgpd_noteinput_dlg_et = null;
    target.newrgpd_noteinput_dlg_tag_layout = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
  }
}
