/*
 * Parses a date string in a given time zone into a Calendar and formats a Calendar for display
 * in the device's zone; with the boolean set both work in UTC instead.
 */
package com.alvara.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Returns null when the date or zone is missing or the date does not match the pattern.
     */
    public static Calendar getDate(String date, String pattern, String timeZone, boolean isUtc) {
        try {
            TimeZone zone = TimeZone.getTimeZone(isUtc ? "UTC" : timeZone);
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(zone);
            Calendar calendar = Calendar.getInstance(zone);
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Month and day names follow the app's language; a null calendar gives "".
     */
    public static String getFormatedDate(Calendar calendar, String pattern, boolean isUtc) {
        if (calendar == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(isUtc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        return format.format(calendar.getTime());
    }
}
