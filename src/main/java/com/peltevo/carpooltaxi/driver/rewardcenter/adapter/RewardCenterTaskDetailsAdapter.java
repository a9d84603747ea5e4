/*
 * Binds each task-progress step to a row that shows its title, its current value and a finished or
 * pending icon, with a connector line colored to match. The last row hides its line so the list
 * does not end with a trailing connector.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.rewardcenter.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.TaskProgressBean;

public class RewardCenterTaskDetailsAdapter extends BaseQuickAdapter<TaskProgressBean, BaseViewHolder> {

    public RewardCenterTaskDetailsAdapter(List<TaskProgressBean> list) {
        super(R.layout.rewardcenter_adapter_details_list_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskProgressBean item) {
        View iv_line = helper.getView(R.id.iv_line);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvCurrent = helper.getView(R.id.tv_current);

        tvDesc.setText(item.getTitle());
        tvCurrent.setText(item.getCurrent());
        // Only a finish value of 1 counts as done. Any other value gets the pending dot and the
        // grey line.
        if (item.getFinish() == 1) {
            ivIcon.setImageResource(R.drawable.icon_right);
            iv_line.setBackgroundColor(Color.parseColor("#1fb922"));
        } else {
            ivIcon.setImageResource(R.drawable.icon_dot3);
            iv_line.setBackgroundColor(Color.parseColor("#cccccc"));
        }

        // Compares the holder's position with the last index. With 3 steps, only position 2 hides
        // its line. Every other row sets the line visible again, because a reused row may have
        // been the last one before.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            iv_line.setVisibility(View.GONE);
        } else {
            iv_line.setVisibility(View.VISIBLE);
        }
    }
}
