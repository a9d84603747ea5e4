/*
 * Holds two lists of DriverBean, drivers and alldrivers, with no logic of its own.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DriverListBean extends BaseBean {

    private static final long serialVersionUID = 5100074822432609733L;

    public ArrayList<DriverBean> drivers;
    public ArrayList<DriverBean> alldrivers;
}
