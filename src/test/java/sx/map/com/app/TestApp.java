package sx.map.com.app;

import android.view.View;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.TestLifecycleApplication;

import sx.map.com.stub.BackendServer;

/**
 * App as the tests run it (robolectric.properties): App itself, and after each test the stand-in's
 * answers still on their way reach that test's screens, not the next test's set-up; then the test's
 * windows (screens, dialogs, popups) are closed, so that nothing lays them out again later.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        BackendServer.settleIfStarted();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            try {
                windows.removeView(window, true);
            } catch (RuntimeException closing) {
                // a screen that fails on closing: the test is over
            }
        }
    }
}
