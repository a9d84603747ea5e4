/*
 * Gives callers a typed binding for the activity_ws_connection_failed layout, which exposes no
 * view other than its root. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id. Both bind overloads end in ViewDataBinding.bind on a view that already exists.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityWsConnectionFailedBinding extends ViewDataBinding {
    /**
     * Only subclasses construct it; _localFieldCount is the number of observable fields the
     * subclass watches.
     */
    protected ActivityWsConnectionFailedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityWsConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated view, and attachToRoot true also adds the
        // view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWsConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWsConnectionFailedBinding>inflateInternal(inflater, R.layout.activity_ws_connection_failed, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWsConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWsConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWsConnectionFailedBinding>inflateInternal(inflater, R.layout.activity_ws_connection_failed, null, false, component);
    }

    @NonNull
    public static ActivityWsConnectionFailedBinding bind(@NonNull View view) {
        // For a view already inflated from activity_ws_connection_failed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWsConnectionFailedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding for this view was made for this layout.
        return (ActivityWsConnectionFailedBinding) bind(component, view, R.layout.activity_ws_connection_failed);
    }
}
