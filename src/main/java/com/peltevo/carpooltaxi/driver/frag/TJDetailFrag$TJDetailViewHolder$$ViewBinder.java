/*
 * Wires the four text views of a detail row holder to their views by id, then clears them again on
 * unbind. The holder's constructor calls ButterKnife.bind, so this runs before any field is read.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class TJDetailFrag$TJDetailViewHolder$$ViewBinder<T extends TJDetailFrag.TJDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the row
    // layout. castView then types the view for the field.
    view = finder.findRequiredView(source, R.id.tjdetail_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tjdetail_item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tjdetail_item_type, "field 'typeView'");
    target.typeView = finder.castView(view, R.id.tjdetail_item_type, "field 'typeView'");
    view = finder.findRequiredView(source, R.id.tjdetail_item_gxinfo, "field 'gxView'");
    target.gxView = finder.castView(view, R.id.tjdetail_item_gxinfo, "field 'gxView'");
    view = finder.findRequiredView(source, R.id.tjdetail_item_xhinfo, "field 'xiaohaoView'");
    target.xiaohaoView = finder.castView(view, R.id.tjdetail_item_xhinfo, "field 'xiaohaoView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields on unbind stops the holder from referencing the row's views.
    target.titleView = null;
    target.typeView = null;
    target.gxView = null;
    target.xiaohaoView = null;
  }
}
