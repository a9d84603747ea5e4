/*
 * Holds four views of the promotioncenter_my_invitation_code layout as public final fields: two
 * ImageViews, a LinearLayout and a TextView. The inflate overloads build a new tree from the
 * layout, and the bind overloads wrap an existing one. Both forward the layout id to
 * ViewDataBinding, which returns the matching concrete binding. Overloads without a component
 * argument fill in DataBindingUtil's default component.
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

public abstract class PromotioncenterMyInvitationCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout layoutPromotionCenter;

    @NonNull
    public final TextView tvDesc;

    /**
     * Called only from the subclass with views already cast. _localFieldCount is forwarded to
     * ViewDataBinding.
     */
    protected PromotioncenterMyInvitationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv, ImageView ivBack, LinearLayout layoutPromotionCenter, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivBack = ivBack;
        this.layoutPromotionCenter = layoutPromotionCenter;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static PromotioncenterMyInvitationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root may be null only when attachToRoot is false; otherwise the new tree is added to
        // root as a child.
        return ViewDataBinding.<PromotioncenterMyInvitationCodeBinding>inflateInternal(inflater, R.layout.promotioncenter_my_invitation_code, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterMyInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned tree has no parent, so the caller decides where its root view goes.
        return ViewDataBinding.<PromotioncenterMyInvitationCodeBinding>inflateInternal(inflater, R.layout.promotioncenter_my_invitation_code, null, false, component);
    }

    @NonNull
    public static PromotioncenterMyInvitationCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup uses this layout's id, so the cast holds only for a view inflated from
        // promotioncenter_my_invitation_code.
        return (PromotioncenterMyInvitationCodeBinding) bind(component, view, R.layout.promotioncenter_my_invitation_code);
    }
}
