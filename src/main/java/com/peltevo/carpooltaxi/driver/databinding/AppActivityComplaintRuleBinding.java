/*
 * Gives typed access to the app_activity_complaint_rule layout and its two mapped views, the
 * titleBack image and the tvTitle text. Every inflate overload creates the views from that layout
 * id through ViewDataBinding.inflateInternal, and both bind overloads wrap an existing view
 * through ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component are deprecated.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityComplaintRuleBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, like tvTitle, from the view the subclass found by id.
     */
    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * Subclasses pass the two views in the order of the slots they mapped: back image first, then
     * title text.
     */
    protected AppActivityComplaintRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView titleBack, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBack = titleBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static AppActivityComplaintRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true also adds the new view to root; false uses root only for the view's
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityComplaintRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityComplaintRuleBinding>inflateInternal(inflater, R.layout.app_activity_complaint_rule, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityComplaintRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the view comes back unattached and
        // without a parent's layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityComplaintRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppActivityComplaintRuleBinding>inflateInternal(inflater, R.layout.app_activity_complaint_rule, null, false, component);
    }

    @NonNull
    public static AppActivityComplaintRuleBinding bind(@NonNull View view) {
        // For a view already inflated from app_activity_complaint_rule.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityComplaintRuleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the binding ViewDataBinding.bind returns for this view was made
        // for this layout.
        return (AppActivityComplaintRuleBinding) bind(component, view, R.layout.app_activity_complaint_rule);
    }
}
