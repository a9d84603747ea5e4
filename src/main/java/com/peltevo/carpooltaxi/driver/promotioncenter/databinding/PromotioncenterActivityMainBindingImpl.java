/*
 * Concrete binding for the first main layout. Eleven views with ids are mapped to slots 1 to 11,
 * slot 0 holds the root LinearLayout, and the slots are cast into the base class fields. It binds
 * no expressions and watches no observables, so its dirty flags only record that a pass is
 * pending, executeBindings simply clears them, and setting the view model updates only the stored
 * reference. The flag field is read and written under the instance lock.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peltevo.carpooltaxi.driver.promotioncenter.BR;
import com.peltevo.carpooltaxi.driver.promotioncenter.R;
import com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM;

public class PromotioncenterActivityMainBindingImpl extends PromotioncenterActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and under the 12 passed to mapBindings; the refresh layout
        // is slot 3 and the list is slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.mSmartRefreshLayout, 3);
        sViewsWithIds.put(R.id.mRecyclerView, 4);
        sViewsWithIds.put(R.id.layout_floating_layer, 5);
        sViewsWithIds.put(R.id.layout_date, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
        sViewsWithIds.put(R.id.layout_type, 8);
        sViewsWithIds.put(R.id.tv_type, 9);
        sViewsWithIds.put(R.id.tv_promotion, 10);
        sViewsWithIds.put(R.id.tv_download, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PromotioncenterActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus the eleven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PromotioncenterActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slot 6 gives layoutDate and slot 3 gives
        // the SmartRefreshLayout. A wrong slot would throw ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 holds the root view, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass once the root tag links the view to this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used, replacing the all-ones starting value; any nonzero value
                // reports pending bindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than vm, so the caller knows the value was not
        // applied.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.peltevo.carpooltaxi.driver.promotioncenter.vm.PromotionCenterActivityVM Vm) {
        // Stores the model only; it sets no flag and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps any flag set after this point for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
