/*
 * Describes one order's bill for a date, with a net total that is worked out locally.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DateBillOrder extends BaseBean {
    public String date;
    public int agentid;
    public int driverid;
    public int orderid;
    public int pnum;
    public int orderprice;
    public int taxiprice;
    public int totalprice;

    /**
     * Call after orderprice and taxiprice are set. For example, 3000 and 1200 give a totalprice of
     * 1800, and the result can go negative.
     */
    public void calculateTotalPrice(){
        totalprice = orderprice-taxiprice;
    }
}
