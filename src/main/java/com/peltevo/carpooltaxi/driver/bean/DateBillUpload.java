/*
 * Request body that carries the bill items to upload, reusing DateBillDriver.DateBillItem.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DateBillUpload extends BaseBean {
    @Expose
    public List<DateBillDriver.DateBillItem> bills;
}
