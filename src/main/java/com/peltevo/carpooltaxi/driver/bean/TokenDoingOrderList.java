/*
 * Holds the driver's in-progress orders grouped by line, with a total ordercount and a shownav
 * flag. LineOrderInfo keeps one line's addresses and orders and ranks a time value into the Speed_
 * constants using two sets of thresholds. randomGenTokenDoingOrderList fills an instance with
 * random lines from randomGenLineOrderInfo and sums their orders into ordercount.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class TokenDoingOrderList extends BaseBean {

    private static final long serialVersionUID = 8915287488060193890L;

    public int ordercount;
    public ArrayList<LineOrderInfo> data;

    public boolean shownav;

    /**
     * An inner (non-static) class, so each instance needs an enclosing TokenDoingOrderList; this
     * is why randomGenLineOrderInfo uses result.new.
     */
    public class LineOrderInfo extends BaseBean {

        private static final long serialVersionUID = -7562555939743178564L;

        public static final int Speed_Quick = 1;
        public static final int Speed_Normal = 2;
        public static final int Speed_Slow = 3;

        public String lineid;
        public String saddr;
        public String eaddr;
        public ArrayList<UserOrderBean> orders;

        public long qdnormal;
        public long qdslow;
        public long qdquick;

        public long jsnormal;
        public long jsslow;
        public long jsquick;

        /**
         * Expects qdquick to be no larger than qdnormal: with 60 and 120, a value of 50 is Quick,
         * 90 is Normal and 200 is Slow. If qdquick exceeds qdnormal, Normal is never returned.
         */
        public int qdSpeed(long timeValue) {
            if (timeValue <= qdquick) {
                return Speed_Quick;
            } else if (timeValue <= qdnormal) {
                return Speed_Normal;
            } else {
                return Speed_Slow;
            }
        }

        /**
         * Same ranking as qdSpeed, using the jsquick and jsnormal thresholds.
         */
        public int jsSpeed(long timeValue) {
            if (timeValue <= jsquick) {
                return Speed_Quick;
            } else if (timeValue <= jsnormal) {
                return Speed_Normal;
            } else {
                return Speed_Slow;
            }
        }

        /**
         * Both addresses must be non-empty for the arrow form; otherwise a fixed phone-order text
         * is returned.
         */
        public String getLineStartEndString() {
            if (!TextUtils.isEmpty(saddr) && !TextUtils.isEmpty(eaddr)) {
                return saddr + " -> " + eaddr;
            } else {
                return "电话订单(线路未知)";
            }
        }
    }

    public static final LineOrderInfo randomGenLineOrderInfo(TokenDoingOrderList result, int index, int count) {
        LineOrderInfo item = result.new LineOrderInfo();
        item.saddr = "乐亭" + index;
        item.eaddr = "唐山事实" + index;
        // Math.random() is below 1, so lineid falls between 100 and 1099, and the order count
        // below falls between 1 and 3.
        int lineid = (int)(Math.random() * 1000 + 100);
        item.lineid = "" + lineid;
        item.orders = new ArrayList<>();
        int ii = (int)(Math.random() * 3 + 1);
        // A positive count replaces the random order count.
        if (count > 0) {
            ii = count;
        }
        for (int index1 = 0; index1 < ii; index1++) {
            UserOrderBean item1 = UserOrderBean.randomGenUserOrderBean();
            item.orders.add(item1);
        }
        return item;
    }

    public static TokenDoingOrderList randomGenTokenDoingOrderList() {
        TokenDoingOrderList result = new TokenDoingOrderList();
        result.ret = "succ";
        result.data = new ArrayList<>();
        int ii = (int)(Math.random() * 6 + 1);
        int ordercount = 0;
        int index = 0;
        for (index = 0; index < ii; index++) {
            LineOrderInfo item = randomGenLineOrderInfo(result, index, 0);
            result.data.add(item);
            if (item.orders != null) {
                ordercount += item.orders.size();
            }
        }

        // A final line with exactly ten orders is always appended, so data holds two to seven
        // lines and ordercount is at least 11.
        LineOrderInfo item = randomGenLineOrderInfo(result, index, 10);
        result.data.add(item);
        if (item.orders != null) {
            ordercount += item.orders.size();
        }

        result.ordercount = ordercount;
        return result;
    }

}
