/*
 * A lazily created single instance for external storage questions: whether it is mounted and how
 * many bytes are free.
 */
package com.alvara.utils;

import android.os.Environment;

public class SDTool {
    private static SDTool sInstance;

    public static SDTool instance() {
        if (sInstance == null) {
            sInstance = new SDTool();
        }
        return sInstance;
    }

    public static boolean isSDCardExist() {
        // Only the fully mounted state counts, so read-only or removed storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on the external storage.
     */
    public long getSDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
