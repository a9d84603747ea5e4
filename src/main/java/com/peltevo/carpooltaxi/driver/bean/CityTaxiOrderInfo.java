/*
 * Response holding one CityTaxiOrder record plus a total count.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class CityTaxiOrderInfo extends BaseBean {
    public int total;
    public CityTaxiOrderList.CityTaxiOrder data;
}
