/*
 * Fills the driver-account binding's nine view fields from an inflated view tree and manages its
 * pending-rebind state. mapBindings walks the tree into a ten-slot array using the id-to-slot
 * table. The private constructor casts slots 1 to 9 into the parent constructor and keeps slot 0
 * as the root layout. It then tags the root with this binding and schedules a first pass. No
 * variables or expressions are bound, so the dirty flag is the only state and executeBindings just
 * clears it.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;

public class AppActivityDriverAccountBindingImpl extends AppActivityDriverAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: ll_withdrawal maps to slot 4, and bindings[4] is the fourth view argument
        // handed to the parent, which becomes llWithdrawal.
        sViewsWithIds.put(R.id.ll_account_detail, 1);
        sViewsWithIds.put(R.id.ll_order_taking_coin_recharge, 2);
        sViewsWithIds.put(R.id.ll_order_taking_coin_recharge_top, 3);
        sViewsWithIds.put(R.id.ll_withdrawal, 4);
        sViewsWithIds.put(R.id.ll_withdrawal_top, 5);
        sViewsWithIds.put(R.id.title_back, 6);
        sViewsWithIds.put(R.id.tv_account_balance, 7);
        sViewsWithIds.put(R.id.tv_lable, 8);
        sViewsWithIds.put(R.id.tv_order_taking_coin_amount, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AppActivityDriverAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AppActivityDriverAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange can return false every
        // time.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set (-1), so hasPendingBindings reports true as soon as the field is initialised.
     * The constructor's invalidateAll then narrows it to 1, and a later executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
