/*
 * Connects AllOrderViewHolder to its layout. bind looks up the view with id allorder_tablelayout
 * in source, failing if it is absent, and stores it as a TableLayout in tableLayout; unbind clears
 * that field again.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.view.View;
import android.widget.TableLayout;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class AllOrderViewHolder$$ViewBinder<T extends AllOrderViewHolder> implements
	ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
	target.tableLayout = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
	View view;
	view = finder.findRequiredView(source, R.id.allorder_tablelayout,
		"field 'tableLayout'");
	target.tableLayout = finder.castView(view, R.id.allorder_tablelayout,
		"field 'tableLayout'");
    }
}
