/*
 * Holds drivers, orders and the previous and next trip times, and can regroup the orders so those
 * of one driver sit together.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class GiveoutDriverList extends BaseBean {

    private static final long serialVersionUID = 5100074822432609733L;

    public ArrayList<DriverBean> drivers;
    public ArrayList<UserOrderBean> orders;
    public TimeInfo prevLineTime;//上一班次信息(客户端要求当prevLineTime.isshow==0时，客户端不显示)
    public TimeInfo nextLineTime;//下一班次信息

    /**
     * 将ArrayList<UserOrderBean> orders订单中存在司机的
     * 按照司机sort排序(最开始ArrayList<UserOrderBean> orders按照操作时间time排序)
     */
    public void sortOrdersWithDriver() {
        // A null list is left as is; an empty list makes the loop below do nothing.
        if ( null == orders ) {
            return;
        }

        // Reading the size once holds because each move removes and inserts one item, so the count
        // never changes.
        int size = orders.size();
        for ( int i = 0 ; i < size ; i++ ) {
            UserOrderBean current = orders.get(i);

            // 本身无司机无需处理
            if ( null == current.driverid ) {
                continue;
            }

            // 向上寻找是否有司机id相同，有则移动到司机id相同的item下一位
            for ( int k = i - 1 ; k >= 0 ; k-- ) {
                UserOrderBean pre = orders.get(k);
                if ( null == pre.driverid ) {
                    continue;
                } else if ( TextUtils.equals(current.driverid, pre.driverid) ) {
                    orders.remove(i);
                    orders.add(k + 1, current);
                    break;
                }
            }
        }
    }
}
