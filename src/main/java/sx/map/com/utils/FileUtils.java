package sx.map.com.utils;

import sx.map.com.net.download.DownloadManger;

/**
 * The course-file rules of the older screens, as DownloadManger keeps them:
 * which files can be downloaded and opened, their MIME type and the kind of app
 * that opens them.
 */
public class FileUtils extends map.com.utils.FileUtils {

    /** The MIME type for an open intent; unknown suffixes throw IllegalArgumentException. */
    public static String getMimeType(String fileName) {
        return DownloadManger.getFileIntentType(fileName);
    }

    /** "办公", "解压" or "~": the kind of app that opens the file. */
    public static String getFileTypeName(String fileName) {
        return DownloadManger.getFileType(fileName);
    }

    public static String getOpenerName(String fileName) {
        return getFileTypeName(fileName);
    }

    /** Whether the address is a course file (pdf, office, zip/rar) that is downloaded rather than shown in a browser. */
    public static boolean isDownloadable(String url) {
        return DownloadManger.isCourseFile(url);
    }

    public static boolean isDownloadableFile(String url) {
        return isDownloadable(url);
    }

    public static boolean isFileUrl(String url) {
        return isDownloadable(url);
    }

    public static boolean isSupportedFile(String url) {
        return isDownloadable(url);
    }
}
