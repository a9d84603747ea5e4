/*
 * Typed entry point to the lazy_ext_base_fragment layout: the static inflate and bind factories
 * create the generated binding, whose constructor receives the two FrameLayout children and keeps
 * them as final fields. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, and only those counterparts
 * call into ViewDataBinding with the layout id.
 */
package net.calronix.lazy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.calronix.lazy.R;

/**
 * Binding for lazy_ext_base_fragment: the content container the page is inflated into and the ext overlay
 * above it.
 */
public abstract class LazyExtBaseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lazyExtBaseFragmentContent;

  @NonNull
  public final FrameLayout lazyExtBaseFragmentExt;

  /**
   * The subclass finds both views in the inflated tree and passes them up, so the fields are set
   * once here and refer to that tree for the binding's whole life.
   */
  protected LazyExtBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout lazyExtBaseFragmentContent, FrameLayout lazyExtBaseFragmentExt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lazyExtBaseFragmentContent = lazyExtBaseFragmentContent;
    this.lazyExtBaseFragmentExt = lazyExtBaseFragmentExt;
  }

  @NonNull
  public static LazyExtBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the new tree to root, while false only uses
    // root to build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LazyExtBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LazyExtBaseFragmentBinding>inflateInternal(inflater, R.layout.lazy_ext_base_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LazyExtBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LazyExtBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<LazyExtBaseFragmentBinding>inflateInternal(inflater, R.layout.lazy_ext_base_fragment, null, false, component);
  }

  @NonNull
  public static LazyExtBaseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LazyExtBaseFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of an already inflated lazy_ext_base_fragment layout.
    return (LazyExtBaseFragmentBinding)bind(component, view, R.layout.lazy_ext_base_fragment);
  }
}
