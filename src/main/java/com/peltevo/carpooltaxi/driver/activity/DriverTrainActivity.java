/*
 * Training screen with two steps: the first opens PlatformIntroActivity and the second opens an
 * online exam page in WebViewActivity. Both steps depend on the boolean preference
 * read_platform_intro, read through SPUtil with false as the default. onResume marks step one as
 * passed when the flag is true. The step two click checks the flag before opening the exam and
 * shows a toast instead when it is false.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

/**
 * 司机培训页面
 */
public class DriverTrainActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    private TextView mTvStep1Desc;
    private TextView mTvStep1Pass;
    private TextView mTvStep2Desc;
    private TextView mTvStep2Pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_driver_train);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.title_driver_auth);
        titleView.setTitleBackVisibility(View.VISIBLE);
        // The title view's back control is routed to this activity's onClick, which matches it by
        // the title_back id.
        titleView.setTitleBackOnClickListener(this);

        mTvStep1Desc = (TextView) findViewById(R.id.tv_step_1_desc);
        mTvStep1Pass = (TextView) findViewById(R.id.tv_step_1_pass);

        mTvStep2Desc = (TextView) findViewById(R.id.tv_step_2_desc);
        mTvStep2Pass = (TextView) findViewById(R.id.tv_step_2_pass);

        mTvStep1Desc.setOnClickListener(this);
        mTvStep2Desc.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // 已读取服务条约和平台介绍
        boolean hasRead = (boolean) SPUtil.getInstant(this).get("read_platform_intro", false);
        // 更改界面
        if (hasRead) {
            // Only the true case changes the views; when false the layout stays as inflated.
            mTvStep1Pass.setVisibility(View.VISIBLE);
            mTvStep1Desc.setText("重新学习");
            mTvStep1Desc.setTextColor(getResources().getColor(R.color.text_color_blue));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_step_1_desc:
                startActivity(new Intent(this, PlatformIntroActivity.class));
                break;
            case R.id.tv_step_2_desc:
                // 考试
                // 先确认是否阅读服务条约
                boolean hasRead = (boolean) SPUtil.getInstant(this).get("read_platform_intro", false);
                if (hasRead) {
                    WebViewActivity.openWebViewActivityWithUrl(this, "https://ks.wjx.top/jq/40532471.aspx");
                } else {
                    CPDUtil.toastUser(this, "");
                }
                break;
        }
    }


}
