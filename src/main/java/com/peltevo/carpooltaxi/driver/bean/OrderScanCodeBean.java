/*
 * Holds a url string and an integer expsec from a response.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderScanCodeBean extends BaseBean {

    private static final long serialVersionUID = 4670408270280081421L;

    public String url;
    public int expsec;

}
