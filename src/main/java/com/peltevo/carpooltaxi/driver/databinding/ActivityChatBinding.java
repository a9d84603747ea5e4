package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Views of activity_chat: the message list, the fast-reply panel with its own list, the input box
 * and the send button.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerViewFastReply;

  @NonNull
  public final RelativeLayout rlFastReply;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvFastReply;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in alphabetical field order; the Impl supplies views by slot in this same
   * sequence.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editContent, RecyclerView mRecyclerView, RecyclerView mRecyclerViewFastReply,
      RelativeLayout rlFastReply, ImageView titleBack, TextView tvFastReply, TextView tvSend,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editContent = editContent;
    this.mRecyclerView = mRecyclerView;
    this.mRecyclerViewFastReply = mRecyclerViewFastReply;
    this.rlFastReply = rlFastReply;
    this.titleBack = titleBack;
    this.tvFastReply = tvFastReply;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default component; attachToRoot decides whether the view is added to root
   * now.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding type comes back; changing it without changing the type
    // would break the cast.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params are not applied until the view is attached.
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
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_chat.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View view) {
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
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for the view.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
