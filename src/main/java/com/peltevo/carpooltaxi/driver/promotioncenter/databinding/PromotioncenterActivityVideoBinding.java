/*
 * Declares the typed view handle for the promotion video screen layout: four views from that
 * layout are exposed as final fields, and a generated subclass fills them. Each inflate and bind
 * overload either supplies DataBindingUtil's default component or takes one as an argument, then
 * calls ViewDataBinding's inflateInternal or bind with the same layout resource id.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.peltevo.carpooltaxi.driver.promotioncenter.R;

public abstract class PromotioncenterActivityVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFirstFrame;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final VideoView mVideoView;

    protected PromotioncenterActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, ImageView ivFirstFrame, ImageView ivPlay, VideoView mVideoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivFirstFrame = ivFirstFrame;
        this.ivPlay = ivPlay;
        this.mVideoView = mVideoView;
    }

    @NonNull
    public static PromotioncenterActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root, if given,
        // only supplies layout parameters.
        return ViewDataBinding.<PromotioncenterActivityVideoBinding>inflateInternal(inflater, R.layout.promotioncenter_activity_video, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no root and attachToRoot false, the returned root view stays unattached and gets no
        // layout parameters from a parent.
        return ViewDataBinding.<PromotioncenterActivityVideoBinding>inflateInternal(inflater, R.layout.promotioncenter_activity_video, null, false, component);
    }

    @NonNull
    public static PromotioncenterActivityVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a ViewDataBinding, so this cast depends on the view having been
        // inflated from this same layout.
        return (PromotioncenterActivityVideoBinding) bind(component, view, R.layout.promotioncenter_activity_video);
    }
}
