/*
 * Displays score rule text passed by the caller under the "mScoreRule" extra, below a title whose
 * back button closes the screen.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

/**我的服务规则
 * */
public class MyServiceRuleActivity extends BaseActivity {
    
    /**
     * Package-visible, not private, so the generated ViewBinder can assign them during
     * ButterKnife.bind; they stay null until onCreate binds them.
     */
    TitleView mTitleView;
    TextView mServiceRuleTv;
    private String mScoreRule="";
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.service_rule_layout);
        ButterKnife.bind(this);
        initView();
    }
    
    private void initView(){
        // The extra replaces the empty-string default, so a missing extra leaves the field null.
        mScoreRule=getIntent().getStringExtra("mScoreRule");
        mTitleView.setTitle(R.string.serviceScorerule);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                finish();
            }
        });
      mServiceRuleTv.setText(mScoreRule);
    }
}
