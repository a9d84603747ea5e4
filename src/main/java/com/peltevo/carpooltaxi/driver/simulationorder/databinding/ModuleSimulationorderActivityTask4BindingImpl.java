/*
 * Concrete binding for the task_4 layout. It collects the root LinearLayout and five TextViews
 * into a six-slot array by id and passes the TextViews to the parent in constructor order. The
 * constructor also clears the root tag, stores this binding on the root, and calls invalidateAll
 * to schedule a first pass. Dirty flags live in one long guarded by this object's lock.
 * executeBindings clears them, and setVm only stores the model.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.BR;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

public class ModuleSimulationorderActivityTask4BindingImpl extends ModuleSimulationorderActivityTask4Binding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Registers each id with its array slot, using 1 to 5 because mapBindings puts the root at 0.
   */
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_cancel_order, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_, 3);
    sViewsWithIds.put(R.id.tv_count, 4);
    sViewsWithIds.put(R.id.tv_next, 5);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public ModuleSimulationorderActivityTask4BindingImpl(
      android.databinding.DataBindingComponent bindingComponent, View root) {
    // 6 slots: one for the root LinearLayout and five for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ModuleSimulationorderActivityTask4BindingImpl(
      android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reorders the slots into the parent's order (tv, tvCancelOrder, tvCount, tvNext, tvTitle).
    // For example, tv_count at slot 4 becomes the third argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag now that the views are mapped.
    this.mboundView0.setTag(null);
    // Registers this binding on the root view so it can be retrieved from there.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to zero.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Accepts only the vm id; other ids return false. A value that is not a NoneActivityViewModel
    // throws ClassCastException.
    if (BR.vm == variableId) {
      setVm((net.calronix.lazy.view.activity.NoneActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(net.calronix.lazy.view.activity.NoneActivityViewModel Vm) {
    // Only assigns the field; no flag is raised and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, since the local field count is 0, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset under the lock that invalidateAll also takes, so the two
      // cannot interleave mid-update.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
