/*
 * Attaches each widget of the line-confirmation dialog layout to the matching public field of
 * NewRGPDLineConfirmDlgFrag, and later clears those fields again. bind runs through
 * ButterKnife.bind, which the fragment calls at the start of initViews before it touches any of
 * these fields. unbind sets the same twenty fields back to null. Every lookup is required, so the
 * layout must contain each id used here, and each typed field must match the class of the widget
 * found under its id.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

/**
 * The binder writes the fragment's fields directly, so those fields must not be private. It is
 * generic over the fragment type, so it also accepts subclasses of NewRGPDLineConfirmDlgFrag.
 */
public class NewRGPDLineConfirmDlgFrag$$ViewBinder<T extends NewRGPDLineConfirmDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that onCreateView inflated. One local view variable is reused for
   * every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent. If a field is renamed, this text and the field name should be kept in step.
    view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    // castView converts the found view to the field's declared type: ViewGroup here, and TextView
    // for most of the fields below. It fails with the same description when the widget has another
    // class.
    target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_title, "field 'newrgpd_lineconfirm_dlg_title'");
    target.newrgpd_lineconfirm_dlg_title = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_title, "field 'newrgpd_lineconfirm_dlg_title'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_line, "field 'newrgpd_lineconfirm_dlg_line'");
    target.newrgpd_lineconfirm_dlg_line = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_line, "field 'newrgpd_lineconfirm_dlg_line'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_line_change, "field 'newrgpd_lineconfirm_dlg_line_change'");
    target.newrgpd_lineconfirm_dlg_line_change = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_line_change, "field 'newrgpd_lineconfirm_dlg_line_change'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_pnum, "field 'newrgpd_lineconfirm_dlg_pnum'");
    target.newrgpd_lineconfirm_dlg_pnum = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_pnum, "field 'newrgpd_lineconfirm_dlg_pnum'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_pnum_change, "field 'newrgpd_lineconfirm_dlg_pnum_change'");
    target.newrgpd_lineconfirm_dlg_pnum_change = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_pnum_change, "field 'newrgpd_lineconfirm_dlg_pnum_change'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_datetime, "field 'newrgpd_lineconfirm_dlg_datetime'");
    target.newrgpd_lineconfirm_dlg_datetime = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_datetime, "field 'newrgpd_lineconfirm_dlg_datetime'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_datetime_change, "field 'newrgpd_lineconfirm_dlg_datetime_change'");
    target.newrgpd_lineconfirm_dlg_datetime_change = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_datetime_change, "field 'newrgpd_lineconfirm_dlg_datetime_change'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_position, "field 'newrgpd_lineconfirm_dlg_position'");
    target.newrgpd_lineconfirm_dlg_position = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_position, "field 'newrgpd_lineconfirm_dlg_position'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_position_layout, "field 'newrgpd_lineconfirm_dlg_position_layout'");
    // The two layout containers and the train-code and passenger-count rows are declared as plain
    // View. They need no cast, because the fragment only changes their visibility.
    target.newrgpd_lineconfirm_dlg_position_layout = view;
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_position_change, "field 'newrgpd_lineconfirm_dlg_position_change'");
    target.newrgpd_lineconfirm_dlg_position_change = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_position_change, "field 'newrgpd_lineconfirm_dlg_position_change'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_note, "field 'newrgpd_lineconfirm_dlg_note'");
    target.newrgpd_lineconfirm_dlg_note = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_note, "field 'newrgpd_lineconfirm_dlg_note'");
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_note_layout, "field 'newrgpd_lineconfirm_dlg_note_layout'");
    target.newrgpd_lineconfirm_dlg_note_layout = view;
    view = finder.findRequiredView(source, R.id.newrgpd_lineconfirm_dlg_note_change, "field 'newrgpd_lineconfirm_dlg_note_change'");
    target.newrgpd_lineconfirm_dlg_note_change = finder.castView(view, R.id.newrgpd_lineconfirm_dlg_note_change, "field 'newrgpd_lineconfirm_dlg_note_change'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
    view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
    // These last four ids are just as required as the others. A layout without the train-code or
    // passenger-count row fails here, even for orders that never show those rows.
    view = finder.findRequiredView(source, R.id.layout_train_code, "field 'mLayoutTrainCode'");
    target.mLayoutTrainCode = view;
    view = finder.findRequiredView(source, R.id.tv_train_code, "field 'mTvTrainCode'");
    target.mTvTrainCode = finder.castView(view, R.id.tv_train_code, "field 'mTvTrainCode'");
    view = finder.findRequiredView(source, R.id.tv_change_train_code, "field 'mTvChangeTrainCode'");
    target.mTvChangeTrainCode = finder.castView(view, R.id.tv_change_train_code, "field 'mTvChangeTrainCode'");
    view = finder.findRequiredView(source, R.id.layout_order_pnum, "field 'mLayoutOrderPnum'");
    target.mLayoutOrderPnum = view;
  }

  /**
   * Drops every reference taken in bind, so the fragment no longer holds the views. The click
   * listeners that initViews set stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_bottom_container = null;
    target.newrgpd_lineconfirm_dlg_title = null;
    target.newrgpd_lineconfirm_dlg_line = null;
    target.newrgpd_lineconfirm_dlg_line_change = null;
    target.newrgpd_lineconfirm_dlg_pnum = null;
    target.newrgpd_lineconfirm_dlg_pnum_change = null;
    target.newrgpd_lineconfirm_dlg_datetime = null;
    target.newrgpd_lineconfirm_dlg_datetime_change = null;
    target.newrgpd_lineconfirm_dlg_position = null;
    target.newrgpd_lineconfirm_dlg_position_layout = null;
    target.newrgpd_lineconfirm_dlg_position_change = null;
    target.newrgpd_lineconfirm_dlg_note = null;
    target.newrgpd_lineconfirm_dlg_note_layout = null;
    target.newrgpd_lineconfirm_dlg_note_change = null;
    target.newrgpd_dlg_leftbt = null;
    target.newrgpd_dlg_rightbt = null;
    target.mLayoutTrainCode = null;
    target.mTvTrainCode = null;
    target.mTvChangeTrainCode = null;
    target.mLayoutOrderPnum = null;
  }
}
