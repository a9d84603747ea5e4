/*
 * Carries a list of UserOrderBean orders in data, plus a shownav flag.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderListBean extends BaseBean {

    private static final long serialVersionUID = 3894649555185498028L;

    public ArrayList<UserOrderBean> data;
    public boolean shownav;
}
