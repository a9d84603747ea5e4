/*
 * Holds four views of the promotioncenter_my_invitation_code2 layout as public final fields: two
 * ImageViews, a LinearLayout and a RecyclerView. The inflate overloads create the tree from that
 * layout and the bind overloads attach to a tree that was inflated earlier. All of them delegate
 * to ViewDataBinding with this layout id, which decides the concrete class. The overloads without
 * a component argument use DataBindingUtil's default component.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.databinding;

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

import com.peltevo.carpooltaxi.driver.promotioncenter.R;

public abstract class PromotioncenterMyInvitationCode2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout layoutPromotionCenter;

    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * The subclass supplies each view already cast from its bindings array. The field count goes
     * unchanged to ViewDataBinding.
     */
    protected PromotioncenterMyInvitationCode2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv, ImageView ivBack, LinearLayout layoutPromotionCenter, RecyclerView mRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivBack = ivBack;
        this.layoutPromotionCenter = layoutPromotionCenter;
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    public static PromotioncenterMyInvitationCode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added under root or only takes its
        // layout params from it.
        return ViewDataBinding.<PromotioncenterMyInvitationCode2Binding>inflateInternal(inflater, R.layout.promotioncenter_my_invitation_code2, root, attachToRoot, component);
    }

    @NonNull
    public static PromotioncenterMyInvitationCode2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the tree comes back unattached and its root view gets no parent-based
        // layout params.
        return ViewDataBinding.<PromotioncenterMyInvitationCode2Binding>inflateInternal(inflater, R.layout.promotioncenter_my_invitation_code2, null, false, component);
    }

    @NonNull
    public static PromotioncenterMyInvitationCode2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromotioncenterMyInvitationCode2Binding bind(@NonNull View view, @Nullable Object component) {
        // view has to be the root of a tree from this layout; otherwise the cast to this type
        // throws ClassCastException.
        return (PromotioncenterMyInvitationCode2Binding) bind(component, view, R.layout.promotioncenter_my_invitation_code2);
    }
}
