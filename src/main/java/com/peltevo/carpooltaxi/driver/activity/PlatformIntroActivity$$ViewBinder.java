/*
 * Connects the views of a PlatformIntroActivity to its fields and lets them go again. bind looks
 * up each view by id in the given source and stores it, casting where the field type needs it;
 * unbind sets the same six fields back to null.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class PlatformIntroActivity$$ViewBinder<T extends PlatformIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView needs every id to be present in the layout. The quoted text names the field
   * in the error that ButterKnife raises when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    // The three progress views are stored as plain View without a cast, because only their layout
    // params and visibility are used.
    view = finder.findRequiredView(source, R.id.webview_progress_left, "field 'webview_progress_left'");
    target.webview_progress_left = view;
    view = finder.findRequiredView(source, R.id.webview_progress_right, "field 'webview_progress_right'");
    target.webview_progress_right = view;
    view = finder.findRequiredView(source, R.id.webview_progress_layout, "field 'webview_progress_layout'");
    target.webview_progress_layout = view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
  }

  /**
   * Call this on the target that bind filled, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
    target.mTitleView = null;
    target.webview_progress_left = null;
    target.webview_progress_right = null;
    target.webview_progress_layout = null;
    target.mBtnOk = null;
  }
}
