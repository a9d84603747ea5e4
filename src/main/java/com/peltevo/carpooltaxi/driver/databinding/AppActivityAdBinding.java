/*
 * Gives typed access to the app_activity_ad layout and its two mapped views, the ivClose image and
 * the tvPromoteFinishDesc text. The static inflate overloads create the views from that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityAdBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass found by id.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvPromoteFinishDesc;

    /**
     * Subclasses pass the views found by id; the order here must match the slots they filled.
     */
    protected AppActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, TextView tvPromoteFinishDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvPromoteFinishDesc = tvPromoteFinishDesc;
    }

    @NonNull
    public static AppActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is also added to root; with false, root only
        // supplies its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityAdBinding>inflateInternal(inflater, R.layout.app_activity_ad, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view is neither attached nor given a parent's layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppActivityAdBinding>inflateInternal(inflater, R.layout.app_activity_ad, null, false, component);
    }

    @NonNull
    public static AppActivityAdBinding bind(@NonNull View view) {
        // Expects a view inflated from app_activity_ad.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityAdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding made for this view belongs to app_activity_ad.
        return (AppActivityAdBinding) bind(component, view, R.layout.app_activity_ad);
    }
}
