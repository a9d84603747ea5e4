/*
 * Shows the driver's current phone number and hands off to the phone-change form. init wires the
 * back button to finishAction, reads the number from the "phone" entry of the Bundle extra
 * "bundle_key" when that extra is present, and makes the change button route to
 * "/app/ChangePhone2".
 */
package com.peltevo.carpooltaxi.driver.activity.changephone;

import android.os.Bundle;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.ActivityChangePhone1Binding;

import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ChangePhone1Activity extends BaseActivity<ActivityChangePhone1Binding, NoneActivityViewModel> {
    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        if (getIntent().hasExtra("bundle_key")) {
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            String oldPhone = bundle.getString("phone");

            mBinding.tvPhone.setText("您当前的手机号码为 " + oldPhone);
        }

        mBinding.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAction(new RouteBuilder().setActivityPath("/app/ChangePhone2"));

                // Finishes this screen after starting the form, so going back from the form does
                // not return here.
                finishAction();
            }
        });
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.activity_change_phone_1;
    }
}
