/*
 * Concrete binding for the second main layout. It maps sixteen views with ids into slots 1 to 16
 * of a bindings array, keeps the root LinearLayout in slot 0, and passes the slots to the base
 * class as typed fields. No expressions are bound, so executeBindings only clears the dirty flags,
 * storing the view model touches no view, and no observable fields are tracked. The flags are read
 * and written under the instance lock, which hasPendingBindings and executeBindings share.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.promotioncenter.BR;
import com.peltevo.carpooltaxi.driver.promotioncenter.R;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

public class PromotioncenterActivityMain2BindingImpl extends PromotioncenterActivityMain2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot. The slot numbers must stay unique and below the
        // count of 17 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_today_amount_lock, 3);
        sViewsWithIds.put(R.id.tv_total_amount_lock, 4);
        sViewsWithIds.put(R.id.tv_today_amount, 5);
        sViewsWithIds.put(R.id.tv_total_amount, 6);
        sViewsWithIds.put(R.id.tv_reward_follow, 7);
        sViewsWithIds.put(R.id.tv_reward_bycar, 8);
        sViewsWithIds.put(R.id.tv_rule, 9);
        sViewsWithIds.put(R.id.layout_floating_layer, 10);
        sViewsWithIds.put(R.id.layout_date, 11);
        sViewsWithIds.put(R.id.tv_date, 12);
        sViewsWithIds.put(R.id.layout_type, 13);
        sViewsWithIds.put(R.id.tv_type, 14);
        sViewsWithIds.put(R.id.mRecyclerView, 15);
        sViewsWithIds.put(R.id.tv_download, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PromotioncenterActivityMain2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 17 covers slot 0 for the root plus slots 1 to 16 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PromotioncenterActivityMain2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable is watched. The casts follow the base
        // constructor's parameter order, not slot order: layoutDate comes from slot 11 and
        // layoutFloatingLayer from slot 10.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 holds the root view, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root so that a later lookup on that view finds
        // it. invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets. It replaces the all-ones starting
                // value of the field during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so this stays true until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable id is accepted; the return value tells the caller whether the id
        // belongs to this layout.
        if (BR.vm == variableId) {
            setVm((com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM Vm) {
        // Only the field changes; no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a flag set after this point stays for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
