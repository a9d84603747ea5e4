/*
 * Declares the typed binding for the task order layout: four TextView fields that the constructor
 * fills from views in the inflated hierarchy, plus a bindable NoneActivityViewModel slot. Callers
 * get an instance through the inflate or bind factories, each of which resolves
 * R.layout.module_simulationorder_activity_task_order and lets the data binding library choose the
 * concrete class. setVm is abstract and implemented there. getVm returns whatever was last stored,
 * or null before any setVm call.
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
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public abstract class ModuleSimulationorderActivityTaskOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected NoneActivityViewModel mVm;

  /**
   * The concrete class chooses which mapped view goes to each parameter. Swapping two TextView
   * arguments would still compile and would bind the wrong views.
   */
  protected ModuleSimulationorderActivityTaskOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tv, TextView tvCancelOrder, TextView tvNext, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
    this.tvCancelOrder = tvCancelOrder;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable NoneActivityViewModel vm);

  @Nullable
  public NoneActivityViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ModuleSimulationorderActivityTaskOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaskOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only this overload and the other deprecated inflate name the layout resource; the
    // non-deprecated ones forward here.
    return ViewDataBinding.<ModuleSimulationorderActivityTaskOrderBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_order, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSimulationorderActivityTaskOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaskOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view.
    return ViewDataBinding.<ModuleSimulationorderActivityTaskOrderBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_order, null, false, component);
  }

  public static ModuleSimulationorderActivityTaskOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTaskOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from the task order layout.
    return (ModuleSimulationorderActivityTaskOrderBinding)bind(component, view, R.layout.module_simulationorder_activity_task_order);
  }
}
