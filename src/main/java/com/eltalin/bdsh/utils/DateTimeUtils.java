package com.eltalin.bdsh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Timestamps are epoch milliseconds; dates are "yyyy-MM-dd" in the device time zone.
 */
public class DateTimeUtils {
    private static final String DATE = "yyyy-MM-dd";

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * "yyyy-MM-dd HH:mm"; empty for null.
     */
    public static String timeStamp2Date(Long ms) {
        if (ms == null) {
            return "";
        }
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /**
     * "MM-dd HH:mm"; empty for null.
     */
    public static String timeStamp3Date(Long ms) {
        if (ms == null) {
            return "";
        }
        return format("MM-dd HH:mm", ms);
    }

    /**
     * The current time in ms, as digits.
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 00:00 on the first day of the current month, in ms.
     */
    public static Long getMonthFirstDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 00:00 on 1 January of the current year, in ms.
     */
    public static long yearTimeInMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd" to ms, as digits; empty when the text does not parse.
     */
    public static String date_TimeStamp(String date) {
        return date3TimeStamp(date);
    }

    /**
     * "yyyy-MM-dd" to ms, as digits; empty when the text does not parse.
     */
    public static String date3TimeStamp(String date) {
        if (date == null) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(DATE, Locale.getDefault()).parse(date.trim()).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * ms to "yyyy-MM-dd"; empty for null.
     */
    public static String getLongToDate(Long ms) {
        if (ms == null) {
            return "";
        }
        return format(DATE, ms);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurDate() {
        return format(DATE, System.currentTimeMillis());
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" for this year, "yyyy-MM-dd HH:mm" otherwise.
     */
    public static String getFriendlyTimestamp(long ms) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", ms);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", ms);
        }
        return format("HH:mm", ms);
    }

    /**
     * Seconds to "mm:ss" (minutes are not capped at 59), e.g. 125 gives "02:05".
     */
    public static String ToTime(long seconds) {
        if (seconds < 0) {
            seconds = -seconds;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
