/*
 * Binds the title view and list view of a CommentListActivity by resource id, failing if either
 * view is missing from the source, and clears both fields again on unbind.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    }

    /**
     * Setting both fields to null drops the activity's references to the views bound above.
     */
    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mListView = null;
    }
}
