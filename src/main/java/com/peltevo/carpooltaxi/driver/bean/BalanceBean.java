/*
 * Holds a balance amount from the server and formats it for display through CPDUtil.fenToYuan,
 * with a 元 suffix.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class BalanceBean extends BaseBean {
    private static final long serialVersionUID = -5284107936194818971L;

    public int data;

    /**
     * The text is whatever CPDUtil.fenToYuan returns for data, followed by 元.
     */
    public String getBalance(){
        return CPDUtil.fenToYuan(data)+"元";
    }
}
