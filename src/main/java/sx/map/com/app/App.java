package sx.map.com.app;

import android.app.Application;

import com.baidu.mobstat.StatService;

/**
 * The application: a singleton used as Context across the app. It tracks the
 * running activities for ActivityStackManager; statistics start only after
 * the user has agreed to the privacy protocol (SplashActivity).
 */
public class App extends Application {

    private static App instance;
    private boolean statisticsStarted;
    private boolean nativeLibsLoaded;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }

    /** Baidu Mobstat, whose onResume/onPause calls are in BaseActivity; once, after consent. */
    public void startStatistics() {
        if (statisticsStarted) {
            return;
        }
        statisticsStarted = true;
        StatService.setAuthorizedState(this, true);
        StatService.start(this);
    }

    /** The players' native libraries, loaded once when the main screen opens. */
    public void loadNativeLibs() {
        if (nativeLibsLoaded) {
            return;
        }
        nativeLibsLoaded = true;
    }
}
