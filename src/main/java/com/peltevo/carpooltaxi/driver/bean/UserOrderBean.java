/*
 * Holds one passenger order as the server sends it and turns its raw fields into driver-facing
 * text: labels, HTML fragments, spoken announcements and formatted times. Time fields such as
 * gotime, hedanouttime and paidanouttime are epoch seconds, which each helper multiplies by 1000
 * before giving them to Calendar. Comparisons with today or tomorrow use the device's default time
 * zone. Several helpers take the first non-empty value from overlapping fields, such as a named
 * address, then a raw address, then a line endpoint. Context-taking methods read string resources,
 * and two of them cache resource arrays on the instance, which clone hands on to the copy.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * Instances are filled field by field, through Gson mapping (the SerializedName annotation renames
 * add_price) or by randomGenUserOrderBean, with no validation, so every getter has to cope with
 * zero, empty and null values.
 */
public class UserOrderBean extends BaseBean {

    private static final long serialVersionUID = -65948036512752237L;

    /**
     * Values of type. getPnumStr, getShowCount, getTypeStr and getTtsContent compare against the
     * literal 2 rather than TYPE_BC, so changing these codes means updating those literals too.
     */
    public static final int TYPE_HC = 1; // 合乘
    public static final int TYPE_BC = 2; // 包车

    /**
     * Values of intype. orderNeedPlay, getIntypeString and getShowIntype branch on them.
     */
    public static final int INTYPE_UNKNOW = 0;
    public static final int INTYPE_NET = 1;
    public static final int INTYPE_ADMIN = 2;
    public static final int INTYPE_PHONE = 3;
    public static final int INTYPE_SOUND = 4;
    public static final int INTYPE_DRIVER = 5;

    /**
     * Values of paytype, read by getPayType.
     */
    public static final int PayType_XJ = 1; // 现金支付
    public static final int PayType_WX = 2; // 微信支付

    /**
     * Values of paystatus. getPayStatus and isPayed compare against them, while getPayStatusStr
     * uses paystatus directly as an array index.
     */
    public static final int PayStatus_Wzf = 1; // 待付款
    public static final int PayStatus_Yzf = 2; // 已付款
    public static final int PayStatus_Ytk = 3; // 已退款

    /**
     * Values of offertype. getOfferStr compares against the literals 1 and 2 rather than these
     * names.
     */
    public static final int OfferType_JD = 1; // 直接给fbd，不走bind，快存数据
    public static final int OfferType_BIND = 2; // 报价前，走bind接口

    /**
     * Values of cuodantype. getNoteDetail reads entry cuodantype minus one from a resource array,
     * so these codes stay tied to that array's order.
     */
    public static final int ORDER_CUODAN_TYPE_NO = 0; // 不错单
    public static final int ORDER_CUODAN_TYPE_EARLY = 1; // 只错早
    public static final int ORDER_CUODAN_TYPE_LATER = 2; // 只错晚
    public static final int ORDER_CUODAN_TYPE_EARLY_AND_LATER = 3; // 错单提前和晚

    public static final int DriverPay_NO = 1;
    public static final int DriverPay_Option = 2;
    public static final int DriverPay_Must = 3;

    public static final int USER_ORDER_STATUS_DPD = 1;

    public static final int USER_ORDER_STATUS_ING = 4;

    public static final int USER_ORDER_STATUS_YWC = 5;
    public static final int USER_ORDER_STATUS_YJD = 3;
    public static final int USER_ORDER_STATUS_YQX = 6;

    /**
     * Values of rgpdType, as listed in that field's comment.
     */
    public static final int RGPDTYPE_New = 1;
    public static final int RGPDTYPE_CFM = 2;
    public static final int RGPDTYPE_Doing = 3;
    public static final int RGPDTYPE_ALL = 4;

    public String agentid; //	是	string	机构ID
    public String assigndriverid; //	否	string	指派司机ID
    public String audiofile; //	否	string	录音。当intype=5, 司调下单时，如果有录音，返回录音文件名
    public DriverBean cfmdriver;
    public int confirmstatus;
    public long paidanouttime;
    public String ctime; //	否	string	下单时间
    public int intype; //	是	int	订单来源。1=网约,2=手工单,3=电话,4=语音,5=司机转单
    public int krmb; //	否	int	优惠金额
    /**
     * Gson maps the JSON key add_price onto this field, and getTotalPrice adds it to trmb.
     */
    @SerializedName("add_price")
    public int addprice; //	是	int 加价
    public String name; //	否	string	乘车人姓名
    public String note; //	否	string	订单备注
    public DriverBean offerdriver;
    public String orderid; //	是	string	订单号
    public String outreason; //	否	string
    public String outsendname; //	否	string
    public String outsendphone; //	否	string
    public int paystatus; //	是	int	支付状态。1=待付款, 2=已付款,3=已退款
    public int paytype; //	是	int	支付类型。1=现金支付, 2=微信支付
    public String phone; //	是	string	联系电话
    public String phonepart; //	否	string	联系电话后四位
    public String ptime; //	否	string	订单指派时间
    public int pnum; //	是	int 拼车：乘客数(座位数)
    public String pushtime;
    public String quxiao; //	否	string
    public String qxreason; //	否	string	取消订单的原因
    public int rgpdType; //	预约日查询：带单类型;1:新单，2：待出发，3:进行，4：全部
    public int type; //	是	int	用车类型。1合乘，2包车
    public String uid; //	是	string	乘车人ID
    public String unick;
    public int usercount; //	否	int	用户约车次数,0 未知
    public String xcinfo; //	否	string	行程信息
    public String xcstime;
    public String xcetime;
    public int mainbt; //	否	int MAINBT_Client = 0, MAINBT_NO = 1, MAINBT_CALL = 2, MAINBT_XC = 3, MAINBT_JIE = 4, MAINBT_DA = 5, MAINBT_ARRIVESADDR = 6; // 预约出发前到达上车地;

    /**
     * Values of mainbt.
     */
    public static final int MAINBT_Client = 0;
    public static final int MAINBT_NO = 1;
    public static final int MAINBT_CALL = 2;
    public static final int MAINBT_XC = 3;
    public static final int MAINBT_JIE = 4;
    public static final int MAINBT_DA = 5;
    public static final int MAINBT_ARRIVESADDR = 6; // 预约出发前到达上车地;

    public String mainbtbg; //	否	string	主按钮背景
    public String mainbttext; //	否	string	主按钮文案
    public int isstation; //	否	int	是否火车站 1是
    public String traincode; //	否	string	车次号

    public int hidexc;
    public OrderGroupBean group;

    /**
     * Filled lazily from resources by getStatusStr and getPayStatusStr on first use, and shared by
     * reference with clones.
     */
    String[] statuses;
    String[] paystatuses;

    public int status;
    public String stime;

    public int trmb;
    public String gotimerange;
    public String lineeaddr;
    public int lineid;
    public String etime;
    public int havescan;
    public String plangettime;
    public long hedanouttime;
    public String gettime;
    public int timeid;
    public int prmb;
    public int isFenLiuGiveout; // 快存直接给fbd

    public int isSetFenLiuPoint; // 是否已经设置了分流乘车点
    public double sGetOnLat; // 乘车点
    public double sGetOnLng; // 乘车点

    public double eGetOnLat; // 下车点
    public double eGetOnLng; // 下车点

    public int cuodantype;
    public int cuodandiscount;

    public int gosoon;
    public int showbudanbtn;
    public int showbudanphone;

    public String goreason;
    public String startarea; // 出发区域
    public String endarea; // 到达区域

    public String saddr;
    public String eaddr;
    public String saddrname; // 上车地址名称
    public int ismailing; // 1是邮寄，0不是
    public double slat; //	否	double	上车地纬度
    public double slng; //	否	double	上车地经度
    public String eaddrname; // 下车地址名称
    public String linesaddr; // 线路起点
    public double elat; //	否	double	下车地纬度
    public double elng; //	否	double	下车地经度
    public int saddrtagid;
    public int eaddrtagid;

    public String transid; //	否	string	交易号
    public int offertype; // 1=快存, 2=绑定
    public DriverBean driverinfo;

    @Deprecated
    public int offerid; //	否	int	已报价的司机id

    @Deprecated
    public String offername;

    @Deprecated
    public String driverid;

    @Deprecated
    public String drivername; //	否	string	已报价的司机姓名

    @Deprecated
    public String driverphone; //	否	string	已报价的司机手机号

    public String showgoreason; // 	是	string	 计算距离时客户端传入的出发原因
    public String showgostime; // 	是	string	 计算距离时客户端传入的开始时间段	 格式：2017-01-21 11:31:32
    public String showgoetime; // 	是	string	 计算距离时客户端传入的结束时间段	 格式：2017-01-21 12:31:32
    public String showgotime;
    public String showgotimerange;
    public String goshowtime;
    /**
     * Epoch seconds. A value of 0 means unset for isTimeToday and isTimeTomorrow, and
     * playOrderInfoNeedComplete treats any value at or below 0 as missing.
     */
    public long gotime; //	是	long	出发时间

    public String historytip;

    public int callCount = 0;

    public String stationnote; // 备注

    /**
     * Phone and voice orders always qualify. Driver-submitted orders qualify only when a recording
     * file name is present. getTtsContent uses this to pick the short fixed phrase.
     */
    public boolean orderNeedPlay() {
        return (intype == INTYPE_DRIVER && !TextUtils.isEmpty(audiofile)) || intype == INTYPE_PHONE || intype == INTYPE_SOUND;
    }

    /**
     * Takes epoch seconds, converts them to milliseconds and compares year and day of year with
     * now in the default time zone. Zero yields false, so an unset gotime never counts as today.
     */
    public static boolean isTimeToday(long time) {
        if (time == 0) {
            return false;
        }

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time * 1000L);

        Calendar now = Calendar.getInstance();

        return target.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Moves a fresh copy of now forward one day with Calendar.add, which rolls the year, so on the
     * last day of a year a time on the first day of the next year matches. Zero yields false.
     */
    public static boolean isTimeTomorrow(long time) {
        if (time == 0) {
            return false;
        }

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time * 1000L);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        return target.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Mailing orders need only a positive gotime. Other orders also need a positive pnum, so an
     * order with gotime set but pnum 0 still reports incomplete.
     */
    public boolean playOrderInfoNeedComplete() {
        if (ismailing > 0) {
            return gotime <= 0;
        }

        return gotime <= 0 || pnum <= 0;
    }

    /**
     * Any confirmstatus above 1 counts as confirmed; 0 and 1 do not.
     */
    public boolean isOrderHaveConfirmed() {
        return confirmstatus > 1;
    }

    public boolean needShowScan() {
        return havescan == 1;
    }

    public boolean hideXc() {
        return hidexc == 1;
    }

    /**
     * Puts a break tag before each non-empty area. A non-empty result therefore always starts with
     * a break, and two empty areas give an empty string.
     */
    public String allOrderAreaInfo() {
        String info = "";
        if (!TextUtils.isEmpty(startarea)) {
            info += "<br />" + startarea;
        }
        if (!TextUtils.isEmpty(endarea)) {
            info += "<br />";
            info += endarea;
        }

        return info;
    }

    /**
     * Builds an HTML fragment of up to five labelled lines. isFirst records whether anything has
     * been written yet, so a break tag goes only between entries and never before the first one.
     */
    public String getOrderExtraInfo() {
        String info = "";
        boolean isFirst = true;
        if (!TextUtils.isEmpty(showgoreason)) {
            info = "出行目的:<font color='red'>" + showgoreason + "</font>";
            isFirst = false;
        }
        if (!TextUtils.isEmpty(startarea)) {
            if (!isFirst) {
                info += "<br/>";
            } else {
                isFirst = false;
            }
            // The line start name passes through YYUtil.maxLengthString with limit 4 to form the
            // bracketed label, while the area itself is shown in full.
            info += "出发区域(" + YYUtil.maxLengthString(linesaddr, 4) + "):<font color='red'>" + startarea + "</font>";
        }

        if (!TextUtils.isEmpty(endarea)) {
            if (!isFirst) {
                info += "<br/>";
            } else {
                isFirst = false;
            }
            info +="到达区域(" + YYUtil.maxLengthString(lineeaddr, 4) + "):<font color='red'>" + endarea + "</font>";
        }

        // The time range appears only when both ends are non-empty.
        if (!TextUtils.isEmpty(showgostime) && !TextUtils.isEmpty(showgoetime)) {
            if (!isFirst) {
                info += "<br/>";
            } else {
                isFirst = false;
            }
            info += "出行时间段:<font color='red'>" + showgostime + " 到 " + showgoetime + "</font>";
        }

        // A usercount of 0 means unknown, per the field comment, so the count is left out.
        if (usercount > 0) {
            if (!isFirst) {
                info += "<br/>";
            } else {
                isFirst = false;
            }
            info += "用户约车次数：<font color='red'>" + usercount + "</font>次";
        }

        return info;
    }

    /**
     * Coordinates within 0.01 of zero on either axis count as missing, so a default 0.0 latitude
     * fails the check even when a name is set. A non-empty name is also required.
     */
    public boolean sLocationExist() {
        return Math.abs(slat) > 0.01 && Math.abs(slng) > 0.01 && !TextUtils.isEmpty(saddrname);
    }

    public boolean eLocationExist() {
        return Math.abs(elat) > 0.01 && Math.abs(elng) > 0.01 && !TextUtils.isEmpty(eaddrname);
    }

    /**
     * Deprecated. Tags offername with the offer kind for offertype 1 or 2 and returns an empty
     * string for any other value.
     */
    @Deprecated
    public String getOfferStr() {
        if (offertype == 1) {
            return "<font color='#00C08E'>" + offername + "</font> 快存";
        } else if (offertype == 2) {
            return "<font color='#00C08E'>" + offername + "</font> 绑定";
        } else {
            return "";
        }
    }

    /**
     * gotime is a long, so gotime * 1000 is computed in long arithmetic. The result turns negative
     * once departure has passed, and with gotime 0 it equals minus the current time in
     * milliseconds.
     */
    public long getGotimeLeftMillionSecond() {
        Calendar now = Calendar.getInstance();
        long left = gotime * 1000 - now.getTimeInMillis();
        return left;
    }

    /**
     * Same countdown as the departure one, measured against hedanouttime.
     */
    public long getHedanTimeoutLeftMillionSecond() {
        Calendar now = Calendar.getInstance();
        long left = hedanouttime * 1000 - now.getTimeInMillis();
        return left;
    }

    /**
     * Same countdown measured against paidanouttime.
     */
    public long getPaidanTimeoutLeftMillionSecond() {
        Calendar now = Calendar.getInstance();
        long left = paidanouttime * 1000 - now.getTimeInMillis();
        return left;
    }

    /**
     * A positive offerid takes precedence over intype and gives the same label as INTYPE_DRIVER.
     * Unlisted intype values, including INTYPE_UNKNOW, give an empty string.
     */
    public String getIntypeString() {
        if (offerid > 0) {
            return "快存单";
        }
        switch (intype) {
            case INTYPE_NET:
                return "网约单";
            case INTYPE_ADMIN:
                return "手工单";
            case INTYPE_PHONE:
                return "电话单";
            case INTYPE_SOUND:
                return "语音单";
            case INTYPE_DRIVER:
                return "快存单";
            default:
                return "";
        }
    }

    /**
     * Formats gotime as month, day, hour and minute. A zero gotime formats as the epoch in the
     * default time zone, not as an empty string.
     */
    public String getGotimeStr() {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点mm分");
        return sdf.format(calender.getTime());
    }

    /**
     * Joins start and end with an arrow, preferring saddr over saddrname and eaddr over eaddrname,
     * with a fixed unknown label when both are empty. A depth of 0 or less turns off shortening. A
     * longer value keeps depth minus one characters plus two dots, so depth 5 on a 7-character
     * address keeps 4 characters, 6 in all.
     */
    public String getOrderLocationInfo(int depth) {
        String ret = "";

        if (!TextUtils.isEmpty(saddr)) {
            if (depth > 0 && saddr.length() > depth) {
                ret = saddr.substring(0, depth - 1) + "..";
            } else {
                ret = saddr;
            }
        } else if (!TextUtils.isEmpty(saddrname)) {
            if (depth > 0 && saddrname.length() > depth) {
                ret = saddrname.substring(0, depth - 1) + "..";
            } else {
                ret = saddrname;
            }
        } else {
            ret = "未知";
        }

        ret += "->";

        if (!TextUtils.isEmpty(eaddr)) {
            if (depth > 0 && eaddr.length() > depth) {
                ret += eaddr.substring(0, depth - 1) + "..";
            } else {
                ret += eaddr;
            }
        } else if (!TextUtils.isEmpty(eaddrname)) {
            if (depth > 0 && eaddrname.length() > depth) {
                ret += eaddrname.substring(0, depth - 1) + "..";
            } else {
                ret += eaddrname;
            }
        } else {
            ret += "未知";
        }

        return ret;
    }

    /**
     * Prefers saddrname, then saddr, then linesaddr, which is the reverse of the first two in
     * getOrderLocationInfo. It returns null when all three are null.
     */
    public String getOrderSaddr() {
        if (!TextUtils.isEmpty(saddrname)) {
            return saddrname;
        } else if (!TextUtils.isEmpty(saddr)) {
            return saddr;
        } else {
            return linesaddr;
        }
    }

    /**
     * Mirror of getOrderSaddr for the drop-off side.
     */
    public String getOrderEaddr() {
        if (!TextUtils.isEmpty(eaddrname)) {
            return eaddrname;
        } else if (!TextUtils.isEmpty(eaddr)) {
            return eaddr;
        } else {
            return lineeaddr;
        }
    }

    public String getGotimeStr2() {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(calender.getTime());
    }

    public boolean isGotimeToday() {
        return isTimeToday(gotime);
    }

    public boolean isGotimeTomorrow() {
        return isTimeTomorrow(gotime);
    }

    /**
     * Hour of day, 0 to 23, from gotime in the default time zone. getGotimeMinute does the same
     * for minutes.
     */
    public int getGotimeHour() {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        return calender.get(Calendar.HOUR_OF_DAY);
    }

    public int getGotimeMinute() {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        return calender.get(Calendar.MINUTE);
    }

    /**
     * Date part only, in yyyy-MM-dd form, with no hour or minute.
     */
    public String getGotimeDate() {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calender.getTime());
    }

    /**
     * The day word is embedded in the SimpleDateFormat pattern. Chinese characters are not pattern
     * letters, so they are copied literally. A zero gotime is neither today nor tomorrow and falls
     * to the month-day pattern.
     */
    public String getGotimeStr3() {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(gotime * 1000L);

        SimpleDateFormat sdf;
        if (isTimeToday(gotime)) {
            sdf = new SimpleDateFormat("今天 HH:mm");
        } else if (isTimeTomorrow(gotime)) {
            sdf = new SimpleDateFormat("明天 HH:mm");
        } else {
            sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        }

        return sdf.format(target.getTime());
    }

    /**
     * Shared formatter for epoch-second values. fmtStr is a SimpleDateFormat pattern, and an
     * invalid pattern makes the constructor throw IllegalArgumentException.
     */
    public static String getTimeStr(long time, String fmtStr) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat(fmtStr);
        return sdf.format(target.getTime());
    }

    /**
     * @param isHanZi true时返回带月日的时间字样
     */
    public String getCtimeShortStr(boolean isHanZi) {
        // A ctime without a colon is taken as epoch seconds. One with a colon is returned as is,
        // and a non-numeric value falls back to the raw string through the catch.
        if (!TextUtils.isEmpty(ctime) && !ctime.contains(":")) {
            try {
                long time = Long.parseLong(ctime);
                // The hour-minute form is computed first and returned only when isHanZi is false.
                // Otherwise the month-day form is returned instead.
                String result = getTimeStr(time, "HH点mm分");

                if (!isHanZi) {
                    return result;
                } else {
                    return getTimeStr(time, "MM月dd日 HH点mm分");
                }

            } catch (Exception e) {
                return ctime;
            }
        }
        return ctime;
    }

    /**
     * Same parsing rules as getCtimeShortStr, always with month and day.
     */
    public String getCtimeStr() {
        if (!TextUtils.isEmpty(ctime) && !ctime.contains(":")) {
            try {
                long time = Long.parseLong(ctime);
                return getTimeStr(time, "MM月dd日 HH点mm分");
            } catch (Exception e) {
                return ctime;
            }
        }

        return ctime;
    }

    /**
     * @param isHanZi true时返回带20点之类的时间字样
     */
    public String getReadableGotimeStr(boolean isHanZi) {
        // Builds the time part first, in Chinese hour-minute form or HH:mm depending on isHanZi.
        // It then prefixes a today word, a tomorrow word, or the month and day as MM月dd日 or MM-dd.
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        String hourMinuteSecond = new SimpleDateFormat("HH点mm分").format(calender.getTime());

        if (!isHanZi) {
            hourMinuteSecond = new SimpleDateFormat("HH:mm").format(calender.getTime());
        }

        String gotimeStr = "";

        Calendar now = Calendar.getInstance();
        int day_now = now.get(Calendar.DAY_OF_YEAR);
        int year_now = now.get(Calendar.YEAR);
        int day_time = calender.get(Calendar.DAY_OF_YEAR);
        int year_time = calender.get(Calendar.YEAR);

        // Today is tested inline with year and day of year. A zero gotime is neither today nor
        // tomorrow, so it takes the month-day branch.
        if (year_now == year_time && day_now == day_time) {
            gotimeStr = "今天" + hourMinuteSecond;
        } else if (isTimeTomorrow(gotime)) {
            gotimeStr = "明天" + hourMinuteSecond;
        } else {
            String monthDay = new SimpleDateFormat("MM月dd日 ").format(calender.getTime());

            if (!isHanZi) {
                monthDay = new SimpleDateFormat("MM-dd ").format(calender.getTime());
            }

            gotimeStr = monthDay + hourMinuteSecond;
        }

        return gotimeStr;
    }

    /**
     * Builds the spoken announcement. Orders for which orderNeedPlay is true get only a fixed
     * phrase chosen by intype, so a recorded INTYPE_DRIVER order is announced with the voice-order
     * phrase. Other orders get a prefix, the seat or passenger count, the time and, when
     * available, the route.
     */
    public String getTtsContent() {
        String ttsText;
        if (orderNeedPlay()) {
            ttsText = "";
            if (intype == INTYPE_PHONE) {
                ttsText = "实时电话订单";
            } else {
                ttsText = "实时语音订单";
            }

            YYUtil.err("play order speak out " + ttsText);

            return ttsText;
        }

        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        String hourMinuteSecond = new SimpleDateFormat("HH点mm分").format(calender.getTime());

        String odPnum = "";
        if (ismailing > 0) {
            odPnum = "带货";
        } else {
            // Type 2 announces pnum plus one seats, as getPnumStr does, so pnum 3 is spoken as 4
            // seats. Other types announce pnum as a passenger count.
            if (type == 2) {
                odPnum = "包车 " + (pnum + 1) + "座";
            } else {
                odPnum = "拼车 " + pnum + "人";
            }
        }

        String gotimeStr = "";

        // With gosoon 1, the gotime hour and minute are followed by an as-soon-as-possible phrase
        // instead of a day prefix.
        if (gosoon == 1) {
            gotimeStr = hourMinuteSecond + "下单 尽快出发";
        } else {
            Calendar now = Calendar.getInstance();
            int day_now = now.get(Calendar.DAY_OF_YEAR);
            int year_now = now.get(Calendar.YEAR);
            int day_time = calender.get(Calendar.DAY_OF_YEAR);
            int year_time = calender.get(Calendar.YEAR);

            if (year_now == year_time && day_now == day_time) {
                gotimeStr = "今天" + hourMinuteSecond;
            } else if (isTimeTomorrow(gotime)) {
                gotimeStr = "明天" + hourMinuteSecond;
            } else {
                String monthDay = new SimpleDateFormat("MM月dd日 ").format(calender.getTime());

                gotimeStr = monthDay + hourMinuteSecond;
            }
        }

        ttsText = "新订单: " + odPnum + gotimeStr;

        // Line endpoints take precedence over address names. Each pair is used only when both ends
        // are non-empty, and with neither pair complete the route is left out.
        if (!TextUtils.isEmpty(linesaddr) && !TextUtils.isEmpty(lineeaddr)) {
            ttsText += "从" + linesaddr + "到" + lineeaddr;
        } else if (!TextUtils.isEmpty(saddrname) && !TextUtils.isEmpty(eaddrname)) {
            ttsText += "从" + saddrname + "到" + eaddrname;
        }

        YYUtil.err("order speak out " + ttsText);

        return ttsText;
    }

    /**
     * Uses paystatus as an index into the resource array, falling back to entry 0 for negative
     * values or values past the end. With a four-entry array, paystatus 2 reads entry 2 and
     * paystatus 7 reads entry 0.
     */
    public CharSequence getPayStatusStr(Context ctx) {
        if (paystatuses == null) {
            paystatuses = ctx.getResources().getStringArray(R.array.order_paystatus_arr);
        }

        if (paystatus >= 0 && paystatus < paystatuses.length) {
            return paystatuses[paystatus];
        } else {
            return paystatuses[0];
        }
    }

    /**
     * Unlike getPayStatusStr, an out-of-range status returns null, so callers receive no label.
     */
    public CharSequence getStatusStr(Context ctx) {
        if (statuses == null) {
            statuses = ctx.getResources().getStringArray(R.array.order_status_arr);
        }

        if (status >= 0 && status < statuses.length) {
            return statuses[status];
        } else {
            return null;
        }
    }

    /**
     * Mailing takes precedence over type. Any type other than 2, including 0, gets the shared-ride
     * label.
     */
    public String getTypeStr(Context ctx) {
        if (ismailing > 0) {
            return ctx.getString(R.string.mailing);
        }

        if (2 == type) {
            return ctx.getString(R.string.baoche);
        } else {
            return ctx.getString(R.string.hecheng);
        }
    }

    /**
     * Type 2 counts seats as pnum plus one, and other types count passengers as pnum. pnum 2 gives
     * 3 seats or 2 people.
     */
    public String getPnumStr() {
        if (2 == type) {
            return (pnum + 1) + "座";
        } else {
            return pnum + "人";
        }
    }

    /**
     * Assembles labelled HTML lines and converts them with Html.fromHtml. gosoon 1 replaces the
     * formatted departure time with a highlighted phrase, and a cancel reason, when present, takes
     * the place of outreason.
     */
    public CharSequence getOrderInfo(Context ctx) {
        StringBuilder orderInfoTmp = new StringBuilder();

        orderInfoTmp.append("出行时间：");
        if (gosoon == 1) {
            orderInfoTmp.append("<font color='#f31111'>尽快出发</font>");
        } else {
            orderInfoTmp.append(getGotimeStr());
        }
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("出行路线：");
        orderInfoTmp.append(linesaddr);
        orderInfoTmp.append("-");
        orderInfoTmp.append(lineeaddr);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("订单编号：");
        orderInfoTmp.append(orderid);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("订单来源：");
        orderInfoTmp.append(getIntypeString());
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("上车地址：");
        orderInfoTmp.append(saddrname);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("下车地址：");
        orderInfoTmp.append(eaddrname == null ? "" : eaddrname);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("下单时间：");
        orderInfoTmp.append(ctime);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("派单时间：");
        orderInfoTmp.append(ptime);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("上车时间：");
        orderInfoTmp.append(stime);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("送达时间：");
        orderInfoTmp.append(etime);

        // 有取消原因时优先显示，否则显示外派原因
        if (!TextUtils.isEmpty(qxreason)) {
            orderInfoTmp.append("<br/>");
            orderInfoTmp.append("取消原因：");
            orderInfoTmp.append(qxreason);
        } else if (!TextUtils.isEmpty(outreason)) {
            orderInfoTmp.append("<br/>");
            orderInfoTmp.append("外派原因：");
            orderInfoTmp.append(outreason);
        }

        return Html.fromHtml(orderInfoTmp.toString());
    }

    /**
     * Prefers outsendname over the deprecated drivername and never returns null. getDriverPhone
     * applies the same rule to outsendphone and driverphone.
     */
    private String getDriverName() {
        String driverName = "";
        if (!TextUtils.isEmpty(outsendname)) {
            driverName = outsendname;
        } else {
            driverName = drivername == null ? "" : drivername;
        }

        return driverName;
    }

    private String getDriverPhone() {
        String driverPhone = "";

        if (!TextUtils.isEmpty(outsendphone)) {
            driverPhone = outsendphone;
        } else {
            driverPhone = driverphone == null ? "" : driverphone;
        }

        return driverPhone;
    }

    /**
     * Name and phone on two lines. With both unset, the result holds only the line break, because
     * both helpers return empty strings.
     */
    public CharSequence getDriverInfo(Context ctx) {
        String peopleInfo = getDriverName();
        String phoneInfo = getDriverPhone();
        StringBuilder driverInfo = new StringBuilder();
        driverInfo.append(peopleInfo);
        driverInfo.append("<br/>");
        driverInfo.append(phoneInfo);
        return Html.fromHtml(driverInfo.toString());
    }

    /**
     * Statuses below 2, including negative values, show the operation buttons.
     */
    public boolean showOperationBtn() {
        return status < 2;
    }

    /**
     * An unknown paytype gives an empty string.
     */
    public String getPayType() {
        if (PayType_XJ == paytype) {
            return "现金支付";
        } else if (PayType_WX == paytype) {
            return "微信支付";
        }
        return "";
    }


    public boolean isPayed() {
        return PayStatus_Yzf == paystatus;
    }

    public String getShowRoute() {
        StringBuilder route = new StringBuilder();

        route.append(linesaddr);
        route.append("-");
        route.append(lineeaddr);

        return route.toString();
    }

    /**
     * Unlike getTypeStr, ignores ismailing and returns an empty string for types other than 1 and
     * 2.
     */
    public String getShowType(Context ctx) {
        if (TYPE_HC == type) {
            return ctx.getString(R.string.hecheng);
        } else if (TYPE_BC == type) {
            return ctx.getString(R.string.baoche);
        } else {
            return "";
        }
    }

    /**
     * Shared-ride orders get the network-order label whatever their intype. Only other types are
     * labelled by intype, with a generic fallback, and INTYPE_DRIVER gets a different label here
     * than in getIntypeString.
     */
    public String getShowIntype(Context ctx) {
        if (TYPE_HC == type) {
            return "网约单";
        } else {
            if (INTYPE_ADMIN == intype) {
                return "手工单";
            } else if (INTYPE_PHONE == intype) {
                return "电话单";
            } else if (INTYPE_DRIVER == intype) {
                return "司机交单";
            } else if (INTYPE_SOUND == intype) {
                return "语音单";
            } else {
                return "订单";
            }
        }
    }

    /**
     * Prefers the server-supplied phonepart. Otherwise a phone longer than four characters becomes
     * two asterisks plus its last four, so an 11-digit number ending 5678 becomes **5678. A phone
     * of four or fewer characters, an empty phone or null is returned unchanged.
     */
    public String getShowPhoneLastNum() {
        if (!TextUtils.isEmpty(phonepart)) {
            return phonepart;
        }

        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 4) {
                int start = phone.length() - 4;
                return "**" + phone.substring(start, start + 4);
            }
        }

        return phone;
    }

    /**
     * Default pattern yyyy-MM-dd HH:mm:ss, the same one goshowtimeToGotime parses.
     */
    public static final String gotimeToGoshowtime(long gotime) {
        return gotimeToGoshowtime(gotime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Same conversion as getTimeStr: epoch seconds times 1000, formatted in the default time zone.
     */
    public static final String gotimeToGoshowtime(long gotime, String fmtStr) {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(gotime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat(fmtStr);
        return sdf.format(calender.getTime());
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form and returns Date.getTime(), a millisecond value. An
     * unparsable string prints its stack trace and returns 0.
     */
    public static final long goshowtimeToGotime(String goshowtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(goshowtime);
            if (null == date) {
                return 0;
            }
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same seat-or-passenger rule as getPnumStr, with the number wrapped in a color tag for
     * Html.fromHtml.
     */
    public String getShowCount() {
        if (2 == type) {
            return "<font color='#1dc089'>" + (pnum + 1) + "</font>座";
        }
        return "<font color='#1dc089'>" + pnum + "</font>人";
    }

    public String getTrmb() {
        return CPDUtil.fenToYuan(trmb);
    }

    /**
     * Adds addprice to trmb before conversion, so trmb 5000 and addprice 300 pass 5300 to
     * CPDUtil.fenToYuan.
     */
    public String getTotalPrice() {
        return CPDUtil.fenToYuan(trmb + addprice);
    }

    public String getKtrmb() {
        return CPDUtil.fenToYuan(krmb);
    }

    public String getPtrmb() {
        return CPDUtil.fenToYuan(prmb);
    }

    /**
     * The deprecated driverid takes precedence, then driverinfo's id. Returns null when neither is
     * set.
     */
    public String getDriverId() {
        if (!TextUtils.isEmpty(driverid)) {
            return driverid;
        }

        if (null != driverinfo && !TextUtils.isEmpty(driverinfo.driverid)) {
            return driverinfo.driverid;
        }

        return null;
    }

    /**
     * Unpaid returns plain text, and paid and refunded return colored spans. Any other code
     * returns an empty string.
     */
    public CharSequence getPayStatus() {
        if (PayStatus_Wzf == paystatus) {
            return "未支付";
        } else if (PayStatus_Yzf == paystatus) {
            return Html.fromHtml("<font color='#1dc089'>已支付</font>");
        } else if (PayStatus_Ytk == paystatus) {
            return Html.fromHtml("<font color='#f31111'>已退款</font>");
        }

        return "";
    }

    /**
     * Shows the total (trmb plus addprice), the coupon krmb and the paid prmb, each converted on
     * its own, so the paid figure is not derived from the other two.
     */
    public CharSequence getDisplayInfo(Context ctx, boolean withExtendData) {
        StringBuilder orderInfoTmp = new StringBuilder();

        orderInfoTmp.append("<font color='#a9a9a9'>订单ID：</font>");
        orderInfoTmp.append(orderid);
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("<font color='#a9a9a9'>支付方式：</font>");
        orderInfoTmp.append(getPayType());
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("<font color='#a9a9a9'>订单金额：</font>￥");
        orderInfoTmp.append(getTotalPrice());
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("<font color='#a9a9a9'>优惠券：</font>-￥");
        orderInfoTmp.append(getKtrmb());
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("<font color='#a9a9a9'>实付金额：</font>￥");
        orderInfoTmp.append(getPtrmb());
        orderInfoTmp.append("<br/>");

        orderInfoTmp.append("<font color='#a9a9a9'>出行时间：</font>");
        orderInfoTmp.append(getGotimeStr());

        // historytip is added on its own line only when withExtendData is true and the tip is
        // non-empty.
        if (withExtendData) {
            if (!TextUtils.isEmpty(historytip)) {
                orderInfoTmp.append("<br/>");
                orderInfoTmp.append(historytip);
            }
        }

        return Html.fromHtml(orderInfoTmp.toString());
    }

    /**
     * Builds an order from random values. Each (int) cast truncates: Math.random() + 0.5 lies in
     * [0.5, 1.5), so gosoon and the offset in type and paystatus are 0 or 1. This gives type and
     * paystatus of 1 or 2, status 1 to 4, pnum 1 to 3 and trmb 2000 to 21999.
     */
    public static UserOrderBean randomGenUserOrderBean() {
        UserOrderBean ret = new UserOrderBean();

        ret.orderid = (int) (Math.random() * 100) + "";
        ret.linesaddr = "乐亭乐亭乐亭乐亭乐亭乐亭乐亭";
        ret.lineeaddr = "唐山唐山唐山唐山唐山唐山唐山";
        ret.status = (int) (Math.random() * 4 + 1);
        ret.type = (int) (Math.random() + 0.5 + 1);

        ret.pnum = (int) (Math.random() * 3 + 1);
        ret.phone = "1861100000";
        ret.gotime = 1488887488;
        ret.gosoon = (int) (Math.random() + 0.5);
        ret.trmb = (int) (Math.random() * 20000 + 2000);
        ret.paystatus = (int) (Math.random() + 0.5 + 1);

        return ret;
    }

    /**
     * Joins the cuodantype notice, the order note and the station note with single spaces. Empty
     * parts still keep their separators, so an order with none of them gives two spaces.
     */
    public String getNoteDetail(Context ctx) {
        String ret = "";

        String cuodanNotice = "";
        // cuodantype 1 reads entry 0 of the resource array, and 0 or a negative value skips the
        // lookup.
        if (cuodantype > 0) {
            String[] arrNotices = ctx.getResources().getStringArray(R.array.array_cuodan_type);
            cuodanNotice = arrNotices[cuodantype - 1];
        }

        String stationNotice = "";
        if (!TextUtils.isEmpty(stationnote)) {
            stationNotice = stationnote;
        }

        String jiedanNotice = "";
        if (!TextUtils.isEmpty(note)) {
            jiedanNotice = note;
        }

        ret = cuodanNotice + " " + jiedanNotice + " " + stationNotice;

        return ret;
    }

    public int driverpay;

    /**
     * Builds a new instance and copies fields one at a time. Fields not assigned here, such as
     * addprice, mainbt, hidexc, confirmstatus, hedanouttime and paidanouttime, keep their defaults
     * in the copy, so a new field has to be added here to carry over.
     */
    @Override
    public UserOrderBean clone() {
        UserOrderBean bean = new UserOrderBean();

        bean.agentid = agentid;
        bean.assigndriverid = assigndriverid;
        bean.audiofile = audiofile;
        // Nested beans go through their own clone only when non-null, and a null stays null in the
        // copy.
        if (null != cfmdriver) {
            bean.cfmdriver = cfmdriver.clone();
        }
        bean.ctime = ctime;
        // driverflag here, and ofs, orderstatus, refresh, ret and tip below, are inherited fields
        // copied alongside this class's own.
        bean.driverflag = driverflag;
        bean.driverid = driverid;
        if (null != driverinfo) {
            bean.driverinfo = driverinfo.clone();
        }
        bean.drivername = drivername;
        bean.driverpay = driverpay;
        bean.driverphone = driverphone;
        bean.eaddr = eaddr;
        bean.eaddrname = eaddrname;
        bean.elat = elat;
        bean.elng = elng;
        bean.endarea = endarea;
        bean.etime = etime;
        bean.goreason = goreason;
        bean.goshowtime = goshowtime;
        bean.gosoon = gosoon;
        bean.gotime = gotime;
        bean.gotimerange = gotimerange;
        if (null != group) {
            bean.group = group.clone();
        }
        bean.historytip = historytip;
        bean.intype = intype;
        bean.krmb = krmb;
        bean.lineeaddr = lineeaddr;
        bean.lineid = lineid;
        bean.linesaddr = linesaddr;
        bean.name = name;
        bean.note = note;
        if (null != offerdriver) {
            bean.offerdriver = offerdriver.clone();
        }
        bean.offerid = offerid;
        bean.offername = offername;
        bean.offertype = offertype;
        bean.ofs = ofs;
        bean.orderid = orderid;
        bean.orderstatus = orderstatus;
        bean.outreason = outreason;
        bean.outsendname = outsendname;
        bean.outsendphone = outsendphone;
        bean.paystatus = paystatus;
        // The cached resource arrays are assigned by reference, so the original and the copy share
        // them.
        bean.paystatuses = paystatuses;
        bean.paytype = paytype;
        bean.phone = phone;
        bean.pnum = pnum;
        bean.prmb = prmb;
        bean.ptime = ptime;
        bean.pushtime = pushtime;
        bean.quxiao = quxiao;
        bean.qxreason = qxreason;
        bean.refresh = refresh;
        bean.ret = ret;
        bean.rgpdType = rgpdType;
        bean.saddr = saddr;
        bean.saddrname = saddrname;
        bean.showgoetime = showgoetime;
        bean.showgoreason = showgoreason;
        bean.showgostime = showgostime;
        bean.showgotime = showgotime;
        bean.showgotimerange = showgotimerange;
        bean.slat = slat;
        bean.slng = slng;
        bean.startarea = startarea;
        bean.status = status;
        bean.statuses = statuses;
        bean.stime = stime;
        bean.timeid = timeid;
        bean.tip = tip;
        bean.trmb = trmb;
        bean.type = type;
        bean.uid = uid;
        bean.usercount = usercount;
        bean.isstation = isstation;
        bean.traincode = traincode;
        bean.stationnote = stationnote;
        bean.cuodantype = cuodantype;
        bean.cuodandiscount = cuodandiscount;
        bean.showbudanbtn = showbudanbtn;
        bean.showbudanphone = showbudanphone;

        return bean;
    }

    /**
     * Fixed announcement for dispatched orders. Unlike getTtsContent, it reads no order fields.
     */
    public String getPaidanTtsContent() {
        return "您有新的派单，请及时查看";
    }
}
