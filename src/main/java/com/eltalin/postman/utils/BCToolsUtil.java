/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. getCacheSize sums the file lengths under both directories and formats the total.
 * clearAllCache deletes depth-first, so each subdirectory is emptied before its own delete.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache dirs (internal and external).
 */
public class BCToolsUtil {

    /**
     * Total size of the cache dirs, e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache dirs; the dirs themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // Covers the external cache dir being unavailable, when getExternalCacheDir returns null,
        // by counting it as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, so such a directory counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete only removes an empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Worked example: 512 bytes is 0.5 KB, below 1, so "0K"; 12800 bytes gives "12.50KB";
        // 3355443 bytes is 3276.8 KB, so "3.20MB". Locale.US keeps the decimal point a dot.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
