/*
 * Dialog-styled notice that an order was transferred out, filled from a bundle stored in the
 * launching intent under bundle_key. init reads five strings, shows the new order's phone tail
 * when one is given and a plain transferred-out message otherwise, and fills the old order,
 * driver, plate and sequence fields. The got-it button calls finishAction, and onDestroy posts
 * true on an RxBus tag so subscribers learn the notice has closed.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.ActivityTransferOutTipDialogBinding;
import com.peltevo.carpooltaxi.driver.util.Utils;

import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class TransferOutTipDialogActivity extends BaseActivity<ActivityTransferOutTipDialogBinding, NoneActivityViewModel> {
    private String newOrderPhone;
    private String oldOrderPhone;
    private String driverName;
    private String licensePlate;
    private String number;

    @Override public int getRootViewLayoutId() {
        return R.layout.activity_transfer_out_tip_dialog;
    }

    @Override public void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        newOrderPhone = bundle.getString("newOrderPhone");
        oldOrderPhone = bundle.getString("oldOrderPhone");
        driverName = bundle.getString("driverName");
        licensePlate = bundle.getString("licensePlate");
        number = bundle.getString("number");
        // An empty or null new phone selects the fallback text, since TextUtils.isEmpty covers
        // both cases.
        if (!TextUtils.isEmpty(newOrderPhone)) {
            mBinding.tvNewOrder.setText("本车新订单为：尾号" + Utils.getShowPhoneLastNum(newOrderPhone));
        } else {
            mBinding.tvNewOrder.setText("您的订单已被转出");
        }
        mBinding.tvOldOrderStr.setText("原订单");
        mBinding.tvOldOrder.setText("尾号" + Utils.getShowPhoneLastNum(oldOrderPhone));
        mBinding.tvDriverName.setText(driverName);
        mBinding.tvLicensePlate.setText(licensePlate);
        mBinding.tvNumber.setText("序号：" + number);

        mBinding.tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishAction();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // This is posted on every destroy, whether the button or some other path closed the
        // screen.
        RxBus.getDefault().post(true, "TRANSFER_OUT_TIP_DIALOG_ACTIVITY_FINISH");
    }
}
