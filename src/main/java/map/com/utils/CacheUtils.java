package map.com.utils;

import java.util.Locale;

/**
 * Sizes of cached and downloaded files as short text.
 */
public class CacheUtils {

    /**
     * A byte count as short text with one unit: "0B", "512B", "1.5K", "12.3M", "1.2G". Negative
     * sizes (unknown) show as "0B".
     */
    public static String formatSizeShort(long size) {
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024d);
    }
}
