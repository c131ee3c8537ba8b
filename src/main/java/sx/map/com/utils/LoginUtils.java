package sx.map.com.utils;

import android.content.Context;

import map.com.utils.UserSession;

/** The session as the older screens name it: see map.com.utils.UserSession. */
public class LoginUtils extends UserSession {

    public static String getNickName(Context context) {
        return getNickname(context);
    }

    public static void logout(Context context, boolean isKickOut) {
        logout2(context, isKickOut);
    }

    /** Signs out and back to the sign-in page (e.g. when the session is refused). */
    public static void reLogin(Context context, boolean isKickOut) {
        logout2(context, isKickOut);
    }
}
