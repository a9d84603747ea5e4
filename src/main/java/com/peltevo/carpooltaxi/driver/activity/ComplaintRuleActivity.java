/*
 * Shows the complaint rule page from its layout. Its back control calls finishAction, and its
 * title is built from a city name passed inside a bundle extra.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityComplaintRuleBinding;

import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ComplaintRuleActivity extends BaseActivity<AppActivityComplaintRuleBinding, NoneActivityViewModel> {

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });
        // Without the bundle_key extra, the title keeps whatever the layout defines. If the city
        // is missing, getString's default of "" leaves only the fixed suffix.
        if (getIntent() == null || !getIntent().hasExtra("bundle_key")) return;
        String city = getIntent().getBundleExtra("bundle_key").getString("city", "");
        mBinding.tvTitle.setText(city + "小城出租告知书");
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_complaint_rule;
    }

}
