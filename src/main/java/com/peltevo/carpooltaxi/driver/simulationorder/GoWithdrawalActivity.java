/*
 * Withdrawal entry screen. Tapping next asks over RxBus whether WeChat is bound, and the reply on
 * the callback tag decides what happens next. A true reply opens the /app/GoWithdrawal route. A
 * false reply shows a dialog whose single button posts a bind request. The subscription is tied to
 * this activity and removed in onDestroy, and the back key is swallowed so back does not close the
 * screen.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.KeyEvent;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityGoWithdrawaBinding;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * 开始提现
 */
public class GoWithdrawalActivity extends BaseActivity<ModuleSimulationorderActivityGoWithdrawaBinding, NoneActivityViewModel> {
    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_go_withdrawa;
    }

    @Override
    public void init() {
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the question and does not wait. The answer arrives later on the
                // callback tag subscribed below.
                RxBus.getDefault().post(0, "RX_TAG_SIMULATION_GET_IS_BIND_WX");
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_GET_IS_BIND_WX_CALLBACK", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean data) {
                if (data) {
                    startActivityAction(new AI().ap("/app/GoWithdrawal"));
                } else {
                    MaterialDialog materialDialog = new MaterialDialog(GoWithdrawalActivity.this);
                    // Not cancelable, so the dialog closes only through its one button, which also
                    // sends the bind request.
                    materialDialog.setCancelable(false);
                    materialDialog
                            .title("请先绑定微信").content("方便您提现，需要先绑定微信号")
                            .btnNum(1).btnText("确定").show();
                    materialDialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            materialDialog.dismiss();
                            RxBus.getDefault().post(0, "RX_TAG_SIMULATION_GET_BIND_WX");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for both the down and up events of the back key, so neither reaches the
        // default handling. Every other key passes on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
