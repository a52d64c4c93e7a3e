/*
 * Wraps a Calendar that is set once, either from milliseconds or from text parsed with a
 * SimpleDateFormat pattern, and reads its fields or formats it. Static helpers format raw
 * milliseconds with fixed patterns and compare calendar days. Each format call builds a new
 * SimpleDateFormat with the default locale.
 */
package com.smart.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of times given in milliseconds since the epoch, in the device's time zone; an instance
 * holds one such time and gives its fields.
 */
public final class DateTime {

    /**
     * Calendar.getInstance uses the default time zone, so the same millis give different fields on
     * devices in different zones.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateTime(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** Parses value with the pattern, e.g. ("2020-3-5", "yyyy-MM-dd"). */
    public DateTime(String value, String pattern) {
        try {
            // A null value throws NullPointerException from trim. The default lenient parse
            // accepts one-digit fields, so "2020-3-5" fits "yyyy-MM-dd".
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(value.trim()));
        } catch (java.text.ParseException e) {
            // ParseException becomes an unchecked exception that carries both the pattern and the
            // input.
            throw new IllegalArgumentException("not a date of the form " + pattern + ": " + value, e);
        }
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** 1 for January. */
    public int getMonth() {
        // Calendar.MONTH counts from 0, so March reads as 2 and returns 2 + 1 = 3.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** HH:mm */
    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatFullDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** yyyy年MM月dd日 */
    public static String formatCreateDate(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Compares year and day of year in the default time zone, so 08:00 and 22:00 on one date
        // match, while 23:59 and 00:01 of the next day do not.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }
}
