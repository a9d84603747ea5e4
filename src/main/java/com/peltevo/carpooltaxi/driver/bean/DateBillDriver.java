/*
 * Represents one driver's bill for a date: per-line bill items, a total price, line info and popup
 * settings. Each DateBillItem combines the server line fee, a driver change and any number of
 * priced notes. It turns them into a total, a detail expression and a note sentence, and amounts
 * are formatted through CPDUtil.fenToYuan.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class DateBillDriver extends BaseBean {
    public String date;
    public int agentid;
    public int driverid;
    public List<DateBillItem> bills;
    public int totalprice;
    @Expose
    public List<LineInfo> lineinfo;
    @Expose
    public int poptype;
    @Expose
    public String poptitle;
    @Expose
    public String popcontent;

    public static class DateBillItem {
        public List<Note> noteList;

        @Expose
        public String lineid;
        @Expose
        public String driverid;
        @Expose
        public String drivername;            //司机姓名
        @Expose
        public int linetrmb;            //今日费用
        @Expose
        public String linermbstr;            //今日费用
        @Expose
        public String origlinermbstr;  //从服务器获取的原始txt

        public int changePrice;           // 司机修改过的数字(分)
        @Expose
        public List<String> lineorderids;//今日线路需要缴费订单ID
        @Expose
        public List<Integer> linermbs;      //今日线路缴费费用
        @Expose
        public String note;
        @Expose
        public int drivermaxpnum;
        @Expose
        public int report;
        @Expose
        public int lineOrderPnum;

        // 计算规则 总价=linetrmb+changePrice+各项note价格
        public int getTotalMoney() {
            int money = linetrmb;
            if (changePrice != 0) {
                money += changePrice;
            }

            if (noteList != null) {
                for (Note item : noteList) {
                    money += item.price;
                }
            }
            return money;
        }

        /**
         * Starts from linermbstr and appends each adjustment. Positive values get " + "; negative
         * ones are appended with no operator. A zero changePrice is skipped, but a zero-priced
         * note still adds " + ".
         */
        public String getBillDetail() {
            String temp = linermbstr;
            if (changePrice != 0) {
                if (changePrice > 0) {
                    temp += " + " + CPDUtil.fenToYuan(changePrice);
                } else if (changePrice < 0) {
                    temp += CPDUtil.fenToYuan(changePrice);
                }
            }
            if (noteList != null) {
                for (Note item : noteList) {
                    if (!TextUtils.isEmpty(temp)) {
                        temp = temp + "";
                    }
                    // Note prices of zero or more take the " + " branch; below zero they are
                    // appended directly.
                    temp += ((item.price >= 0) ? (" + " + CPDUtil.fenToYuan(item.price)) : CPDUtil.fenToYuan(item.price));
                }
            }
            return temp;
        }

        /**
         * Starts from note and joins each entry with a full-width comma once the text is
         * non-empty. The amounts are formatted with CPDUtil.fenToYuan.
         */
        public String getBillNote() {
            String des = note;

            if (noteList != null) {
                for (Note note1 : noteList) {
                    if (!TextUtils.isEmpty(des)) {
                        des = des + "，";
                    }
                    // A price of 0 falls into the else branch, so it is worded with 减.
                    if (note1.price > 0) {
                        des += note1.note + "加" + CPDUtil.fenToYuan(note1.price) + "元";
                    } else {
                        des += note1.note + "减" + CPDUtil.fenToYuan(Math.abs(note1.price)) + "元";
                    }
                }
            }

            return des;
        }
    }

    public static class Note {
        public int price;
        public String note;
    }
}
