/*
 * Wires each widget field of MyOrderViewHolder to its view inside an inflated row, and clears
 * those fields again. The holder's constructor calls ButterKnife.bind(this, itemView), which
 * drives bind, so every field is set before the constructor attaches click listeners. unbind
 * reverses bind by setting each field back to null. The id-to-field pairs here must match both the
 * row layout and the holder's declared field types.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class MyOrderViewHolder$$ViewBinder<T extends MyOrderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view under source by its resource id and stores it in the matching holder field,
   * twenty-six fields in a fixed order. findRequiredView fails with an error naming the field,
   * taken from the quoted description, when the id is absent from the row. A layout lacking any
   * one of these ids therefore stops binding at that point instead of leaving a null field.
   * castView casts the found view to the field's declared type, inferred from the assignment, and
   * a type mismatch also fails with the field named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup; each pair of lines finds one view and then
    // casts it into one field.
    view = finder.findRequiredView(source, R.id.token_order_listitem_rmb, "field 'order_rmb'");
    target.order_rmb = finder.castView(view, R.id.token_order_listitem_rmb, "field 'order_rmb'");
    view = finder.findRequiredView(source, R.id.token_btn_take_action_tv, "field 'order_action'");
    target.order_action = finder.castView(view, R.id.token_btn_take_action_tv, "field 'order_action'");
    view = finder.findRequiredView(source, R.id.token_btn_call, "field 'order_phone'");
    target.order_phone = finder.castView(view, R.id.token_btn_call, "field 'order_phone'");
    view = finder.findRequiredView(source, R.id.token_orderlist_giveout_bt, "field 'order_giveout'");
    target.order_giveout = finder.castView(view, R.id.token_orderlist_giveout_bt, "field 'order_giveout'");
    view = finder.findRequiredView(source, R.id.call_count, "field 'call_count'");
    target.call_count = finder.castView(view, R.id.call_count, "field 'call_count'");
    view = finder.findRequiredView(source, R.id.order_listitem_note, "field 'order_note'");
    target.order_note = finder.castView(view, R.id.order_listitem_note, "field 'order_note'");
    view = finder.findRequiredView(source, R.id.tv_scity, "field 'tvScity'");
    target.tvScity = finder.castView(view, R.id.tv_scity, "field 'tvScity'");
    view = finder.findRequiredView(source, R.id.tv_saddr, "field 'tvSaddr'");
    target.tvSaddr = finder.castView(view, R.id.tv_saddr, "field 'tvSaddr'");
    view = finder.findRequiredView(source, R.id.tv_ecity, "field 'tvEcity'");
    target.tvEcity = finder.castView(view, R.id.tv_ecity, "field 'tvEcity'");
    view = finder.findRequiredView(source, R.id.tv_eaddr, "field 'tvEaddr'");
    target.tvEaddr = finder.castView(view, R.id.tv_eaddr, "field 'tvEaddr'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.order_listitem_addnote, "field 'addnoteBt'");
    target.addnoteBt = finder.castView(view, R.id.order_listitem_addnote, "field 'addnoteBt'");
    view = finder.findRequiredView(source, R.id.order_listitem_scan, "field 'payscanBt'");
    target.payscanBt = finder.castView(view, R.id.order_listitem_scan, "field 'payscanBt'");
    view = finder.findRequiredView(source, R.id.tv_cannot_contact_user, "field 'mTvCannotContactUser'");
    target.mTvCannotContactUser = finder.castView(view, R.id.tv_cannot_contact_user, "field 'mTvCannotContactUser'");
    view = finder.findRequiredView(source, R.id.tv_change_train_code, "field 'mTvChangeTrainCode'");
    target.mTvChangeTrainCode = finder.castView(view, R.id.tv_change_train_code, "field 'mTvChangeTrainCode'");
    view = finder.findRequiredView(source, R.id.tv_modify_addr, "field 'mTvModifyAddr'");
    target.mTvModifyAddr = finder.castView(view, R.id.tv_modify_addr, "field 'mTvModifyAddr'");
    view = finder.findRequiredView(source, R.id.btn_sender_phone, "field 'btnSenderPhone'");
    target.btnSenderPhone = finder.castView(view, R.id.btn_sender_phone, "field 'btnSenderPhone'");
    view = finder.findRequiredView(source, R.id.btn_consignee_phone, "field 'btnConsigneePhone'");
    target.btnConsigneePhone = finder.castView(view, R.id.btn_consignee_phone, "field 'btnConsigneePhone'");
    view = finder.findRequiredView(source, R.id.tv_input_xc, "field 'tvInputXc'");
    target.tvInputXc = finder.castView(view, R.id.tv_input_xc, "field 'tvInputXc'");
    view = finder.findRequiredView(source, R.id.tv_pnum, "field 'tvPnum'");
    target.tvPnum = finder.castView(view, R.id.tv_pnum, "field 'tvPnum'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.list_item_tv_set_fenliu, "field 'tvSetFenliu'");
    target.tvSetFenliu = finder.castView(view, R.id.list_item_tv_set_fenliu, "field 'tvSetFenliu'");
    view = finder.findRequiredView(source, R.id.list_item_tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.list_item_tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.list_item_layout_top, "field 'layoutTop'");
    // layoutTop is declared as a plain View in the holder, so the found view is stored as it is,
    // with no castView step.
    target.layoutTop = view;
    view = finder.findRequiredView(source, R.id.tv_top_current, "field 'tvTopCurrent'");
    target.tvTopCurrent = finder.castView(view, R.id.tv_top_current, "field 'tvTopCurrent'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight'");
    target.tvTopRight = finder.castView(view, R.id.tv_top_right, "field 'tvTopRight'");
  }

  /**
   * Clears the same twenty-six fields that bind sets, one for one, so the holder no longer
   * references the row's views. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.order_rmb = null;
    target.order_action = null;
    target.order_phone = null;
    target.order_giveout = null;
    target.call_count = null;
    target.order_note = null;
    target.tvScity = null;
    target.tvSaddr = null;
    target.tvEcity = null;
    target.tvEaddr = null;
    target.tvOrderTime = null;
    target.addnoteBt = null;
    target.payscanBt = null;
    target.mTvCannotContactUser = null;
    target.mTvChangeTrainCode = null;
    target.mTvModifyAddr = null;
    target.btnSenderPhone = null;
    target.btnConsigneePhone = null;
    target.tvInputXc = null;
    target.tvPnum = null;
    target.tvPhone = null;
    target.tvSetFenliu = null;
    target.tvMore = null;
    target.layoutTop = null;
    target.tvTopCurrent = null;
    target.tvTopRight = null;
  }
}
