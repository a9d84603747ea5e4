/*
 * Concrete binding for the taxi in-progress layout. A static table gives each of sixteen view ids
 * a slot from 1 to 16, and mapBindings fills a 17-entry array from the inflated hierarchy, with
 * the root LinearLayout in slot 0. The private constructor casts each slot to the parent's typed
 * parameter, links the root to this binding, and calls invalidateAll. invalidateAll raises bit 0x2
 * and schedules executeBindings, which clears the bits under the instance lock and updates no
 * view. setVm only stores the view model.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.BR;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ModuleSimulationorderActivityTaxiMyDoingBindingImpl extends ModuleSimulationorderActivityTaxiMyDoingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow this table, not the parameter order: R.id.tv_cancel_order gets 1 and
        // R.id.iv_ani gets 16, and the constructor below reorders them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel_order, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_call, 5);
        sViewsWithIds.put(R.id.layout_top, 6);
        sViewsWithIds.put(R.id.tv_order_saddr, 7);
        sViewsWithIds.put(R.id.tv_order_info_voice, 8);
        sViewsWithIds.put(R.id.btn_navi, 9);
        sViewsWithIds.put(R.id.map, 10);
        sViewsWithIds.put(R.id.layout_timer, 11);
        sViewsWithIds.put(R.id.tv_timer_count, 12);
        sViewsWithIds.put(R.id.tv_btn_timer, 13);
        sViewsWithIds.put(R.id.btn_bottom, 14);
        sViewsWithIds.put(R.id.tv_distance_count, 15);
        sViewsWithIds.put(R.id.iv_ani, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleSimulationorderActivityTaxiMyDoingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 entries: the root at index 0 plus the sixteen id'd views in slots 1 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ModuleSimulationorderActivityTaxiMyDoingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: the first parameter, btnBottom, reads slot 14, which the table gave
        // R.id.btn_bottom. Its cast to SlideButton throws ClassCastException if the layout holds
        // another type there. The map parameter likewise reads slot 10, R.id.map.
        super(bindingComponent, root, 0
            , (com.widget.SlideButton) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.amap.api.maps.MapView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root carried for mapping; setRootTag then links the root to this
        // binding so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value, so right after construction only bit 0x2 is
                // set and hasPendingBindings returns true.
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
        boolean variableSet = true;
        // Only BR.vm is accepted; other ids return false, and a non-NoneActivityViewModel value
        // throws ClassCastException in the cast.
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
        // Stores the reference only: no dirty bit is set and no rebind is requested, so views
        // react to nothing here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The local field count is 0, so there is no observed field whose change could be handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits in the same locked block as the read means an invalidateAll issued
            // meanwhile leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
