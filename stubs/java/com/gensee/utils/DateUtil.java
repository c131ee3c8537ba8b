/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.utils.DateUtil: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** time in seconds */
    public static String getTimeShort(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time * 1000));
    }
}
