/*
 * Describes a bill line whose fee fields are floats. It builds the same total, detail and note
 * texts as DateBillDriver.DateBillItem, but writes raw numbers without CPDUtil formatting.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DateBillItem {
    @Expose
    public String lineid;
    @Expose
    public String driverid;
    @Expose
    public String drivername;            //司机姓名
    @Expose
    public float linetrmb;            //今日费用
    @Expose
    public String linermbstr;            //今日费用
    @Expose
    public String origlinermbstr;  //从服务器获取的原始txt
    @Expose
    public List<String> lineorderids;//今日线路需要缴费订单ID
    @Expose
    public List<Float> linermbs;      //今日线路缴费费用

    @Expose
    public int drivermaxpnum;
    @Expose
    public int report;
    @Expose
    public int lineOrderPnum;

    public int changePrice;           // 司机修改过的数字(分)
    public List<Note> noteList;
    @Expose
    public String note;

    public static class Note {
        public int price;
        public String note;
    }

    /**
     * Sums the float linetrmb with the integer changePrice and the note prices. For example, 50.5
     * plus 3, plus notes 2 and -1, gives 54.5.
     */
    public float getTotalMoney() {
        float money = linetrmb;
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
     * Appends changes and note prices as bare numbers: "+" with no spaces for values of zero or
     * more, and no operator for negatives. A zero changePrice is skipped.
     */
    public String getBillDetail() {
        String temp = linermbstr;
        if (changePrice != 0) {
            if (changePrice > 0) {
                temp += "+" + changePrice;
            } else if (changePrice < 0) {
                temp += "" + changePrice;
            }
        }
        if (noteList != null) {
            for (Note item : noteList) {
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp + "";
                }
                temp += ((item.price >= 0) ? ("+" + item.price) : item.price);
            }
        }
        return temp;
    }

    /**
     * Works like the DateBillDriver version, but separates entries with a plain space and prints
     * the absolute price without yuan formatting. A zero price is worded with 减.
     */
    public String getBillNote() {
        String des = note;

        if (noteList != null) {
            for (Note note1 : noteList) {
                if (!TextUtils.isEmpty(des)) {
                    des = des + " ";
                }
                if (note1.price > 0) {
                    des += note1.note + "加" + note1.price + "元";
                } else {
                    des += note1.note + "减" + Math.abs(note1.price) + "元";
                }
            }
        }

        return des;
    }
}
