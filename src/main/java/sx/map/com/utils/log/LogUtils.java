package sx.map.com.utils.log;

/** Logging as some screens name it: the FileLogger levels plus short forms. */
public class LogUtils extends FileLogger {

    public static void d(String msg) {
        debugDefault(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
