/*
 * Declares a typed holder for layout module_simulationorder_activity_task_4, holding five
 * TextViews and a bindable NoneActivityViewModel. Each static inflate or bind factory hands that
 * layout id to ViewDataBinding. Overloads without a component fill in DataBindingUtil's default
 * one. A concrete subclass passes in the views through the protected constructor and implements
 * setVm. The expected sequence is factory call, then setVm.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public abstract class ModuleSimulationorderActivityTask4Binding extends ViewDataBinding {

  public final TextView tv;

  public final TextView tvCancelOrder;

  /**
   * Holds the view with id tv_count; all five TextView fields are final and set once in the
   * constructor.
   */
  public final TextView tvCount;

  public final TextView tvNext;

  public final TextView tvTitle;

  /**
   * Remains null until setVm stores a model, and getVm returns that stored value.
   */
  @Bindable
  protected NoneActivityViewModel mVm;

  protected ModuleSimulationorderActivityTask4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tv, TextView tvCancelOrder, TextView tvCount, TextView tvNext,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCount = tvCount;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(NoneActivityViewModel vm);

  public NoneActivityViewModel getVm() {
    return mVm;
  }

  public static ModuleSimulationorderActivityTask4Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component. If attachToRoot is true, the inflated layout is attached
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTask4Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ModuleSimulationorderActivityTask4Binding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_4, root, attachToRoot, bindingComponent);
  }

  public static ModuleSimulationorderActivityTask4Binding inflate(LayoutInflater inflater) {
    // Passes null as the parent with attachToRoot false, so the inflated layout is detached and
    // gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTask4Binding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<ModuleSimulationorderActivityTask4Binding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_4, null, false, bindingComponent);
  }

  public static ModuleSimulationorderActivityTask4Binding bind(View view) {
    // Expects the root view of this layout; the binding found for it is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTask4Binding bind(View view,
      Object bindingComponent) {
    return (ModuleSimulationorderActivityTask4Binding)bind(bindingComponent, view, R.layout.module_simulationorder_activity_task_4);
  }
}
