/*
 * Hands screens the profession that ProfessionManager picks as current, through one shared
 * instance that keeps no state of its own.
 */
package sx.map.com.app;

import android.content.Context;

import sx.map.com.bean.MineProfessionInfoBean;

/** Another name some screens use for ProfessionManager's current profession. */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates in full, so each call sees the current choice at that moment.
     */
    public MineProfessionInfoBean getProfessionInfo(Context context) {
        return ProfessionManager.getInstance().getCurrentProfession(context);
    }
}
