/*
 * Settlement response for an intercity-car order: a status integer, a pay URL, and the separate
 * fare parts alongside the actual fare.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：    城际专车结算信息陈述
 */
public class CityTaxiSettlementInfo extends BaseBean {
    public int data;
    public String payurl;
    @SerializedName("base_fare")
    public long baseFare;
    @SerializedName("add_fare")
    public long addFare;
    @SerializedName("wait_fare")
    public long waitFare;
    @SerializedName("slow_speed_fare")
    public int slowSpeedFare;
    public long fare;// 实际车费
}
