/*
 * Shows a promotion screen whose description text optionally comes from the "desc" entry of the
 * "bundle_key" bundle. It records that the ad was shown by setting the app-wide "SHOW_AD_VIEW"
 * value to false, and closes through finishAction when the close icon is tapped.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityAdBinding;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class AdActivity extends BaseActivity<AppActivityAdBinding, NoneActivityViewModel> {
    private String desc;
    @Override
    public void init() {
        // Without the bundle, desc stays null and the layout's own text is kept.
        if (getIntent() != null && getIntent().getBundleExtra("bundle_key") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            desc = bundle.getString("desc");
        }

        if (!TextUtils.isEmpty(desc)) {
            mBinding.tvPromoteFinishDesc.setText(desc);
        }

        // The flag is cleared on every open, whether or not the user taps close.
        AppUtils.getApp().putValue("SHOW_AD_VIEW", false);
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_ad;
    }
}
