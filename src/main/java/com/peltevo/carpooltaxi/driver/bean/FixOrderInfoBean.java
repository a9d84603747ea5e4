/*
 * Holds the choice lists for an order: line entries, per-line info with today's and tomorrow's
 * time strings and start and end address tags grouped by category, reasons, note and cancel tag
 * strings, and maxpnum.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class FixOrderInfoBean extends BaseBean {

    private static final long serialVersionUID = 772878902322716572L;

    public ArrayList<LinePnumBean.LineBean> lines;
    public ArrayList<FixOrderLineBean> lineinfos;
    public ArrayList<FixOrderReasonsBean> reasons;
    public ArrayList<String> notetags;
    public ArrayList<String> canceltags;
    public int maxpnum;

    /**
     * This and the three classes below are non-static inner classes, so each instance keeps a
     * reference to an enclosing FixOrderInfoBean, and building one directly needs an outer
     * instance, as in outer.new FixOrderLineBean().
     */
    public class FixOrderLineBean extends BaseBean {

        private static final long serialVersionUID = -6786507117608975896L;

        public String lineid;
        public ArrayList<String> today;
        public ArrayList<String> tomorrow;

        public String scity;
        public String ecity;
        public String saddr;
        public String eaddr;
        /**
         * Addresses come in two levels: a category, then its tags, each with a tagid, a name and
         * lat/lng coordinates.
         */
        public ArrayList<FixOrderLineAddrCategoryBean> saddrtags;
        public ArrayList<FixOrderLineAddrCategoryBean> eaddrtags;
    }

    public class FixOrderLineAddrCategoryBean extends BaseBean {

        private static final long serialVersionUID = -8148122722019623877L;
        public String category;
        public ArrayList<FixOrderLineAddrTagBean> tags;
    }

    public class FixOrderLineAddrTagBean extends BaseBean {

        private static final long serialVersionUID = 953101520728382170L;
        public int tagid;
        public double lat;
        public double lng;
        public String name;
    }

    public class FixOrderReasonsBean extends BaseBean {

        private static final long serialVersionUID = 8004340166356462605L;
        public String id; //(1-其它理由, 其它理由id值大于1。)
        public String reason;
    }
}
