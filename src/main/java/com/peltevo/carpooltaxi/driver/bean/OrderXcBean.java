/*
 * Holds two string lists, xctimekeys and xctimevals, with nothing here relating their entries.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderXcBean extends BaseBean {

    private static final long serialVersionUID = -3804652147294709758L;

    public List<String> xctimekeys;
    public List<String> xctimevals;
}
