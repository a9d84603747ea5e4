/*
 * Declares typed references to the home layout's cancel, start and title text views, a bindable vm
 * slot, and the static inflate and bind entry points for that layout. An instance comes from
 * inflating the home layout id or binding an existing view from it. The caller can then store a
 * model with setVm, which the subclass implements, and read it back with getVm. The three view
 * fields are final and set once, by the protected constructor.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public abstract class ModuleSimulationorderActivityTaxkHomeBinding extends ViewDataBinding {

    /**
     * Null until setVm stores a model.
     */
    @Bindable
    protected NoneActivityViewModel mVm;

    @NonNull
    public final android.widget.TextView tvCancelOrder;
    @NonNull
    public final android.widget.TextView tvStart;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The order is cancel, start, title. The subclass supplies slots 1, 3 and 2 to match it.
     */
    protected ModuleSimulationorderActivityTaxkHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvCancelOrder
            , android.widget.TextView tvStart
            , android.widget.TextView tvTitle
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancelOrder = tvCancelOrder;
        this.tvStart = tvStart;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass implements this method, and its setVariable calls it when given the vm id.
     */
    public abstract void setVm(@Nullable NoneActivityViewModel vm);

    @Nullable
    public NoneActivityViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ModuleSimulationorderActivityTaxkHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null when none is registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxkHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the home layout and attaches it to root only when attachToRoot is true.
        return (ModuleSimulationorderActivityTaxkHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_simulationorder_activity_taxk_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModuleSimulationorderActivityTaxkHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxkHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Detached inflation with no parent. The caller must add the returned root itself.
        return (ModuleSimulationorderActivityTaxkHomeBinding)ViewDataBinding.<ModuleSimulationorderActivityTaxkHomeBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxk_home, null, false, bindingComponent);
    }
    public static ModuleSimulationorderActivityTaxkHomeBinding bind(@NonNull View view) {
        // Uses an existing view from the home layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleSimulationorderActivityTaxkHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class built for the view.
        return (ModuleSimulationorderActivityTaxkHomeBinding)bind(bindingComponent, view, R.layout.module_simulationorder_activity_taxk_home);
    }
}
