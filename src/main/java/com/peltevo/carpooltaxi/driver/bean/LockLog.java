/*
 * Plain record of one lock entry that ties an order and a driver to lock status, reason, payment
 * state, extra info and time.
 */
package com.peltevo.carpooltaxi.driver.bean;

public class LockLog {
    public int lockid;
    public int orderid;
    public int driverid;
    public int pay_status;// 支付状态
    public int status;// 锁定状态
    public int reason;// 锁定原因
    public String info;// 额外信息
    public String ctime;// 时间
    public int pmoney;
}
