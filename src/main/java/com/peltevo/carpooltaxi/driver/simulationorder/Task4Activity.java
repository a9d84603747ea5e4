/*
 * Shows the account balance and hands off to the start of withdrawal. init first wires next to
 * post true on the start-withdraw RxBus tag and close this screen. It then requests the balance,
 * which fills tvCount when the reply arrives.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask4Binding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.AccountBalanceBean;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class Task4Activity extends BaseActivity<ModuleSimulationorderActivityTask4Binding, NoneActivityViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_task_4;
    }

    @Override
    public void init() {
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAction follows the post, so this screen closes whatever any subscriber
                // does with the event.
                RxBus.getDefault().post(true, "RX_TAG_SIMULATION_START_WITHDRAW");
                finishAction();
            }
        });

        // Runs after the listener is set, so next works before the balance has loaded.
        getBalance();
    }

    private void getBalance() {
        NetRepository.getBalance(this, new NetCallBackAdapter<AccountBalanceBean>() {
            @Override
            public void onSuccess(AccountBalanceBean data) {
                // Example: a value of 12345 becomes 123.45元. On failure tvCount keeps whatever
                // text it already had.
                super.onSuccess(data);
                // balance arrives in cents
                mBinding.tvCount.setText(String.format("%.2f元", (double) data.getData() / 100));
            }

            @Override
            public void onFail(BaseBean data) {
                super.onFail(data);
            }
        });
    }
}
