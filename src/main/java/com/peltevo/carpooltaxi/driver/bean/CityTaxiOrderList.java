/*
 * Parses the intercity-car order list response into a total and a list of CityTaxiOrder records.
 * Gson fills the records, and @SerializedName maps snake_case JSON keys onto camelCase fields.
 * Beyond raw data, CityTaxiOrder offers computed getters. Two countdowns in seconds come from
 * server time strings, corrected by an offset stored in the app. A masked phone number is built
 * from phone. The distance, far-distance bonus and bonus description are filled lazily from the
 * per-driver driver_bonus list and written back into the fields, so later calls reuse them. Each
 * order also acts as a MultiItemEntity for adapter lists.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.AllDriverDistanceBean;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.DateUtils;

/**
 * 描述：    城际专车列表数据陈述
 */
public class CityTaxiOrderList extends BaseBean {
    public int total;
    public ArrayList<CityTaxiOrder> data;

    public static class CityTaxiOrder implements MultiItemEntity, Serializable {
        /**
         * 订单类型：1-地图打车，2-文字打车，3-语音打车，4-电话打车
         */
        public static final int ORDER_TYPE_LOC = 1;
        public static final int ORDER_TYPE_TEXT = 2;
        public static final int ORDER_TYPE_VOICE = 3;
        public static final int ORDER_TYPE_PHONE = 4;
        public static final int ORDER_TYPE_DISTRIBUTARY = 5;

        /**
         * 1 创建订单 (默认)
         * 2 司机已接单
         * 3 司机已到达起点
         * 4 已上车
         * 5 已到达终点,待支付
         * 6 支付完成
         * 7 乘客取消
         * 8 司机取消
         * 9 平台取消
         */
        public static final int ORDER_STATUS_CREATED = 1;
        public static final int ORDER_STATUS_DRIVER_GET_ORDER = 2;
        public static final int ORDER_STATUS_DRIVER_GET_SADDR = 3;
        public static final int ORDER_STATUS_GETON = 4;
        public static final int ORDER_STATUS_ARRIVED_NOPAY = 5;
        public static final int ORDER_STATUS_COMPLETE = 6;
        public static final int ORDER_STATUS_PASSAGER_CANCEL = 7;
        public static final int ORDER_STATUS_DRIVER_CANCEL = 8;
        public static final int ORDER_STATUS_PLAT_CANCEL = 9;

        public boolean isSimulationOrder;     // 是否为模拟订单

        public long amap_sid;
        public long amap_tid;
        public long amap_trid;

        @SerializedName("order_type")
        public int orderType;
        /**
         * This field comes from remaining_time and is overwritten in milliseconds by
         * getRemainingTime whenever show_end_time parses. The getter divides whatever value is
         * left here when parsing fails.
         */
        @SerializedName("remaining_time")
        private long remainingTime;//剩余的模拟订单时间
        /**
         * Both time strings are parsed with the pattern yyyy-MM-dd HH:mm:ss by the countdown
         * getters. A different format or a null value sends those getters to their fallback path.
         */
        public String show_pop_time;
        public String show_end_time;
        @SerializedName("show_popup")
        public int showPopup; //是否显示服务费弹框(0:不显示 1：显示)

        public String payid; // 支付ID
        public String paytime; // 支付时间
        public int id;
        public String info;
        public String phone;
        public String voice;
        public String remark;

        public String cancel_driver_desc;

        public int queue_zone_id;//排班ID

        @SerializedName("end_addr_name")
        public String endAddrName;
        public int getOnDistance;// 上车距离，司机端打完表的计算得来。
        @SerializedName("is_first_order")
        public int isFirstOrder;    //是否是乘客首单,0-否，1-是

        @SerializedName("add_price")
        public int addPrice;
        @SerializedName("city_id")
        public int cityId;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("cancel_time")
        public String cancelTime;
        @SerializedName("geton_time")
        public String getonTime;
        @SerializedName("arrive_time")
        public String arriveTime;
        @SerializedName("base_price")
        public int basePrice;

        @SerializedName("driver_get_start_addr_time")
        public String driverGetStartAddrTime;
        @SerializedName("driver_get_order_time")
        public String driverGetOrderTime;
        @SerializedName("start_addr_lat")
        public double startAddrLat;
        @SerializedName("start_addr_lng")
        public double startAddrLng;
        @SerializedName("start_addr_name")
        public String startAddrName;
        @SerializedName("end_addr_lat")
        public double endAddrLat;
        @SerializedName("end_addr_lng")
        public double endAddrLng;
        @SerializedName("start_addr")
        public String startAddr;
        @SerializedName("end_addr")
        public String endAddr;
        @SerializedName("distributary_order_num")
        public String distributaryOrderNum;
        @SerializedName("cancel_reason")
        public String cancelReason;
        @SerializedName("total_price")
        public int totalPrice;
        /**
         * 当前状态：
         * 1 创建订单 (默认)
         * 2 司机已接单
         * 3 司机已到达起点
         * 4 已上车
         * 5 已到达终点,待支付
         * 6 支付完成
         * 7 乘客取消
         * 8 司机取消
         * 9 平台取消
         */
        public int status;
        public String driverindex;
        public String driverid;
        public String carnum;// 车牌号
        public String drivername;
        /**
         * Boxed so that a missing key stays null. getDistance treats null and non-positive values
         * alike and then searches driver_bonus.
         */
        public Integer distance;//实时距离

        @SerializedName("wait_time")
        public int waitTime;//等待时长
        @SerializedName("slow_speed_time")
        public int slowSpeedTime;//缓慢行驶时长

        public int rewardState;//补贴状态(0: 没有补贴 1：有补贴待支付 2：补贴支付完成)
        @SerializedName("time_id")
        public int timeId;//出行时间
        public int uid;
        public int paytype;
        public String predriverindex;
        public String predrivername;
        public String precarnum;
        public int priceflag;
        @SerializedName("real_end_addr_lat")
        public double realEndAddrLat;
        @SerializedName("real_end_addr_lng")
        public double realEndAddrLng;
        /**
         * The top-level far-distance values take priority. getBonus and getBonusDesc consult
         * driver_bonus only when these are non-positive or empty.
         */
        @SerializedName("far_distance_desc")
        public String bonusDesc;
        @SerializedName("real_start_addr_lat")
        public double realStartAddrLat;
        @SerializedName("real_start_addr_lng")
        public double realStartAddrLng;
        @SerializedName("far_distance_bonus")
        public int bonus;

        /**
         * Per-driver entries. The getters pick the first entry whose driver id, compared as a
         * string, equals NetAdapter.getDriverId for the app instance.
         */
        private List<AllDriverDistanceBean> driver_bonus;
        public int coin;//乘车币
        @SerializedName("zone_id")
        public int zoneId;//司机排班ID

        public int rewardAmount;    //补贴金额
        @SerializedName("temp_orderid")
        public String tempOrderId;//假单id

        /**
         * Returns the seconds until show_pop_time. The target time is reduced by the current clock
         * and by the SERVER_DELAY_TIME value read through AppUtils with default 0.
         */
        public long getShowPopupTime() {
            try {
                   Log.d("xxxxxx" , "showPopup = " + DateUtils.dataStrToLong(show_pop_time,"yyyy-MM-dd HH:mm:ss"));
                   Log.d("xxxxxx","System.currentTimeMillis() = "+System.currentTimeMillis());
                   Log.d("xxxxxx","SERVER_DELAY_TIME = "+AppUtils.getApp().getValue("SERVER_DELAY_TIME", 0));
                // Example: a target 10000 ms ahead of the local clock with an offset of 2000 gives
                // (10000 - 2000) / 1000 = 8. Values already past come out negative.
                long time = ((DateUtils.dataStrToLong(show_pop_time,"yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() - AppUtils.getApp().getValue("SERVER_DELAY_TIME", 0)) / 1000);
                Log.d("xxxxxx", "time = "+time);
                return time;
            }catch (Exception e){
                return 0;
            }
        }

        /**
         * The same calculation as getShowPopupTime, but based on show_end_time, with the
         * millisecond result saved into remainingTime. If anything throws, the previous
         * remainingTime is kept instead.
         */
        public long getRemainingTime() {
            try {
                remainingTime = DateUtils.dataStrToLong(show_end_time,"yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() - AppUtils.getApp().getValue("SERVER_DELAY_TIME", 0);
            }catch (Exception e){}
            // Integer division truncates, so 90500 ms left becomes 90 seconds.
            return (remainingTime / 1000);
        }

        /**
         * Expects milliseconds, since the getter divides by 1000. The value lasts only until the
         * next successful parse of show_end_time.
         */
        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        /**
         * Keeps the first three and last four digits with **** between them. For example,
         * 13812345678 has length 11, pos 7 and part 5678, giving 138****5678.
         */
        public String getShowPhone() {
            String ret = phone;
            // Null, empty or strings of four or fewer characters are returned unchanged.
            if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
                int pos = phone.length() - 4;
                String part = phone.substring(pos, (pos + 4));
                ret = phone.substring(0, 3) + "****" + part;
            }
            return ret;
        }

        /**
         * Searches driver_bonus only when distance is null or not positive. A match is cached into
         * distance.
         */
        public Integer getDistance() {
            if ((distance == null || distance <= 0) && driver_bonus != null) {
                for (AllDriverDistanceBean bean : driver_bonus) {
                    // If no entry matches, distance stays as it was, possibly null.
                    if (NetAdapter.getDriverId(App.getInstance()).equals(String.valueOf(bean.getDriverid()))) {
                        distance = bean.getDistance();
                        break;
                    }
                }
            }
            return distance;
        }

        /**
         * Like getDistance, but the search is skipped when the current driver id is empty. A
         * matched bonus of 0 leaves the field at 0, so the list is searched again on the next
         * call.
         */
        public int getBonus() {
            if (bonus <= 0 && driver_bonus != null) {
                String id = NetAdapter.getDriverId(App.getInstance());
                if (!TextUtils.isEmpty(id)) {
                    for (AllDriverDistanceBean bean : driver_bonus) {
                        if (id.equals(String.valueOf(bean.getDriverid()))) {
                            bonus = bean.getFar_distance_bonus();
                            break;
                        }
                    }
                }
            }
            return bonus;
        }

        /**
         * Fills bonusDesc from the matching driver_bonus entry only when it is null or empty. The
         * first match wins and is cached.
         */
        public String getBonusDesc() {
            if (TextUtils.isEmpty(bonusDesc) && driver_bonus != null) {
                for (AllDriverDistanceBean bean : driver_bonus) {
                    if (NetAdapter.getDriverId(App.getInstance()).equals(String.valueOf(bean.getDriverid()))) {
                        bonusDesc = bean.getFar_distance_desc();
                        break;
                    }
                }
            }
            return bonusDesc;
        }

        /**
         * Every order reports view type 1, so adapters that use MultiItemEntity put all orders in
         * one layout.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
