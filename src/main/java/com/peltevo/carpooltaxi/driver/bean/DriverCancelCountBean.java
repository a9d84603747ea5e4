/*
 * Holds the allowed number of driver trip cancellations (dcancel) and how many have already been
 * made (cancelcount), as plain ints.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DriverCancelCountBean extends BaseBean {

    private static final long serialVersionUID = 7071450202034701233L;

    public int dcancel; //司机取消出车次数(未超过dcancel次)
    public int cancelcount; //当前已经取消出车次数
}
