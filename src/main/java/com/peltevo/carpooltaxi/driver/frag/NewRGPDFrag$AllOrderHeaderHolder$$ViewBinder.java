/*
 * Wires the four header views of an AllOrderHeaderHolder to their layout ids and clears them
 * again. bind looks each id up under source through the ButterKnife Finder and casts it to the
 * field's declared type. unbind nulls the same fields, so the holder no longer refers to the row's
 * views.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class NewRGPDFrag$AllOrderHeaderHolder$$ViewBinder<T extends NewRGPDFrag.AllOrderHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.allheader_checkbox, "field 'allheader_checkbox'");
    target.allheader_checkbox = finder.castView(view, R.id.allheader_checkbox, "field 'allheader_checkbox'");
    view = finder.findRequiredView(source, R.id.allheader_refreshbt, "field 'allheader_refreshbt'");
    target.allheader_refreshbt = finder.castView(view, R.id.allheader_refreshbt, "field 'allheader_refreshbt'");
    view = finder.findRequiredView(source, R.id.allheader_linetab_layout, "field 'allheader_linetab_layout'");
    target.allheader_linetab_layout = finder.castView(view, R.id.allheader_linetab_layout, "field 'allheader_linetab_layout'");
    view = finder.findRequiredView(source, R.id.allheader_noorder_tv, "field 'allheader_noorder_tv'");
    // allheader_noorder_tv is declared as a plain View, so the found view is stored without
    // castView.
    target.allheader_noorder_tv = view;
  }

  @Override public void unbind(T target) {
    target.allheader_checkbox = null;
    target.allheader_refreshbt = null;
    target.allheader_linetab_layout = null;
    target.allheader_noorder_tv = null;
  }
}
