/*
 * Holds typed references to the views of the promotion center's second main layout and a slot for
 * its view model. It offers static factories that either inflate that layout or bind an existing
 * view tree. The subclass fills every view field once in its constructor, so the fields are final,
 * and the view model is changed only through setVm. Every factory overload ends in the library's
 * inflateInternal or bind with the same layout id, differing only in parent, attachment and
 * binding component.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.databinding;

import android.databinding.Bindable;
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

import com.peltevo.carpooltaxi.driver.promotioncenter.R;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

public abstract class PromotioncenterActivityMain2Binding extends ViewDataBinding {

    /**
     * This is a bindable model that setVm writes and getVm reads back; it may be null.
     */
    @Bindable
    protected PromotionCenterActivityVM mVm;

    @NonNull
    public final LinearLayout layoutDate;

    @NonNull
    public final LinearLayout layoutFloatingLayer;

    @NonNull
    public final LinearLayout layoutType;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvRewardBycar;

    @NonNull
    public final TextView tvRewardFollow;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTodayAmount;

    @NonNull
    public final TextView tvTodayAmountLock;

    @NonNull
    public final TextView tvTotalAmount;

    @NonNull
    public final TextView tvTotalAmountLock;

    @NonNull
    public final TextView tvType;

    /**
     * The view arguments must arrive in this order. The subclass casts its binding slots to match
     * these types, so swapping two would put a view in the wrong field or fail a cast.
     */
    protected PromotioncenterActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutDate, LinearLayout layoutFloatingLayer, LinearLayout layoutType, RecyclerView mRecyclerView, ImageView titleBack, TextView tvDate, TextView tvDownload, TextView tvRewardBycar, TextView tvRewardFollow, TextView tvRule, TextView tvTitle, TextView tvTodayAmount, TextView tvTodayAmountLock, TextView tvTotalAmount, TextView tvTotalAmountLock, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutDate = layoutDate;
        this.layoutFloatingLayer = layoutFloatingLayer;
        this.layoutType = layoutType;
        this.mRecyclerView = mRecyclerView;
        this.titleBack = titleBack;
        this.tvDate = tvDate;
        this.tvDownload = tvDownload;
        this.tvRewardBycar = tvRewardBycar;
        this.tvRewardFollow = tvRewardFollow;
        this.tvRule = tvRule;
        this.tvTitle = tvTitle;
        this.tvTodayAmount = tvTodayAmount;
        this.tvTodayAmountLock = tvTodayAmountLock;
        this.tvTotalAmount = tvTotalAmount;
        this.tvTotalAmountLock = tvTotalAmountLock;
        this.tvType = tvType;
    }

    /**
     * The subclass implements this by storing the model in mVm.
     */
    public abstract void setVm(@Nullable PromotionCenterActivityVM vm);

    @Nullable
    public PromotionCenterActivityVM getVm() { return mVm; }

    @NonNull
    public static PromotioncenterActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromotioncenterActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates promotioncenter_activity_main2 and returns its binding. With attachToRoot
        // false, the parent only supplies layout parameters and the view comes back unattached.
        return ViewDataBinding.<PromotioncenterActivityMain2Binding>inflateInternal(inflater, R.layout.promotioncenter_activity_main2, root, attachToRoot, component);
    }
    @NonNull
    public static PromotioncenterActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is returned detached and without layout parameters from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromotioncenterActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PromotioncenterActivityMain2Binding>inflateInternal(inflater, R.layout.promotioncenter_activity_main2, null, false, component);
    }
    public static PromotioncenterActivityMain2Binding bind(@NonNull View view) {
        // Binds a view already inflated from this same layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PromotioncenterActivityMain2Binding bind(@NonNull View view, @Nullable Object component) {
        return (PromotioncenterActivityMain2Binding)bind(component, view, R.layout.promotioncenter_activity_main2);
    }
}
