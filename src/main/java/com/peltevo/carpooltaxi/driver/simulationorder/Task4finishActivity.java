/*
 * Shows a task-completion screen: on opening it requests the account balance through NetRepository
 * and writes it into tvCount, and its next button hands startActivityAction the
 * "/simulationorder/TaskFinish" path and then closes this screen.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask4FinishBinding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.AccountBalanceBean;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class Task4finishActivity extends BaseActivity<ModuleSimulationorderActivityTask4FinishBinding, NoneActivityViewModel> {
    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_task_4_finish;
    }

    @Override
    public void init() {
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAction(new AI().ap("/simulationorder/TaskFinish"));
                finishAction();
            }
        });
        // The balance is requested once per init; tvCount keeps its layout text until onSuccess
        // arrives.
        getBalance();
    }

    private void getBalance() {
        NetRepository.getBalance(this, new NetCallBackAdapter<AccountBalanceBean>() {

            @Override
            public void onSuccess(AccountBalanceBean bean) {
                super.onSuccess(bean);
                // The value is divided by 100 and printed with two decimals followed by 元, so
                // 12345 shows as 123.45元.
                mBinding.tvCount.setText(String.format("%.2f元", bean.getData() / 100d));
            }

            @Override
            public void onFail(BaseBean bean) {
                // A failed request only runs the adapter's default handling and leaves tvCount
                // unchanged.
                super.onFail(bean);
            }
        });
    }
}
