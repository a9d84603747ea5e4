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
 * Seven TextViews from activity_transfer_out_tip_dialog, each final and assigned once in the
 * constructor.
 */
public abstract class ActivityTransferOutTipDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvLicensePlate;

  @NonNull
  public final TextView tvNewOrder;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOldOrder;

  @NonNull
  public final TextView tvOldOrderStr;

  /**
   * Fields arrive in alphabetical order, and an Impl must pass views in exactly this sequence.
   */
  protected ActivityTransferOutTipDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDriverName, TextView tvGotIt, TextView tvLicensePlate,
      TextView tvNewOrder, TextView tvNumber, TextView tvOldOrder, TextView tvOldOrderStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDriverName = tvDriverName;
    this.tvGotIt = tvGotIt;
    this.tvLicensePlate = tvLicensePlate;
    this.tvNewOrder = tvNewOrder;
    this.tvNumber = tvNumber;
    this.tvOldOrder = tvOldOrder;
    this.tvOldOrderStr = tvOldOrderStr;
  }

  /**
   * Default component; the view joins root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityTransferOutTipDialogBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityTransferOutTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the cast type must match, or the returned binding has the wrong class.
    return ViewDataBinding.<ActivityTransferOutTipDialogBinding>inflateInternal(inflater, R.layout.activity_transfer_out_tip_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransferOutTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view.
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
  public static ActivityTransferOutTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferOutTipDialogBinding>inflateInternal(inflater, R.layout.activity_transfer_out_tip_dialog, null, false, component);
  }

  /**
   * The view passed must be the root of activity_transfer_out_tip_dialog.
   */
  @NonNull
  public static ActivityTransferOutTipDialogBinding bind(@NonNull View view) {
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
  public static ActivityTransferOutTipDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class wraps the view.
    return (ActivityTransferOutTipDialogBinding)bind(component, view, R.layout.activity_transfer_out_tip_dialog);
  }
}
