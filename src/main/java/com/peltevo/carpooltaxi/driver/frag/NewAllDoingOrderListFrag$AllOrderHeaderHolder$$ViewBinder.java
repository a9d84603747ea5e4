/*
 * Binds the view fields of the header holder of the order-pool list to the views in its row
 * layout, and clears them again on unbind. Each required view is looked up by its resource id; the
 * checkbox, refresh text and tab layout are also cast to their field types, while the other three
 * stay plain View references.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewAllDoingOrderListFrag$AllOrderHeaderHolder$$ViewBinder<T extends NewAllDoingOrderListFrag.AllOrderHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is not in the row,
        // and castView fails with the same description if the view is not a CheckBox.
        target.allheader_checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.allheader_checkbox, "field 'allheader_checkbox'"), R.id.allheader_checkbox, "field 'allheader_checkbox'");
        target.allheader_refreshbt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allheader_refreshbt, "field 'allheader_refreshbt'"), R.id.allheader_refreshbt, "field 'allheader_refreshbt'");
        target.allheader_linetab_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.allheader_linetab_layout, "field 'allheader_linetab_layout'"), R.id.allheader_linetab_layout, "field 'allheader_linetab_layout'");
        // These three fields are typed as View, so they are only looked up and never cast; the
        // holder only toggles their visibility.
        target.allheader_items_header = (View) finder.findRequiredView(source, R.id.allheader_items_header, "field 'allheader_items_header'");
        target.allheader_items_header_split = (View) finder.findRequiredView(source, R.id.allheader_items_header_split, "field 'allheader_items_header_split'");
        target.allheader_noorder_tv = (View) finder.findRequiredView(source, R.id.allheader_noorder_tv, "field 'allheader_noorder_tv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping each reference lets the holder stop pointing at the row's views after
        // unbinding.
        target.allheader_checkbox = null;
        target.allheader_refreshbt = null;
        target.allheader_linetab_layout = null;
        target.allheader_items_header = null;
        target.allheader_items_header_split = null;
        target.allheader_noorder_tv = null;
    }
}
