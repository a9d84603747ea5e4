/*
 * Groups several UserOrderBean orders under one line, with start and end addresses, a status code
 * and a display string. getTitleString builds the group's list title from the addresses, and clone
 * makes a field-by-field copy.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderGroupBean extends BaseBean {

    private static final long serialVersionUID = -6932495560225141120L;
    /**
     * Values 1 to 6 for the status field; nothing here checks that status holds one of them.
     */
    public static final int OrderGroupStatus_WCF = 1; // 未出发
    public static final int OrderGroupStatus_YCF = 2; // 已出发
    public static final int OrderGroupStatus_YCC = 3; // 已乘车
    public static final int OrderGroupStatus_YDC = 4; // 已到车
    public static final int OrderGroupStatus_YSW = 5; // 已送完
    public static final int OrderGroupStatus_YQX = 6; // 已取消


    public ArrayList<UserOrderBean> orders;
    public String udlid;
    public String eaddr;
    public String saddr;
    public String lineid;
    public int status;
    public String showstatus;

    /**
     * A null address appears as the text null, because string concatenation converts it.
     */
    public String getTitleString() {
        return "派单：" + saddr + " - " + eaddr;
    }

    @Override
    public OrderGroupBean clone() {
        // Copies seven fields into a new instance, but orders is the same list object, so adding
        // or removing orders through either bean affects both.
        OrderGroupBean t = new OrderGroupBean();
        t.orders = this.orders;
        t.udlid = this.udlid;
        t.saddr = this.saddr;
        t.eaddr = this.eaddr;
        t.lineid = this.lineid;
        t.status = this.status;
        t.showstatus = this.showstatus;
        return t;
    }
}
