/*
 * Generated ButterKnife binder that wires the eight TextViews of one delivery-confirmation order
 * row into a SongdaOrderViewHolder and clears them again. bind looks each view up by its resource
 * id inside the row view passed as source and casts it to the field's type. unbind sets the same
 * fields back to null. The holder's constructor calls ButterKnife.bind, which is what runs bind.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDOrderSongdaFrag$SongdaOrderViewHolder$$ViewBinder<T extends NewRGPDOrderSongdaFrag.SongdaOrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each findRequiredView fails when its id is
    // missing from the row layout, so all eight ids must exist in new_rgpd_songda_orderitem.
    View view;
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_line, "field 'newrgpd_songda_item_line'");
    target.newrgpd_songda_item_line = finder.castView(view, R.id.newrgpd_songda_item_line, "field 'newrgpd_songda_item_line'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_type, "field 'newrgpd_songda_item_type'");
    target.newrgpd_songda_item_type = finder.castView(view, R.id.newrgpd_songda_item_type, "field 'newrgpd_songda_item_type'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_pnum, "field 'newrgpd_songda_item_pnum'");
    target.newrgpd_songda_item_pnum = finder.castView(view, R.id.newrgpd_songda_item_pnum, "field 'newrgpd_songda_item_pnum'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_date, "field 'newrgpd_songda_item_date'");
    target.newrgpd_songda_item_date = finder.castView(view, R.id.newrgpd_songda_item_date, "field 'newrgpd_songda_item_date'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_time, "field 'newrgpd_songda_item_time'");
    target.newrgpd_songda_item_time = finder.castView(view, R.id.newrgpd_songda_item_time, "field 'newrgpd_songda_item_time'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_his_tip, "field 'newrgpd_songda_item_his_tip'");
    target.newrgpd_songda_item_his_tip = finder.castView(view, R.id.newrgpd_songda_item_his_tip, "field 'newrgpd_songda_item_his_tip'");
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_his, "field 'newrgpd_songda_item_his'");
    target.newrgpd_songda_item_his = finder.castView(view, R.id.newrgpd_songda_item_his, "field 'newrgpd_songda_item_his'");
    // The confirm button is bound last. The holder later stores the row index in this button's
    // tag.
    view = finder.findRequiredView(source, R.id.newrgpd_songda_item_confirm_bt, "field 'newrgpd_songda_item_confirm_bt'");
    target.newrgpd_songda_item_confirm_bt = finder.castView(view, R.id.newrgpd_songda_item_confirm_bt, "field 'newrgpd_songda_item_confirm_bt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the recycled holder stop holding its views. After this,
    // bindViewHolder would throw, so it must not run until bind runs again.
    target.newrgpd_songda_item_line = null;
    target.newrgpd_songda_item_type = null;
    target.newrgpd_songda_item_pnum = null;
    target.newrgpd_songda_item_date = null;
    target.newrgpd_songda_item_time = null;
    target.newrgpd_songda_item_his_tip = null;
    target.newrgpd_songda_item_his = null;
    target.newrgpd_songda_item_confirm_bt = null;
  }
}
