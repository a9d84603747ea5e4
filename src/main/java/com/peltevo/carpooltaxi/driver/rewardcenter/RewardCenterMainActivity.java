/*
 * Hosts the reward center: a three-tab layout tied to a ViewPager whose pages are list fragments
 * of types 1, 2 and 3. Each fragment reports its loaded data through a callback, which keeps the
 * latest lists in list1 to list3 and refreshes the tab badges and the two amount fields. A task
 * can be claimed from the first list or from the details screen, which sends an RxBus event.
 * Either way the task is removed from list1, the first two fragments are refreshed and the first
 * badge is updated. The RxBus subscription is made in initContainer and dropped in onDestroy.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.liang.jtab.indicator.JIndicator;
import com.liang.jtab.listener.OnTabSelectedListener;
import com.peltevo.carpooltaxi.driver.rewardcenter.adapter.FragmentPageAdapter;
import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterActivityMainBinding;
import com.peltevo.carpooltaxi.driver.rewardcenter.fragment.RewardCenterMainListFragment;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;
import net.calronix.lazy.repository.net.params.ReceiveDriverTaskParam;
import net.calronix.lazy.utils.UIUtils;
import net.calronix.lazy.view.fragmentactivity.BaseFragmentsActivity;
import net.calronix.lazy.view.fragmentactivity.NoneFragmentsActivityViewModel;

/**
 * 奖励中心主页面
 */
public class RewardCenterMainActivity extends BaseFragmentsActivity<RewardcenterActivityMainBinding, NoneFragmentsActivityViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.rewardcenter_activity_main;
    }

    @Override
    public String defaultFragment() {
        return "/rewardcenter/RewardCenterMainList";
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    @Override
    public boolean isStackModel() {
        return false;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    /**
     * Positions follow tab order: index 0 holds type 1, index 1 holds type 2 and index 2 holds
     * type 3. receiveDriverTask and the RxBus handler rely on indexes 0 and 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initContainer() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        JIndicator indicator = new JIndicator();
        indicator.setType(1);
        indicator.setWidthScale(0.8f);
        indicator.setTransitionScroll(true);
        indicator.setHeight(UIUtils.dp2px(1.0f));
        indicator.setColor(Color.parseColor("#2090e6"));
        mBinding.mJTabLayout.setIndicator(indicator);

        // Tab selection drives the pager here and page selection drives the tabs below, so the two
        // stay in step whichever one the user touches.
        mBinding.mJTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                mBinding.mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        mBinding.mJTabLayout.addTab(mBinding.mJTabLayout.newTab().setTitle("任务大厅"));
        mBinding.mJTabLayout.addTab(mBinding.mJTabLayout.newTab().setTitle("进行中"));
        mBinding.mJTabLayout.addTab(mBinding.mJTabLayout.newTab().setTitle("历史任务"));

        // These must be added in the same order as the tabs above, because the adapter's page
        // index is used as the tab index.
        fragments.add(getFragment(1));
        fragments.add(getFragment(2));
        fragments.add(getFragment(3));

        // With three pages, a limit of 2 keeps every page in memory from any position, so no
        // fragment is torn down and reloaded on a swipe.
        mBinding.mViewPager.setOffscreenPageLimit(2);

        mBinding.mViewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        mBinding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBinding.mJTabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initRxbus();
    }

    /**
     * The latest list reported by each fragment type; each stays null until that fragment's first
     * load completes.
     */
    List<RewardCenterMainListBean> list1;
    List<RewardCenterMainListBean> list2;
    List<RewardCenterMainListBean> list3;

    private Fragment getFragment(int type) {
        RewardCenterMainListFragment fragment = new RewardCenterMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        fragment.setCallBackListener(new RewardCenterMainListFragment.CallBackListener() {
            @Override
            public void getDataSuccess(int type, int settlementAmount, int waitingAmount, List<RewardCenterMainListBean> list) {
                // Types 1 and 2 map to badge positions 0 and 1; type 3, the history tab, updates
                // no badge.
                switch (type) {
                    case 1:
                        RewardCenterMainActivity.this.list1 = list;
                        updateTabTaskCount(0, list1.size());
                        break;
                    case 2:
                        RewardCenterMainActivity.this.list2 = list;
                        updateTabTaskCount(1, list2.size());
                        break;
                    case 3:
                        RewardCenterMainActivity.this.list3 = list;
                        break;
                }

                // Each report overwrites both amounts, so whichever fragment loads last decides
                // what is shown.
                mBinding.tvSettlementAmount.setText(String.valueOf(settlementAmount));
                mBinding.tvWaitingSettlementAmount.setText(String.valueOf(waitingAmount));
            }

            @Override
            public void receiveDriverTask(int position) {
                RewardCenterMainActivity.this.receiveDriverTask(position);
            }

            @Override
            public void jumpAmount() {
                ARouter.getInstance().build("/app/DriverAccount").navigation(RewardCenterMainActivity.this);
            }
        });

        return fragment;
    }

    /**
     * position indexes list1, so it must come from the first tab's list, and list1 must already be
     * loaded. For example, position 2 sends the num of the third task as the id.
     */
    private void receiveDriverTask(final int position) {

        showExtLayoutAction();

        ReceiveDriverTaskParam param = new ReceiveDriverTaskParam();
        param.setId(list1.get(position).getNum());

        NetRepository.receiveDriverTask(this, param, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);

                // Removing by position relies on list1 being unchanged since the tap. The first
                // fragment then gets the shortened list, and the second fragment is passed null.
                list1.remove(position);
                ((RewardCenterMainListFragment) fragments.get(0)).updateData(list1);
                ((RewardCenterMainListFragment) fragments.get(1)).updateData(null);

                updateTabTaskCount(0, list1.size());
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                // Closes the ext layout that was opened at the start of the request.
                closeExtLayoutAction();
            }
        });
    }

    /**
     * Subscribes with this activity as the owner, which matches unregister(this) in onDestroy. The
     * events come from RewardCenterTaskDetailsActivity after it claims a task.
     */
    private void initRxbus() {

        //接收RxBus发布的消息
        RxBus.getDefault().subscribe(this, "RX_TAG_REWARD_CENTER_TASK_DETAILS_RECEIVE_SUCCESS", new RxBus.Callback<RewardCenterMainListBean>() {
            @Override
            public void onEvent(RewardCenterMainListBean data) {

                // Tasks are matched by num, the same value sent as the claim id; list1 must be
                // loaded before an event arrives.
                for (RewardCenterMainListBean item : list1) {
                    if (item.getNum().equals(data.getNum())) {
                        list1.remove(item);
                        ((RewardCenterMainListFragment) fragments.get(0)).updateData(list1);
                        ((RewardCenterMainListFragment) fragments.get(1)).updateData(null);
                        updateTabTaskCount(0, list1.size());
                        // The break is required, because continuing a for-each over a list that
                        // was just modified can throw ConcurrentModificationException.
                        break;
                    }
                }

            }
        });
    }

    /**
     * Unregistering drops the subscription keyed on this activity, so its callback can no longer
     * touch views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消RxBus注册
        RxBus.getDefault().unregister(this);
    }

    /**
     * 更新导航红点数量
     */
    private void updateTabTaskCount(int pos, int count) {
        // Callers pass a list size, so the badge follows how many tasks that list holds after each
        // load or claim.
        mBinding.mJTabLayout.showBadgeMsg(pos, count);
    }

}
