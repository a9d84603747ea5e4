/*
 * Binds the five views the user-center activity reads into its fields once its layout is set, and
 * clears them again. bind looks each view up by id and fails if one is absent, and unbind nulls
 * the same fields so the activity no longer holds them.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class TaxiUserCenterActivity$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.activity.TaxiUserCenterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView names the quoted field in its error when the id is missing, and
        // castView uses the same description if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
        target.mWebview = (WebView) finder.castView(view, R.id.webview, "field 'mWebview'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.webview_progress_left, "field 'webview_progress_left'");
        target.webview_progress_left = view;
        view = finder.findRequiredView(source, R.id.webview_progress_right, "field 'webview_progress_right'");
        target.webview_progress_right = view;
        view = finder.findRequiredView(source, R.id.webview_progress_layout, "field 'webview_progress_layout'");
        target.webview_progress_layout = view;
    }

    @Override
    public void unbind(T target) {
        // This nulls exactly the fields that bind sets, so the two methods must change together.
        target.mWebview = null;
        target.mTitleView = null;
        target.webview_progress_left = null;
        target.webview_progress_right = null;
        target.webview_progress_layout = null;
    }
}
