/*
 * Response with one integer income figure for intercity cars.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：    城际专车收益陈述
 */
public class CityTaxiIncomeCount extends BaseBean {
    public int data;
}
