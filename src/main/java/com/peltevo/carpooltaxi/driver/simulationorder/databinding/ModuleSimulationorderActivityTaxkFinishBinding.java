/*
 * Declares typed references to the finish layout's button row and four text views, plus a bindable
 * vm slot and the static inflate and bind entry points. Callers get an instance by inflating the
 * finish layout id or by binding a view already inflated from it. They then store a model with
 * setVm, which the concrete subclass implements, and getVm reads back whatever was last stored.
 * The view fields are final and assigned once, in the protected constructor, from views the
 * subclass located.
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

public abstract class ModuleSimulationorderActivityTaxkFinishBinding extends ViewDataBinding {

    /**
     * The view model variable. It is protected so the subclass setter can write it, and it stays
     * null until setVm runs.
     */
    @Bindable
    protected NoneActivityViewModel mVm;

    @NonNull
    public final android.widget.LinearLayout llBtn;
    @NonNull
    public final android.widget.TextView tvCancelOrder;
    @NonNull
    public final android.widget.TextView tvGomain;
    @NonNull
    public final android.widget.TextView tvRestart;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The views must be passed in this order, because the subclass maps its array slots to these
     * parameters.
     */
    protected ModuleSimulationorderActivityTaxkFinishBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llBtn
            , android.widget.TextView tvCancelOrder
            , android.widget.TextView tvGomain
            , android.widget.TextView tvRestart
            , android.widget.TextView tvTitle
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBtn = llBtn;
        this.tvCancelOrder = tvCancelOrder;
        this.tvGomain = tvGomain;
        this.tvRestart = tvRestart;
        this.tvTitle = tvTitle;
    }
    /**
     * Abstract so the subclass controls what storing vm does. The subclass's setVariable also
     * calls it when given the vm id.
     */
    public abstract void setVm(@Nullable NoneActivityViewModel vm);

    @Nullable
    public NoneActivityViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ModuleSimulationorderActivityTaxkFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxkFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the finish layout. The view is added to root only when attachToRoot is true.
        return (ModuleSimulationorderActivityTaxkFinishBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_simulationorder_activity_taxk_finish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModuleSimulationorderActivityTaxkFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleSimulationorderActivityTaxkFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and false, the view is returned detached for the caller to place.
        return (ModuleSimulationorderActivityTaxkFinishBinding)ViewDataBinding.<ModuleSimulationorderActivityTaxkFinishBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxk_finish, null, false, bindingComponent);
    }
    public static ModuleSimulationorderActivityTaxkFinishBinding bind(@NonNull View view) {
        // For a view already inflated from the finish layout, such as one set with setContentView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleSimulationorderActivityTaxkFinishBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to create for the view.
        return (ModuleSimulationorderActivityTaxkFinishBinding)bind(bindingComponent, view, R.layout.module_simulationorder_activity_taxk_finish);
    }
}
