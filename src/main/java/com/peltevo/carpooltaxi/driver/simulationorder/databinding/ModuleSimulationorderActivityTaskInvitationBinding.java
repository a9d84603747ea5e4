/*
 * Gives callers typed ways to create the binding for the task invitation layout, either by
 * inflating R.layout.module_simulationorder_activity_task_invitation or by attaching to a view
 * already inflated from it. Each public overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, and only the twin names the layout
 * resource. The class holds no views or variables of its own.
 * ModuleSimulationorderActivityTaskInvitationBindingImpl keeps the root view and the dirty-flag
 * state.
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

public abstract class ModuleSimulationorderActivityTaskInvitationBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the binding tracks; the concrete class passes
   * 0.
   */
  protected ModuleSimulationorderActivityTaskInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ModuleSimulationorderActivityTaskInvitationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaskInvitationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding that the data binding library creates for that layout id.
    return ViewDataBinding.<ModuleSimulationorderActivityTaskInvitationBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSimulationorderActivityTaskInvitationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaskInvitationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and the
    // inflater builds no parent-dependent layout params for it.
    return ViewDataBinding.<ModuleSimulationorderActivityTaskInvitationBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_task_invitation, null, false, component);
  }

  public static ModuleSimulationorderActivityTaskInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTaskInvitationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view is the root of a hierarchy inflated from this layout, because the
    // library picks the binding class by the layout id.
    return (ModuleSimulationorderActivityTaskInvitationBinding)bind(component, view, R.layout.module_simulationorder_activity_task_invitation);
  }
}
