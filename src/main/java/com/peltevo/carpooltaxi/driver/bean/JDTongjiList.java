/*
 * Holds a list of daily JDTongjiBean rows, each a date string with three int counters: bdgxnum,
 * jdgxnum and xiaofeinum.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class JDTongjiList extends BaseBean {

    private static final long serialVersionUID = 4736972155391416770L;

    public ArrayList<JDTongjiBean> list;

    /**
     * Counters not present in the data stay 0.
     */
    public static class JDTongjiBean extends BaseBean {

        private static final long serialVersionUID = 2244909723624266588L;
        public int bdgxnum;
        public String date; //当日
        public int jdgxnum;
        public int xiaofeinum;
    }
}
