/*
 * Result of dispatching an order: the order id, the receiving driver id, a needconfirm flag and a
 * list of time entries.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class GiveOutOrderResponse extends BaseBean {

    //0:不需要去提示车主派单成功
    //1:需要去提示车主派单成功
    public int needconfirm;
    public String orderid;
    public String todriverid;
    public List<TimeInfo> timelist;
}
