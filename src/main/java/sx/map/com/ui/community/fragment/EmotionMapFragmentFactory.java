/*
 * Singleton that builds emotion-map fragments by putting the requested type into an argument
 * Bundle and passing it, with EmotionMapFragment's class, to BaseArgsFragment.createFragment.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 心情地图类别工厂
 */
public class EmotionMapFragmentFactory {
    public static final String EXTRA_EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static EmotionMapFragmentFactory instance;

    private EmotionMapFragmentFactory() {
    }

    /**
     * Builds the single instance lazily, checking again inside the lock so two threads that pass
     * the first check don't both construct one.
     */
    public static EmotionMapFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (EmotionMapFragmentFactory.class) {
                if (instance == null) {
                    instance = new EmotionMapFragmentFactory();
                }
            }
        }
        return instance;
    }

    public Fragment createFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("EMOTION_MAP_TYPE", type);
        return BaseArgsFragment.createFragment(EmotionMapFragment.class, bundle);
    }
}
