/*
 * Typed view binding for the reward task details layout. It exposes eighteen views as final
 * fields: the back button and title, the task title, date, count and content, the reward amount
 * and unit, status and receive texts, the progress row and a RecyclerView, plus the amount section
 * with its arrow. The static inflate and bind methods either inflate that layout or attach to a
 * view already holding it, then cast the framework's result to this type. The no-component
 * variants pass DataBindingUtil's default component. Views not listed here are reachable only
 * through the root view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.rewardcenter.R;

public abstract class RewardcenterTaskDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout layoutAmount;

    @NonNull
    public final RelativeLayout layoutJumpAmount;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate2;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvReceive;

    @NonNull
    public final TextView tvReceiveRule;

    @NonNull
    public final TextView tvRewardUnit;

    @NonNull
    public final TextView tvStatusStr;

    @NonNull
    public final TextView tvTaskAmount;

    @NonNull
    public final TextView tvTaskDate;

    @NonNull
    public final TextView tvTaskNum;

    @NonNull
    public final TextView tvTaskTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the eighteen views the concrete subclass located, in alphabetical order of field
     * name. A subclass that passes them in a different order would put the wrong view in a field
     * of the same type, for example swapping two TextViews, and this would not fail at compile
     * time.
     */
    protected RewardcenterTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ImageView ivArrow, LinearLayout layoutAmount,
                                             RelativeLayout layoutJumpAmount, LinearLayout layoutProgress,
                                             RecyclerView mRecyclerView, ImageView titleBack,
                                             TextView tvContent, TextView tvDate2, TextView tvProgress,
                                             TextView tvReceive, TextView tvReceiveRule, TextView tvRewardUnit,
                                             TextView tvStatusStr, TextView tvTaskAmount, TextView tvTaskDate,
                                             TextView tvTaskNum, TextView tvTaskTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.layoutAmount = layoutAmount;
        this.layoutJumpAmount = layoutJumpAmount;
        this.layoutProgress = layoutProgress;
        this.mRecyclerView = mRecyclerView;
        this.titleBack = titleBack;
        this.tvContent = tvContent;
        this.tvDate2 = tvDate2;
        this.tvProgress = tvProgress;
        this.tvReceive = tvReceive;
        this.tvReceiveRule = tvReceiveRule;
        this.tvRewardUnit = tvRewardUnit;
        this.tvStatusStr = tvStatusStr;
        this.tvTaskAmount = tvTaskAmount;
        this.tvTaskDate = tvTaskDate;
        this.tvTaskNum = tvTaskNum;
        this.tvTaskTitle = tvTaskTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static RewardcenterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout under the given parent with the given attach flag. The cast holds
        // because the framework maps this layout id to a subclass of this type.
        return (RewardcenterTaskDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_task_details, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to its hierarchy.
     */
    @NonNull
    public static RewardcenterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardcenterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Passing null and false means layout parameters from a parent are not applied during
        // inflation.
        return (RewardcenterTaskDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rewardcenter_task_details, null, false, component);
    }

    @NonNull
    public static RewardcenterTaskDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for a view that already holds this layout, using this layout's id, and
     * casts the result.
     */
    @Deprecated
    public static RewardcenterTaskDetailsBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        return (RewardcenterTaskDetailsBinding)bind(component, view, R.layout.rewardcenter_task_details);
    }
}
