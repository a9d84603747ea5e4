/*
 * Shows two lists of account records in a ViewPager, one for balance entries and one for
 * order-taking coin entries, under two JTabLayout tabs. Tabs and pages are kept in step both ways:
 * selecting a tab moves the pager, and a page swipe selects the tab. The first page comes from an
 * optional "selectPosition" int in the "bundle_key" bundle, defaulting to 0. Each page is a
 * DriverAccountDetailListFragment told which list to load through a "type" argument.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.liang.jtab.indicator.JIndicator;
import com.liang.jtab.listener.OnTabSelectedListener;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityDriverAccountDetailBinding;
import com.peltevo.carpooltaxi.driver.frag.DriverAccountDetailListFragment;
import com.peltevo.carpooltaxi.driver.rewardcenter.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.UIUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * 司机帐户明细(Fragment)
 */
public class DriverAccountDetailActivity extends BaseActivity<AppActivityDriverAccountDetailBinding, NoneActivityViewModel> {

    private List<Fragment> fragments = new ArrayList<>();
    private int selectPosition;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_driver_account_detail;
    }

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        // hasExtra confirms the bundle exists before getBundleExtra is used; a missing key leaves
        // selectPosition at 0.
        if (this.getIntent() != null && this.getIntent().hasExtra("bundle_key")) {
            selectPosition = this.getIntent().getBundleExtra("bundle_key").getInt("selectPosition", 0);
        }

        // JTabLayout
        JIndicator jIndicator = new JIndicator();
        jIndicator.setType(1);
        // The indicator spans 70% of the tab width, is 1dp high and slides between tabs.
        jIndicator.setWidthScale(0.7f);
        jIndicator.setTransitionScroll(true);
        jIndicator.setHeight(UIUtils.dp2px(1));
        jIndicator.setColor(Color.parseColor("#55a977"));
        mBinding.mJTabLayout.setIndicator(jIndicator);
        mBinding.mJTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                mBinding.mViewPager.setCurrentItem(index);
            }

            @Override
            public void onTabReselected(int index) {

            }
        });
        // Tab order must match the fragments list order: tab 0 is the balance list (type 1) and
        // tab 1 is the coin list (type 2).
        mBinding.mJTabLayout.addTab(mBinding.mJTabLayout.newTab().setTitle("账户余额明细"));
        mBinding.mJTabLayout.addTab(mBinding.mJTabLayout.newTab().setTitle("接单币明细"));


        // Type 1 and type 2 are the only values passed, one per tab, in tab order.
        fragments.add(getFragment(1));
        fragments.add(getFragment(2));
        FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        mBinding.mViewPager.setAdapter(fragmentPageAdapter);
        mBinding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mBinding.mJTabLayout.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab and pager are both set directly so they agree from the start; selectPosition is
        // expected to be 0 or 1, since there are only two pages.
        mBinding.mJTabLayout.setCurrentItem(selectPosition);
        mBinding.mViewPager.setCurrentItem(selectPosition);
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    private Fragment getFragment(int type) {
        DriverAccountDetailListFragment fragment = new DriverAccountDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The fragment reads "type" from this bundle to pick which record list it loads.
        fragment.setArgs(bundle);
        return fragment;
    }
}
