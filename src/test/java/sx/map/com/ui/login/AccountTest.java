/*
 * Covers the ways a member's session ends, each against the stub backend with the stored session
 * cleared before the test. These are: a token the server no longer holds, a second sign-in from
 * another client, the sign-out button in settings, and account deletion through the warning and
 * form screens. The first two make their request by submitting the deletion warning. Each test
 * waits for SessionManager to report signed out and checks that LoginActivity was started. The
 * last test checks that a pending SMS code request ends along with its screen.
 */
package sx.map.com.ui.login;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.unregister.UnregisterActivity;
import sx.map.com.ui.login.unregister.UnregisterWarningActivity;
import sx.map.com.ui.mine.settins.activity.SettingsActivity;

/** The session ends: on token expiry, by deleting the account, by signing out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub backend, set up fresh for each test; its sessions map links tokens to member
     * objects.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // Each test starts signed out, whatever an earlier test left stored.
        SessionManager.clearSession(app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExpiredSessionSignsOutAndReturnsToLogin() {
        // signIn returns the token the app now holds, so the server-side session can be removed by
        // that key.
        String token = Screens.signIn(server, app, Screens.newMember(server, "13944445555", "555555"));
        server.sessions.remove(token); // expired on the server
        UnregisterWarningActivity screen = Robolectric.buildActivity(UnregisterWarningActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_unregister_agree_protocol)).setChecked(true);
        // Ticking the agreement and submitting makes the app send a request with a token the
        // server no longer knows.
        Touch.view(screen.findViewById(R.id.tv_unregister_submit));
        Screens.waitFor(() -> !SessionManager.isLoggedIn(app));
        // The stored new_token must be emptied when the session ends, not left behind.
        assertEquals("", SharedPrefsUtils.getShareValue(app, "new_token", ""));
        assertNotNull(Screens.started(screen, LoginActivity.class));
    }

    @Test
    public void signingInElsewhereEndsTheSessionWithANotice() throws Exception {
        Screens.signIn(server, app, Screens.newMember(server, "13944446666", "666666"));
        // Signs the same member in from a separate OkHttp client, straight against the stub's
        // login endpoint and outside the app, as a second device would.
        okhttp3.Response elsewhere = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder() // another phone
                .url(server.baseUrl() + "sapp/sapp-api/notfilter/member/login").post(okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("application/json"), "{\"memberCellphone\":\"13944446666\",\"loginPwd\":\"666666\"}")).build()).execute();
        // Checks that the second login succeeded, by its JSON code of 200, before the app's next
        // request.
        assertTrue(elsewhere.body().string().contains("\"code\":\"200\""));
        UnregisterWarningActivity screen = Robolectric.buildActivity(UnregisterWarningActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_unregister_agree_protocol)).setChecked(true);
        Touch.view(screen.findViewById(R.id.tv_unregister_submit));
        Screens.waitFor(() -> !SessionManager.isLoggedIn(app));
        // Builds the login screen from the intent the warning screen started; the dialog it then
        // shows must tell of the sign-in on another client.
        Robolectric.buildActivity(LoginActivity.class, Screens.started(screen, LoginActivity.class)).setup();
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该账号在其它客户端登录"));
    }

    @Test
    public void signingOutInTheSettingsEndsTheSession() {
        String token = Screens.signIn(server, app, Screens.newMember(server, "13955556666", "666666"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.assertLabelled(settings.getWindow().getDecorView());
        Touch.view(settings.findViewById(R.id.btn_login_out));
        // Checked at once, with no wait: the local session is gone within the click, while removal
        // on the server is awaited on the next line.
        assertFalse(SessionManager.isLoggedIn(app));
        Screens.waitFor(() -> !server.sessions.containsKey(token));
        assertNotNull(Screens.started(settings, LoginActivity.class));
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementThePasswordAndAnSmsCode() {
        JSONObject member = Screens.newMember(server, "13966667777", "777777");
        Screens.signIn(server, app, member);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Touch.view(settings.findViewById(R.id.item_unregister));
        UnregisterWarningActivity warning = Screens.follow(settings, UnregisterWarningActivity.class);
        assertTrue(Screens.shows(warning.getWindow().getDecorView(), "一旦注销将不能恢复")); // the risk told
        // the agreement and its box come before 申请注销
        View submit = warning.findViewById(R.id.tv_unregister_submit);
        // Compares layout edges: both the agreement text and its checkbox must end at or above the
        // top of the submit button.
        assertTrue(warning.findViewById(R.id.tv_unregister_protocol).getBottom() <= submit.getTop()
                && warning.findViewById(R.id.cb_unregister_agree_protocol).getBottom() <= submit.getTop());
        Touch.view(warning.findViewById(R.id.tv_unregister_submit));
        shadowOf(Looper.getMainLooper()).idle();
        // With the box unticked, submitting starts no activity.
        assertNull(shadowOf(warning).peekNextStartedActivity()); // not without agreeing
        // Tapping the agreement's text, not the box itself, is enough to let the next submit go
        // through.
        Touch.text(warning.getWindow().getDecorView(), "同意注销协议");
        Touch.view(warning.findViewById(R.id.tv_unregister_submit));
        // The warning screen finishes as it hands over to the deletion form.
        Screens.waitFor(warning::isFinishing);

        UnregisterActivity form = Screens.follow(warning, UnregisterActivity.class);
        Screens.assertLabelled(form.getWindow().getDecorView());
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13966667777");
        Touch.view(form.findViewById(R.id.tv_get_verify_code));
        // Waits until the stub has recorded an SMS code for the number, then types that code.
        Screens.waitFor(() -> Screens.smsCode(server, "13966667777") != null);
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(Screens.smsCode(server, "13966667777"));
        ((EditText) form.findViewById(R.id.et_password)).setText("777777");
        // the eye shows at the password, above the code field and 提交申请
        shadowOf(Looper.getMainLooper()).idle();
        // Window coordinates: index 1 is the y position, so the eye icon must sit higher than the
        // code field.
        int[] eye = new int[2], code = new int[2];
        form.findViewById(R.id.iv_password_eye).getLocationInWindow(eye);
        form.findViewById(R.id.et_verify_code).getLocationInWindow(code);
        assertTrue(form.findViewById(R.id.iv_password_eye).isShown() && eye[1] < code[1]);
        Touch.view(form.findViewById(R.id.tv_submit_applicant));
        Screens.waitFor(() -> !SessionManager.isLoggedIn(app));

        // After deletion, the member is gone from the stub and no session still maps to its
        // object.
        assertNull(Screens.member(server, "13966667777"));
        assertFalse(server.sessions.containsValue(member));
        assertNotNull(Screens.started(form, LoginActivity.class));
    }

    /** The member leaves the form while the SMS code is on its way; the request ends with the screen, and the app runs on. */
    @Test
    public void leavingTheDeleteFormBeforeTheCodeComesKeepsTheAppRunning() {
        Screens.signIn(server, app, Screens.newMember(server, "13966668888", "888888"));
        // The controller is kept so the form can be driven through pause, stop and destroy by
        // hand.
        org.robolectric.android.controller.ActivityController<UnregisterActivity> left =
                Robolectric.buildActivity(UnregisterActivity.class).setup();
        UnregisterActivity form = left.get();
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13966668888");
        android.widget.TextView getCode = form.findViewById(R.id.tv_get_verify_code);
        // The tap, the back press and the full teardown all run inside this block, so the request
        // is still pending when the screen is destroyed.
        synchronized (server) { // no answer comes before the member has left
            Touch.view(getCode);
            assertFalse(getCode.isEnabled()); // the countdown runs
            form.onBackPressed();
            left.pause().stop().destroy();
        }
        Screens.waitFor(getCode::isEnabled); // the request ended, cancelled with the screen
    }
}
