/*
 * Shows one common problem: its question as the title and its answer as HTML in a WebView. init
 * reads the CommonProblemBean from the intent's "bundle_key" bundle, ends the screen if the bean
 * cannot be found, and only then wires the back button and loads the page. onDestroy empties and
 * destroys the WebView before the base class tears down.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemBean;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityCommonProblemDetailBinding;

import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class CommonProblemDetailActivity
        extends BaseActivity<AppActivityCommonProblemDetailBinding, NoneActivityViewModel> {
    private CommonProblemBean bean;

    @Override
    public void init() {
        // When the extra is absent, bean stays null, so the null check below also returns before
        // any view is touched.
        if (getIntent() == null || !getIntent().hasExtra("bundle_key")) {
            finishAction();
        } else {
            bean = (CommonProblemBean) getIntent().getBundleExtra("bundle_key")
                    .getSerializable("bundle_key");
        }
        if (bean == null) {
            finishAction();
            return;
        }
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });
        mBinding.titleName.setText(bean.getQuestion());
        mBinding.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a null base URL, the answer string is rendered as an HTML document decoded as
        // UTF-8.
        mBinding.webview.loadDataWithBaseURL(null, bean.getAnswer(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        if (mBinding.webview != null) {
            // The WebView loads an empty page and clears its history before destroy.
            mBinding.webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            mBinding.webview.clearHistory();
            mBinding.webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_common_problem_detail;
    }
}
