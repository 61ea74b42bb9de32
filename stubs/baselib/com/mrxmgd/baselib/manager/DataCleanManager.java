// Stand-in for the base library's cache cleaner: measures and empties the app's cache folders.
package com.mrxmgd.baselib.manager;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /** Size of the internal and external cache folders as text, e.g. "0K", "12.5KB", "3.21MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        return formatSize(folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir()));
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) return "0K";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
