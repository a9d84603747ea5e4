/*
 * Generated ButterKnife binder. bind looks up four required views in the given source and casts
 * them into the activity's package-private fields. unbind sets the same four fields back to null,
 * so the activity stops referencing those views.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.TitleView;

// Binds the activity's view fields by their resource ids.
public class ComplainPayActivity$$ViewBinder<T extends ComplainPayActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails with the quoted field description if the id is not found, and
	 * castView reports the same description if the view's type does not match the field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mTitleView = (TitleView) finder.castView(
				(View) finder.findRequiredView(source, R.id.title_view,
						"field 'mTitleView'"), R.id.title_view,
				"field 'mTitleView'");
		target.mListViewComplain = (MesureListView) finder.castView(
				(View) finder.findRequiredView(source, R.id.list_complain,
						"field 'mListViewComplain'"), R.id.list_complain,
				"field 'mListViewComplain'");
		target.mListViewLock = (MesureListView) finder.castView((View) finder.findRequiredView(source,
				R.id.list_lock, "field 'mListViewLock'"), R.id.list_lock,
				"field 'mListViewLock'");
		target.mBtnPay = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'"),
				R.id.btn_pay, "field 'mBtnPay'");
	}

	@Override
	public void unbind(T target) {
		target.mTitleView = null;
		target.mListViewComplain = null;
		target.mListViewLock = null;
		target.mBtnPay = null;
	}
}
