/*
 * Shows the settlement screen of the practice order. Sliding the pay button opens a payment-notice
 * dialog that cannot be cancelled; confirming it routes to the TaxiPay2Simulation screen and
 * closes this one. The novice guide layout is hidden in both branches of the "goneview" check,
 * with a click listener attached only when that stored value is false.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.widget.ImageDialog;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiSettlementBinding;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * @description 车辆结算页面
 */
public class TaxiSettlementSimulationActivity extends BaseActivity<ModuleSimulationorderActivityTaxiSettlementBinding, NoneActivityViewModel> {
    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_taxi_settlement;
    }

    @Override
    public void init() {
        mBinding.btnPay.setOnSlideListner(new SlideButton.SlideListener() {
            @Override
            public void slideOver() {
                MaterialDialog mMaterialDialog = new MaterialDialog(TaxiSettlementSimulationActivity.this);
                // With cancel and outside touch both disabled, the confirm button is the only way
                // to close the dialog, so the driver must acknowledge the notice before moving on.
                mMaterialDialog.setCancelable(false);
                mMaterialDialog.setCanceledOnTouchOutside(false);
                // btnNum(1) gives a single button, which is why one OnBtnClickL is enough below.
                mMaterialDialog.title("支付须知").contentTextSize(22.0f).btnNum(1).btnTextSize(20.0f)
                        .content("乘客需下车前付款，逃单与平台无责")
                        .btnText("我已确认支付须知")
                        .show();
                mMaterialDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The dialog is dismissed before routing. finishAction then closes this
                        // screen, so returning from the pay screen does not land back on
                        // settlement.
                        mMaterialDialog.dismiss();
                        startActivityAction(new RouteBuilder().setActivityPath("/simulationorder/TaxiPay2Simulation"));
                        finishAction();
                    }
                });
            }

            @Override
            public void slideRestart() {
            }
        });
        // When the stored value is false, the guide gets a tap handler that opens the guide image;
        // in either case the layout itself starts hidden.
        if (!AppUtils.getApp().getValue("goneview", false)) {
            mBinding.layoutNoviceGuide.setVisibility(View.GONE);
            mBinding.layoutNoviceGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //新手引导弹窗
                    ImageDialog imageDialog = new ImageDialog(TaxiSettlementSimulationActivity.this).setImageRes(R.drawable.bg_novice_guide);
                    imageDialog.show();
                }
            });
        } else {
            mBinding.layoutNoviceGuide.setVisibility(View.GONE);
        }
    }
}
