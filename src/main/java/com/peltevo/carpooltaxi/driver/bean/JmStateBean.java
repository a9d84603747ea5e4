/*
 * Holds one showtip flag and turns it into a boolean.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class JmStateBean extends BaseBean {

    private static final long serialVersionUID = -2564884171667164463L;

    public int showtip; //0不用提示  1 提示弹窗

    public boolean showTip() {
        // True only for 1; 0 or any other value means no popup.
        return 1 == this.showtip;
    }
}
