/*
 * Holds one notice entry as a key string and a value string.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class KeyValBean extends BaseBean {

    private static final long serialVersionUID = 6337678133718638486L;

    public String key;//公告key
    public String val;//公告val
}
