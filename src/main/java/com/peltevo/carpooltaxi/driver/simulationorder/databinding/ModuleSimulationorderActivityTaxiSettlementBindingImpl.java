/*
 * Fills in the settlement binding for a layout with a LinearLayout root and twelve child views
 * with ids, with no variables or expressions. mapBindings walks the root and fills a 13-slot array
 * using sViewsWithIds, with slot 0 as the root. The private constructor then casts each slot into
 * the parent's parameter order. mDirtyFlags tracks pending work: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it, and executeBindings takes and clears it.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

public class ModuleSimulationorderActivityTaxiSettlementBindingImpl extends ModuleSimulationorderActivityTaxiSettlementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 follow the order of the ids here. The pay button is slot 12 and the novice
        // guide slot 11, and those two are passed to the parent first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_pay_status, 2);
        sViewsWithIds.put(R.id.tv_total_price, 3);
        sViewsWithIds.put(R.id.tv_base_price, 4);
        sViewsWithIds.put(R.id.tv_distance, 5);
        sViewsWithIds.put(R.id.tv_add_price, 6);
        sViewsWithIds.put(R.id.tv_wait_time, 7);
        sViewsWithIds.put(R.id.tv_wait_price, 8);
        sViewsWithIds.put(R.id.tv_slow_speed_time, 9);
        sViewsWithIds.put(R.id.tv_slow_speed_price, 10);
        sViewsWithIds.put(R.id.layout_novice_guide, 11);
        sViewsWithIds.put(R.id.btn_pay, 12);
    }
    /**
     * The root LinearLayout, which is slot 0 of the array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleSimulationorderActivityTaxiSettlementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ModuleSimulationorderActivityTaxiSettlementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field order, not slot order. For example, tvAddPrice
        // gets slot 6 and tvBasePrice gets slot 4. Swapping two TextView slots would still compile
        // but would bind the wrong view.
        super(bindingComponent, root, 0
            , (com.widget.SlideButton) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag and asks for one executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit here, and it overwrites the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending, which is true from construction until the first
            // executeBindings run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, every variableId is reported as set and the value is not
        // kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen together under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever leads to a rebind from here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
