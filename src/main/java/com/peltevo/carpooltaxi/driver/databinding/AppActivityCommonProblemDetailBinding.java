/*
 * Gives typed access to the app_activity_common_problem_detail layout and its three mapped views:
 * the titleBack image, the titleName text and a WebView. inflate builds the views from that layout
 * id via ViewDataBinding.inflateInternal; bind wraps an already inflated view via
 * ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the overloads that take one are deprecated.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityCommonProblemDetailBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, like titleName and webview, from the views the subclass found
     * by id.
     */
    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView titleName;

    @NonNull
    public final WebView webview;

    /**
     * The view arguments follow the slot order the subclass fills: back image, title text, then
     * WebView.
     */
    protected AppActivityCommonProblemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView titleBack, TextView titleName, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBack = titleBack;
        this.titleName = titleName;
        this.webview = webview;
    }

    @NonNull
    public static AppActivityCommonProblemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true also adds the view to root; false uses root only for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityCommonProblemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityCommonProblemDetailBinding>inflateInternal(inflater, R.layout.app_activity_common_problem_detail, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityCommonProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the view is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityCommonProblemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppActivityCommonProblemDetailBinding>inflateInternal(inflater, R.layout.app_activity_common_problem_detail, null, false, component);
    }

    @NonNull
    public static AppActivityCommonProblemDetailBinding bind(@NonNull View view) {
        // Takes a view already inflated from app_activity_common_problem_detail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityCommonProblemDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding found for the view was made for this layout.
        return (AppActivityCommonProblemDetailBinding) bind(component, view, R.layout.app_activity_common_problem_detail);
    }
}
