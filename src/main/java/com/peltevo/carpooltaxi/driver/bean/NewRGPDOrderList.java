/*
 * Backs one flat order list built from three sections: neworders, the orders of one selected line
 * from alllineorders, and mycfmorders. The position methods all walk the same layout and must stay
 * in step with getNewOrderPageItemCount. The layout is an optional "新订单" header plus items, an
 * all-orders header that is always present, the line's orders, then an optional "我的核单" header plus
 * items. fixRGPDType tags orders, and sortAllLineOrdersWithDriver regroups line orders by driver
 * in place.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class NewRGPDOrderList extends DlgInfoBean {
    private static final long serialVersionUID = 5375554563392063564L;

    public boolean shownav;
    public int navimode;// 1 - 距离优先，2 - 时间优先
    public int myordercount;
    public int hedanmoney;
    public String fixtiphtml;

    public ArrayList<UserOrderBean> neworders;
    public ArrayList<UserOrderBean> doingorders;
    public ArrayList<TokenDoingOrderList.LineOrderInfo> alllineorders;
    public ArrayList<UserOrderBean> mycfmorders;

    /**
     * View types returned per position; the headers of neworders and mycfmorders share
     * ViewType_LineItem, and 0 means past the end.
     */
    public static final int ViewType_OrderItem = 1001;
    public static final int ViewType_LineItem = 1002;
    public static final int ViewType_AllOrderItem = 1003;
    public static final int ViewType_AllOrderHeader = 1005;

    /**
     * Sets rgpdType to 1 on every order in neworders and mycfmorders; alllineorders is left
     * untouched.
     */
    public void fixRGPDType() {
        if (neworders != null) {
            for (int i = 0; i < neworders.size(); i++) {
                neworders.get(i).rgpdType = 1;
            }
        }
        if (mycfmorders != null) {
            for (int i = 0; i < mycfmorders.size(); i++) {
                mycfmorders.get(i).rgpdType = 1;
            }
        }
    }

    /**
     * Example: 2 new orders, 3 orders on the selected line and 1 in mycfmorders give 1 + (2+1) + 3
     * + (1+1) = 9 rows; an out-of-range lineidx adds no line orders.
     */
    public int getNewOrderPageItemCount(int lineidx) {
        int c = 0;
        // Counts the all-orders header, which is present even when every list is empty.
        c++;
        if (neworders != null && neworders.size() > 0) {
            c += neworders.size() + 1;
        }
        if (lineidx >= 0 && alllineorders != null && lineidx < alllineorders.size()) {
            TokenDoingOrderList.LineOrderInfo loi = alllineorders.get(lineidx);
            if (loi != null && loi.orders != null) {
                c += loi.orders.size();
            }
        }
        if (mycfmorders != null && mycfmorders.size() > 0) {
            c++;
            c += mycfmorders.size();
        }
        return c;
    }

    /**
     * Returns null for header rows and past the end. In the 9-row example, position 8 gives
     * mycfmorders.get(0), while position 7 is the "我的核单" header and gives null.
     */
    public BaseBean getNewOrderPageUserOrderBean(int position, int lineidx) {
        int p = position;

        // 新订单
        if (neworders != null && neworders.size() > 0) {
            if (p == 0) {
                return null;
            }
            // p is rebased after each section so it becomes an offset into the next one.
            p--;
            if (p < neworders.size()) {
                return neworders.get(p);
            }
            p -= neworders.size();
        }

        if (p == 0) {
            return null;
        }
        p--;
        // 线路订单
        if (lineidx >= 0 && alllineorders != null && lineidx < alllineorders.size()) {
            TokenDoingOrderList.LineOrderInfo loi = alllineorders.get(lineidx);
            if (loi != null && loi.orders != null) {
                if (p < loi.orders.size()) {
                    return loi.orders.get(p);
                }
                p -= loi.orders.size();
            }
        }

        if (p == 0) {
            return null;
        }
        p--;
        if (mycfmorders != null && mycfmorders.size() > 0) {
            if (p < mycfmorders.size()) {
                return mycfmorders.get(p);
            }
            p -= mycfmorders.size();
        }

        return null;
    }

    /**
     * Returns "新订单" and "我的核单" for their section headers and an empty string for everything else,
     * including the all-orders header.
     */
    public String getNewOrderLineItemTextByPosition(int position, int lineidx) {
        int p = position;

        // 新订单
        if (neworders != null && neworders.size() > 0) {
            if (p == 0) {
                return "新订单";
            }
            p--;
            if (p < neworders.size()) {
                return "";
            }
            p -= neworders.size();
        }

        if (p == 0) {
            return "";
        }
        p--;
        // 线路订单
        if (lineidx >= 0 && alllineorders != null && lineidx < alllineorders.size()) {
            TokenDoingOrderList.LineOrderInfo loi = alllineorders.get(lineidx);
            if (loi != null && loi.orders != null) {
                if (p < loi.orders.size()) {
                    return "";
                }
                p -= loi.orders.size();
            }
        }

        if (mycfmorders != null && mycfmorders.size() > 0) {
            if (p == 0) {
                return "我的核单";
            }
            p--;
            if (p < mycfmorders.size()) {
                return "";
            }
            p -= mycfmorders.size();
        }

        return "";
    }

    /**
     * In the 9-row example: 0 is LineItem, 1-2 are OrderItem, 3 is AllOrderHeader, 4-6 are
     * AllOrderItem, 7 is LineItem and 8 is OrderItem.
     */
    public int getNewOrderPageItemTypeByPosition(int position, int lineidx) {
        int p = position;

        // 新订单
        if (neworders != null && neworders.size() > 0) {
            if (p == 0) {
                return ViewType_LineItem;
            }
            p--;
            if (p < neworders.size()) {
                return ViewType_OrderItem;
            }
            p -= neworders.size();
        }

        if (p == 0) {
            return ViewType_AllOrderHeader;
        }
        p--;
        // 线路订单
        if (lineidx >= 0 && alllineorders != null && lineidx < alllineorders.size()) {
            TokenDoingOrderList.LineOrderInfo loi = alllineorders.get(lineidx);
            if (loi != null && loi.orders != null) {
                if (p < loi.orders.size()) {
                    return ViewType_AllOrderItem;
                }
                p -= loi.orders.size();
            }
        }

        if (mycfmorders != null && mycfmorders.size() > 0) {
            if (p == 0) {
                return ViewType_LineItem;
            }
            p--;
            if (p < mycfmorders.size()) {
                return ViewType_OrderItem;
            }
            p -= mycfmorders.size();
        }

        return 0;
    }

    /**
     * Regroups each line's orders so orders of the same driver sit together, keeping the order in
     * which drivers first appear; orders without driverinfo are never moved themselves. Driver ids
     * [A, B, A] become [A, A, B]: at i=2 the scan finds A at j=0, removes the order and reinserts
     * it at 1.
     */
    public void sortAllLineOrdersWithDriver() {
        if (alllineorders == null) {
            return;
        }
        for (TokenDoingOrderList.LineOrderInfo loinfo : alllineorders) {
            if (loinfo.orders == null) {
                continue;
            }
            // size stays valid because each move is a remove followed by an add.
            int size = loinfo.orders.size();
            for (int i = 0; i < size; i++) {
                UserOrderBean ret = loinfo.orders.get(i);
                // 从i往前查找同一司机的订单，找到则把当前订单移到它后面
                if (ret.driverinfo == null) {
                    continue;
                }
                // Scans backward to the nearest earlier order of the same driver, so the moved
                // order lands right after that driver's group as formed so far.
                for (int j = i - 1; j >= 0; j--) {
                    UserOrderBean ud = loinfo.orders.get(j);
                    if (ud.driverinfo == null) {
                        continue;
                    }
                    if (TextUtils.equals(ret.driverinfo.driverid, ud.driverinfo.driverid)) {
                        loinfo.orders.remove(i);
                        // ret放在ud的下一位
                        loinfo.orders.add(j + 1, ret);
                        break;
                    }
                }
            }
        }
    }

}
