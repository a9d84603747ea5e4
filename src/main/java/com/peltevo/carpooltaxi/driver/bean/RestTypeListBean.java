/*
 * Holds a list of RestType entries, each with an id, a name and a desc.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class RestTypeListBean extends BaseBean {
    public List<RestType> data;

    public static class RestType {
        public int id;
        public String desc;
        public String name;
    }
}
