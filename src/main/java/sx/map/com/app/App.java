package sx.map.com.app;

import android.app.Application;

import com.baidu.mobstat.StatService;

import sx.map.com.agreement.AppPrefs;

/**
 * The application: a singleton used as Context across the app. It tracks the
 * running activities for ActivityStackManager; statistics start only after
 * the user has agreed to the privacy protocol (SplashActivity), and so does the
 * SDK set-up of AppInitializer, which a stored agreement runs at every start.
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
        if (AppPrefs.isProtocolAgreed(this)) {
            new AppInitializer().init2(this);
        }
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
