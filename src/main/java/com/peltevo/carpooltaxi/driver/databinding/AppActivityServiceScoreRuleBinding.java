/*
 * Declares the typed view handles for the score rule layout, which are a RecyclerView, a back
 * ImageView and a description TextView. It also provides the static entry points that either
 * inflate that layout or wrap a view already inflated from it. Each overload without a component
 * argument forwards to its deprecated twin with the default component. That twin then performs the
 * inflate or bind against R.layout.app_activity_service_score_rule.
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
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityServiceScoreRuleBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvDesc;

    protected AppActivityServiceScoreRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView mRecyclerView, ImageView titleBack, TextView tvDesc) {
        // _localFieldCount is the number of observable fields the subclass watches;
        // AppActivityServiceScoreRuleBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecyclerView = mRecyclerView;
        this.titleBack = titleBack;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static AppActivityServiceScoreRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root. When it is false, root
        // only supplies the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding attached to its root, cast
        // to this type.
        return ViewDataBinding.<AppActivityServiceScoreRuleBinding>inflateInternal(inflater, R.layout.app_activity_service_score_rule, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityServiceScoreRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a container and
        // is not attached anywhere.
        return ViewDataBinding.<AppActivityServiceScoreRuleBinding>inflateInternal(inflater, R.layout.app_activity_service_score_rule, null, false, component);
    }

    @NonNull
    public static AppActivityServiceScoreRuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreRuleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a score rule layout; the layout id passed here selects
        // which binding class is built for it.
        return (AppActivityServiceScoreRuleBinding) bind(component, view, R.layout.app_activity_service_score_rule);
    }
}
