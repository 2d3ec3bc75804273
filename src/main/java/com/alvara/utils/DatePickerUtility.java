/*
 * Parses and formats dates with a fixed table of English-locale patterns set to GMT, produces
 * unique increasing timestamps, and builds year/month/day strings from the current calendar.
 * parsing and formating take a pattern text and use the first table entry whose pattern contains
 * it, so table order decides which format wins.
 */
package com.alvara.utils;

import android.app.ProgressDialog;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public class DatePickerUtility {

    private static final AtomicLong LAST_TIME_MS = new AtomicLong();
    /**
     * Built once in the static block and shared by parsing and formating, which pick from it by
     * substring match.
     */
    private static final SimpleDateFormat[] dateFormats;

    public static ProgressDialog progressDialog;

    static {
        final String[] possibleFormats = new String[]{"MMMM yyyy", "yyyy/MM/dd",
                "yyyy-MM-dd", "dd/MM/yyyy", "dd MMMM yyyy", "yyyy-MM-dd HH:mm:ss",
                "EEE, dd MMM yyyy", "EEE, dd MMMM yyyy", "EEEE, dd MMMM yyyy",
                "EEE, dd MMMM yyyy HH:mm:ss", "MMMM dd / yyyy", "EEEE, MMMM dd, yyyy", "MM/dd/yyyy"};
        dateFormats = new SimpleDateFormat[possibleFormats.length];
        final TimeZone gmtTZ = TimeZone.getTimeZone("GMT");
        for (int i = 0; i < possibleFormats.length; i++) {
            final String format = possibleFormats[i];
            dateFormats[i] = new SimpleDateFormat(format, Locale.ENGLISH);
            // GMT is set on every format, so parsed Dates and formatted strings are read as GMT,
            // not device time.
            dateFormats[i].setTimeZone(gmtTZ);
        }
    }


    /**
     * Returns a unique, strictly increasing millisecond timestamp.
     */
    public static String getCurrentTimeStamp() {
        // Compare-and-set loop: if two calls in one millisecond both read now as 1000, the first
        // stores 1000, the second sees lastTime 1000, bumps to 1001 and stores that; a failed
        // compareAndSet rereads and retries, so values never repeat across threads.
        long now = System.currentTimeMillis();
        long lastTime;
        do {
            lastTime = LAST_TIME_MS.get();
            if (lastTime >= now)
                now = lastTime + 1;
        } while (!LAST_TIME_MS.compareAndSet(lastTime, now));
        return Long.toString(now);
    }

    public static Date parsing(String dateRaw, String formate) {
        Date date = null;
        if (dateRaw == null)
            Log.e("", "incoming date is null");
        else {
            dateRaw = dateRaw.trim();
            if (dateRaw.isEmpty())
                Log.e("",  "incoming date is empty");
            else {
                SimpleDateFormat dateFormat = null;
                for (final SimpleDateFormat simpleDateFormat : dateFormats) {
                    // Substring match means "yyyy" picks "MMMM yyyy", the first entry, and
                    // "yyyy-MM-dd" picks the date-only entry before the one with time; if no entry
                    // contains the text, dateFormat stays null and the method returns null.
                    if (simpleDateFormat.toPattern().contains(formate)) {
                        dateFormat = simpleDateFormat;
                        break;
                    }
                }
                if (dateFormat == null)
                    Log.e("", "dateFormat is null");
                else {
                    try {
                        // Parse failures are logged and yield null, so callers must check the
                        // result.
                        date = dateFormat.parse(dateRaw);
                    } catch (final ParseException e) {
                        e.printStackTrace();
                        Log.e("", "dateFormat parsing error" + e.getMessage());
                    }
                }
            }
        }
        return date;
    }

    public static String formating(Date date, String formate) {
        if(date==null){
            Log.e("", "date is null");
            // A null date returns the format argument itself; a null format returns null.
            return formate;
        }
        if(formate==null){
            Log.e("", "date is null");
            return formate;
        }
        for (final SimpleDateFormat simpleDateFormat : dateFormats) {
            if (simpleDateFormat.toPattern().contains(formate)) {
                return simpleDateFormat.format(date);
            }
        }
        Log.e("", "No Formate Pattern found for formating date");
        // An empty string signals that no table pattern contains the requested text.
        return "";
    }




    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so January is 0.
        return c.get(Calendar.MONTH);
    }

    public static int getDayOfMonth() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }


    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Converted to one-based; fields are not zero-padded, so month index 2 and day 5 give
        // year/3/5.
        month = month + 1;
        return year + "/" + month + "/" + day;
    }

    /**
     * Expects a zero-based month, as Calendar supplies, and adds one the same way as
     * getCurrentDate.
     */
    public static String formatCurrentDate(int year, int month, int day) {
        month = month + 1;
        return year + "/" + month + "/" + day;
    }


}
