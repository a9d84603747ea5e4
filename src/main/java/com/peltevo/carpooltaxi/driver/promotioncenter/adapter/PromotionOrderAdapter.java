/*
 * Fills a promotion order row with its date, its start and end addresses, and its amount converted
 * from hundredths to two decimals. It also sets a type badge whose text, color and background
 * depend on the order type. Only type 3 shows an extra description line, taken from the item's
 * type description.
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

import net.calronix.lazy.repository.net.dto.PromotionOrderBean;

public class PromotionOrderAdapter extends BaseQuickAdapter<PromotionOrderBean, BaseViewHolder> {


    /**
     * The caller picks the row layout, which must contain every id read in convert.
     */
    public PromotionOrderAdapter(int layoutResId, @Nullable List<PromotionOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionOrderBean item) {
        ((TextView) helper.getView(R.id.tv_date)).setText(item.getDate());

        ((TextView) helper.getView(R.id.tv_address_start)).setText(item.getStartAdderss());

        ((TextView) helper.getView(R.id.tv_address_end)).setText(item.getEndAddress());

        TextView tv_amount = helper.getView(R.id.tv_amount);
        // The amount is read as hundredths, so 1234 becomes "12.34" and 5 becomes "0.05".
        tv_amount.setText(String.format("%.2f", item.getAmount() / 100.00));


        TextView tv_type = ((TextView) helper.getView(R.id.tv_type));
        // The orange style is reset on every bind so that a reused row that last showed type 2
        // does not stay green.
        tv_type.setTextColor(Color.parseColor("#fd9827"));
        tv_type.setBackgroundResource(R.drawable.bg_fd9827_radius80dip_hollow);

        switch (item.getType()) {
            // The default is written first but is matched only when the type is neither 2 nor 3.
            // It shows the non-first-order label and hides the description.
            default:
                tv_type.setText("非首单");
                ((TextView) helper.getView(R.id.tv_desc)).setVisibility(View.GONE);
                break;
            // Type 2, a valid first order, switches the badge to green text on its own background.
            case 2:
                tv_type.setTextColor(Color.parseColor("#1dc089"));
                tv_type.setBackgroundResource(R.drawable.send_msg_code_bg);
                tv_type.setText("有效首单");
                ((TextView) helper.getView(R.id.tv_desc)).setVisibility(View.GONE);
                break;
            // Type 3, an invalid first order, keeps the orange badge and shows the reason text
            // from getTypeDesc.
            case 3:
                tv_type.setText("无效首单");
                ((TextView) helper.getView(R.id.tv_desc)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_desc)).setText(item.getTypeDesc());
                break;
        }
    }
}
