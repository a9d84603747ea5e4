/*
 * Binds the five TextView fields of one order row holder to the views in the row layout by
 * resource id, and sets them back to null on unbind. Each lookup is required, so a missing or
 * wrongly typed view fails with the field description passed alongside the id.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewAllDoingOrderListFrag$AllOrderItemViewHolder$$ViewBinder<T extends NewAllDoingOrderListFrag.AllOrderItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same find-then-cast pattern repeats for every field, with the id and description
        // kept in step so any failure names the right field.
        target.allsorder_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allsorder_time, "field 'allsorder_time'"), R.id.allsorder_time, "field 'allsorder_time'");
        target.allsorder_pnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allsorder_pnum, "field 'allsorder_pnum'"), R.id.allsorder_pnum, "field 'allsorder_pnum'");
        target.allsorder_loc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allsorder_loc, "field 'allsorder_loc'"), R.id.allsorder_loc, "field 'allsorder_loc'");
        target.allsorder_driver = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allsorder_driver, "field 'allsorder_driver'"), R.id.allsorder_driver, "field 'allsorder_driver'");
        target.allsorder_note = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allsorder_note, "field 'allsorder_note'"), R.id.allsorder_note, "field 'allsorder_note'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all five fields mirrors bind exactly, so fields added to one method must be
        // added to the other.
        target.allsorder_time = null;
        target.allsorder_pnum = null;
        target.allsorder_loc = null;
        target.allsorder_driver = null;
        target.allsorder_note = null;
    }
}
