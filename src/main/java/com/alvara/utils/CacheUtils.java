package com.alvara.utils;

import java.io.File;

public class CacheUtils {
    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Two percent of the disk holding dir, kept between 5 and 50 MB.
     */
    public static long calculateDiskCacheSize(File dir) {
        long size = dir.getTotalSpace() / 50;
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
