/*
 * Binds each reward-task row to its row layout, choosing labels, colors and visibility from the
 * item's numeric status, and passes two kinds of tap to a listener owned by the list fragment. The
 * library calls convert for each row it shows, and convert hands off to initTask. initTask first
 * resets every view that a status can change, then applies the branch for that status. A tap on
 * the receive button reports the row's adapter position through receiveDriverTask, and a tap on a
 * settled row's progress area calls jumpAmount. Both taps are dropped until setCallBackListener
 * has supplied a listener.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.rewardcenter.R;
import com.peltevo.carpooltaxi.driver.rewardcenter.fragment.RewardCenterMainListFragment;

import java.util.List;

import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;

public class RewardCenterMainListAdapter extends BaseQuickAdapter<RewardCenterMainListBean, BaseViewHolder> {
    /**
     * Set through setCallBackListener. Both click handlers call this listener and check it for
     * null first.
     */
    private RewardCenterMainListFragment.CallBackListener callBackListener;
    private RewardCenterMainListFragment.CallBackListener amountCallBackListener;

    public RewardCenterMainListAdapter(List<RewardCenterMainListBean> list) {
        super(R.layout.rewardcenter_adapter_main_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardCenterMainListBean item) {
        initTask(helper, item);
    }

    /**
     * Rows are reused by the RecyclerView, so anything one status sets would show on a later row
     * unless it is reset here before the switch.
     */
    private void initTask(BaseViewHolder helper, RewardCenterMainListBean item) {
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView iv_close = helper.getView(R.id.iv_close);
        // The close icon is hidden on every row. INVISIBLE, unlike GONE, keeps its space in the
        // layout.
        iv_close.setVisibility(View.INVISIBLE);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvReceive = helper.getView(R.id.tv_receive);
        TextView tvRewardUnit = helper.getView(R.id.tv_reward_unit);
        TextView tvRewardStr = helper.getView(R.id.tv_reward_str);
        TextView tvRewardCount = helper.getView(R.id.tv_reward_count);
        TextView tvTargetNum = helper.getView(R.id.tv_target_num);
        TextView tvCompletedNum = helper.getView(R.id.tv_completed_num);
        View layout_progress = helper.getView(R.id.layout_progress);

        // Storing the position in the tag lets one shared listener tell the rows apart.
        // mOnClickListener casts the tag back to Integer, so it must stay an Integer.
        tvReceive.setTag(helper.getAdapterPosition());
        tvReceive.setOnClickListener(mOnClickListener);

        // The settlement date is only the default time text. Each of statuses 1 to 5 replaces it
        // with the end time.
        tvTime.setText(item.getSettlement_date());
        tvTitle.setText(item.getTitle());
        tvRewardUnit.setText(item.getUnit());
        tvRewardCount.setText(item.getTask_reward());

        // Restores the defaults that only status 5 changes: no click handler, the light background
        // and red text. Without this, a reused row from a settled task would keep the green look
        // and its click.
        layout_progress.setOnClickListener(null);
        layout_progress.setBackgroundResource(R.drawable.bg_btn_fdebd4_r5);
        tvTargetNum.setTextColor(mContext.getResources().getColor(R.color.color_eb3f28));
        tvCompletedNum.setTextColor(mContext.getResources().getColor(R.color.color_eb3f28));
        // Handles status codes 1 to 5. For example, status 3 shows the progress area with the
        // target and completed counts, while status 1 hides that area and shows the receive button
        // instead.
        switch (item.getStatus()) {
            case 1:
                tvType.setText("【待领取】");
                tvRewardStr.setText("奖");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // Statuses 2 and 5 overwrite the task reward shown in the count with the item's
                // reward value.
                tvRewardStr.setText("待结算");
                tvType.setText("【已完成待结算】");
                tvRewardCount.setText(item.getReward());
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                // Here the progress area shows a date instead of counts: a fixed label in the
                // first view and the settlement date in the second.
                tvTargetNum.setText("待结算时间");
                tvCompletedNum.setText(item.getSettlement_date());
                break;
            case 3:
                tvRewardStr.setText("奖");
                tvType.setText("【已参与进行中】");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                tvTargetNum.setText(item.getTarget_num());
                tvCompletedNum.setText(item.getCompleted_num());
                break;
            case 4:
                tvRewardStr.setText("奖");
                tvType.setText("【已结束未完成奖励】");
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tvRewardStr.setText("已结算");
                tvType.setText("【已结算】");
                tvRewardCount.setText(item.getReward());
                tvTime.setText(item.getEnd_time());
                tvReceive.setVisibility(View.INVISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                tvTargetNum.setText("  已结算");
                tvCompletedNum.setText("查看账单");
                // This is the only branch that restyles the progress area and makes it clickable.
                // The reset before the switch undoes it for other statuses.
                layout_progress.setBackgroundResource(R.drawable.bg_btn_55a977_r5);
                layout_progress.setOnClickListener(jumpAmountClick);
                tvTargetNum.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCompletedNum.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }

    }

    public void setCallBackListener(RewardCenterMainListFragment.CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Reads the row position that initTask stored in the tag and passes it to the fragment's
     * listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBackListener != null)
                callBackListener.receiveDriverTask((Integer) v.getTag());
        }
    };

    /**
     * Attached only to the progress area of rows with status 5.
     */
    private View.OnClickListener jumpAmountClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBackListener != null)
                callBackListener.jumpAmount();
        }
    };
}
