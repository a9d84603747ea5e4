/*
 * Exposes the driver-account-detail screen's tab strip, pager and back image as public final
 * fields. It also offers static inflate and bind methods for app_activity_driver_account_detail.
 * Each non-deprecated overload supplies DataBindingUtil's default component and forwards to its
 * deprecated twin, which passes this layout id to the base class helpers.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liang.widget.JTabLayout;
import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityDriverAccountDetailBinding extends ViewDataBinding {
    @NonNull
    public final JTabLayout mJTabLayout;

    @NonNull
    public final ViewPager mViewPager;

    @NonNull
    public final ImageView titleBack;

    /**
     * Parameters arrive in the same order as bindings[1] to bindings[3] in the subclass: tab
     * layout, pager, then back image.
     */
    protected AppActivityDriverAccountDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            JTabLayout mJTabLayout, ViewPager mViewPager, ImageView titleBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mJTabLayout = mJTabLayout;
        this.mViewPager = mViewPager;
        this.titleBack = titleBack;
    }

    @NonNull
    public static AppActivityDriverAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, the inflated view joins root; otherwise
        // root, if given, only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityDriverAccountDetailBinding>inflateInternal(inflater, R.layout.app_activity_driver_account_detail, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityDriverAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the returned root has no parent layout params and is not
        // attached anywhere.
        return ViewDataBinding.<AppActivityDriverAccountDetailBinding>inflateInternal(inflater, R.layout.app_activity_driver_account_detail, null, false, component);
    }

    @NonNull
    public static AppActivityDriverAccountDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, because the layout id passed
        // alongside selects the binding class.
        return (AppActivityDriverAccountDetailBinding) bind(component, view, R.layout.app_activity_driver_account_detail);
    }
}
