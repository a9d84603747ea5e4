/*
 * Connects FooterViewHolder to its layout. bind looks up the required view with id nomore_footer
 * in source, fails if it is missing, and stores it as a TextView in nomoreview; unbind clears the
 * field.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class FooterViewHolder$$ViewBinder<T extends FooterViewHolder> implements
	ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
	target.nomoreview = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
	View view;
	view = finder.findRequiredView(source, R.id.nomore_footer,
		"field 'nomoreview'");
	target.nomoreview = finder
		.castView(view, R.id.nomore_footer, "field 'nomoreview'");
    }
}
