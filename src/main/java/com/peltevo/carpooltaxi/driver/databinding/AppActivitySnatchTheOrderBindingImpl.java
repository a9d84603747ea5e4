/*
 * Maps the order snatching layout into a 14-slot array with mapBindings and casts slots 1 to 13 to
 * the image, container, map, slide toggle and text types. It then hands those views to the parent,
 * keeps slot 0 as the root LinearLayout and requests a first rebind. No variables or observable
 * fields exist, so the views are only exposed and never filled in here.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;

public class AppActivitySnatchTheOrderBindingImpl extends AppActivitySnatchTheOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers must match the cast order in the private constructor. For example, map_view
        // at 5 is cast to MapView and slideToggleView at 6 to SlideToggleView, so a shifted number
        // would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_map_arrow, 2);
        sViewsWithIds.put(R.id.iv_play_voice, 3);
        sViewsWithIds.put(R.id.ll_button_map, 4);
        sViewsWithIds.put(R.id.map_view, 5);
        sViewsWithIds.put(R.id.slideToggleView, 6);
        sViewsWithIds.put(R.id.tv_distance, 7);
        sViewsWithIds.put(R.id.tv_end_address, 8);
        sViewsWithIds.put(R.id.tv_map_button, 9);
        sViewsWithIds.put(R.id.tv_order_type, 10);
        sViewsWithIds.put(R.id.tv_reward, 11);
        sViewsWithIds.put(R.id.tv_snatch_the_order, 12);
        sViewsWithIds.put(R.id.tv_start_address, 13);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AppActivitySnatchTheOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 14 is the root plus the thirteen ids, so the highest index read is
        // bindings[13].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AppActivitySnatchTheOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.amap.api.maps.MapView) bindings[5]
                , (cn.onlyloveyd.slidetoggleview.SlideToggleView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]);
        // The root occupies slot 0 and is not listed in the id map; its tag is cleared before the
        // binding itself is stored on the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Puts a pending rebind in place straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; it remains set until executeBindings swaps it out under the
            // lock.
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
        // The result is true for every variable id even though no value is kept, because no
        // variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this is never asked
        // to react.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed together inside the lock; no view is updated
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The initial all-ones value lasts only until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
