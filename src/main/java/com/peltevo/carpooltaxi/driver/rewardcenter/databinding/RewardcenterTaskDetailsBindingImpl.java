/*
 * Binds the reward task details layout to its views and runs no data through them. The static
 * table gives each of 18 view ids a slot in a 19-element bindings array, leaving slot 0 for the
 * root LinearLayout. The constructor casts each slot to its view type and hands the views to the
 * base binding. mDirtyFlags is shared under a lock by invalidateAll, hasPendingBindings and
 * executeBindings, and no layout variable is ever stored.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.databinding;

import android.view.View;

import com.peltevo.carpooltaxi.driver.rewardcenter.R;

public class RewardcenterTaskDetailsBindingImpl extends RewardcenterTaskDetailsBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is never used here, because it
     * holds the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_task_title, 3);
        sViewsWithIds.put(R.id.tv_task_date, 4);
        sViewsWithIds.put(R.id.tv_task_num, 5);
        sViewsWithIds.put(R.id.layout_amount, 6);
        sViewsWithIds.put(R.id.tv_date2, 7);
        sViewsWithIds.put(R.id.tv_status_str, 8);
        sViewsWithIds.put(R.id.layout_jump_amount, 9);
        sViewsWithIds.put(R.id.tv_task_amount, 10);
        sViewsWithIds.put(R.id.tv_reward_unit, 11);
        sViewsWithIds.put(R.id.iv_arrow, 12);
        sViewsWithIds.put(R.id.layout_progress, 13);
        sViewsWithIds.put(R.id.tv_receive_rule, 14);
        sViewsWithIds.put(R.id.mRecyclerView, 15);
        sViewsWithIds.put(R.id.tv_progress, 16);
        sViewsWithIds.put(R.id.tv_content, 17);
        sViewsWithIds.put(R.id.tv_receive, 18);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public RewardcenterTaskDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 19 must cover the highest index, 18 (tv_receive), plus slot 0 for the
        // root, or mapBindings would have no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RewardcenterTaskDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here. The arguments follow the base constructor's order, not index order, so
        // bindings[12] (iv_arrow) comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so one executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings holds while it clears the flags, so a
            // check made during a pass sees either the old value or zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports any variable id as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them in one locked step; no view values are set
        // from the snapshot, so a pass only clears the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
