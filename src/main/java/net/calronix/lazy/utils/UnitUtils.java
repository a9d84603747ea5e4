/*
 * Static helpers that turn raw numbers into display strings with Chinese units. They cover
 * distances, minute counts, timestamps in several patterns, money amounts held in hundredths,
 * relative day labels and byte sizes. Each method builds its own SimpleDateFormat or DecimalFormat
 * per call, so nothing is shared between calls. The relative-day methods reuse formatTime and
 * getWeek for their trailing date and weekday parts.
 */
package net.calronix.lazy.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UnitUtils {
    public static String distance(long meter) {
        // Zero and negative distances both give "0" with the metre suffix. Values from 1000 up
        // switch to kilometres.
        if (meter < 1000) {
            if (meter <= 0) {
                return "0米";
            }
            return meter + "米";
        } else {
            // The "#.0" pattern keeps one decimal. For example, 1500 becomes "1.5" and 1000
            // becomes "1.0", each followed by the kilometre suffix.
            DecimalFormat decimalFmt = new DecimalFormat("#.0");
            return decimalFmt.format(meter / 1000.0) + "公里";
        }
    }

    public static String formatSecond2Minute(long second) {
        // Anything under 60 seconds, including zero and negatives, reports one minute.
        if (second < 60) {
            return "1分钟";
        }
        long minute = second / 60;
        // Partial minutes round up. For example, 125 seconds is 2 minutes with a remainder of 5,
        // so it shows 3.
        return (second % 60 != 0 ? minute + 1 : minute) + "分钟";
    }

    public static String formatTime4Area(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // In this method and the other formatters below, zero or negative timestamps give an empty
        // string instead of a formatted date.
        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));
    }

    public static String formatTime4mmss(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));
    }

    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");

        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));
    }

    public static String formatTimeYear(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");

        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));
    }

    public static String formatTimeYearChinese(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        if (time <= 0) {
            return "";
        }
        // Values below 10^12 are read as seconds and scaled to milliseconds. For example,
        // 1,600,000,000 becomes 1,600,000,000,000 before formatting.
        if (time < 1000000000000L) {
            time = time * 1000;
        }
        return sdf.format(new Date(time));

    }

    public static String formatTimeYearChinese1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));

    }

    public static String formatTimeYearChinese2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

        if (time <= 0) {
            return "";
        }

        return sdf.format(new Date(time));

    }

    public static String formatTimeYearChinese3(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (time <= 0) {
            return "";
        }
        // This uses the same seconds-to-milliseconds rule as formatTimeYearChinese.
        if (time < 1000000000000L) {
            time = time * 1000;
        }
        return sdf.format(new Date(time));
    }

    public static String formatTimeYearChinese4(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (time <= 0) {
            return "";
        }
        if (time < 1000000000000L) {
            time = time * 1000;
        }
        return sdf.format(new Date(time));
    }

    public static String changeF2Y(double amount) {
        DecimalFormat df;
        // Amounts are in hundredths. A multiple of 100 such as 500 prints as the whole number "5".
        if (amount % 100 == 0) {
            if (amount % 10 > 0) {
                df = new DecimalFormat("0.00");
            } else {
                return (int) amount / 100 + "";
            }

        } else {
            // A nonzero last digit keeps two decimals, so 123 gives "1.23". Otherwise one decimal
            // is kept, so 120 gives "1.2".
            if (amount % 10 > 0) {
                df = new DecimalFormat("0.00");
            } else {
                df = new DecimalFormat("0.0");
            }
        }

        return df.format(amount / 100);
    }

    public static String changeF2Y4Cancel(double amount) {
        // A zero amount gives an empty string. Otherwise the two-decimal value, such as "2.50" for
        // 250, is placed inside a fixed sentence.
        if (amount == 0) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String yuan = df.format(amount / 100);
        return "将获得补偿金  " + yuan + " 元";
    }

    public static String change2Y(double amount) {
        if (amount == 0) {
            return "0.00";
        }
        // The output follows the default locale's decimal separator. For example, 1234 gives
        // "12.34".
        return String.format("%.2f", amount / 100.0);
    }

    public static String weekMonthDay(long time) {

        // A zero timestamp means the current time, so the result is labelled as today.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        Date date = new Date();
        date.setTime(time);
        Date nowdate = new Date();
        nowdate.setTime(System.currentTimeMillis());
        Calendar nowcal = Calendar.getInstance();
        // Both calendars are fixed to GMT+8, so the today and tomorrow checks use that zone
        // whatever the device setting is.
        nowcal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        nowcal.setTime(nowdate);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mCalendar.setTime(date);

        String weekday = "";
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = nowcal.get(Calendar.MONTH);
        int currentDay = nowcal.get(Calendar.DAY_OF_MONTH);
        // Cloning before add() leaves nowcal unchanged. Comparing YEAR and DAY_OF_YEAR with the
        // clone also catches the last day of a year followed by the first day of the next.
        Calendar tomorrow = (Calendar) nowcal.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        if (mCalendar.get(Calendar.YEAR) == nowcal.get(Calendar.YEAR)
                && month == currentMonth && day == currentDay) {
            return "今天" + formatTime(time);
        } else if (mCalendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && mCalendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) {
            return "明天" + formatTime(time);
        } else {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each value maps to a
            // short Chinese weekday label placed before the MM.dd date.
            switch (dayOfWeek) {
                case 1:
                    weekday = "周日";
                    break;
                case 2:
                    weekday = "周一";
                    break;
                case 3:
                    weekday = "周二";
                    break;
                case 4:
                    weekday = "周三";
                    break;
                case 5:
                    weekday = "周四";
                    break;
                case 6:
                    weekday = "周五";
                    break;
                case 7:
                    weekday = "周六";
                    break;
            }
            return weekday + formatTime(time);
        }
    }

    public static String getWeek() {
        return getWeek(System.currentTimeMillis());
    }

    public static String getWeek(long time) {

        Date date = new Date();
        date.setTime(time);
        Calendar mCalendar = Calendar.getInstance();

        // The weekday is taken in GMT+8, matching weekMonthDay.
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        mCalendar.setTime(date);
        String weekday = "";
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                weekday = "周日";
                break;
            case 2:
                weekday = "周一";
                break;
            case 3:
                weekday = "周二";
                break;
            case 4:
                weekday = "周三";
                break;
            case 5:
                weekday = "周四";
                break;
            case 6:
                weekday = "周五";
                break;
            case 7:
                weekday = "周六";
                break;
        }
        return weekday;
    }

    /**
     * 将时间戳转为字符串
     */
    public static String getDateToString(long cc_time) {
        SimpleDateFormat sdf;

        Date date = new Date(cc_time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        // Year and day of year are read through SimpleDateFormat in the default time zone for both
        // the given time and now.
        int y = Integer.valueOf(format.format(date));
        // day of year, compared against 365/366 below
        SimpleDateFormat format1 = new SimpleDateFormat("D");
        int d = Integer.valueOf(format1.format(date));

        Date date2 = new Date(System.currentTimeMillis());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
        int y2 = Integer.valueOf(format2.format(date2));
        SimpleDateFormat format3 = new SimpleDateFormat("D");
        int d2 = Integer.valueOf(format3.format(date2));

        String left = "";
        // Across a year boundary, "yesterday" holds only when today is day 1 and the given time
        // fell on the previous year's last day.
        if ((y2 - y) == 1) {
            if (d2 == 1) {
                int dayNum;
                // The leap-year rule is that years divisible by 400, or divisible by 4 but not by
                // 100, have 366 days.
                if (y % 400 == 0) {
                    dayNum = 366;
                } else if (y % 4 == 0 && y % 100 != 0) {
                    dayNum = 366;
                } else {
                    dayNum = 365;
                }
                if (d == dayNum) {
                    left = "昨天";
                }
            }
        } else if (y2 == y) {
            // Within the same year, a day difference of 1, 0, -1 or -2 picks yesterday, today,
            // tomorrow or the day after. The last two also append the weekday in parentheses.
            if ((d2 - d) == 1) {
                left = "昨天";
            }
            if ((d2 - d) == 0) {
                left = "今天";
            }
            if ((d2 - d) == -1) {
                left = "明天" + "(" + getWeek(cc_time) + ")";
            }
            if ((d2 - d) == -2) {
                left = "后天" + "(" + getWeek(cc_time) + ")";
            }
        }

        // Any other day offset falls back to month, day and time. A labelled day keeps only the
        // time after the label.
        if (TextUtils.isEmpty(left)) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(date);
        } else
            return left + " " + new SimpleDateFormat("HH:mm").format(date);

    }

    /**
     * bytes转kb、mb、gb保留小数
     *
     * @param bytes byte长度
     * @param scale 保留的精度
     * @return 大小
     */
    public static String byte2FitMemorySize(final long bytes, final int scale) {
        // A negative input returns an English message string instead of a number.
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        } else if (bytes < 1024) {
            // The value is shown in the largest fitting unit of 1024, and 0.0005 is added before
            // formatting. For example, 1536 bytes at scale 2 gives 1.5005, shown as "1.50". The
            // matching unit name comes from byte2FitMemorySizeUnit.
            return String.format("%." + scale + "f", (double) bytes + 0.0005);
        } else if (bytes < 1048576) {
            return String.format("%." + scale + "f", (double) bytes / 1024 + 0.0005);
        } else if (bytes < 1073741824) {
            return String.format("%." + scale + "f", (double) bytes / 1048576 + 0.0005);
        } else {
            return String.format("%." + scale + "f", (double) bytes / 1073741824 + 0.0005);
        }
    }

    /**
     * bytes转kb、mb、gb
     *
     * @param bytes byte长度
     * @return 大小
     */
    public static String byte2FitMemorySizeUnit(final long bytes) {
        // It uses the same 1024, 1048576 and 1073741824 thresholds as byte2FitMemorySize, so the
        // unit matches the number that method prints.
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        } else if (bytes < 1024) {
            return "B";
        } else if (bytes < 1048576) {
            return "KB";
        } else if (bytes < 1073741824) {
            return "MB";
        } else {
            return "GB";
        }
    }
}
