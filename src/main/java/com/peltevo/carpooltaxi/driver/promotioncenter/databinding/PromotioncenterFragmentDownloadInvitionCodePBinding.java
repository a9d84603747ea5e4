/*
 * Exposes the two views that have ids in the promotioncenter_fragment_download_invition_code_p
 * layout, an ImageView and a LinearLayout, as public final fields. Static inflate methods create a
 * fresh tree from the layout. Static bind methods wrap a tree that already exists. Each overload
 * ends in a ViewDataBinding call that carries this layout id. Where no component is given,
 * DataBindingUtil's default component is used.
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
import android.widget.LinearLayout;

import com.peltevo.carpooltaxi.driver.promotioncenter.R;

public abstract class PromotioncenterFragmentDownloadInvitionCodePBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout layoutPic;

    /**
     * Keeps the views the subclass located. The count of locally observed fields is forwarded to
     * ViewDataBinding.
     */
    protected PromotioncenterFragmentDownloadInvitionCodePBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv, LinearLayout layoutPic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.layoutPic = layoutPic;
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // If attachToRoot is true, the new tree is added under root; if false, root only shapes
        // the layout params of the tree's root view.
        return ViewDataBinding.<PromotioncenterFragmentDownloadInvitionCodePBinding>inflateInternal(inflater, R.layout.promotioncenter_fragment_download_invition_code_p, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves the returned tree unattached; the caller must add its root
        // to a parent.
        return ViewDataBinding.<PromotioncenterFragmentDownloadInvitionCodePBinding>inflateInternal(inflater, R.layout.promotioncenter_fragment_download_invition_code_p, null, false, component);
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodePBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout; the cast fails with ClassCastException
        // if view came from a different layout.
        return (PromotioncenterFragmentDownloadInvitionCodePBinding) bind(component, view, R.layout.promotioncenter_fragment_download_invition_code_p);
    }
}
