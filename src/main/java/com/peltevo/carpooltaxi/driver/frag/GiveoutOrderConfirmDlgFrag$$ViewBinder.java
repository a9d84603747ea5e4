/*
 * Connects the public view fields of GiveoutOrderConfirmDlgFrag to views inside a given root. bind
 * resolves each id with findRequiredView, so every listed view must exist in the layout or binding
 * fails. Fields declared as TextView, ImageView or ViewGroup go through castView to reach their
 * field type, while fields declared as plain View are assigned directly. unbind nulls each field
 * that bind set, so the fragment stops holding those views. The ids and field names here must
 * match the @Bind annotations on the fragment; the quoted description strings only name the field
 * in error messages.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

// Generated code from Butter Knife. Do not modify!
public class GiveoutOrderConfirmDlgFrag$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.frag.GiveoutOrderConfirmDlgFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind in initViews. The local
   * view is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
    // castView converts the found view to the field's declared type, here a ViewGroup.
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
    view = finder.findRequiredView(source, R.id.newrgpd_giveout_confirm_dlg_lefttime, "field 'newrgpd_giveout_confirm_dlg_lefttime'");
    target.newrgpd_giveout_confirm_dlg_lefttime = finder.castView(view, R.id.newrgpd_giveout_confirm_dlg_lefttime, "field 'newrgpd_giveout_confirm_dlg_lefttime'");
    view = finder.findRequiredView(source, R.id.tv_from_driver, "field 'mTvFromDriver'");
    target.mTvFromDriver = finder.castView(view, R.id.tv_from_driver, "field 'mTvFromDriver'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall'");
    target.mIvCall = finder.castView(view, R.id.iv_call, "field 'mIvCall'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    // No cast is needed because btn_ok is declared as View; btn_cancel and mLayoutTab below follow
    // the same rule.
    target.btn_ok = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_giveout_message, "field 'tvGiveoutMessage'");
    target.tvGiveoutMessage = finder.castView(view, R.id.tv_giveout_message, "field 'tvGiveoutMessage'");
    view = finder.findRequiredView(source, R.id.tv_order_addr, "field 'mTvOrderAddr'");
    target.mTvOrderAddr = finder.castView(view, R.id.tv_order_addr, "field 'mTvOrderAddr'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'mLayoutTab'");
    target.mLayoutTab = view;
    view = finder.findRequiredView(source, R.id.tv_tab_zhuanru_order, "field 'mTvZhuanRuOrder'");
    target.mTvZhuanRuOrder = finder.castView(view, R.id.tv_tab_zhuanru_order, "field 'mTvZhuanRuOrder'");
    view = finder.findRequiredView(source, R.id.tv_tab_zhuanchu_order, "field 'mTvZhuanChuOrder'");
    // mTvZhuanChuOrder is declared as View, unlike mTvZhuanRuOrder, so it is assigned without a
    // cast. The fragment only calls setOnClickListener and setBackgroundColor on it, and View
    // provides both.
    target.mTvZhuanChuOrder = view;
  }

  /**
   * Clears all 18 fields set in bind. The fragment's countdown runnable checks
   * newrgpd_giveout_confirm_dlg_lefttime for null, so it stops once this has run.
   */
  @Override public void unbind(T target) {
    target.nrgpddlg_middle_container = null;
    target.newrgpd_giveout_confirm_dlg_title = null;
    target.newrgpd_giveout_confirm_dlg_line = null;
    target.newrgpd_giveout_confirm_dlg_date = null;
    target.newrgpd_giveout_confirm_dlg_time = null;
    target.newrgpd_giveout_confirm_dlg_type = null;
    target.newrgpd_giveout_confirm_dlg_pnum = null;
    target.newrgpd_giveout_confirm_dlg_lefttime = null;
    target.mTvFromDriver = null;
    target.mIvCall = null;
    target.btn_ok = null;
    target.btn_cancel = null;
    target.tvCancel = null;
    target.tvGiveoutMessage = null;
    target.mTvOrderAddr = null;
    target.mLayoutTab = null;
    target.mTvZhuanRuOrder = null;
    target.mTvZhuanChuOrder = null;
  }
}
