/*
 * Carries a single integer count from a response.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class TodayOrderCountBean extends BaseBean {
    public int count;
}
