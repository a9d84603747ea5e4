/*
 * Holds one response for the driver's order screen and flattens its sections into a single indexed
 * list of rows. The sections come in a fixed order: new orders, in-progress orders, order groups,
 * one all-lines row, then confirmed orders. getListAllItemCount, getItemTypeByPos and getItemBean
 * walk the sections in the same order with the same counting rules, so they must be changed
 * together or positions, types and beans will disagree. A section's header text adds a separator
 * row only when an earlier header was seen, so the first header takes no row.
 * getFixShowTextByFirstVisiablePosition picks the header text for the top visible position, and
 * needShowOrderListDialog decides from the lock flag and dlgorders whether a dialog list is
 * needed.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class RGPDOrderList extends BaseBean {

    private static final long serialVersionUID = 872742677560633292L;

    /**
     * Row types returned by getItemTypeByPos: order rows, separator rows carrying a header text,
     * the single row for alllineorders, and order group titles.
     */
    public static final int ViewType_OrderItem = 1001;
    public static final int ViewType_LineItem = 1002;
    public static final int ViewType_AllOrderItem = 1003;
    public static final int ViewType_GroupTitle = 1004;

    public String neworderhtml;
    public ArrayList<UserOrderBean> neworders;
    public String myorderrhtml;
    public ArrayList<UserOrderBean> doingorders;
    public String allorderhtml;
    /**
     * Only whether this list is null matters for the row layout: a non-null list, even an empty
     * one, adds exactly one row, and getItemBean returns null for that row.
     */
    public ArrayList<TokenDoingOrderList.LineOrderInfo> alllineorders;
    public String mycfmorderhtml;
    public ArrayList<UserOrderBean> mycfmorders;
    public ArrayList<OrderGroupBean> ordergroups;
    public AddrDriverOrderBean reportstate;

    public String locktitle;
    public String fixtiphtml;
    public int locked;
    public String locktiphtml;
    /**
     * Only locked == 1 counts as locked; any other value, including the default 0, does not.
     */
    public boolean isDriverLocked() {
        if (locked == 1) {
            return true;
        } else {
            return false;
        }
    }
    public ArrayList<UserOrderBean> dlgorders;
    public boolean shownav;

    /**
     * True when the driver is locked or dlgorders has at least one entry; a null dlgorders counts
     * as empty.
     */
    public boolean needShowOrderListDialog() {
        boolean needShowOrderList = isDriverLocked();
        if (!needShowOrderList) {
            needShowOrderList = null != dlgorders && dlgorders.size() > 0;
        }
        return needShowOrderList;
    }

    /**
     * Adds up section sizes and compares them with <=, so a position equal to a running total
     * still belongs to the section before it. oldTip keeps the last header text, which is used
     * when a later section has none of its own. Example: neworderhtml A with two new orders, then
     * myorderrhtml B with one doing order. Positions 0 to 2 give A; for 3 the count reaches 3 once
     * the doing order is added, so B is returned.
     */
    public String getFixShowTextByFirstVisiablePosition(int firstPos) {
        boolean haveHtml = false;
        int oldCount = 0;
        String oldTip = "";

        if (neworders != null) {
            oldCount += neworders.size();
        }

        // oldTip is still empty here, so only neworderhtml decides; when it is empty, the new
        // orders fall through to the next section's check.
        if (!TextUtils.isEmpty(neworderhtml) || !TextUtils.isEmpty(oldTip)) {
            if (firstPos <= oldCount) {
                return TextUtils.isEmpty(neworderhtml) ? "" : neworderhtml;
            }
            if (haveHtml) {
                oldCount += 1;
            } else {
                haveHtml = true;
            }
            oldTip = neworderhtml;
        }

        if (doingorders != null) {
            oldCount += doingorders.size();
        }

        if (!TextUtils.isEmpty(myorderrhtml) || !TextUtils.isEmpty(oldTip)) {
            if (firstPos <= oldCount) {
                return TextUtils.isEmpty(myorderrhtml) ? oldTip : myorderrhtml;
            }
            if (haveHtml) {
                oldCount += 1;
            } else {
                haveHtml = true;
            }
            oldTip = myorderrhtml;
        }

        // Every group is checked whether or not any header text exists, and a match returns that
        // group's title from getTitleString.
        if (ordergroups != null) {
            for (int i = 0; i < ordergroups.size(); i ++) {
                OrderGroupBean item = ordergroups.get(i);
                if (item.orders != null) {
                    oldCount += item.orders.size();
                }
                if (firstPos <= oldCount) {
                    return item.getTitleString();
                }
                if (haveHtml) {
                    oldCount += 1;
                } else {
                    haveHtml = true;
                }
                oldTip = item.getTitleString();
            }
        }

        if (alllineorders != null) {
            oldCount += 1;
        }

        if (!TextUtils.isEmpty(allorderhtml) || !TextUtils.isEmpty(oldTip)) {
            if (firstPos <= oldCount) {
                return TextUtils.isEmpty(allorderhtml) ? oldTip : allorderhtml;
            }
            if (haveHtml) {
                oldCount += 1;
            } else {
                haveHtml = true;
            }
            oldTip = allorderhtml;
        }

        if (mycfmorders != null) {
            oldCount += mycfmorders.size();
        }
        if (!TextUtils.isEmpty(mycfmorderhtml) || !TextUtils.isEmpty(oldTip)) {
            if (firstPos <= oldCount) {
                return TextUtils.isEmpty(mycfmorderhtml) ? oldTip : mycfmorderhtml;
            }
            if (haveHtml) {
                oldCount += 1;
            } else {
                haveHtml = true;
            }
            oldTip = mycfmorderhtml;
        }

        // Past every section the last remembered header is returned, which is an empty string when
        // no header text or group was seen.
        return oldTip;
    }

    /**
     * Returns a special type only when position lands exactly on a separator, a group title or the
     * all-lines row. Every other position, including one beyond the list, gives
     * ViewType_OrderItem.
     */
    public int getItemTypeByPos(int position) {
        boolean haveHtml = false;
        int count = 0;

        // neworderhtml only records that a header was seen; it never adds a row, so the first
        // section starts at position 0.
        if (!TextUtils.isEmpty(neworderhtml)) {
            haveHtml = true;
        }
        if (neworders != null) {
            count += neworders.size();
        }

        if (!TextUtils.isEmpty(myorderrhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return ViewType_LineItem;
                }
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (doingorders != null) {
            count += doingorders.size();
        }

        if (ordergroups != null && ordergroups.size() > 0) {
            for (int i = 0; i < ordergroups.size(); i ++) {
                OrderGroupBean item = ordergroups.get(i);
                // A group gets a title row only after some earlier header or group; when there is
                // none, the first group starts untitled and marks later groups to get titles.
                if (haveHtml) {
                    if (position == count) {
                        return ViewType_GroupTitle;
                    }
                    count += 1;
                } else {
                    haveHtml = true;
                }
                if (item.orders != null) {
                    count += item.orders.size();
                }
            }
        }

        if (!TextUtils.isEmpty(allorderhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return ViewType_LineItem;
                }
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (alllineorders != null) {
            if (position == count) {
                return ViewType_AllOrderItem;
            }
            count += 1;
        }

        // The confirmed-orders separator needs an earlier header too; there is no else branch
        // because no later step reads haveHtml.
        if (!TextUtils.isEmpty(mycfmorderhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return ViewType_LineItem;
                }
                count += 1;
            }
        }
        if (mycfmorders != null) {
            count += mycfmorders.size();
        }

        return ViewType_OrderItem;
    }

    /**
     * Wraps a header text in the tip of a new BaseBean so separator rows also have a bean.
     */
    public BaseBean genLineBaseBeanByTitle(String title) {
        BaseBean lineItem = new BaseBean();
        lineItem.tip = title;
        return lineItem;
    }

    /**
     * Returns the bean for a position. Orders come back with rgpdType set to 1 for new orders, 3
     * for doing and group orders and 2 for confirmed orders; separators return a tip-only bean, a
     * group title returns its OrderGroupBean, and the all-lines row or a position past the end
     * returns null. rgpdType is written onto the list's own order object, so each call changes
     * shared data. Example: neworderhtml A, two new orders, myorderrhtml B, one doing order: 0 and
     * 1 are new orders, 2 is a separator with tip B, and 3 is doingorders index 3 - (4 - 1) = 0.
     */
    public BaseBean getItemBean(int position) {
        boolean haveHtml = false;
        int count = 0;

        if (!TextUtils.isEmpty(neworderhtml)) {
            haveHtml = true;
        }
        if (neworders != null) {
            count += neworders.size();
        }
        if (position < count) {
            UserOrderBean result = neworders.get(position-0);
            result.rgpdType = 1;
            return result;
        }

        if (!TextUtils.isEmpty(myorderrhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return genLineBaseBeanByTitle(myorderrhtml);
                }
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (doingorders != null) {
            count += doingorders.size();
        }
        if (position < count) {
            // count minus the list size is where this section begins, so subtracting it gives the
            // index inside doingorders.
            UserOrderBean result = doingorders.get(position-(count-doingorders.size()));
            result.rgpdType = 3;
            return result;
        }

        if (ordergroups != null && ordergroups.size() > 0) {
            for (int i = 0; i < ordergroups.size(); i ++) {
                OrderGroupBean item = ordergroups.get(i);
                if (haveHtml) {
                    if (position == count) {
                        return item;
                    }
                    count += 1;
                } else {
                    haveHtml = true;
                }
                if (item.orders != null) {
                    count += item.orders.size();
                }
                if (position < count) {
                    // Same offset rule inside the current group: count minus the group's size is
                    // the position of its first order.
                    UserOrderBean result = item.orders.get(position-(count-item.orders.size()));
                    result.rgpdType = 3;
                    return result;
                }
            }
        }

        if (!TextUtils.isEmpty(allorderhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return genLineBaseBeanByTitle(allorderhtml);
                }
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (alllineorders != null) {
            if (position == count) {
                return null;
            }
            count += 1;
        }

        if (!TextUtils.isEmpty(mycfmorderhtml)) {
            if (haveHtml) {
                if (position == count) {
                    return genLineBaseBeanByTitle(mycfmorderhtml);
                }
                count += 1;
            }
        }
        if (mycfmorders != null) {
            count += mycfmorders.size();
        }
        if (position < count) {
            UserOrderBean result = mycfmorders.get(position-(count-mycfmorders.size()));
            result.rgpdType = 2;
            return result;
        }

        return null;
    }

    /**
     * Sums every order list's size, one row for each separator or group title that follows an
     * earlier header, and one row for a non-null alllineorders. Example: neworderhtml A with two
     * new orders, myorderrhtml B with one doing order, and one group of three gives 2 + 1 + 1 + 1
     * + 3 = 8.
     */
    public int getListAllItemCount() {
        boolean haveHtml = false;
        int count = 0;

        if (!TextUtils.isEmpty(neworderhtml)) {
            haveHtml = true;
        }
        if (neworders != null) {
            count += neworders.size();
        }

        if (!TextUtils.isEmpty(myorderrhtml)) {
            if (haveHtml) {
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (doingorders != null) {
            count += doingorders.size();
        }

        if (ordergroups != null && ordergroups.size() > 0) {
            for (int i = 0; i < ordergroups.size(); i ++) {
                OrderGroupBean item = ordergroups.get(i);
                if (haveHtml) {
                    count += 1;
                } else {
                    haveHtml = true;
                }
                if (item.orders != null) {
                    count += item.orders.size();
                }
            }
        }

        if (!TextUtils.isEmpty(allorderhtml)) {
            if (haveHtml) {
                count += 1;
            } else {
                haveHtml = true;
            }
        }
        if (alllineorders != null) {
            count += 1;
        }

        if (!TextUtils.isEmpty(mycfmorderhtml)) {
            if (haveHtml) {
                count += 1;
            }
        }
        if (mycfmorders != null) {
            count += mycfmorders.size();
        }

        return count;
    }
}
