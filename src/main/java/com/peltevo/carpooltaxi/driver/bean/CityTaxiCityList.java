/*
 * Response listing cities for intercity cars, each with a numeric id and a name.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.io.Serializable;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：    城际专车城市数据陈述
 */
public class CityTaxiCityList extends BaseBean {

    public List<CityTaxiCity> data;

    /**
     * Serializable, so a single city can be stored or passed on by itself.
     */
    public static class CityTaxiCity implements Serializable {
        public int id;
        public String name;
    }
}
