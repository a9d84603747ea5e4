/*
 * Carries a list of UserOrderBean entries in opoints.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderRotate extends BaseBean {

   public List<UserOrderBean> opoints;
}
