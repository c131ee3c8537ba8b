package map.com.utils;

import android.content.Context;

/**
 * The session as most callers name it: the same static API as SessionManager
 * (inherited), plus the member id.
 */
public class UserSession extends SessionManager {

    /** The signed-in member's id; the community compares members with the user id (see CommunityDetailActivity). */
    public static String getMemberId(Context context) {
        return getUserId(context);
    }
}
