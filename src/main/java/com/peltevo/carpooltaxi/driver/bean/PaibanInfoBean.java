/*
 * Carries one info string from a response.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class PaibanInfoBean extends BaseBean {

    private static final long serialVersionUID = 1406765574955146974L;

    public String info;
}
