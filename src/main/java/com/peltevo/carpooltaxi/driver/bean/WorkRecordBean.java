/*
 * Holds a month of work records parsed from JSON. The outer data field carries a MonthInfo whose
 * totals sit beside a per-day list of DateInfo, and @SerializedName maps each snake_case key onto
 * its camelCase field.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class WorkRecordBean extends BaseBean {

    public MonthInfo data;


    public  static  class DateInfo{
        public String date;

        @SerializedName("trip_desc")
        public String tripDesc;

        @SerializedName("trip_count")
        public  int tripCount;

        @SerializedName("btn_desc")
        public  String btnDesc;

        @SerializedName("btn_act")
        public  String btnAct;

        @SerializedName("btn_hide")
        public  int btnHide;

        @SerializedName("btn_enable")
        public int btnEnable;

    }

    public static  class  MonthInfo{
        /**
         * Day entries for the month; Gson leaves this null when the key is absent from the JSON.
         */
        public  List<DateInfo> data;


        public String msg;

        @SerializedName("work_days")
        public  int workDays;


        @SerializedName("trip_count")
        public  int tripCount;

        @SerializedName("rest_days")
        public  int restDays;

        public  String month;

    }


}
