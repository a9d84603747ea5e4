package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Typed access to the views of activity_change_phone_1. Each field is final and assigned once in
 * the constructor.
 */
public abstract class ActivityChangePhone1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPhone;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the Impl passes 0 because
   * the layout has no variables.
   */
  protected ActivityChangePhone1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleBack, TextView tvChange, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.tvChange = tvChange;
    this.tvPhone = tvPhone;
  }

  /**
   * Same as the four-argument overload with the app-wide default component.
   */
  @NonNull
  public static ActivityChangePhone1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object to avoid casting
   * errors when compiling data binding library using Java language.
   *
   * Use{@link #inflate(LayoutInflater, ViewGroup, boolean)} for Java or pass
   * your {@link DataBindingComponet} which is generated library wide
   * when using data binding in Kotlin.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePhone1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id and the binding type must stay paired, or the cast of the returned binding
    // fails.
    return ViewDataBinding.<ActivityChangePhone1Binding>inflateInternal(inflater, R.layout.activity_change_phone_1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePhone1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until the view
    // is attached somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object to avoid casting
   * errors when compiling data binding library using Java language.
   *
   * Use{@link #inflate(LayoutInflater)} for Java or pass
   * your {@link DataBindingComponet} which is generated library wide
   * when using data binding in Kotlin.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePhone1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhone1Binding>inflateInternal(inflater, R.layout.activity_change_phone_1, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it must be the root of activity_change_phone_1.
   */
  @NonNull
  public static ActivityChangePhone1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object to avoid casting
   * errors when compiling data binding library using Java language.
   *
   * Use{@link #bind(View)} for Java or pass
   * your {@link DataBindingComponet} which is generated library wide
   * when using data binding in Kotlin.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePhone1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding class to build for this view.
    return (ActivityChangePhone1Binding)bind(component, view, R.layout.activity_change_phone_1);
  }
}
