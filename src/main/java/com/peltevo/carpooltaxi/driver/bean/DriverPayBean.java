/*
 * Holds whether the driver accepts tickets and the passenger's default ticket, with helpers that
 * turn the raw int fields into checks and display text.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DriverPayBean extends BaseBean {
    private static final long serialVersionUID = -2663009326741241382L;

    public int driverpay; // int 司机用券: 1支持，0拒绝
    public int ticketcount; // int 券数量:0无券，司机拒绝乘客坚持使用券，弹窗提醒
    public int ticketkrmb; // int 乘客默认券面额 单位:分
    public String ticketcode; //        券code
    //1:打开弹窗，0:不弹窗
    public int needshowcodedlg;


    /**
     * True only with a non-empty code and an amount above 0 cents.
     */
    public boolean haveDefaultCode() {
        return !TextUtils.isEmpty(this.ticketcode) && this.ticketkrmb > 0;
    }

    /**
     * Converts cents to yuan by float division, e.g. 250 gives "2.5元" and 100 gives "1.0元".
     */
    public String getTicketKrmbStr() {
        return (this.ticketkrmb / 100f) + "元";
    }
    //1:打开弹窗，0:不弹窗
    public boolean needShowCodeDialog() {
        // Any value other than 1 counts as no popup.
        return this.needshowcodedlg == 1;
    }
}
