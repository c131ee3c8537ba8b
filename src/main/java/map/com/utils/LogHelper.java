package map.com.utils;

/** Logging as some screens name it: the FileLogger levels plus short forms. */
public class LogHelper extends sx.map.com.utils.log.FileLogger {

    /** Reached as LogHelper.FileLogger by a few callers. */
    public static class FileLogger extends sx.map.com.utils.log.FileLogger {
    }

    public static void fileLog(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debugDefault(msg);
    }
}
