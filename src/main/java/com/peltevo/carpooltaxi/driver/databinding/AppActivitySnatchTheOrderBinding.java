/*
 * Holds the thirteen typed view handles of the order snatching layout, which include close, arrow
 * and voice images, a map view, a slide toggle and address and reward texts. It also offers static
 * methods to inflate R.layout.app_activity_snatch_the_order or to bind an existing view of it. The
 * short overloads add the default component and forward to the deprecated ones, which hand the
 * layout id to ViewDataBinding.
 */
package com.peltevo.carpooltaxi.driver.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;
import com.amap.api.maps.MapView;
import com.peltevo.carpooltaxi.driver.R;

public abstract class AppActivitySnatchTheOrderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMapArrow;

    @NonNull
    public final ImageView ivPlayVoice;

    @NonNull
    public final LinearLayout llButtonMap;

    /**
     * Typed as the map library's MapView, so any class that uses this binding needs that library
     * on its classpath.
     */
    @NonNull
    public final MapView mapView;

    /**
     * This field uses the slide toggle library's view type, so that library must also be on the
     * classpath wherever this binding is loaded.
     */
    @NonNull
    public final SlideToggleView slideToggleView;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvEndAddress;

    @NonNull
    public final TextView tvMapButton;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvSnatchTheOrder;

    @NonNull
    public final TextView tvStartAddress;

    protected AppActivitySnatchTheOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, ImageView ivMapArrow, ImageView ivPlayVoice, LinearLayout llButtonMap,
            MapView mapView, SlideToggleView slideToggleView, TextView tvDistance, TextView tvEndAddress,
            TextView tvMapButton, TextView tvOrderType, TextView tvReward, TextView tvSnatchTheOrder,
            TextView tvStartAddress) {
        // Each argument is stored unchanged in its final field.
        // AppActivitySnatchTheOrderBindingImpl passes them in the order of its id slots 1 to 13,
        // so reordering these parameters means reordering its casts as well.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivMapArrow = ivMapArrow;
        this.ivPlayVoice = ivPlayVoice;
        this.llButtonMap = llButtonMap;
        this.mapView = mapView;
        this.slideToggleView = slideToggleView;
        this.tvDistance = tvDistance;
        this.tvEndAddress = tvEndAddress;
        this.tvMapButton = tvMapButton;
        this.tvOrderType = tvOrderType;
        this.tvReward = tvReward;
        this.tvSnatchTheOrder = tvSnatchTheOrder;
        this.tvStartAddress = tvStartAddress;
    }

    @NonNull
    public static AppActivitySnatchTheOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated layout becomes a child of root. If it is false,
        // root is used only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivitySnatchTheOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // This is where the layout id is fixed. Every inflate overload ends here, and the returned
        // object is the binding for the inflated root.
        return ViewDataBinding.<AppActivitySnatchTheOrderBinding>inflateInternal(inflater, R.layout.app_activity_snatch_the_order, root, attachToRoot, component);
    }

    @NonNull
    public static AppActivitySnatchTheOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivitySnatchTheOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Both parent and attaching are left out, so the caller must add the returned root to a
        // container.
        return ViewDataBinding.<AppActivitySnatchTheOrderBinding>inflateInternal(inflater, R.layout.app_activity_snatch_the_order, null, false, component);
    }

    @NonNull
    public static AppActivitySnatchTheOrderBinding bind(@NonNull View view) {
        // Uses the default component, so callers that do not supply a component of their own all
        // share it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivitySnatchTheOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated. The cast assumes the view is the root of an order
        // snatching layout, since the layout id decides which binding class is built.
        return (AppActivitySnatchTheOrderBinding) bind(component, view, R.layout.app_activity_snatch_the_order);
    }
}
