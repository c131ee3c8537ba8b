/*
 * Forwards to ProfessionManager through one shared instance that keeps no state, so each call
 * returns the profession current at that moment.
 */
package sx.map.com.app;

import android.content.Context;

import sx.map.com.bean.MineProfessionInfoBean;

/** Another name some screens use for ProfessionManager's current profession. */
public class AppInstance {

    private static final AppInstance INSTANCE = new AppInstance();

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    public MineProfessionInfoBean getProfessionInfo(Context context) {
        return ProfessionManager.getInstance().getCurrentProfession(context);
    }

    /**
     * Returns exactly what getProfessionInfo returns, by calling it; the two names are
     * interchangeable.
     */
    public MineProfessionInfoBean getProfession(Context context) {
        return getProfessionInfo(context);
    }
}
