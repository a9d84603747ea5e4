/*
 * Typed view binding for the reward list fragment's layout, exposing its pull-to-refresh container
 * and the RecyclerView inside it. The static inflate and bind methods either inflate that layout
 * or attach to a view already holding it, then cast the framework's result to this type. Every
 * variant ends in ViewDataBinding.inflateInternal or bind with this layout's id, and the
 * no-component versions fill in DataBindingUtil's default component.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peltevo.carpooltaxi.driver.rewardcenter.R;

public abstract class RewardcenterFragmentMainListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Receives the two views the subclass found in the inflated layout, plus the count of observed
     * local fields for ViewDataBinding.
     */
    protected RewardcenterFragmentMainListBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, RecyclerView mRecyclerView,
                                                  SmartRefreshLayout mSmartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecyclerView = mRecyclerView;
        this.mSmartRefreshLayout = mSmartRefreshLayout;
    }

    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static RewardcenterFragmentMainListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterFragmentMainListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the framework maps this layout id to a subclass of this type.
        return (RewardcenterFragmentMainListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_fragment_main_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static RewardcenterFragmentMainListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterFragmentMainListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object component) {
        return (RewardcenterFragmentMainListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_fragment_main_list, null, false, component);
    }

    @NonNull
    public static RewardcenterFragmentMainListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for an existing view using this layout's id.
     */
    @Deprecated
    public static RewardcenterFragmentMainListBinding bind(@NonNull View view,
                                                           @Nullable Object component) {
        return (RewardcenterFragmentMainListBinding)bind(component, view, R.layout.rewardcenter_fragment_main_list);
    }
}
