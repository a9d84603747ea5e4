/*
 * Response with one integer order-count figure for intercity cars.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：    城际专车订单量
 */
public class CityTaxiOrderCount extends BaseBean {
    public int data;
}
