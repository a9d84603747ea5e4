/*
 * Connects each widget field of an order-list row holder to its view in an inflated layout, and
 * disconnects them again. For every field, bind asks the finder for a required view by resource id
 * and then casts it to the field's declared type. unbind clears the same 31 fields.
 * ButterKnife.bind on the holder calls bind, so every field is set before the holder's constructor
 * attaches click listeners. A layout that lacks one of the ids fails inside that constructor, not
 * later when a row is filled.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

/**
 * The bound on T lets this binder serve the row holder or any subclass of it, because it touches
 * only fields declared on RGPDOrderViewHolder.
 */
public class RGPDOrderViewHolder$$ViewBinder<T extends RGPDOrderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView returns the view for the id, or throws with the
     * quoted field description in its message. castView then converts the view to the field's
     * type, and throws naming the same field when the layout uses an incompatible widget class.
     * Binding stops at the first failure, so every later field stays null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description appears only in exception messages. Keeping it equal to the field
        // name makes a broken layout point straight at the field to check.
        view = finder.findRequiredView(source, R.id.token_order_listitem_title, "field 'order_title'");
        target.order_title = finder.castView(view, R.id.token_order_listitem_title, "field 'order_title'");
        view = finder.findRequiredView(source, R.id.token_order_listitem_rmb, "field 'order_rmb'");
        target.order_rmb = finder.castView(view, R.id.token_order_listitem_rmb, "field 'order_rmb'");
        view = finder.findRequiredView(source, R.id.token_btn_take_action_tv, "field 'order_action'");
        target.order_action = finder.castView(view, R.id.token_btn_take_action_tv, "field 'order_action'");
        view = finder.findRequiredView(source, R.id.token_btn_call, "field 'order_phone'");
        target.order_phone = finder.castView(view, R.id.token_btn_call, "field 'order_phone'");
        view = finder.findRequiredView(source, R.id.token_orderlist_giveout_bt, "field 'order_giveout'");
        target.order_giveout = finder.castView(view, R.id.token_orderlist_giveout_bt, "field 'order_giveout'");
        view = finder.findRequiredView(source, R.id.token_order_listitem_addr, "field 'order_desc'");
        target.order_desc = finder.castView(view, R.id.token_order_listitem_addr, "field 'order_desc'");
        view = finder.findRequiredView(source, R.id.token_order_listitem_lefttime, "field 'lefttimeView'");
        target.lefttimeView = finder.castView(view, R.id.token_order_listitem_lefttime, "field 'lefttimeView'");
        // castView takes its target class from the assignment, so this id must resolve to a
        // CountdownView from the countdown library and not just any TextView.
        view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'countdownView'");
        target.countdownView = finder.castView(view, R.id.cv_countdownView, "field 'countdownView'");
        view = finder.findRequiredView(source, R.id.call_count, "field 'call_count'");
        target.call_count = finder.castView(view, R.id.call_count, "field 'call_count'");
        view = finder.findRequiredView(source, R.id.token_orderlist_play, "field 'order_play'");
        target.order_play = finder.castView(view, R.id.token_orderlist_play, "field 'order_play'");
        view = finder.findRequiredView(source, R.id.order_listitem_note, "field 'order_note'");
        target.order_note = finder.castView(view, R.id.order_listitem_note, "field 'order_note'");
        // saddrLayout, eaddrLayout and hedanFooter are declared as plain View, so they are
        // assigned without castView. Narrowing one of those field types would need a castView call
        // like the others.
        view = finder.findRequiredView(source, R.id.order_listitem_saddr_layout, "field 'saddrLayout'");
        target.saddrLayout = view;
        view = finder.findRequiredView(source, R.id.order_listitem_saddr_tv, "field 'saddrTv'");
        target.saddrTv = finder.castView(view, R.id.order_listitem_saddr_tv, "field 'saddrTv'");
        view = finder.findRequiredView(source, R.id.order_listitem_saddr_nav, "field 'saddrNav'");
        target.saddrNav = finder.castView(view, R.id.order_listitem_saddr_nav, "field 'saddrNav'");
        view = finder.findRequiredView(source, R.id.order_listitem_eaddr_layout, "field 'eaddrLayout'");
        target.eaddrLayout = view;
        view = finder.findRequiredView(source, R.id.order_listitem_eaddr_tv, "field 'eaddrTv'");
        target.eaddrTv = finder.castView(view, R.id.order_listitem_eaddr_tv, "field 'eaddrTv'");
        view = finder.findRequiredView(source, R.id.order_listitem_eaddr_nav, "field 'eaddrNav'");
        target.eaddrNav = finder.castView(view, R.id.order_listitem_eaddr_nav, "field 'eaddrNav'");
        view = finder.findRequiredView(source, R.id.order_listitem_addnote, "field 'addnoteBt'");
        target.addnoteBt = finder.castView(view, R.id.order_listitem_addnote, "field 'addnoteBt'");
        view = finder.findRequiredView(source, R.id.order_listitem_change_ordertime, "field 'changetimeBt'");
        target.changetimeBt = finder.castView(view, R.id.order_listitem_change_ordertime, "field 'changetimeBt'");
        view = finder.findRequiredView(source, R.id.order_listitem_cfmorder, "field 'cfmorderBt'");
        target.cfmorderBt = finder.castView(view, R.id.order_listitem_cfmorder, "field 'cfmorderBt'");
        view = finder.findRequiredView(source, R.id.order_listitem_scan, "field 'payscanBt'");
        target.payscanBt = finder.castView(view, R.id.order_listitem_scan, "field 'payscanBt'");
        view = finder.findRequiredView(source, R.id.order_listitem_setxc, "field 'setxcBt'");
        target.setxcBt = finder.castView(view, R.id.order_listitem_setxc, "field 'setxcBt'");
        view = finder.findRequiredView(source, R.id.order_listitem_hedan_footer, "field 'hedanFooter'");
        target.hedanFooter = view;
        view = finder.findRequiredView(source, R.id.order_listitem_checkbox, "field 'chuchengCheckbox'");
        target.chuchengCheckbox = finder.castView(view, R.id.order_listitem_checkbox, "field 'chuchengCheckbox'");
        view = finder.findRequiredView(source, R.id.order_listitem_chuchengtip, "field 'chuchengTipTv'");
        target.chuchengTipTv = finder.castView(view, R.id.order_listitem_chuchengtip, "field 'chuchengTipTv'");
        view = finder.findRequiredView(source, R.id.order_listitem_scan_cancel_order, "field 'mCancelOrder'");
        target.mCancelOrder = finder.castView(view, R.id.order_listitem_scan_cancel_order, "field 'mCancelOrder'");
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
    }

    /**
     * Drops the references to every view set in bind, in the same order, so the holder no longer
     * keeps the layout's views reachable. After this, code in the holder that reads these fields,
     * such as onBindHolder, would hit null. Any field added to bind must also be cleared here.
     */
    @Override public void unbind(T target) {
        target.order_title = null;
        target.order_rmb = null;
        target.order_action = null;
        target.order_phone = null;
        target.order_giveout = null;
        target.order_desc = null;
        target.lefttimeView = null;
        target.countdownView = null;
        target.call_count = null;
        target.order_play = null;
        target.order_note = null;
        target.saddrLayout = null;
        target.saddrTv = null;
        target.saddrNav = null;
        target.eaddrLayout = null;
        target.eaddrTv = null;
        target.eaddrNav = null;
        target.addnoteBt = null;
        target.changetimeBt = null;
        target.cfmorderBt = null;
        target.payscanBt = null;
        target.setxcBt = null;
        target.hedanFooter = null;
        target.chuchengCheckbox = null;
        target.chuchengTipTv = null;
        target.mCancelOrder = null;
        target.mTvCannotContactUser = null;
        target.mTvChangeTrainCode = null;
        target.mTvModifyAddr = null;
        target.btnSenderPhone = null;
        target.btnConsigneePhone = null;
    }
}
