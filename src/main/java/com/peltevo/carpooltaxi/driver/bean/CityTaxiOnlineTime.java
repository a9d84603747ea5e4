/*
 * Response with one integer online-duration figure for intercity cars.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：    城际专车在线时长陈述
 */
public class CityTaxiOnlineTime extends BaseBean {
    public int data;
}
