/*
 * Wires the recharge screen's binding to an inflated view tree. mapBindings uses the static table
 * to fill an eighteen-slot array, placing the root at slot 0 and the seventeen id'd views at slots
 * 1 to 17. The private constructor casts each slot to its widget type in that order for the parent
 * constructor and keeps slot 0 as its own root layout. It then registers itself as the root's tag
 * and schedules a first rebind. The only mutable state is the dirty flag, touched under this
 * object's monitor. executeBindings only resets it, as no variable or expression is bound.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;

public class AppActivityOrderTakingCoinRechargeBindingImpl extends AppActivityOrderTakingCoinRechargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_diy_coin_amount, 1);
        sViewsWithIds.put(R.id.iv_account_balance_pay, 2);
        sViewsWithIds.put(R.id.iv_wx_pay, 3);
        sViewsWithIds.put(R.id.ll_account_balance_pay, 4);
        sViewsWithIds.put(R.id.ll_activity, 5);
        sViewsWithIds.put(R.id.ll_coin_activity, 6);
        sViewsWithIds.put(R.id.ll_wx_pay, 7);
        // Example: mRecyclerView sits at slot 8, matching the RecyclerView cast of bindings[8]
        // below.
        sViewsWithIds.put(R.id.mRecyclerView, 8);
        sViewsWithIds.put(R.id.title_back, 9);
        sViewsWithIds.put(R.id.tv_account_amount, 10);
        sViewsWithIds.put(R.id.tv_current_coin, 11);
        sViewsWithIds.put(R.id.tv_recharge, 12);
        sViewsWithIds.put(R.id.tv_recharge_amount, 13);
        sViewsWithIds.put(R.id.tv_recharge_count, 14);
        sViewsWithIds.put(R.id.tv_total_count, 15);
        sViewsWithIds.put(R.id.tv_tv_give_count, 16);
        sViewsWithIds.put(R.id.tv_unit_price, 17);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AppActivityOrderTakingCoinRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen is one root slot plus the seventeen table entries; an id added to the layout
        // needs both a table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private AppActivityOrderTakingCoinRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.support.v7.widget.RecyclerView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts as pending, including the initial all-ones.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts every variable id and stores nothing, since no field here holds a variable.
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
     * Starts with all 64 bits set (-1); the constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
