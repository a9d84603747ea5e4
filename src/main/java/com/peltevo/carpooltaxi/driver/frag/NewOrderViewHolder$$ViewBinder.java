/*
 * Binds the views of one new-order list row to a NewOrderViewHolder and clears them again. bind
 * looks up each required view by resource id in source and writes it to the matching public field
 * of the holder. Widgets that the holder declares as TextView, ImageView or CountdownView are
 * passed through castView, which converts them to the field's type. Layout containers and the call
 * button are stored as plain View. unbind nulls the same thirteen fields so the holder drops its
 * references to the row.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewOrderViewHolder$$ViewBinder<T extends NewOrderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a row layout that lacks any of these ids makes binding
   * fail. The quoted field name is only used in that failure's message. NewOrderViewHolder's
   * constructor catches such a failure, so the fields after the missing one stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newrgpd_otype, "field 'order_type'");
    target.order_type = finder.castView(view, R.id.newrgpd_otype, "field 'order_type'");
    view = finder.findRequiredView(source, R.id.newrgpd_oact, "field 'order_act'");
    target.order_act = finder.castView(view, R.id.newrgpd_oact, "field 'order_act'");
    view = finder.findRequiredView(source, R.id.newrgpd_phonenum, "field 'order_phonenum'");
    target.order_phonenum = finder.castView(view, R.id.newrgpd_phonenum, "field 'order_phonenum'");
    view = finder.findRequiredView(source, R.id.newrgpd_otimes, "field 'order_otimes'");
    target.order_otimes = finder.castView(view, R.id.newrgpd_otimes, "field 'order_otimes'");
    view = finder.findRequiredView(source, R.id.newrgpd_audio, "field 'order_audio'");
    target.order_audio = finder.castView(view, R.id.newrgpd_audio, "field 'order_audio'");
    view = finder.findRequiredView(source, R.id.newrgpd_right_layout, "field 'order_rightly'");
    // The holder declares this field as View, so it is assigned directly without a cast. The same
    // applies to order_callbt, the item root, the left-time layout and the bottom split.
    target.order_rightly = view;
    view = finder.findRequiredView(source, R.id.newrgpd_callbt, "field 'order_callbt'");
    target.order_callbt = view;
    view = finder.findRequiredView(source, R.id.newrgpd_call_badge, "field 'newrgpd_call_badge'");
    target.newrgpd_call_badge = finder.castView(view, R.id.newrgpd_call_badge, "field 'newrgpd_call_badge'");
    view = finder.findRequiredView(source, R.id.new_rgpd_orderlist_item_root, "field 'new_rgpd_orderlist_item_root'");
    target.new_rgpd_orderlist_item_root = view;
    view = finder.findRequiredView(source, R.id.newrgpd_lefttime_layout, "field 'order_lefttime_ly'");
    target.order_lefttime_ly = view;
    view = finder.findRequiredView(source, R.id.newrgpd_lefttime_tv, "field 'order_lefttime_tv'");
    target.order_lefttime_tv = finder.castView(view, R.id.newrgpd_lefttime_tv, "field 'order_lefttime_tv'");
    view = finder.findRequiredView(source, R.id.newrgpd_countview, "field 'order_countview'");
    target.order_countview = finder.castView(view, R.id.newrgpd_countview, "field 'order_countview'");
    view = finder.findRequiredView(source, R.id.newrgpd_bottom_split, "field 'newrgpd_bottom_split'");
    target.newrgpd_bottom_split = view;
  }

  /**
   * This nulls exactly the fields that bind set and nothing else. The listeners and tags attached
   * to those views in onBindHolder are not touched here.
   */
  @Override public void unbind(T target) {
    target.order_type = null;
    target.order_act = null;
    target.order_phonenum = null;
    target.order_otimes = null;
    target.order_audio = null;
    target.order_rightly = null;
    target.order_callbt = null;
    target.newrgpd_call_badge = null;
    target.new_rgpd_orderlist_item_root = null;
    target.order_lefttime_ly = null;
    target.order_lefttime_tv = null;
    target.order_countview = null;
    target.newrgpd_bottom_split = null;
  }
}
