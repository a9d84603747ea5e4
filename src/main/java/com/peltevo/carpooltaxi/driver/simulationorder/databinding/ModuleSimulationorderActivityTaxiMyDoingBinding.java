/*
 * Declares the typed binding for the taxi in-progress layout. It exposes sixteen final view fields
 * (a SlideButton, a com.amap.api.maps MapView, three image views, two containers and nine text
 * views) plus a bindable NoneActivityViewModel slot. The concrete class passes those views through
 * the protected constructor after mapping the inflated hierarchy, and it implements setVm; getVm
 * returns the stored value. Every inflate and bind factory resolves
 * R.layout.module_simulationorder_activity_taxi_my_doing, so the view types in that layout must
 * match these fields or the concrete class's casts fail at runtime.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public abstract class ModuleSimulationorderActivityTaxiMyDoingBinding extends ViewDataBinding {
  @NonNull
  public final SlideButton btnBottom;

  @NonNull
  public final TextView btnNavi;

  @NonNull
  public final ImageView ivAni;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout layoutTimer;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * This binding calls no MapView lifecycle method. Any lifecycle handling the map needs must come
   * from the code that owns this binding.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvBtnTimer;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvDistanceCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderInfoVoice;

  @NonNull
  public final TextView tvOrderSaddr;

  @NonNull
  public final TextView tvTimerCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the concrete class's setVm and returned by getVm; it is null until set.
   */
  @Bindable
  protected NoneActivityViewModel mVm;

  /**
   * Parameters follow the field order, which is alphabetical by field name, and each is stored
   * unchanged. The concrete class pulls each one from its own slot in the mapped view array.
   */
  protected ModuleSimulationorderActivityTaxiMyDoingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlideButton btnBottom, TextView btnNavi, ImageView ivAni,
      ImageView ivCall, ImageView ivIcon, FrameLayout layoutTimer, LinearLayout layoutTop,
      MapView map, TextView tvBtnTimer, TextView tvCancelOrder, TextView tvDistanceCount,
      TextView tvName, TextView tvOrderInfoVoice, TextView tvOrderSaddr, TextView tvTimerCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.btnNavi = btnNavi;
    this.ivAni = ivAni;
    this.ivCall = ivCall;
    this.ivIcon = ivIcon;
    this.layoutTimer = layoutTimer;
    this.layoutTop = layoutTop;
    this.map = map;
    this.tvBtnTimer = tvBtnTimer;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDistanceCount = tvDistanceCount;
    this.tvName = tvName;
    this.tvOrderInfoVoice = tvOrderInfoVoice;
    this.tvOrderSaddr = tvOrderSaddr;
    this.tvTimerCount = tvTimerCount;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable NoneActivityViewModel vm);

  @Nullable
  public NoneActivityViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ModuleSimulationorderActivityTaxiMyDoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaxiMyDoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the in-progress layout into root and returns the matching binding;
    // it attaches the view to root only if attachToRoot is true.
    return ViewDataBinding.<ModuleSimulationorderActivityTaxiMyDoingBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_my_doing, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSimulationorderActivityTaxiMyDoingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaxiMyDoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root comes back detached and without parent-generated layout params.
    return ViewDataBinding.<ModuleSimulationorderActivityTaxiMyDoingBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_my_doing, null, false, component);
  }

  public static ModuleSimulationorderActivityTaxiMyDoingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTaxiMyDoingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (ModuleSimulationorderActivityTaxiMyDoingBinding)bind(component, view, R.layout.module_simulationorder_activity_taxi_my_doing);
  }
}
