/*
 * Converts server timestamps in yyyy-MM-dd HH:mm:ss form into short display strings, passing
 * parsing to DateHelper.getDate and formatting to DateHelper.getFormatedDate, and logs each
 * result.
 */
package com.alvara.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFormatter {

    public static String getDate_in_dd_mmm_time_formate(String strDate, String mTimeZone) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only this method falls back to GMT for an empty zone; getDate_in_day_time_formate passes
        // the zone on unchanged.
        if (TextUtils.isEmpty(mTimeZone))
            mTimeZone = "GMT";
        String inputPatteredFormate = "yyyy-MM-dd HH:mm:ss";
        // dd MMM HH:mm gives day, short month name, then 24-hour time.
        String outputPatteredFormate = "dd MMM HH:mm";
        Calendar mCalender = DateHelper.getDate(strDate, inputPatteredFormate, mTimeZone, false);
        String date = DateHelper.getFormatedDate(mCalender, outputPatteredFormate, false);
        Log.i("date", date);
        return date;
    }

    public static String getDate_in_day_time_formate(String strDate, String mTimeZone) {
        String inputPatteredFormate = "yyyy-MM-dd HH:mm:ss";
        // EEE gives the short weekday name, so this output holds no day of month.
        String outputPatteredFormate = "EEE HH:mm";
        Calendar mCalender = DateHelper.getDate(strDate, inputPatteredFormate, mTimeZone, false);
        String date = DateHelper.getFormatedDate(mCalender, outputPatteredFormate, false);
        Log.i("date", date);
        return date;
    }
}
