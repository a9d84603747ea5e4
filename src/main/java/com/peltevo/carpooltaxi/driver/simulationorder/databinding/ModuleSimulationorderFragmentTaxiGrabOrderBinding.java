/*
 * Exposes the seven id'd views of the module_simulationorder_fragment_taxi_grab_order layout as
 * final fields: a grab-order button text, a close image, an AMap MapView and four text views.
 * Instances come either from inflating that layout or from binding a view already inflated from
 * it. The short overloads pass DataBindingUtil's default component on to the deprecated ones,
 * which give the layout id to ViewDataBinding's inflateInternal or bind. The concrete subclass
 * looks up the views and passes them to the protected constructor.
 */
package com.peltevo.carpooltaxi.driver.simulationorder.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

public abstract class ModuleSimulationorderFragmentTaxiGrabOrderBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnGrabOrder;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final MapView map;

    @NonNull
    public final TextView tvOrderInfoText;

    @NonNull
    public final TextView tvOrderInfoVoice;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only a subclass calls this, with views it has already located; _localFieldCount is the
     * number of watched observable fields.
     */
    protected ModuleSimulationorderFragmentTaxiGrabOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnGrabOrder, ImageView ivClose, MapView map, TextView tvOrderInfoText,
            TextView tvOrderInfoVoice, TextView tvTag, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGrabOrder = btnGrabOrder;
        this.ivClose = ivClose;
        this.map = map;
        this.tvOrderInfoText = tvOrderInfoText;
        this.tvOrderInfoVoice = tvOrderInfoVoice;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only provides
     * layout params and may be null.
     */
    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The component travels into inflateInternal together with this layout's id.
        return ViewDataBinding.<ModuleSimulationorderFragmentTaxiGrabOrderBinding>inflateInternal(inflater, R.layout.module_simulationorder_fragment_taxi_grab_order, root, attachToRoot, component);
    }

    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ModuleSimulationorderFragmentTaxiGrabOrderBinding>inflateInternal(inflater, R.layout.module_simulationorder_fragment_taxi_grab_order, null, false, component);
    }

    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderFragmentTaxiGrabOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind is typed to ViewDataBinding.
        return (ModuleSimulationorderFragmentTaxiGrabOrderBinding) bind(component, view, R.layout.module_simulationorder_fragment_taxi_grab_order);
    }
}
