/*
 * Holds a popup's type, title and content together with lists of line info and dated bill items.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DriverDateBill extends BaseBean {

    @Expose
    public int poptype;
    @Expose
    public String poptitle;
    @Expose
    public String popcontent;
    @Expose
    public List<LineInfo> lineinfo;
    @Expose
    public List<DateBillItem> bill;
}
