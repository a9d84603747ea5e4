/*
 * Renders each invitation rule as one row of a list, numbering the rows from one by their adapter
 * position. It hides the divider line under the last row and shows the description only when it is
 * not empty.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.promotioncenter.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.InvitationRuleBean;
import net.calronix.lazy.utils.StringUtils;

public class PromotionInvitationRuleAdapter extends BaseQuickAdapter<InvitationRuleBean, BaseViewHolder> {

    public PromotionInvitationRuleAdapter(@Nullable List<InvitationRuleBean> data) {
        // Every row uses this one fixed rule item layout, so that layout must contain each id read
        // in convert.
        super(R.layout.promotioncenter_main_item_invitation_rule, data);
    }

    /**
     * Row numbers come from the adapter position plus one, so position 0 shows "1" and position 4
     * shows "5".
     */
    @Override
    protected void convert(BaseViewHolder helper, InvitationRuleBean item) {

        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());

        ((TextView) helper.getView(R.id.tv_num)).setText("" + (helper.getAdapterPosition() + 1));

        // Both branches set visibility because row views are reused; with 3 items, only position 2
        // loses its line.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
        }
        // The empty case uses INVISIBLE rather than GONE, which keeps the description's space so
        // rows stay the same height.
        if (!StringUtils.isEmpty(item.getDesc())) {
            ((TextView) helper.getView(R.id.tv_desc)).setText(item.getDesc());
            ((TextView) helper.getView(R.id.tv_desc)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_desc)).setVisibility(View.INVISIBLE);
        }

    }
}
