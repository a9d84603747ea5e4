/*
 * Declares the typed binding for the layout R.layout.module_simulationorder_activity_taxi_pay2. It
 * has ten final view fields and no bindable variable, so there is no vm to set or get. The
 * protected constructor receives those views from the concrete binding class, in parameter order,
 * and stores them. Callers get an instance through the inflate factories, which inflate the
 * layout, or the bind factories, which wrap a view already inflated from it. Each overload without
 * a component argument supplies DataBindingUtil.getDefaultComponent().
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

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

import com.wang.avi.AVLoadingIndicatorView;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

public abstract class ModuleSimulationorderActivityTaxiPay2Binding extends ViewDataBinding {
  @NonNull
  public final SlideButton btnStartWork;

  @NonNull
  public final ImageView ivPayStatus;

  @NonNull
  public final LinearLayout layoutNoviceGuide;

  /**
   * Typed as com.wang.avi.AVLoadingIndicatorView, so the layout must declare that view class for
   * this field.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final TextView tvHowWithdrawCash;

  @NonNull
  public final TextView tvPayStatusDesc;

  @NonNull
  public final TextView tvPayStatusTitle;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvTaodanWarn;

  @NonNull
  public final TextView tvTip;

  protected ModuleSimulationorderActivityTaxiPay2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, SlideButton btnStartWork, ImageView ivPayStatus,
      LinearLayout layoutNoviceGuide, AVLoadingIndicatorView loadingView,
      TextView tvHowWithdrawCash, TextView tvPayStatusDesc, TextView tvPayStatusTitle,
      TextView tvPayType, TextView tvTaodanWarn, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartWork = btnStartWork;
    this.ivPayStatus = ivPayStatus;
    this.layoutNoviceGuide = layoutNoviceGuide;
    this.loadingView = loadingView;
    this.tvHowWithdrawCash = tvHowWithdrawCash;
    this.tvPayStatusDesc = tvPayStatusDesc;
    this.tvPayStatusTitle = tvPayStatusTitle;
    this.tvPayType = tvPayType;
    this.tvTaodanWarn = tvTaodanWarn;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ModuleSimulationorderActivityTaxiPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaxiPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only the deprecated overloads name the layout resource; inflateInternal attaches the result
    // to root only when attachToRoot is true.
    return ViewDataBinding.<ModuleSimulationorderActivityTaxiPay2Binding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_pay2, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSimulationorderActivityTaxiPay2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSimulationorderActivityTaxiPay2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached.
    return ViewDataBinding.<ModuleSimulationorderActivityTaxiPay2Binding>inflateInternal(inflater, R.layout.module_simulationorder_activity_taxi_pay2, null, false, component);
  }

  public static ModuleSimulationorderActivityTaxiPay2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSimulationorderActivityTaxiPay2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from the taxi_pay2 layout, since the library picks the
    // binding class by that layout id.
    return (ModuleSimulationorderActivityTaxiPay2Binding)bind(component, view, R.layout.module_simulationorder_activity_taxi_pay2);
  }
}
