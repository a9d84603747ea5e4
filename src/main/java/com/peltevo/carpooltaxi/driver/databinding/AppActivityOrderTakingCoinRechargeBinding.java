/*
 * Gives typed access to the seventeen id'd views of the order-taking-coin recharge layout. These
 * are one EditText, three ImageViews including the back arrow, four LinearLayouts, a RecyclerView
 * and eight TextViews. The protected constructor stores each view once in a public final field.
 * Callers get an instance only through the static inflate or bind methods. These add
 * DataBindingUtil's default component where none is given, then call the base class with
 * R.layout.app_activity_order_taking_coin_recharge.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivityOrderTakingCoinRechargeBinding extends ViewDataBinding {
    /**
     * The only editable view in this binding; no binding expression feeds or reads it, so its text
     * lives in the widget alone.
     */
    @NonNull
    public final EditText etDiyCoinAmount;

    @NonNull
    public final ImageView ivAccountBalancePay;

    @NonNull
    public final ImageView ivWxPay;

    @NonNull
    public final LinearLayout llAccountBalancePay;

    @NonNull
    public final LinearLayout llActivity;

    @NonNull
    public final LinearLayout llCoinActivity;

    @NonNull
    public final LinearLayout llWxPay;

    /**
     * This binding sets neither an adapter nor a layout manager on it; the screen using it has to
     * attach both before items can show.
     */
    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final TextView tvAccountAmount;

    @NonNull
    public final TextView tvCurrentCoin;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView tvRechargeAmount;

    @NonNull
    public final TextView tvRechargeCount;

    @NonNull
    public final TextView tvTotalCount;

    @NonNull
    public final TextView tvTvGiveCount;

    @NonNull
    public final TextView tvUnitPrice;

    /**
     * The seventeen view parameters follow the same order as slots 1 to 17 in the subclass's id
     * table, so the two lists must change together.
     */
    protected AppActivityOrderTakingCoinRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etDiyCoinAmount, ImageView ivAccountBalancePay, ImageView ivWxPay,
            LinearLayout llAccountBalancePay, LinearLayout llActivity, LinearLayout llCoinActivity,
            LinearLayout llWxPay, RecyclerView mRecyclerView, ImageView titleBack, TextView tvAccountAmount,
            TextView tvCurrentCoin, TextView tvRecharge, TextView tvRechargeAmount, TextView tvRechargeCount,
            TextView tvTotalCount, TextView tvTvGiveCount, TextView tvUnitPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDiyCoinAmount = etDiyCoinAmount;
        this.ivAccountBalancePay = ivAccountBalancePay;
        this.ivWxPay = ivWxPay;
        this.llAccountBalancePay = llAccountBalancePay;
        this.llActivity = llActivity;
        this.llCoinActivity = llCoinActivity;
        this.llWxPay = llWxPay;
        this.mRecyclerView = mRecyclerView;
        this.titleBack = titleBack;
        this.tvAccountAmount = tvAccountAmount;
        this.tvCurrentCoin = tvCurrentCoin;
        this.tvRecharge = tvRecharge;
        this.tvRechargeAmount = tvRechargeAmount;
        this.tvRechargeCount = tvRechargeCount;
        this.tvTotalCount = tvTotalCount;
        this.tvTvGiveCount = tvTvGiveCount;
        this.tvUnitPrice = tvUnitPrice;
    }

    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. attachToRoot true with a non-null root adds the
        // view to root; otherwise root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AppActivityOrderTakingCoinRechargeBinding>inflateInternal(inflater, R.layout.app_activity_order_taking_coin_recharge, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppActivityOrderTakingCoinRechargeBinding>inflateInternal(inflater, R.layout.app_activity_order_taking_coin_recharge, null, false, component);
    }

    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityOrderTakingCoinRechargeBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding tied to a view already inflated from this layout; the layout id
        // passed alongside decides which binding class comes back, making the cast valid.
        return (AppActivityOrderTakingCoinRechargeBinding) bind(component, view, R.layout.app_activity_order_taking_coin_recharge);
    }
}
