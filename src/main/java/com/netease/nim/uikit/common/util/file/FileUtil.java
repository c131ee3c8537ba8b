/*
 * Turns byte counts into short text with one 1024-based unit.
 */
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {

    /** A byte count for people: 512 gives "512B", 2048 "2.00KB", 3145728 "3.00MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // Locale.US keeps the decimal point a dot on every device, e.g. 1536 gives "1.50KB".
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        // No unit above GB, so 2 TB gives "2048.00GB".
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
