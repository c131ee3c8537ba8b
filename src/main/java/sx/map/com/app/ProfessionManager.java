package sx.map.com.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.bean.MineProfessionInfoBean;

/**
 * The student's professions (majors) as the server last listed them, and the
 * current one: the one chosen in MajorSelectView (ExercisePrefs.currentMajor),
 * else the first of the list. With no list yet, the current profession is one
 * holding only the chosen id (see MineProfessionInfoBean(String)).
 */
public class ProfessionManager {

    private static final ProfessionManager INSTANCE = new ProfessionManager();

    private final List<MineProfessionInfoBean> professions = new ArrayList<>();

    public static ProfessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<MineProfessionInfoBean> getProfessions() {
        return new ArrayList<>(professions);
    }

    public synchronized void setProfessions(List<MineProfessionInfoBean> list) {
        professions.clear();
        if (list != null) {
            professions.addAll(list);
        }
        // the study tab waits (sticky) for the majors to be known
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new sx.map.com.event.events.MajorGotEvent());
    }

    /** The profession with this id, or null. */
    public synchronized MineProfessionInfoBean findProfession(String professionId) {
        if (TextUtils.isEmpty(professionId)) {
            return null;
        }
        for (MineProfessionInfoBean bean : professions) {
            if (professionId.equals(bean.getProfessionId())) {
                return bean;
            }
        }
        return null;
    }

    public synchronized MineProfessionInfoBean getCurrentProfession(Context context) {
        String chosenId = context == null ? "" : SharedPrefsUtils.getExerciseString(context, ExercisePrefs.currentMajor);
        MineProfessionInfoBean chosen = findProfession(chosenId);
        if (chosen != null) {
            return chosen;
        }
        if (!professions.isEmpty()) {
            return professions.get(0);
        }
        return new MineProfessionInfoBean(chosenId);
    }

    /** On sign-out (SessionManager.clearSession). */
    public synchronized void clear() {
        professions.clear();
    }
}
