/*
 * Exposes the seven id'd views of the module_simulationorder_activity_ws_status layout as final
 * fields: an image, a button row, a loading indicator and four text views. Instances come either
 * from inflating that layout or from binding a view already inflated from it. The short overloads
 * pass DataBindingUtil's default component on to the deprecated ones, which give the layout id to
 * ViewDataBinding's inflateInternal or bind. The concrete subclass looks up the views and hands
 * them to the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.peltevo.carpooltaxi.driver.simulationorder.R;

public abstract class ModuleSimulationorderActivityWsStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final AVLoadingIndicatorView loadingView;

    @NonNull
    public final TextView tvCustomerService;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvReconnect;

    @NonNull
    public final TextView tvStatusDesc;

    /**
     * Only a subclass calls this, with views it has already found in the inflated tree.
     * _localFieldCount is how many observable fields the binding watches.
     */
    protected ModuleSimulationorderActivityWsStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv, LinearLayout llBtn, AVLoadingIndicatorView loadingView, TextView tvCustomerService,
            TextView tvNext, TextView tvReconnect, TextView tvStatusDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.llBtn = llBtn;
        this.loadingView = loadingView;
        this.tvCustomerService = tvCustomerService;
        this.tvNext = tvNext;
        this.tvReconnect = tvReconnect;
        this.tvStatusDesc = tvStatusDesc;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params and may be null.
     */
    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The component is passed through to inflateInternal together with this layout's id.
        return ViewDataBinding.<ModuleSimulationorderActivityWsStatusBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_ws_status, root, attachToRoot, component);
    }

    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ModuleSimulationorderActivityWsStatusBinding>inflateInternal(inflater, R.layout.module_simulationorder_activity_ws_status, null, false, component);
    }

    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleSimulationorderActivityWsStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind is typed to ViewDataBinding; the layout id ties
        // the view to this binding class.
        return (ModuleSimulationorderActivityWsStatusBinding) bind(component, view, R.layout.module_simulationorder_activity_ws_status);
    }
}
