package sx.map.com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.stub.BackendServer;
import sx.map.com.view.toast.ToastUtils;

/**
 * App as the tests run it (robolectric.properties): App itself, and after each test the answers to its
 * requests still open (in the app's HTTP client or at the stand-in) reach that test's screens, not the
 * next test's set-up; then the test's
 * windows (screens, dialogs, popups) are closed, so that nothing lays them out again later; dialogs as
 * their own dismiss does, since a singleton may dismiss its dialog again in a later test.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        // the taps' debounce is static and reads the test's clock: an earlier test's last tap is no tap of this one
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L);
        // so is the toasts' memory, which drops a toast that repeats the last one within a second
        ((Object[]) ReflectionHelpers.getStaticField(ToastUtils.class, "lastToast"))[1] = "";
        // so are the FileProvider's roots, kept per authority: an earlier test's folders are not this test's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // the device runs with animations off, as for UI tests: a looping animation (the Mine tab's coin
        // while welfare is open) would keep the main looper from ever going idle; Lottie shows its last frame
        Settings.Global.putFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        BackendServer.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !BackendServer.answering() && calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            try {
                dialog.dismiss();
            } catch (RuntimeException closing) {
                // a dialog that fails on closing: the test is over
            }
        }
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
