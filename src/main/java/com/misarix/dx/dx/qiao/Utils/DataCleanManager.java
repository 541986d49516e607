/*
 * Sums and deletes the files in the app's internal cache directory and, when external storage is
 * mounted, its external cache directory. getTotalCacheSize walks both trees with getFolderSize and
 * turns the byte total into a short label through getFormatSize; the two clean methods empty each
 * tree with deleteDir, keeping the top folders themselves.
 */
package com.misarix.dx.dx.qiao.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache folders (internal and, when mounted, external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // External cache counts only while storage is mounted; otherwise the total covers the
        // internal cache alone.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void cleanInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        // listFiles gives null for a missing folder or on an I/O error, so both cases simply
        // return.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            // A folder is emptied first, because File.delete fails on a non-empty directory.
            if (child.isDirectory())
                deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // Null or missing entries count as 0 bytes, so a cache folder that does not exist adds
        // nothing.
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                size += getFolderSize(child);
        return size;
    }

    /**
     * 0K, 12.50KB, 3.20MB, 1.05GB.
     */
    public static String getFormatSize(double size) {
        // Each unit is 1024 of the one below; e.g. 3355443 bytes is 3276.8 KB, then 3.19999 MB,
        // rounded half-up to "3.20MB". Anything under 1024 bytes returns "0K".
        double kb = size / 1024;
        if (kb < 1)
            return "0K";
        double mb = kb / 1024;
        if (mb < 1)
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double gb = mb / 1024;
        if (gb < 1)
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
