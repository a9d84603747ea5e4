/*
 * Typed binding for the app_fragment_driver_account_detail_list layout that exposes its
 * RecyclerView. Each inflate overload without a component fetches DataBindingUtil's default
 * component and passes it to the matching deprecated overload. That overload calls inflateInternal
 * with this layout's id. The bind pair does the same for a view that is already inflated. The
 * constructor is protected and takes the RecyclerView as its last argument.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppFragmentDriverAccountDetailListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView mRecyclerView;

    protected AppFragmentDriverAccountDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView mRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once here; the Impl subclass passes the view that mapBindings stored at index 1.
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    public static AppFragmentDriverAccountDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentDriverAccountDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppFragmentDriverAccountDetailListBinding>inflateInternal(inflater, R.layout.app_fragment_driver_account_detail_list, root, attachToRoot, component);
    }

    @NonNull
    public static AppFragmentDriverAccountDetailListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentDriverAccountDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root gets no layout params from a container and comes back
        // unattached.
        return ViewDataBinding.<AppFragmentDriverAccountDetailListBinding>inflateInternal(inflater, R.layout.app_fragment_driver_account_detail_list, null, false, component);
    }

    @NonNull
    public static AppFragmentDriverAccountDetailListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppFragmentDriverAccountDetailListBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppFragmentDriverAccountDetailListBinding) bind(component, view, R.layout.app_fragment_driver_account_detail_list);
    }
}
