/*
 * Typed view binding for the reward center's main screen layout. It exposes the tab strip, the
 * pager, the back button and three text views as final fields. The static inflate and bind methods
 * either inflate that layout or attach to a view already holding it, then cast the framework's
 * result to this type. The concrete instance comes from the data binding framework's mapping for
 * this layout id.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liang.widget.JTabLayout;
import com.peltevo.carpooltaxi.driver.rewardcenter.R;

public abstract class RewardcenterActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final JTabLayout mJTabLayout;

    @NonNull
    public final ViewPager mViewPager;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvSettlementAmount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaitingSettlementAmount;

    /**
     * Subclasses pass in the views they already located in the inflated layout. The int is the
     * count of observed local fields and goes straight to ViewDataBinding.
     */
    protected RewardcenterActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              JTabLayout mJTabLayout, ViewPager mViewPager, ImageView titleBack,
                                              TextView tvSettlementAmount, TextView tvTitle,
                                              TextView tvWaitingSettlementAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mJTabLayout = mJTabLayout;
        this.mViewPager = mViewPager;
        this.titleBack = titleBack;
        this.tvSettlementAmount = tvSettlementAmount;
        this.tvTitle = tvTitle;
        this.tvWaitingSettlementAmount = tvWaitingSettlementAmount;
    }

    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static RewardcenterActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout under the given parent with the given attach flag.
        // The cast holds because the framework maps this layout id to a subclass of this type.
        return (RewardcenterActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_activity_main, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to the hierarchy itself.
     */
    @NonNull
    public static RewardcenterActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return (RewardcenterActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_activity_main, null, false, component);
    }

    @NonNull
    public static RewardcenterActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for an existing view using this layout's id and casts the result to
     * this type.
     */
    @Deprecated
    public static RewardcenterActivityMainBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        return (RewardcenterActivityMainBinding)bind(component, view, R.layout.rewardcenter_activity_main);
    }
}
