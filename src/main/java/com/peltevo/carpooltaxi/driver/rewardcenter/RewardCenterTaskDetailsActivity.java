/*
 * Shows one reward task, passed in as a Serializable bean, and lets the driver claim it. init
 * fills the text fields, lists the task's process steps and then picks which panels to show from
 * the task status. A claim sends the task num to the server. On success it hides the claim button
 * and posts the bean on RxBus, so RewardCenterMainActivity can drop the task from its first list.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.rewardcenter.adapter.RewardCenterTaskDetailsAdapter;
import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterTaskDetailsBinding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;
import net.calronix.lazy.repository.net.params.ReceiveDriverTaskParam;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * 任务详情页面
 */
public class RewardCenterTaskDetailsActivity extends BaseActivity<RewardcenterTaskDetailsBinding, NoneActivityViewModel> {

    @Override
    public int getRootViewLayoutId() {
        return R.layout.rewardcenter_task_details;
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    /**
     * Created only when the bean has a process list; otherwise it stays null.
     */
    private RewardCenterTaskDetailsAdapter adapter;

    @Override
    public void init() {
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });

        // The caller must put the bean under "data" in a bundle stored as "bundle_key"; a missing
        // bundle or a value of another type makes this line throw before any view is filled.
        final RewardCenterMainListBean bean = (RewardCenterMainListBean) getIntent().getBundleExtra("bundle_key")
                .getSerializable("data");


        mBinding.tvTaskTitle.setText("【" + bean.getTitle() + "】");
        mBinding.tvTaskDate.setText("活动日期：" + bean.getDate());
        mBinding.tvTaskNum.setText("任务编号：" + bean.getNum());
        mBinding.tvProgress.setText(bean.getProgress());
        mBinding.tvContent.setText(bean.getContent());
        mBinding.tvTaskAmount.setText(bean.getReward());
        mBinding.tvRewardUnit.setText(bean.getUnit());
        mBinding.tvDate2.setText(bean.getEnd_time());
        // Hidden by default; only status 5 shows the arrow, along with the account link.
        mBinding.ivArrow.setVisibility(View.GONE);

        mBinding.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveDriverTask(bean);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mRecyclerView.setLayoutManager(manager);

        if (bean.getProcess_list() != null) {

            // The rule text is shown only when there is more than one step; with one step or none
            // it keeps its layout visibility.
            if (bean.getProcess_list().size() > 1) {
                mBinding.tvReceiveRule.setVisibility(View.VISIBLE);
            }

            adapter = new RewardCenterTaskDetailsAdapter(bean.getProcess_list());
            mBinding.mRecyclerView.setAdapter(adapter);
        }

        // Hidden after its listener is set, so that only status 1 below turns it back on. Any
        // other status, unknown values included, leaves the claim button hidden.
        mBinding.tvReceive.setVisibility(View.GONE);

        // Each status rewrites the fields filled above as needed. Status 1 hides the amount and
        // progress panels and offers the claim button. Status 3 swaps the reward for the remaining
        // count and its unit. Statuses 2, 4 and 5 keep the reward but set their own status text,
        // and 4 and 5 also replace the end time.
        switch (bean.getStatus()) {
            case 1:
                mBinding.layoutAmount.setVisibility(View.GONE);
                mBinding.layoutProgress.setVisibility(View.GONE);
                mBinding.tvReceive.setVisibility(View.VISIBLE);
                break;
            case 3:
                mBinding.tvStatusStr.setText("距获得奖励还差");
                mBinding.tvTaskAmount.setText(bean.getRest_num());
                mBinding.tvRewardUnit.setText(bean.getTask_unit());
                mBinding.layoutAmount.setVisibility(View.VISIBLE);
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
                break;
            case 4:
                mBinding.tvDate2.setText("活动结束");
                mBinding.tvStatusStr.setText("未获得奖励，继续努力！");
                mBinding.layoutAmount.setVisibility(View.VISIBLE);
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.tvStatusStr.setText("已获得奖励，任务结束后结算");
                mBinding.layoutAmount.setVisibility(View.VISIBLE);
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
                break;
            case 5:
                mBinding.tvDate2.setText("活动结束");
                mBinding.tvStatusStr.setText("奖励已结算，点击查看账户");
                mBinding.ivArrow.setVisibility(View.VISIBLE);
                // Only this status makes the amount row clickable; it leads to the same
                // /app/DriverAccount route the main screen uses.
                mBinding.layoutJumpAmount.setOnClickListener(jumpAmountClick);
                mBinding.layoutAmount.setVisibility(View.VISIBLE);
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Built when the activity is constructed and attached only for status 5.
     */
    private View.OnClickListener jumpAmountClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/app/DriverAccount").navigation(RewardCenterTaskDetailsActivity.this);
        }
    };

    /**
     * 领取任务
     */
    private void receiveDriverTask(final RewardCenterMainListBean bean) {

        // Paired with closeExtLayoutAction in onAfterResponse.
        showExtLayoutAction();

        ReceiveDriverTaskParam param = new ReceiveDriverTaskParam();
        param.setId(bean.getNum());

        NetRepository.receiveDriverTask(this, param, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // Hiding the button stops the same task from being claimed a second time from this
                // screen.
                mBinding.tvReceive.setVisibility(View.GONE);
                // This tag string must match the one RewardCenterMainActivity subscribes to, or
                // the claimed task stays in its first list.
                RxBus.getDefault().post(bean, "RX_TAG_REWARD_CENTER_TASK_DETAILS_RECEIVE_SUCCESS");
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }


}
