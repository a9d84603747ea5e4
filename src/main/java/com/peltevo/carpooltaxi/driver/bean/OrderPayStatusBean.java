/*
 * Wraps an integer pay state in data; isPayed treats only the value 2 as paid.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class OrderPayStatusBean extends BaseBean {

    private static final long serialVersionUID = 6498630775009225360L;

    public int data;

    /**
     * Any other value, including the int default 0, reads as not paid.
     */
    public boolean isPayed() {
        if (data == 2) {
            return true;
        } else {
            return false;
        }
    }
}
