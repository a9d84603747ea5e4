/*
 * Lists driver account entries, showing each one's time, amount and name.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.DriverAccountBean;

public class DriverAccountAdapter extends BaseQuickAdapter<DriverAccountBean, BaseViewHolder> {


    public DriverAccountAdapter(List<DriverAccountBean> data) {
        super(R.layout.app_item_driver_account_list, data);
    }

    /**
     * Money is stored in hundredths: 1234 shows as 12.34, and -50 shows as -0.50.
     */
    @Override
    protected void convert(BaseViewHolder helper, DriverAccountBean item) {
        // A string longer than 15 characters keeps indices 5 to 15, which is eleven characters, so
        // a 19-character time loses its first five and last three.
        if (item.getCtime().length()>15){
            ((TextView) helper.getView(R.id.tv_date)).setText(item.getCtime().substring(5,16));
        }else {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.getCtime());
        }
        ((TextView) helper.getView(R.id.tv_amount)).setText(String.format("%.2f", (float) item.getMoney() / 100));
        ((TextView) helper.getView(R.id.tv_desc)).setText(item.getName());

    }
}
