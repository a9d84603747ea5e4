/*
 * Holds the driver-account screen's nine id'd views as public final fields fixed at construction:
 * five LinearLayouts, one ImageView and three TextViews. It also gives static inflate and bind
 * entry points for the app_activity_driver_account layout. The non-deprecated overloads only add
 * DataBindingUtil's default component and forward to a deprecated overload, which calls the base
 * class with this layout's id. The class is abstract with a protected constructor, so a concrete
 * subclass supplies the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityDriverAccountBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAccountDetail;

    @NonNull
    public final LinearLayout llOrderTakingCoinRecharge;

    @NonNull
    public final LinearLayout llOrderTakingCoinRechargeTop;

    @NonNull
    public final LinearLayout llWithdrawal;

    @NonNull
    public final LinearLayout llWithdrawalTop;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvAccountBalance;

    @NonNull
    public final TextView tvLable;

    @NonNull
    public final TextView tvOrderTakingCoinAmount;

    /**
     * _localFieldCount tells the base class how many observable objects to watch. The views must
     * arrive in the order the parameters list them, since each is assigned to the field of the
     * same name.
     */
    protected AppActivityDriverAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llAccountDetail, LinearLayout llOrderTakingCoinRecharge,
            LinearLayout llOrderTakingCoinRechargeTop, LinearLayout llWithdrawal, LinearLayout llWithdrawalTop,
            ImageView titleBack, TextView tvAccountBalance, TextView tvLable, TextView tvOrderTakingCoinAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAccountDetail = llAccountDetail;
        this.llOrderTakingCoinRecharge = llOrderTakingCoinRecharge;
        this.llOrderTakingCoinRechargeTop = llOrderTakingCoinRechargeTop;
        this.llWithdrawal = llWithdrawal;
        this.llWithdrawalTop = llWithdrawalTop;
        this.titleBack = titleBack;
        this.tvAccountBalance = tvAccountBalance;
        this.tvLable = tvLable;
        this.tvOrderTakingCoinAmount = tvOrderTakingCoinAmount;
    }

    @NonNull
    public static AppActivityDriverAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Per LayoutInflater rules, a non-null root with attachToRoot true adds the new view to
        // root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityDriverAccountBinding>inflateInternal(inflater, R.layout.app_activity_driver_account, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityDriverAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<AppActivityDriverAccountBinding>inflateInternal(inflater, R.layout.app_activity_driver_account, null, false, component);
    }

    @NonNull
    public static AppActivityDriverAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityDriverAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for a view already inflated from app_activity_driver_account; the cast
        // relies on the layout id passed alongside.
        return (AppActivityDriverAccountBinding) bind(component, view, R.layout.app_activity_driver_account);
    }
}
