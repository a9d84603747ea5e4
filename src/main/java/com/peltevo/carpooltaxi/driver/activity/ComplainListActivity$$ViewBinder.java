/*
 * Binds the seven views of a ComplainListActivity by resource id: the title, the list, the two tab
 * labels, the two tab indicator views and the empty-list text. Each lookup fails if the view is
 * missing. The two indicator views are stored as plain Views without a cast, because the activity
 * only toggles their visibility. unbind sets all seven fields back to null.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class ComplainListActivity$$ViewBinder<T extends ComplainListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_complain_unhandle, "field 'mTvComplainUnhandle'");
        target.mTvComplainUnhandle = finder.castView(view, R.id.tv_complain_unhandle, "field 'mTvComplainUnhandle'");
        view = finder.findRequiredView(source, R.id.tv_complain_handle, "field 'mTvComplainHandle'");
        target.mTvComplainHandle = finder.castView(view, R.id.tv_complain_handle, "field 'mTvComplainHandle'");
        // The indicator fields are declared as View, so the found view is assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.tag_complain_unhandle, "field 'mTagComplainUnhandle'");
        target.mTagComplainUnhandle = view;
        view = finder.findRequiredView(source, R.id.tag_complain_handle, "field 'mTagComplainHandle'");
        target.mTagComplainHandle = view;
        view = finder.findRequiredView(source, R.id.tv_list_empty, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.tv_list_empty, "field 'mTvEmpty'");
    }

    /**
     * Clears the same seven fields set in bind, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mListView = null;
        target.mTvComplainUnhandle = null;
        target.mTvComplainHandle = null;
        target.mTagComplainUnhandle = null;
        target.mTagComplainHandle = null;
        target.mTvEmpty = null;
    }
}
