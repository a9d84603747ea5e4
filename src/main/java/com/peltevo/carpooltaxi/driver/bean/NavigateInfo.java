/*
 * Serializable navigation record with an id, a mode, a status and up to two Content blocks, each
 * listing path and end-path Items with an order id, planned, original and actual start/end times,
 * and coordinates.
 */
package com.peltevo.carpooltaxi.driver.bean;

import java.io.Serializable;
import java.util.List;

public class NavigateInfo implements Serializable {
    public static final int STATUS_DQR = 1;
    public static final int STATUS_YQR = 2;
    public static final int STATUS_YWC = 3;

    /**
     * Possible mode values: 1 favors distance and 2 favors duration.
     */
    public static final int NAVIGATE_MODE_DISTANCE_PRIORITY = 1;
    public static final int NAVIGATE_MODE_DURATION_PRIORITY = 2;

    /**
     * Item and Content are inner classes, so each instance refers to an enclosing NavigateInfo,
     * which is also Serializable.
     */
    public class Item implements Serializable {
        public String orderid;
        public long stime;
        public long etime;
        public long origstime;
        public long origetime;
        public long realstime;
        public long realetime;
        public double lat;
        public double lng;
    }

    public class Content implements Serializable {
        public int mode;
        public int taxi;
        public List<Item> path;
        public List<Item> endpath;
    }

    public int id;
    public int mode;
    public Content content;
    public Content content2;
    public int status;
}
