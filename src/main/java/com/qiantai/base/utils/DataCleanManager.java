/*
 * Sums file sizes under the internal and external cache directories recursively, and clears both
 * by deleting what they contain while keeping the directories themselves. A null directory counts
 * as empty and is skipped.
 */
package com.qiantai.base.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    /** Total cache size as text, for example "0.00KB" or "1.23MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB", "TB"};
        // The byte count starts out in KB, and each further division moves up a unit, stopping at
        // TB. Example: 1,572,864 bytes is 1536 KB, then 1.5 MB, shown as "1.50MB".
        size /= 1024;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A directory is emptied before it is deleted, because File.delete does not remove
                // a non-empty directory; the result of delete is not checked.
                deleteContents(f);
                f.delete();
            }
        }
    }
}
