/*
 * Exposes three views of the promotioncenter_fragment_download_invition_code_h layout as public
 * final fields: an ImageView, a LinearLayout and a TextView. New trees come from the inflate
 * overloads and existing ones are wrapped by the bind overloads. Every path ends in
 * ViewDataBinding, keyed by this layout id. The shorter overloads fill in DataBindingUtil's
 * default component before forwarding.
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
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.promotioncenter.R;

public abstract class PromotioncenterFragmentDownloadInvitionCodeHBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout layoutPic;

    @NonNull
    public final TextView tvDriverName;

    /**
     * The subclass passes in views it has already cast from its bindings array. The local field
     * count is forwarded unchanged to ViewDataBinding.
     */
    protected PromotioncenterFragmentDownloadInvitionCodeHBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv, LinearLayout layoutPic, TextView tvDriverName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.layoutPic = layoutPic;
        this.tvDriverName = tvDriverName;
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root may be null when attachToRoot is false. When attachToRoot is true, the inflated
        // tree becomes a child of root.
        return ViewDataBinding.<PromotioncenterFragmentDownloadInvitionCodeHBinding>inflateInternal(inflater, R.layout.promotioncenter_fragment_download_invition_code_h, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: no parent, so the root view's own layout parameters are not resolved
        // against any container.
        return ViewDataBinding.<PromotioncenterFragmentDownloadInvitionCodeHBinding>inflateInternal(inflater, R.layout.promotioncenter_fragment_download_invition_code_h, null, false, component);
    }

    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterFragmentDownloadInvitionCodeHBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a tree from this layout; a view from another layout yields a
        // binding of another type, and this cast then throws ClassCastException.
        return (PromotioncenterFragmentDownloadInvitionCodeHBinding) bind(component, view, R.layout.promotioncenter_fragment_download_invition_code_h);
    }
}
