/*
 * Response carrying a single phone string for a call order.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class CallOrderBean extends BaseBean {

    private static final long serialVersionUID = 4670408270280081421L;

    public String phone;

}
