package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

/**
 * A named group of common questions, as listed in CommonProblemResultBean.data.
 */
public class CommonProblemGroupBean {
    private String name;
    private List<CommonProblemBean> items;

    public String getName() {
        return name;
    }

    public List<CommonProblemBean> getItems() {
        return items;
    }
}
