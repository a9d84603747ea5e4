/*
 * Gives typed handles to the twelve id'd views of the run-permission layout: six LinearLayouts, a
 * RecyclerView, the back ImageView and four TextViews. They are public final fields, fixed when a
 * concrete subclass calls the protected constructor. The static inflate overloads and bind are the
 * ways to get an instance. The plain ones add DataBindingUtil's default component and forward to
 * their deprecated counterparts, which pass R.layout.app_activity_run_permission to the base class
 * helpers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityRunPermissionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llPermissionBackground;

    @NonNull
    public final LinearLayout llPermissionBattery;

    @NonNull
    public final LinearLayout llPermissionHint;

    @NonNull
    public final LinearLayout llPermissionMiui;

    @NonNull
    public final LinearLayout llPermissionVivo;

    @NonNull
    public final LinearLayout llRecyclerview;

    /**
     * This binding sets neither an adapter nor a layout manager on it; the screen using it has to
     * do so before it shows items.
     */
    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvPermissionBackground;

    @NonNull
    public final TextView tvPermissionBattery;

    @NonNull
    public final TextView tvPermissionMiui;

    @NonNull
    public final TextView tvPermissionVivo;

    /**
     * The twelve views are taken in the order of slots 1 to 12 in the subclass's id table, with
     * the four TextViews last; keep both lists aligned when the layout changes.
     */
    protected AppActivityRunPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llPermissionBackground, LinearLayout llPermissionBattery,
            LinearLayout llPermissionHint, LinearLayout llPermissionMiui, LinearLayout llPermissionVivo,
            LinearLayout llRecyclerview, RecyclerView mRecyclerView, ImageView titleBack,
            TextView tvPermissionBackground, TextView tvPermissionBattery, TextView tvPermissionMiui,
            TextView tvPermissionVivo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPermissionBackground = llPermissionBackground;
        this.llPermissionBattery = llPermissionBattery;
        this.llPermissionHint = llPermissionHint;
        this.llPermissionMiui = llPermissionMiui;
        this.llPermissionVivo = llPermissionVivo;
        this.llRecyclerview = llRecyclerview;
        this.mRecyclerView = mRecyclerView;
        this.titleBack = titleBack;
        this.tvPermissionBackground = tvPermissionBackground;
        this.tvPermissionBattery = tvPermissionBattery;
        this.tvPermissionMiui = tvPermissionMiui;
        this.tvPermissionVivo = tvPermissionVivo;
    }

    @NonNull
    public static AppActivityRunPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true with a non-null root adds the inflated view to root; false leaves it
        // detached, with root only supplying layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityRunPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityRunPermissionBinding>inflateInternal(inflater, R.layout.app_activity_run_permission, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityRunPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityRunPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the result is detached and carries no parent layout
        // parameters.
        return ViewDataBinding.<AppActivityRunPermissionBinding>inflateInternal(inflater, R.layout.app_activity_run_permission, null, false, component);
    }

    @NonNull
    public static AppActivityRunPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityRunPermissionBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from this layout, returns its binding; the cast relies on
        // the layout id passed with it deciding the binding class.
        return (AppActivityRunPermissionBinding) bind(component, view, R.layout.app_activity_run_permission);
    }
}
