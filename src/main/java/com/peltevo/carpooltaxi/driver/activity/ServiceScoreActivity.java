/*
 * Shows the driver's service score breakdown from a MyInfoBean passed in the intent, and closes at
 * once if that bean is missing. Each score is printed with one decimal, and the current-period
 * score is derived from two of the others. The title back button closes the screen, and the rule
 * label opens the score rules screen by its route path.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityServiceScoreBinding;

import net.calronix.lazy.repository.net.dto.MyInfoBean;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class ServiceScoreActivity extends BaseActivity<AppActivityServiceScoreBinding, NoneActivityViewModel> {
    private MyInfoBean myInfoBean;

    @Override
    public void init() {
        if (getIntent() == null || !getIntent().hasExtra("bundle_key")) {
            finishAction();
            return;
        }
        // The bean is nested: the "bundle_key" extra is a Bundle whose own "bundle_key" entry
        // holds the serialized bean.
        myInfoBean = (MyInfoBean) getIntent().getBundleExtra("bundle_key").getSerializable("bundle_key");
        if (myInfoBean == null) {
            finishAction();
            return;
        }
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
        mBinding.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAction(new RouteBuilder().setActivityPath("/app/ServiceScoreRule"));
            }
        });
        // The update label shows today's date, not a time taken from the bean. If formatting
        // throws, the label is left empty instead of failing the screen.
        try {
            mBinding.tvUpdateTime.setText("更新：" + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
        } catch (Exception ex) {
            mBinding.tvUpdateTime.setText("");
        }
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        mBinding.tvScore.setText(String.format("%.1f", myInfoBean.getScore_all()));
        mBinding.tvAllScore.setText(String.format("%.1f", myInfoBean.getScore_all()));
        mBinding.tvLastScore.setText(String.format("%.1f", myInfoBean.getScore_base()));
        // The current score is total minus base; for example, a total of 92.5 and a base of 90.0
        // shows 2.5.
        mBinding.tvCurrentScore.setText(String.format("%.1f", myInfoBean.getScore_all()-myInfoBean.getScore_base()));
        mBinding.tvRankIndex.setText(myInfoBean.getRank_desc());
        mBinding.tvScorePromote.setText(String.format("%.1f", myInfoBean.getScore_promote()));
        mBinding.tvScoreOnline.setText(String.format("%.1f", myInfoBean.getScore_online()));
        mBinding.tvScoreCancel.setText(String.format("%.1f", myInfoBean.getScore_cancel()));
        mBinding.tvScoreComment.setText(String.format("%.1f", myInfoBean.getScore_comment()));
        mBinding.tvScoreOrderTaking.setText(String.format("%.1f", myInfoBean.getScore_order()));
        mBinding.tvScoreComplaint.setText(String.format("%.1f", myInfoBean.getScore_complaint()));

    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_service_score;
    }
}
