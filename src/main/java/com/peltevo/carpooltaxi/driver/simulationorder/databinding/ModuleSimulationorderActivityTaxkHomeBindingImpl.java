/*
 * Links the home layout's root and three text views with ids to the parent binding, and keeps the
 * vm variable without binding any expression to it. mapBindings fills a 4-slot array from the root
 * and sViewsWithIds, and the private constructor casts slots 1, 3 and 2 into the parent's order.
 * setVariable accepts only the vm id. invalidateAll writes 0x2, hasPendingBindings tests the
 * flags, and executeBindings clears them.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.BR;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ModuleSimulationorderActivityTaxkHomeBindingImpl extends ModuleSimulationorderActivityTaxkHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Cancel is slot 1, title slot 2 and start slot 3. Slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel_order, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_start, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleSimulationorderActivityTaxkHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModuleSimulationorderActivityTaxkHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Matches the parent's order of cancel, start, title, so slot 3 is passed before slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is flag 1 in the map below, and it overwrites the initial all-ones
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending, which is true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than vm gives false. A non-null value of the wrong type fails the cast.
        if (BR.vm == variableId) {
            setVm((NoneActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable NoneActivityViewModel Vm) {
        // Only stores the reference. It neither marks flags dirty nor requests a rebind.
        this.mVm = Vm;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zeroed under the lock, and the copy is not used after this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
