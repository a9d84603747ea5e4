/*
 * Ends the simulated task flow with two choices: restart by handing startActivityAction the
 * "/simulationorder/TaskHome" path, or post true under "RX_TAG_TAXK_FINISH" on the default RxBus;
 * both then close this screen.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxkFinishBinding;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class TaskFinishActivity extends BaseActivity<ModuleSimulationorderActivityTaxkFinishBinding, NoneActivityViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_taxk_finish;
    }

    @Override
    public void init() {
        mBinding.tvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAction(new AI().ap("/simulationorder/TaskHome"));
                finishAction();
            }
        });

        mBinding.tvGomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finishAction, and nothing in this class subscribes to
                // that tag, so any reaction to it lives in its subscribers.
                RxBus.getDefault().post(true, "RX_TAG_TAXK_FINISH");
                finishAction();
            }
        });
    }

}
