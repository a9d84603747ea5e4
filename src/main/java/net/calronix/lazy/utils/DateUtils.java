/*
 * Formats epoch millis or a Date, and parses a date string, each time with a new SimpleDateFormat
 * in the default locale and time zone, so no formatter is shared between threads. isToday compares
 * calendar days in the default time zone.
 */
package net.calronix.lazy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String dateFormat(long millis, String pattern) {
        return dateFormat(new Date(millis), pattern);
    }

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses dateStr with pattern into epoch millis; an unparsable string throws IllegalArgumentException.
     */
    public static long dataStrToLong(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparsable date: " + dateStr, e);
        }
    }

    /**
     * Both the year and the day of year must match, so a date exactly one year ago is not today.
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
