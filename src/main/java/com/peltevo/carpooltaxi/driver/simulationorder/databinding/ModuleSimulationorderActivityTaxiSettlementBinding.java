/*
 * Declares typed references to the settlement layout's slide button, its novice guide container
 * and ten price, time and status text views, together with static ways to get an instance. The
 * inflate overloads pass the settlement layout id to inflateInternal. The overloads that take no
 * component fill in DataBindingUtil's default component. The bind overloads work the same way for
 * a view that is already inflated. The fields are final and set once by the protected constructor,
 * which a concrete subclass calls with views found in the inflated tree. Callers then reach views
 * through these fields instead of looking them up by id.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

/**
 * Abstract: executeBindings and the variable handling live in a subclass. inflate and bind return
 * the instance the library builds for this layout id.
 */
public abstract class ModuleSimulationorderActivityTaxiSettlementBinding extends ViewDataBinding {

    /**
     * Public and final, so callers can attach listeners directly. Marked non-null, and assigned
     * only in the constructor.
     */
    @NonNull
    public final com.widget.SlideButton btnPay;
    @NonNull
    public final android.widget.LinearLayout layoutNoviceGuide;
    @NonNull
    public final android.widget.TextView tvAddPrice;
    @NonNull
    public final android.widget.TextView tvBasePrice;
    @NonNull
    public final android.widget.TextView tvDistance;
    @NonNull
    public final android.widget.TextView tvPayStatus;
    @NonNull
    public final android.widget.TextView tvSlowSpeedPrice;
    @NonNull
    public final android.widget.TextView tvSlowSpeedTime;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTotalPrice;
    @NonNull
    public final android.widget.TextView tvWaitPrice;
    @NonNull
    public final android.widget.TextView tvWaitTime;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views must
     * arrive in this declared order, because the subclass casts its array slots to match it.
     */
    protected ModuleSimulationorderActivityTaxiSettlementBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.widget.SlideButton btnPay
            , android.widget.LinearLayout layoutNoviceGuide
            , android.widget.TextView tvAddPrice
            , android.widget.TextView tvBasePrice
            , android.widget.TextView tvDistance
            , android.widget.TextView tvPayStatus
            , android.widget.TextView tvSlowSpeedPrice
            , android.widget.TextView tvSlowSpeedTime
            , android.widget.TextView tvTitle
            , android.widget.TextView tvTotalPrice
            , android.widget.TextView tvWaitPrice
            , android.widget.TextView tvWaitTime
            ) {
        // The parent is set up first and keeps the root view and binding component. The view
        // fields are assigned after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.layoutNoviceGuide = layoutNoviceGuide;
        this.tvAddPrice = tvAddPrice;
        this.tvBasePrice = tvBasePrice;
        this.tvDistance = tvDistance;
        this.tvPayStatus = tvPayStatus;
        this.tvSlowSpeedPrice = tvSlowSpeedPrice;
        this.tvSlowSpeedTime = tvSlowSpeedTime;
        this.tvTitle = tvTitle;
        this.tvTotalPrice = tvTotalPrice;
        this.tvWaitPrice = tvWaitPrice;
        this.tvWaitTime = tvWaitTime;
    }

    @NonNull
    public static ModuleSimulationorderActivityTaxiSettlementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered as default through DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxiSettlementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root. When it is false, root
        // still supplies layout params if it is not null.
        return (ModuleSimulationorderActivityTaxiSettlementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_settlement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModuleSimulationorderActivityTaxiSettlementBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, again with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxiSettlementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned view is detached and gets no parent
        // layout params. The caller must add it itself.
        return (ModuleSimulationorderActivityTaxiSettlementBinding)ViewDataBinding.<ModuleSimulationorderActivityTaxiSettlementBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_settlement, null, false, bindingComponent);
    }
    public static ModuleSimulationorderActivityTaxiSettlementBinding bind(@NonNull View view) {
        // Binds to a view inflated elsewhere, for example by setContentView. The view must come
        // from the settlement layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleSimulationorderActivityTaxiSettlementBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to build for the view. The result is
        // cast to this type.
        return (ModuleSimulationorderActivityTaxiSettlementBinding)bind(bindingComponent, view, R.layout.module_simulationorder_activity_taxi_settlement);
    }
}
