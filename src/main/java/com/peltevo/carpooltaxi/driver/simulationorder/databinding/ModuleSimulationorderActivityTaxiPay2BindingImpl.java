/*
 * Binds the taxi pay layout's root LinearLayout and ten child views with ids to typed references.
 * The layout declares no variables and no expressions. The public constructor has mapBindings walk
 * the root view and fill an 11-slot array: slot 0 is the root, and slots 1 to 10 come from
 * sViewsWithIds. The private constructor casts those slots and hands them to the parent. Pending
 * work lives in mDirtyFlags: invalidateAll sets it, hasPendingBindings tests it, and
 * executeBindings clears it under the same lock.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.R;

public class ModuleSimulationorderActivityTaxiPay2BindingImpl extends ModuleSimulationorderActivityTaxiPay2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root,
        // so these numbers run 1 to 10 and must stay below the count of 11 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_pay_status, 1);
        sViewsWithIds.put(R.id.tv_pay_status_title, 2);
        sViewsWithIds.put(R.id.tv_pay_status_desc, 3);
        sViewsWithIds.put(R.id.tv_taodan_warn, 4);
        sViewsWithIds.put(R.id.tv_pay_type, 5);
        sViewsWithIds.put(R.id.tv_how_withdraw_cash, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
        sViewsWithIds.put(R.id.tv_tip, 8);
        sViewsWithIds.put(R.id.layout_novice_guide, 9);
        sViewsWithIds.put(R.id.btn_start_work, 10);
    }
    /**
     * The layout's root view, held in slot 0. Its tag is cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleSimulationorderActivityTaxiPay2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one root plus the ten mapped ids. A new mapped id numbered 11 without raising this
        // count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ModuleSimulationorderActivityTaxiPay2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which matches onFieldChange never
        // reporting a change. The slots are cast in the order of the parent's parameters, not in
        // slot order, so slot 10 goes first and slot 1 second.
        super(bindingComponent, root, 0
            , (com.widget.SlideButton) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so one executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1 is the only bit this binding uses, and it replaces
                // the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so no id is checked. The result is true for every
        // variableId, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so an invalidateAll from another
            // thread lands either before or after this step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there are no observable fields whose change could trigger a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
