package sx.map.com.utils;

/** Logging of the older screens: see sx.map.com.utils.log.LogUtils. */
public class LogUtils extends sx.map.com.utils.log.LogUtils {

    public static void log(String msg) {
        debugDefault(msg);
    }
}
