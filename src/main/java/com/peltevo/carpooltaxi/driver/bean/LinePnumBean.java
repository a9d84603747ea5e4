/*
 * Holds the order options a response offers: lines with primary and backup time slots, a passenger
 * limit, drivers, and key/value lists for time ranges and trip reasons. The string-array methods
 * flatten these into picker lists whose positions map back to the source lists. Ranges, reasons
 * and drivers get a placeholder at index 0, so picker index k>0 means element k-1. Lookup methods
 * turn ids and keys into indices or objects and return -1 or null when nothing matches.
 * getAddUserOrderInfoHtml combines these lookups to render a chosen order as <br/>-separated
 * lines, and removeGosoonTimeid edits the line time lists in place.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class LinePnumBean extends BaseBean {
    private static final long serialVersionUID = -6709315865581070809L;

    /**
     * Upper bound for the passenger-count picker; getPnumStringArray returns null when it is zero
     * or negative.
     */
    public int maxpnum;
    public ArrayList<LineBean> lines;

    public int assigndriver;// 是否可指定司机，1-可以
    /**
     * Drivers offered for assignment; a null or empty list hides the driver picker whatever
     * assigndriver says.
     */
    public ArrayList<DriverBean> drivers;

    /**
     * Keys are what an order stores in goreason or gotimerange, and val is the label shown for
     * that key.
     */
    public ArrayList<KeyValBean> goreasons;
    public ArrayList<KeyValBean> gotimeranges;

    /*************************** 下面是方法 *************************/

    public boolean assignDriver() {
        // Assignment needs both a non-empty driver list and the flag set to exactly 1.
        return drivers != null && drivers.size() > 0 && assigndriver == 1;
    }

    public ArrayList<String> getGotimeRangeStringArray() {
        if (!showSelectGotimeRangeLayout()) {
            return null;
        }
        // Index 0 is the "无" placeholder, so picker position k>0 maps to gotimeranges.get(k-1);
        // with two ranges the list has three entries.
        ArrayList<String> a = new ArrayList<String>();
        a.add("无");
        for (int i = 0; i < gotimeranges.size(); i++) {
            a.add(gotimeranges.get(i).val);
        }
        return a;
    }

    public ArrayList<String> getGoReasonStringArray() {
        if (!showSelectGoReasonLayout()) {
            return null;
        }
        // Same layout as the time-range list: position k>0 maps to goreasons.get(k-1).
        ArrayList<String> a = new ArrayList<String>();
        a.add("无");
        for (int i = 0; i < goreasons.size(); i++) {
            a.add(goreasons.get(i).val);
        }
        return a;
    }

    public ArrayList<String> getDriverStringArray() {
        if (!showSelectDriverLayout()) {
            return null;
        }
        // Index 0 means no driver is chosen, so position k>0 maps to drivers.get(k-1).
        ArrayList<String> a = new ArrayList<String>();
        a.add("不指定,平台派单");
        for (int i = 0; i < drivers.size(); i++) {
            a.add(drivers.get(i).name);
        }
        return a;
    }

    public boolean showSelectDriverLayout() {
        return drivers != null && drivers.size() > 0;
    }

    public boolean showSelectGotimeRangeLayout() {
        return gotimeranges != null && gotimeranges.size() > 0;
    }

    public boolean showSelectGoReasonLayout() {
        return goreasons != null && goreasons.size() > 0;
    }

    public List<String> getLineStringArray() {
        if (lines == null) {
            return null;
        }
        // There is one entry per line, in the same order as lines, so a picker index here is a
        // valid lineidx for the index-based methods.
        ArrayList<String> lns = new ArrayList<String>();
        for (int i = 0; i < lines.size(); i++) {
            lns.add(lines.get(i).getFromToString());
        }
        return lns;
    }

    /**
     * Returns a new list holding the same LineTimeBean objects as the line's primary slots,
     * without bc; lineidx must lie within lines.
     */
    private List<LineTimeBean> getLineTimeBeanArray(int lineidx) {
        if (lines == null) {
            return null;
        }
        LineBean lb = lines.get(lineidx);
        if (lb.pc == null) {
            return null;
        }
        ArrayList<LineTimeBean> ltb = new ArrayList<LineTimeBean>();
        for (int i = 0; i < lb.pc.size(); i++) {
            ltb.add(lb.pc.get(i));
        }
        return ltb;
    }

    /**
     * Deletes every slot with gosoon == 1 from both pc and bc of each line, changing the lists in
     * place, so later index lookups see the shortened lists.
     */
    public void removeGosoonTimeid() {
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            LineBean lb = lines.get(i);
            int j = 0;
            // j advances only when nothing is removed, because remove shifts the next element into
            // slot j; gosoon flags [1,1,0] lose two items and keep one.
            while (lb.pc != null && j < lb.pc.size()) {
                if (lb.pc.get(j).gosoon == 1) {
                    lb.pc.remove(j);
                } else {
                    j++;
                }
            }
            j = 0;
            while (lb.bc != null && j < lb.bc.size()) {
                if (lb.bc.get(j).gosoon == 1) {
                    lb.bc.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * Gives labels of the primary slots only, in pc order, so a picker index here is also an index
     * into pc.
     */
    public List<String> getLineTimeStringArray(int lineidx) {
        if (lines == null) {
            return null;
        }
        LineBean lb = lines.get(lineidx);
        if (lb.pc == null) {
            return null;
        }
        ArrayList<String> ltb = new ArrayList<String>();
        for (int i = 0; i < lb.pc.size(); i++) {
            ltb.add(lb.pc.get(i).value);
        }
        return ltb;
    }

    public List<String> getPnumStringArray() {
        if (maxpnum <= 0) {
            return null;
        }
        ArrayList<String> pns = new ArrayList<String>();
        // Counts start at 1: maxpnum 3 gives "1人", "2人", "3人", so picker index i means i+1
        // passengers.
        for (int i = 1; i < maxpnum + 1; i++) {
            pns.add(i + "人");
        }
        return pns;
    }

    /**
     * Searches primary slots first, then backups, and returns the first timeid match; it returns
     * null when the line or its pc list is null, without looking at bc.
     */
    public LineTimeBean getLineTimeBeanByTimeid(LineBean lineb, int timeid) {
        if (lineb == null || lineb.pc == null) {
            return null;
        }
        for (int i = 0; i < lineb.pc.size(); i++) {
            LineTimeBean item = lineb.pc.get(i);
            if (item.timeid == timeid) {
                return item;
            }
        }
        for (int i = 0; lineb.bc != null && i < lineb.bc.size(); i++) {
            LineTimeBean item = lineb.bc.get(i);
            if (item.timeid == timeid) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the position inside whichever list matched first, with pc checked before bc, so the
     * same number can come from either list; returns -1 when there is no match.
     */
    public int getLineTimeIdxByTimeid(LineBean lineb, int timeid) {
        if (lineb == null || lineb.pc == null) {
            return -1;
        }
        for (int i = 0; i < lineb.pc.size(); i++) {
            LineTimeBean item = lineb.pc.get(i);
            if (item.timeid == timeid) {
                return i;
            }
        }
        for (int i = 0; lineb.bc != null && i < lineb.bc.size(); i++) {
            LineTimeBean item = lineb.bc.get(i);
            if (item.timeid == timeid) {
                return i;
            }
        }
        return -1;
    }

    public DriverBean getDriverByDriverid(String driverid) {
        // An empty id returns null without searching, and TextUtils.equals compares driverid
        // null-safely.
        if (drivers == null || TextUtils.isEmpty(driverid)) {
            return null;
        }
        for (int i = 0; i < drivers.size(); i++) {
            DriverBean di = drivers.get(i);
            if (TextUtils.equals(di.driverid, driverid)) {
                return di;
            }
        }
        return null;
    }

    public int getDriverIndexByDriverid(String driverid) {
        if (drivers == null || TextUtils.isEmpty(driverid)) {
            return -1;
        }
        for (int i = 0; i < drivers.size(); i++) {
            DriverBean di = drivers.get(i);
            if (TextUtils.equals(di.driverid, driverid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used for both goreasons and gotimeranges; it returns the first matching key.
     */
    public static int getIdxByKey(List<KeyValBean> list, String key) {
        if (list == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).key, key)) {
                return i;
            }
        }
        return -1;
    }

    public static String getValByKey(List<KeyValBean> list, String key) {
        if (list == null || TextUtils.isEmpty(key)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            KeyValBean kv = list.get(i);
            if (TextUtils.equals(kv.key, key)) {
                return kv.val;
            }
        }
        return null;
    }

    /**
     * Both getters expect lines to be non-null and idx in range, otherwise the list access throws.
     */
    public LineBean getLineBeanByIdx(int idx) {
        return lines.get(idx);
    }

    public int getLineIdByIdx(int idx) {
        return lines.get(idx).lineid;
    }

    /**
     * Linear search that returns the first line with this id, or -1; lines must be non-null.
     */
    public int getIdxByLineId(int lineid) {
        for (int i = 0; i < lines.size(); i++) {
            if (lineid == lines.get(i).lineid) {
                return i;
            }
        }
        return -1;
    }

    public LineTimeBean getLineTimeBeanByLineidAndIdx(int lineid, int idx) {
        // Maps the line id to its position, then takes entry idx of that line's primary slots; the
        // id must exist and idx must lie within pc.
        return getLineTimeBeanArray(getIdxByLineId(lineid)).get(idx);
    }

    /**
     * 用于展示用户下单信息
     */
    public String getAddUserOrderInfoHtml(UserOrderBean bean, boolean forShare, boolean showDriver) {
        // A non-positive lineid counts as no order and yields an empty string.
        if (bean.lineid <= 0) {
            return "";
        }

        // Acts as a flag: 0 until the first entry is written, and after that each entry is
        // preceded by <br/>, so separators only sit between entries.
        int need_show_line_info = 0;

        StringBuilder sb = new StringBuilder();
        int idx = getIdxByLineId(bean.lineid);
        // lb stays null when the line id is not in lines; the line entry is then left out and the
        // time lookup returns null.
        LineBean lb = idx >= 0 ? lines.get(idx) : null;
        // When forShare is true, the line and passenger-count entries are omitted. For line A=>B
        // and pnum 2 without sharing, the output starts "已选择路线: A => B<br/>已选择人数: 2人".
        if (!forShare) {
            if (bean.lineid > 0 && lb != null) {
                sb.append("已选择路线: ").append(lb.getFromToString());
                need_show_line_info = 1;
            }
            if (bean.pnum > 0) {
                if (need_show_line_info == 0) {
                    need_show_line_info = 1;
                } else {
                    sb.append("<br/>");
                }
                sb.append("已选择人数: ").append(bean.pnum).append("人");
            }
        }

        if (!TextUtils.isEmpty(bean.saddrname)) {
            if (need_show_line_info == 0) {
                need_show_line_info = 1;
            } else {
                sb.append("<br/>");
            }
            sb.append("已选择上车地址: ").append(TextUtils.isEmpty(bean.saddrname) ? "" : bean.saddrname);
        }
        if (!TextUtils.isEmpty(bean.eaddrname)) {
            if (need_show_line_info == 0) {
                need_show_line_info = 1;
            } else {
                sb.append("<br/>");
            }
            sb.append("已选择下车地址: ").append(TextUtils.isEmpty(bean.eaddrname) ? "" : bean.eaddrname);
        }
        // The time is resolved against the selected line's slots, backups included; an unknown
        // timeid adds nothing.
        if (bean.timeid > 0) {
            LineTimeBean ltb = getLineTimeBeanByTimeid(lb, bean.timeid);
            if (ltb != null) {
                if (need_show_line_info == 0) {
                    need_show_line_info = 1;
                } else {
                    sb.append("<br/>");
                }
                sb.append("已选择出行时间: ").append(ltb.value);
            }
        }
        // A key of "0" is skipped like an empty key, and a key with no label in gotimeranges also
        // adds nothing.
        if (!TextUtils.isEmpty(bean.gotimerange) && !TextUtils.equals(bean.gotimerange, "0")) {
            String gtr = getValByKey(gotimeranges, bean.gotimerange);
            if (!TextUtils.isEmpty(gtr)) {
                if (need_show_line_info == 0) {
                    need_show_line_info = 1;
                } else {
                    sb.append("<br/>");
                }
                sb.append("乘客出行时间范围: ").append(gtr);
            }
        }
        // Unlike the time range, a reason key with no matching label is still shown, using the raw
        // key instead.
        if (!TextUtils.isEmpty(bean.goreason) && !TextUtils.equals(bean.goreason, "0")) {
            String gr = getValByKey(goreasons, bean.goreason);
            if (need_show_line_info == 0) {
                need_show_line_info = 1;
            } else {
                sb.append("<br/>");
            }
            if (!TextUtils.isEmpty(gr)) {
                sb.append("乘客出行目的: ").append(getValByKey(goreasons, bean.goreason));
            } else {
                sb.append("乘客出行目的: ").append(bean.goreason);
            }
        }
        if (!TextUtils.isEmpty(bean.startarea)) {
            if (need_show_line_info == 0) {
                need_show_line_info = 1;
            } else {
                sb.append("<br/>");
            }
            sb.append("乘客出发区域: ").append(bean.startarea);
        }
        if (!TextUtils.isEmpty(bean.endarea)) {
            if (need_show_line_info == 0) {
                need_show_line_info = 1;
            } else {
                sb.append("<br/>");
            }
            sb.append("乘客到达区域: ").append(bean.endarea);
        }
        // The driver entry comes last, so it leaves the flag alone; it adds <br/> only when
        // something was already written.
        if (showDriver) {
            String driverid = bean.getDriverId();
            if (!TextUtils.isEmpty(driverid)) {
                DriverBean db = getDriverByDriverid(driverid);
                if (db != null) {
                    if (need_show_line_info != 0) {
                        sb.append("<br/>");
                    }
                    sb.append("派给司机: ").append(db.name);
                }
            }
        }
        return sb.toString();
    }

    /**
     * True when any optional picker would have content; selecteline must be non-null because its
     * area checks are called.
     */
    public boolean hasOptionStep(LineBean selecteline) {
        return showSelectDriverLayout()
                || showSelectGoReasonLayout()
                || showSelectGotimeRangeLayout()
                || selecteline.showSelectEndAreaLayout()
                || selecteline.showSelectStartAreaLayout();
    }

    /**
     * Inner class, so each instance belongs to a LinePnumBean. The picker methods use pc, while bc
     * is reached only through timeid lookups and removeGosoonTimeid.
     */
    public class LineBean extends BaseBean {
        private static final long serialVersionUID = -1044273259319476769L;

        public int lineid;
        public String scity;
        public String ecity;
        public String saddr;
        public String eaddr;
        public ArrayList<String> startareas;// 上车区域
        public ArrayList<String> endareas;// 下车区域
        public ArrayList<LineTimeBean> pc;// 主要时间列表
        public ArrayList<LineTimeBean> bc;// 备选时间列表

        /**
         * Joins the start and end addresses; a null address shows up as "null".
         */
        public String getFromToString() {
            return saddr + " => " + eaddr;
        }

        public boolean showSelectStartAreaLayout() {
            return startareas != null && startareas.size() > 0;
        }

        public boolean showSelectEndAreaLayout() {
            return endareas != null && endareas.size() > 0;
        }

        /**
         * Prepends "无" so position k>0 maps to startareas.get(k-1); startareas must be non-null,
         * because addAll throws on null.
         */
        public ArrayList<String> getShowStartAreas() {
            ArrayList<String> a = new ArrayList<String>();
            a.add("无");
            a.addAll(startareas);
            return a;
        }

        /**
         * Same layout as getShowStartAreas; endareas must be non-null.
         */
        public ArrayList<String> getShowEndAreas() {
            ArrayList<String> a = new ArrayList<String>();
            a.add("无");
            a.addAll(endareas);
            return a;
        }
    }

    /**
     * One selectable time slot: orders refer to it by timeid, value is its label, and gosoon == 1
     * marks the slots that removeGosoonTimeid deletes.
     */
    public class LineTimeBean extends BaseBean {
        private static final long serialVersionUID = -8806337333157026505L;

        public int timeid;
        public String stime; // 开始时间
        public String etime; // 结束时间
        public int gosoon;
        public String value;// 时间描述
        public int stock;// 剩余库存可抢数量
        public int price;// 此时间对应的路线价格

    }

}
