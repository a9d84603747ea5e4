/*
 * Lists invited new users with their phone and the progress of their first and second orders. A
 * stage counts as done only when its order status is 2. The row then shows the stage's date, and
 * the state text says whether the reward has been credited or is still waiting to unlock, with the
 * amount converted from hundredths to whole yuan. Any other order status shows "not completed" and
 * hides the date.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.promotioncenter.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.PromotionOrderBean2;
import net.calronix.lazy.utils.SpannableStringUtils;
import net.calronix.lazy.utils.StringUtils;

public class PromotionOrderAdapter2 extends BaseQuickAdapter<PromotionOrderBean2, BaseViewHolder> {

    public PromotionOrderAdapter2(int layoutResId, @Nullable List<PromotionOrderBean2> data) {
        super(R.layout.promotioncenter_main_item_promotion_order2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionOrderBean2 item) {
        // An empty phone is shown as "unknown" so the field is never left blank.
        if (StringUtils.isEmpty(item.getPhone())) {
            ((TextView) helper.getView(R.id.tv_phone)).setText("未知");
        } else {
            ((TextView) helper.getView(R.id.tv_phone)).setText(item.getPhone());
        }

        TextView tvFirstState = helper.getView(R.id.tv_first_state);
        TextView tvFirstDate = helper.getView(R.id.tv_first_date);
        // 新人首次订单完成
        if (item.getFirstOrderStatus() == 2) {
            // A first reward status of 2 means the reward is credited; in that case only the gray
            // "completed" text is shown, with no amount.
            if (item.getFirstRewardStatus() == 2) {
                // 新人首次订单奖励已到账
                tvFirstState.setText(SpannableStringUtils.getBuilder("已完成")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create());
            } else {
                // For a pending reward the text is built from three pieces: a gray prefix, a red
                // amount and a gray closing bracket, each followed by its own color. For example,
                // 1550 hundredths gives 15.5, which %.0f rounds to "16", so the row reads
                // completed (16 yuan to unlock).
                tvFirstState.setText(SpannableStringUtils.getBuilder("已完成(")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .append(String.format("待解锁%.0f元", item.getFirstRewardAmount() / 100f))
                        .setForegroundColor(Color.parseColor("#d70e28"))
                        .append(")")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create());
            }
            // Visibility is set in both branches because a reused row may come from a different
            // state.
            tvFirstDate.setVisibility(View.VISIBLE);
            tvFirstDate.setText(item.getFirstDate());
        } else {
            tvFirstState.setText("未完成");
            tvFirstDate.setVisibility(View.GONE);
        }

        TextView tvSecondState = helper.getView(R.id.tv_second_state);
        TextView tvSecondDate = helper.getView(R.id.tv_second_date);
        // 新人第二次订单完成
        if (item.getSecondOrderStatus() == 2) {
            // Unlike the first stage, a credited second reward still shows its amount, in green;
            // for example, 800 gives "8".
            if (item.getSecondRewardStatus() == 2) {
                // 新人第二次订单奖励已到账
                tvSecondState.setText(SpannableStringUtils.getBuilder("已完成(")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .append(String.format("到账%.0f元", item.getSecondRewardAmount() / 100f))
                        .setForegroundColor(Color.parseColor("#1fb922"))
                        .append(")")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create());
            } else {
                tvSecondState.setText(SpannableStringUtils.getBuilder("已完成(")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .append(String.format("待解锁%.0f元", item.getSecondRewardAmount() / 100f))
                        .setForegroundColor(Color.parseColor("#d70e28"))
                        .append(")")
                        .setForegroundColor(Color.parseColor("#666666"))
                        .create());
            }
            // The date is shown only for a completed stage; the else branch hides it again for
            // reused rows.
            tvSecondDate.setVisibility(View.VISIBLE);
            tvSecondDate.setText(item.getSecondDate());
        } else {
            tvSecondState.setText("未完成");
            tvSecondDate.setVisibility(View.GONE);
        }
    }
}
