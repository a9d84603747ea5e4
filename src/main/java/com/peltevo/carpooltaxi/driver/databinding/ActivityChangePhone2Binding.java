package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Typed view access for activity_change_phone_2: the phone and code inputs, tv86, the send-code
 * button and the change button.
 */
public abstract class ActivityChangePhone2Binding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tv86;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvSendMsgCode;

  /**
   * Field assignment follows parameter order, which is alphabetical by field name; the Impl must
   * pass views in this same order.
   */
  protected ActivityChangePhone2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etPhone, ImageView titleBack, TextView tv86, TextView tvChange,
      TextView tvSendMsgCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.titleBack = titleBack;
    this.tv86 = tv86;
    this.tvChange = tvChange;
    this.tvSendMsgCode = tvSendMsgCode;
  }

  /**
   * Uses the default component; the layout is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityChangePhone2Binding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityChangePhone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates activity_change_phone_2 and returns its binding, so the cast type
    // must match that layout.
    return ViewDataBinding.<ActivityChangePhone2Binding>inflateInternal(inflater, R.layout.activity_change_phone_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePhone2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the caller adds the returned root view itself.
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
  public static ActivityChangePhone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhone2Binding>inflateInternal(inflater, R.layout.activity_change_phone_2, null, false, component);
  }

  /**
   * Only for a view inflated from activity_change_phone_2; binding another layout's view is not
   * supported.
   */
  @NonNull
  public static ActivityChangePhone2Binding bind(@NonNull View view) {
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
  public static ActivityChangePhone2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets bind pick the binding class for this exact layout.
    return (ActivityChangePhone2Binding)bind(component, view, R.layout.activity_change_phone_2);
  }
}
