/*
 * Holds the service-score screen's fourteen id'd views as public final fields set once by the
 * protected constructor: the back ImageView and thirteen TextViews. It also provides static
 * inflate and bind methods for app_activity_service_score. Each non-deprecated overload adds
 * DataBindingUtil's default component and forwards to its deprecated twin, which calls the base
 * class with this layout id.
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

public abstract class AppActivityServiceScoreBinding extends ViewDataBinding {
    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvAllScore;

    @NonNull
    public final TextView tvCurrentScore;

    @NonNull
    public final TextView tvLastScore;

    @NonNull
    public final TextView tvRankIndex;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvScoreCancel;

    @NonNull
    public final TextView tvScoreComment;

    @NonNull
    public final TextView tvScoreComplaint;

    @NonNull
    public final TextView tvScoreOnline;

    @NonNull
    public final TextView tvScoreOrderTaking;

    @NonNull
    public final TextView tvScorePromote;

    @NonNull
    public final TextView tvUpdateTime;

    /**
     * The view parameters start with the back image, then take the TextViews in field order. A
     * subclass must pass them in exactly this order: all thirteen TextViews share one type, so a
     * swap would compile but bind the wrong view to a field.
     */
    protected AppActivityServiceScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView titleBack, TextView tvAllScore, TextView tvCurrentScore, TextView tvLastScore,
            TextView tvRankIndex, TextView tvRule, TextView tvScore, TextView tvScoreCancel,
            TextView tvScoreComment, TextView tvScoreComplaint, TextView tvScoreOnline,
            TextView tvScoreOrderTaking, TextView tvScorePromote, TextView tvUpdateTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBack = titleBack;
        this.tvAllScore = tvAllScore;
        this.tvCurrentScore = tvCurrentScore;
        this.tvLastScore = tvLastScore;
        this.tvRankIndex = tvRankIndex;
        this.tvRule = tvRule;
        this.tvScore = tvScore;
        this.tvScoreCancel = tvScoreCancel;
        this.tvScoreComment = tvScoreComment;
        this.tvScoreComplaint = tvScoreComplaint;
        this.tvScoreOnline = tvScoreOnline;
        this.tvScoreOrderTaking = tvScoreOrderTaking;
        this.tvScorePromote = tvScorePromote;
        this.tvUpdateTime = tvUpdateTime;
    }

    @NonNull
    public static AppActivityServiceScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the new view is added to root; otherwise
        // root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityServiceScoreBinding>inflateInternal(inflater, R.layout.app_activity_service_score, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityServiceScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached root without parent layout parameters; the caller adds it to a
        // hierarchy.
        return ViewDataBinding.<AppActivityServiceScoreBinding>inflateInternal(inflater, R.layout.app_activity_service_score, null, false, component);
    }

    @NonNull
    public static AppActivityServiceScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityServiceScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // Gives the binding for a view inflated from app_activity_service_score; the cast depends
        // on the layout id passed alongside picking the binding class.
        return (AppActivityServiceScoreBinding) bind(component, view, R.layout.app_activity_service_score);
    }
}
