/*
 * Gives typed access to four views of the promotioncenter_download_invition_code layout, held in
 * public final fields: a LinearLayout, a ViewPager, an ImageView and a TextView. The inflate
 * overloads build a new view tree from that layout. The bind overloads wrap a root view already
 * inflated from it. Both routes pass the layout id to ViewDataBinding, which creates the concrete
 * subclass. Overloads without a component argument supply DataBindingUtil's default component, so
 * callers normally use those.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.promotioncenter.R;

public abstract class PromotioncenterDownloadInvitionCodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutDot;

    @NonNull
    public final ViewPager mViewPager;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvDownload;

    /**
     * Only the subclass calls this, after it has located each view. _localFieldCount goes straight
     * to ViewDataBinding; the subclass passes 0 because it tracks no observable fields.
     */
    protected PromotioncenterDownloadInvitionCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutDot, ViewPager mViewPager, ImageView titleBack, TextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutDot = layoutDot;
        this.mViewPager = mViewPager;
        this.titleBack = titleBack;
        this.tvDownload = tvDownload;
    }

    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params for the new tree's root. With
        // true, the tree is also added to root as a child.
        return ViewDataBinding.<PromotioncenterDownloadInvitionCodeBinding>inflateInternal(inflater, R.layout.promotioncenter_download_invition_code, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach mean the tree is not added anywhere, and the root view
        // gets no layout params from a parent.
        return ViewDataBinding.<PromotioncenterDownloadInvitionCodeBinding>inflateInternal(inflater, R.layout.promotioncenter_download_invition_code, null, false, component);
    }

    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterDownloadInvitionCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if view is the root of a tree inflated from this same layout,
        // since the lookup is keyed by that layout id.
        return (PromotioncenterDownloadInvitionCodeBinding) bind(component, view, R.layout.promotioncenter_download_invition_code);
    }
}
