/*
 * Shows the task invitation layout and nothing more. init is empty, so the screen has no listeners
 * and loads no data.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import net.calronix.lazy.view.activity.BaseActivity;

/**
 * 邀请好友接任务
 */
public class InvitationTaskActivity extends BaseActivity {
    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_task_invitation;
    }

    @Override
    public void init() {
    }
}
