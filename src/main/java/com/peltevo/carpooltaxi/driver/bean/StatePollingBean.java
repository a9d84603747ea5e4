/*
 * Holds a polling reply: isStopUpload is true only when stopup is exactly 1, and 0 or any other
 * value gives false.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class StatePollingBean extends BaseBean {

    private static final long serialVersionUID = 741842092489114043L;

    public int stopup;

    public boolean isStopUpload() {
        return stopup == 1;
    }
}
