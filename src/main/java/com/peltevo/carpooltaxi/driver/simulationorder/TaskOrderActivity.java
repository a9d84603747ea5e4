/*
 * Shows the simulated order introduction; its next button builds a request with type 1 and the
 * "/simulationorder/TaxiMyDoingSimulation" path without closing this screen. It closes itself only
 * when true is posted on the default RxBus under "RX_TAG_SIMULATION_ORDER_FINISH" or
 * "RX_TAG_SIMULATION_START_WITHDRAW".
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.os.Bundle;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaskOrderBinding;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class TaskOrderActivity extends BaseActivity<ModuleSimulationorderActivityTaskOrderBinding, NoneActivityViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_task_order;
    }

    @Override
    public void init() {
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 1 has the same value as ORDER_TYPE_LOC in TaxiGrabOrderSimulationActivity,
                // which sends its own type under this key to the same path.
                bundle.putInt("type", 1);
                startActivityAction(new AI().b(bundle).ap("/simulationorder/TaxiMyDoingSimulation"));

            }
        });
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_ORDER_FINISH", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean finish) {
                // A false event is ignored, so posting false keeps the screen open.
                if (finish) {
                    finishAction();
                }
            }
        });
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_START_WITHDRAW", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean finish) {
                if (finish) {
                    finishAction();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering this subscriber drops both tag callbacks, so later posts no longer reach a
        // destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
