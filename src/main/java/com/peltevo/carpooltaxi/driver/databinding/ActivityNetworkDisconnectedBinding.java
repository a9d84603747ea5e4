package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Binding for activity_network_disconnected, exposing tvL and tvR; both are final and assigned
 * once here.
 */
public abstract class ActivityNetworkDisconnectedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvR;

  /**
   * _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  protected ActivityNetworkDisconnectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvL, TextView tvR) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvL = tvL;
    this.tvR = tvR;
  }

  /**
   * Delegates with the default component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static ActivityNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to this type, so the layout id and the class must stay matched.
    return ViewDataBinding.<ActivityNetworkDisconnectedBinding>inflateInternal(inflater, R.layout.activity_network_disconnected, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so the caller places the view.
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
  public static ActivityNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetworkDisconnectedBinding>inflateInternal(inflater, R.layout.activity_network_disconnected, null, false, component);
  }

  /**
   * The view must already be the root of activity_network_disconnected.
   */
  @NonNull
  public static ActivityNetworkDisconnectedBinding bind(@NonNull View view) {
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
  public static ActivityNetworkDisconnectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class built for the view.
    return (ActivityNetworkDisconnectedBinding)bind(component, view, R.layout.activity_network_disconnected);
  }
}
