/*
 * Lists driver account entries like the plain account list, but formats the amount according to
 * the type given to the constructor.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.DriverAccountBean;

public class DriverAccountDetailAdapter extends BaseQuickAdapter<DriverAccountBean, BaseViewHolder> {


    private int type;

    public DriverAccountDetailAdapter(List<DriverAccountBean> data,int type) {
        super(R.layout.app_item_driver_account_list, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverAccountBean item) {
        // Uses the same trimming as the account list: a string longer than 15 characters keeps
        // indices 5 to 15.
        if (item.getCtime().length() > 15) {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.getCtime().substring(5, 16));
        } else {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.getCtime());
        }
        // Type 2 shows the raw amount as a count with the 币 suffix; any other type divides it by
        // 100 and adds the 元 suffix.
        if (type==2){
            // Only positive amounts get an added plus sign; zero and negative amounts show the
            // number's own sign, so 250 gives +250币 and -5 gives -5币.
            if (item.getMoney()>0){
                ((TextView) helper.getView(R.id.tv_amount)).setText(String.format("+%s币", item.getMoney()+""));
            }else {
                ((TextView) helper.getView(R.id.tv_amount)).setText(String.format("%s币",item.getMoney()+""));
            }
        }else {
            // In this branch 250 gives +2.50元 and 0 gives 0.00元.
            if (item.getMoney()>0){
                ((TextView) helper.getView(R.id.tv_amount)).setText(String.format("+%.2f元", (float) item.getMoney() / 100));
            }else {
                ((TextView) helper.getView(R.id.tv_amount)).setText(String.format("%.2f元", (float) item.getMoney() / 100));
            }

        }

        ((TextView) helper.getView(R.id.tv_desc)).setText(item.getName());

    }
}
