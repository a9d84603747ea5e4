/*
 * Holds one driver's identity, car details and passenger count, with a field-by-field copy and a
 * null-free accessor for pbnote.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DriverBean extends BaseBean {

    private static final long serialVersionUID = 285548646787236172L;
    public String driverid;
    public String name;
    public String phone;
    public String carnum;
    public String carmodel;
    public String carcolor;
    public int pnum;//乘坐人数
    public String pbnote;//拚车/包车人数字显示

    /**
     * Builds a new DriverBean and copies only the eight fields declared in this class; String
     * fields share references, so assigning a new value on the copy leaves the original untouched.
     */
    @Override
    public DriverBean clone() {
        DriverBean bean = new DriverBean();
        bean.driverid = this.driverid;
        bean.name = this.name;
        bean.phone = this.phone;
        bean.carnum = this.carnum;
        bean.carmodel = this.carmodel;
        bean.carcolor = this.carcolor;
        bean.pnum = this.pnum;
        bean.pbnote = this.pbnote;
        return bean;
    }

    /**
     * Returns "" for both null and empty, so callers can show or concatenate the result without a
     * null check.
     */
    public String getPbnote() {
        if (TextUtils.isEmpty(pbnote)) {
            return "";
        } else {
            return pbnote;
        }
    }
}
