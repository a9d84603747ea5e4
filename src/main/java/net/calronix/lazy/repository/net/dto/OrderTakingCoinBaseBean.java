/*
 * Groups a list of OrderTakingCoinActivityBean entries with one OrderTakingCoinSetting. Both
 * fields stay null until set, so check for null before iterating data or reading coinsetting.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class OrderTakingCoinBaseBean extends BaseBean{
    
    private List<OrderTakingCoinActivityBean> data;

    private OrderTakingCoinSetting coinsetting;

    public List<OrderTakingCoinActivityBean> getData() {
        return data;
    }

    public void setData(List<OrderTakingCoinActivityBean> data) {
        this.data = data;
    }

    public OrderTakingCoinSetting getCoinsetting() {
        return coinsetting;
    }

    public void setCoinsetting(OrderTakingCoinSetting coinsetting) {
        this.coinsetting = coinsetting;
    }
}
