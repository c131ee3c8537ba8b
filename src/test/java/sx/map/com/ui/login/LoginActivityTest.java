/*
 * Exercises LoginActivity against the stub backend, starting each test signed out. The typed
 * helper builds a fresh login screen, enters a phone number and password, sets the agreement box
 * to the wanted state and taps login. The tests then check the stored session and profile, the
 * client fields of a later request, the input and password errors, the hand-off for a default
 * password, and the long-press switch of the backend address.
 */
package sx.map.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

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
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.register.ResetDefaultPswActivity;
import sx.map.com.view.SelectUrlDialog;

/** Password sign-in and the environment switch, with the sign-in rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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

    private LoginActivity typed(String phone, String password, boolean agreed) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtPhone.setText(phone);
        login.edtPassword.setText(password);
        // Taps the agreement text only when the box differs from the wanted state, since a tap
        // flips it.
        if (((CheckBox) login.protocolView.findViewById(R.id.cb_agree_protocols)).isChecked() != agreed) {
            sx.map.com.Touch.text(login.protocolView, "我已阅读并同意以上协议");
        }
        sx.map.com.Touch.view(login.btnLogin);
        return login;
    }

    @Test
    public void signingInWithThePasswordOpensTheMainScreen() {
        LoginActivity login = typed("13800000001", "abc123456", true);
        Screens.waitFor(() -> SessionManager.isLoggedIn(app));
        String token = SessionManager.getToken(app);
        // The token the app stored must be a live session on the stub, belonging to member 100001.
        assertEquals("100001", server.sessions.get(token).getString("uid"));
        assertEquals("13800000001", SharedPrefsUtils.getShareValue(app, "phone", ""));
        assertEquals("abc123456", SharedPrefsUtils.getShareValue(app, "pw", ""));
        assertEquals("王小明", SharedPrefsUtils.getShareValue(app, "name", ""));
        assertNotNull(Screens.started(login, Screens.MAIN));
    }

    @Test
    public void theSignedInMembersRequestsCarryTheDevicesIdAndTheMembersPhone() {
        sx.map.com.constants.PreferenceKeys.extraKey = ""; // the app started afresh, the device id not read yet
        String path = "community/community-api/my/getMyPrivilege"; // the main screen asks it first
        // Reads the stub's private handler map by reflection to keep the current handler for this
        // path, so it can be wrapped here and put back later.
        java.util.Map<String, BackendServer.Handler> handlers = org.robolectric.util.ReflectionHelpers.getField(server, "handlers");
        BackendServer.Handler privilege = handlers.get(path);
        // A thread-safe list, since request bodies may be added away from the test thread that
        // reads them.
        java.util.List<com.alibaba.fastjson.JSONObject> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records each body, then answers with the original handler, so the main screen gets its
        // usual reply.
        server.handle(path, r -> {
            sent.add(r.body);
            return privilege.handle(r);
        });
        try {
            LoginActivity login = typed("13800000001", "abc123456", true);
            Screens.waitFor(() -> SessionManager.isLoggedIn(app));
            Screens.follow(login, sx.map.com.ui.mainPage.MainActivity.class);
            Screens.waitFor(() -> !sent.isEmpty());
        } finally {
            // Restores the original handler even when a wait fails, so later tests see the stub
            // unchanged.
            server.handle(path, privilege);
        }
        assertEquals("13800000001", sent.get(0).getString("client_phone"));
        // client_id must equal the uuid preference as stored after the run.
        assertEquals(SharedPrefsUtils.getShareValue(app, "uuid", ""), sent.get(0).getString("client_id"));
    }

    @Test
    public void wrongInputAWrongPasswordAndADefaultPasswordAreRefused() {
        // A seven-digit phone number is refused by a local check, so the error text is already set
        // when the click returns.
        LoginActivity login = typed("1380000", "abc123456", true);
        assertEquals("请输入正确的账号", login.tvError.getText().toString());
        // Lets queued work from the first screen finish before the next screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        // Valid input without the agreement ticked is refused by the same kind of local check.
        login = typed("13800000001", "abc123456", false);
        assertEquals("请先勾选同意协议", login.tvError.getText().toString());

        LoginActivity wrong = typed("13800000001", "abc12345x", true);
        // The wrong-password error arrives only after the server replies, so the test waits for it
        // to appear.
        Screens.waitFor(() -> wrong.tvError.getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误", wrong.tvError.getText().toString());
        assertFalse(SessionManager.isLoggedIn(app));

        // Member 13800000002 signs in with a default password: login finishes and passes the phone
        // number on to the reset notice, with no session stored.
        LoginActivity defaultPassword = typed("13800000002", "000002", true);
        Screens.waitFor(defaultPassword::isFinishing);
        Intent reset = Screens.started(defaultPassword, ResetDefaultPswActivity.class);
        assertEquals("13800000002", reset.getStringExtra(ResetDefaultPswActivity.PHONE_KEY));
        assertFalse(SessionManager.isLoggedIn(app));
    }

    @Test
    public void aLongPressOnLoginSwitchesTheBackend() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(login.btnLogin.performLongClick());
        SelectUrlDialog dialog = (SelectUrlDialog) ShadowDialog.getLatestDialog();
        Screens.assertLabelled(dialog.getWindow().getDecorView());
        try {
            sx.map.com.ui.home.HomeScreens.click(dialog.findViewById(R.id.btn_test_environment));
            // Choosing the test environment stores its base URL and closes the dialog.
            assertEquals("http://webapi.test.service.example/", SharedPrefsUtils.getBaseUrl(app));
            assertFalse(dialog.isShowing());
        } finally {
            // Points both base URL fields of the network client back at the stub, whether or not
            // the assertions passed, so later tests keep reaching it.
            PackOkhttpUtils.baseUrl = server.baseUrl();
            PackOkhttpUtils.setSUBaseUrl(server.baseUrl());
        }
    }
}
