/*
 * Entry screen of the simulated task: it reads an optional user from the launching intent, stores
 * it app-wide under "task_user_info", and its start button passes that user on with the
 * "/simulationorder/WSStatus" path before closing. The back key is swallowed, so back cannot close
 * this screen.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxkHomeBinding;

import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class TaskHomeActivity extends BaseActivity<ModuleSimulationorderActivityTaxkHomeBinding, NoneActivityViewModel> {


    /**
     * Stays null unless the intent carried "bundle_key"; it decides whether the start button
     * forwards a user.
     */
    private UserBean user;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_taxk_home;
    }

    @Override
    public void init() {
        if (getIntent() != null && getIntent().hasExtra("bundle_key")) {
            user = (UserBean) getIntent().getBundleExtra("bundle_key").getSerializable("userInfo");
            // The user is kept in the field and also saved under "task_user_info", and both happen
            // only when the extra is present.
            AppUtils.getApp().putValue("task_user_info", user);
        }
        mBinding.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a user, the bundle carries it under the same "userInfo" key it was read
                // from; without one, only the path is passed.
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", user);
                    startActivityAction(new AI().b(bundle).ap("/simulationorder/WSStatus"));
                } else {
                    startActivityAction(new AI().ap("/simulationorder/WSStatus"));
                }
                finishAction();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key return true as handled, so the default back
        // handling never runs; every other key goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
