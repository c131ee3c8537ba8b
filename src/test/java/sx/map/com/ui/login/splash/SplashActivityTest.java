/*
 * Exercises start-up through SplashActivity: the agreement dialog on first run, the guide, login
 * or main screen that follows, and the start page the main screen fetches and saves for the next
 * splash. Each test points the stub server at the app and clears the session. Tests that skip the
 * first run preset the agreement flag and first_enter_app before building the splash. The splash's
 * timed steps are driven by advancing the main looper's clock, while server answers are polled.
 * Tests that change the server's shared start page copy it first and put it back in a finally
 * block, because the server data outlive the test.
 */
package sx.map.com.ui.login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.openCourse.activity.MainOpenCourseListActivity;
import sx.map.com.ui.login.LoginActivity;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.login.register.ProtocolWebviewActivity;
import sx.map.com.ui.mainPage.MainActivity;

/** Start-up: the agreement on first run, the guide on first run, the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        SessionManager.clearSession(app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the agreement dialog by its fragment tag; null means the splash did not show it.
     */
    private DialogFragment protocolDialog(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("protocol");
    }

    @Test
    public void firstRunAgreeingToTheAgreementsOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = protocolDialog(splash);
        assertNotNull(dialog);
        // the service agreement link opens the page the server lists first
        TextView text = dialog.requireView().findViewById(R.id.tv_protocol_text);
        // The first clickable span in the agreement text is taken as the service-agreement link.
        ClickableSpan serviceLink = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];
        // The click is repeated on each poll until a started screen is recorded, so the test also
        // passes if the page starts only after the server's agreement list has arrived.
        BackendServer.waitUntil(() -> {
            serviceLink.onClick(text);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes this intent, so the next call further down sees the
        // guide.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProtocolWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page must load the URL of the first agreement the server lists.
        String url = server.list("registerAgreements").getJSONObject(0).getString("url");
        ProtocolWebviewActivity agreement = Robolectric.buildActivity(ProtocolWebviewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) agreement.findViewById(R.id.wv_essays)).getLastLoadedUrl());
        assertEquals("用户服务协议", agreement.getTitleBar().getCenterTextView().getText().toString());

        sx.map.com.Touch.view(dialog.requireView().findViewById(R.id.tv_confirm_btn));
        // Runs the work the confirm tap queued before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.isProtocolAgreed(app));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheAgreementsClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        sx.map.com.Touch.view(protocolDialog(splash).requireView().findViewById(R.id.tv_reject_btn));
        assertTrue(splash.isFinishing());
        assertFalse(AppPrefs.isProtocolAgreed(app));
        // Declining starts no other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunsSkipTheGuideAndGoToLoginOrToTheSignedInMainScreen() {
        AppPrefs.setProtocolAgreed(app);
        SharedPrefsUtils.putShareValue(app, "first_enter_app", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, protocolDialog(splash));
        // Advances the main looper 500 ms so the splash's delayed move to the next screen runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A stored token and user id count as signed in, so the next splash goes to the main
        // screen instead of login.
        SharedPrefsUtils.putShareValue(app, "new_token", "t-splash");
        SharedPrefsUtils.putShareValue(app, "userid", "100001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the member's birthday the splash greets her by name over the birthday picture. */
    @Test
    public void onTheMembersBirthdayTheSplashGreetsHer() {
        AppPrefs.setProtocolAgreed(app);
        SharedPrefsUtils.putShareValue(app, "first_enter_app", false);
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        JSONObject member = Screens.newMember(server, "13944440303", "bday1234");
        // Keeps today's month and day, written without zero padding, and replaces the leading year
        // digits with 1995, so today is the member's birthday.
        member.put("brithDay", new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.US).format(new java.util.Date()).replaceFirst("^\\d+", "1995"));
        Screens.signIn(server, app, member);
        SharedPrefsUtils.putShareValue(app, "name", "寿星");
        // Building the main screen fetches the start page from the server and stores it where the
        // splash reads it.
        Robolectric.buildActivity(MainActivity.class).setup(); // fetches the next start page
        Screens.waitFor(() -> AppPrefs.getStartPage(app) != null && AppPrefs.getStartPage(app).isBirthday());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.layoutTop.getVisibility());
        assertEquals("寿星", splash.tvName.getText().toString());
    }

    @Test
    public void theSplashAdCountsDownAndATapFollowsIt() throws Exception {
        AppPrefs.setProtocolAgreed(app);
        SharedPrefsUtils.putShareValue(app, "first_enter_app", false);
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        Screens.signIn(server, app, Screens.member(server, "13800000001"));
        // A 4x4 PNG in the cache dir gives the start page a picture the app can load through a
        // file URI.
        File image = new File(app.getCacheDir(), "start.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject startPage = server.data.getJSONObject("startPage");
        // The copy is put back in the finally block so later tests see the start page the server
        // began with.
        JSONObject seed = startPage.clone();
        startPage.put("imgUrl", Uri.fromFile(image).toString());
        startPage.put("copyWriting", "今天也要加油");
        startPage.put("redirectType", 1);
        try { // the main screen fetches the next start page and saves its picture
            Robolectric.buildActivity(MainActivity.class).setup();
            Screens.waitFor(() -> AppPrefs.getStartPage(app) != null && AppPrefs.getStartPage(app).isShowEnable());
        } finally {
            startPage.clear();
            startPage.putAll(seed);
        }
        // The main screen must have saved the start page's picture to a local file.
        assertTrue(new File(AppPrefs.getStartPage(app).getImgFilePath()).isFile());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.ivAd.getVisibility());
        assertEquals("今天也要加油", splash.tvSentence.getText().toString());
        // With 2200 ms passed since setup, the skip label must read 跳过2.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("跳过2", splash.tvTime.getText().toString());

        // Tapping the ad must start both the open-course list and the main screen, and finish the
        // splash.
        sx.map.com.Touch.view(splash.ivAd); // the main screen opens under the ad's page
        assertNotNull(Screens.started(splash, MainOpenCourseListActivity.class));
        assertNotNull(Screens.started(splash, MainActivity.class));
        assertTrue(splash.isFinishing());
    }
}
