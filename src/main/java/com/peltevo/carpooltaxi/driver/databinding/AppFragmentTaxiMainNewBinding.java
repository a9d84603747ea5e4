/*
 * Typed binding for the app_fragment_taxi_main_new layout, exposing no views or variables beyond
 * the root that ViewDataBinding keeps. The two inflate pairs and the bind pair each route the form
 * without a component through DataBindingUtil's default component to the deprecated form. That
 * form passes this layout's id to inflateInternal or bind.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppFragmentTaxiMainNewBinding extends ViewDataBinding {
    protected AppFragmentTaxiMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AppFragmentTaxiMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentTaxiMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true and a parent given, the inflated view is added to that parent.
        return ViewDataBinding.<AppFragmentTaxiMainNewBinding>inflateInternal(inflater, R.layout.app_fragment_taxi_main_new, root, attachToRoot, component);
    }

    @NonNull
    public static AppFragmentTaxiMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentTaxiMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppFragmentTaxiMainNewBinding>inflateInternal(inflater, R.layout.app_fragment_taxi_main_new, null, false, component);
    }

    @NonNull
    public static AppFragmentTaxiMainNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentTaxiMainNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects the binding built for the view; the cast narrows the
        // result to this type.
        return (AppFragmentTaxiMainNewBinding) bind(component, view, R.layout.app_fragment_taxi_main_new);
    }
}
