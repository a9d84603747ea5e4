/*
 * Connects the service score layout to the typed view fields of its abstract parent. The public
 * constructor has mapBindings walk the inflated tree into a 15-slot array. The private constructor
 * passes slots 1 to 14 to the parent, keeps slot 0 as the root, and then requests a rebind.
 * Nothing feeds values into the views, so each bind cycle only clears the dirty flags.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;

public class AppActivityServiceScoreBindingImpl extends AppActivityServiceScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id is given the array slot that the private constructor casts. For example,
        // title_back at 1 becomes the ImageView argument and tv_update_time at 14 the last
        // TextView, so renumbering an entry means reordering the casts too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.tv_all_score, 2);
        sViewsWithIds.put(R.id.tv_current_score, 3);
        sViewsWithIds.put(R.id.tv_last_score, 4);
        sViewsWithIds.put(R.id.tv_rank_index, 5);
        sViewsWithIds.put(R.id.tv_rule, 6);
        sViewsWithIds.put(R.id.tv_score, 7);
        sViewsWithIds.put(R.id.tv_score_cancel, 8);
        sViewsWithIds.put(R.id.tv_score_comment, 9);
        sViewsWithIds.put(R.id.tv_score_complaint, 10);
        sViewsWithIds.put(R.id.tv_score_online, 11);
        sViewsWithIds.put(R.id.tv_score_order_taking, 12);
        sViewsWithIds.put(R.id.tv_score_promote, 13);
        sViewsWithIds.put(R.id.tv_update_time, 14);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AppActivityServiceScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 15 is one root slot plus the fourteen ids above, and the private
        // constructor reads up to bindings[14].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AppActivityServiceScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]);
        // Slot 0 is the root LinearLayout; its tag is cleared and the root view is then tagged
        // with this binding, so the binding can later be looked up from the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in use; hasPendingBindings reports true until executeBindings
            // resets the flags.
            mDirtyFlags = 0x1L;
        }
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
        // Reports any variable id as set without storing anything, because this binding has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no field change ever asks for a rebind.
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
     * The all-ones start value is replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
