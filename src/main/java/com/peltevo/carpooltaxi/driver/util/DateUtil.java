package com.peltevo.carpooltaxi.driver.util;

import android.text.TextUtils;

import net.calronix.lazy.utils.DateUtils;

import java.util.Date;

/**
 * Date text in the app's fixed patterns; formatting and parsing are DateUtils'.
 */
public class DateUtil {
    /** Day, e.g. "2024-03-05". */
    public static final String pattern = "yyyy-MM-dd";
    /** Server time, e.g. "2024-03-05 08:30:00". */
    public static final String pattern2 = "yyyy-MM-dd HH:mm:ss";
    /** Clock time, e.g. "08:30". */
    public static final String pattern3 = "HH:mm";
    /** Month, e.g. "2024-03". */
    public static final String pattern4 = "yyyy-MM";

    public static String dateToStr(Date date, String format) {
        return DateUtils.dateFormat(date, format);
    }

    public static String dateToStr(long millis, String format) {
        return DateUtils.dateFormat(millis, format);
    }

    /** Empty or unparsable text gives the epoch, so callers see getTime() == 0. */
    public static Date strToDate(String str, String format) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return new Date(DateUtils.dataStrToLong(str, format));
            } catch (IllegalArgumentException e) {
                // falls through to the epoch
            }
        }
        return new Date(0);
    }

    /** Whole days from day2 to day1 (both in pattern): ("2024-03-12", "2024-03-10") gives 2. */
    public static long getDays(String day1, String day2) {
        long diff = strToDate(day1, pattern).getTime() - strToDate(day2, pattern).getTime();
        return Math.round(diff / (24 * 60 * 60 * 1000d));
    }
}
