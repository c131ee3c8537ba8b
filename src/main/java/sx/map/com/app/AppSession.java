/*
 * Forwards to ProfessionManager through one shared instance that keeps no state of its own.
 */
package sx.map.com.app;

import android.content.Context;

import sx.map.com.bean.MineProfessionInfoBean;

/** Another name some screens use for ProfessionManager's current profession. */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /**
     * Despite its name, returns the current profession, not a user record; a null context skips
     * the stored choice.
     */
    public MineProfessionInfoBean getUser(Context context) {
        return ProfessionManager.getInstance().getCurrentProfession(context);
    }
}
