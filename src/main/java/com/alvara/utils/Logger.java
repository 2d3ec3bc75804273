/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.alvara.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "alvara";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
