/*
 * Holds typed references to the views of the promotion center's first main layout, including a
 * SmartRefreshLayout and the order list, plus a nullable view model slot read by getVm. Static
 * factories either inflate promotioncenter_activity_main or bind an existing view. Each shorter
 * overload fills in the default binding component and forwards to a longer one, and the longer
 * ones end in the library's inflateInternal or bind with this layout id.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peltevo.carpooltaxi.driver.promotioncenter.R;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

public abstract class PromotioncenterActivityMainBinding extends ViewDataBinding {

    /**
     * This is a bindable model; only setVm in the subclass writes it, and it may be null.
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

    /**
     * Refresh layout filled from slot 3 of the subclass's mapping; the RecyclerView comes from
     * slot 4.
     */
    @NonNull
    public final SmartRefreshLayout mSmartRefreshLayout;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvPromotion;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    /**
     * The parameters must match the order in which the subclass casts its slots; there, the second
     * and third views come from slots 5 and 8.
     */
    protected PromotioncenterActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutDate, LinearLayout layoutFloatingLayer, LinearLayout layoutType, RecyclerView mRecyclerView, SmartRefreshLayout mSmartRefreshLayout, ImageView titleBack, TextView tvDate, TextView tvDownload, TextView tvPromotion, TextView tvTitle, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutDate = layoutDate;
        this.layoutFloatingLayer = layoutFloatingLayer;
        this.layoutType = layoutType;
        this.mRecyclerView = mRecyclerView;
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.titleBack = titleBack;
        this.tvDate = tvDate;
        this.tvDownload = tvDownload;
        this.tvPromotion = tvPromotion;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    public abstract void setVm(@Nullable PromotionCenterActivityVM vm);

    @Nullable
    public PromotionCenterActivityVM getVm() { return mVm; }

    @NonNull
    public static PromotioncenterActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromotioncenterActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the view is
        // returned unattached.
        return ViewDataBinding.<PromotioncenterActivityMainBinding>inflateInternal(inflater, R.layout.promotioncenter_activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static PromotioncenterActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromotioncenterActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PromotioncenterActivityMainBinding>inflateInternal(inflater, R.layout.promotioncenter_activity_main, null, false, component);
    }
    public static PromotioncenterActivityMainBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PromotioncenterActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (PromotioncenterActivityMainBinding)bind(component, view, R.layout.promotioncenter_activity_main);
    }
}
