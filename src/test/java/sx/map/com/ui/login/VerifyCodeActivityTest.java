/*
 * Drives the SMS-code screen end to end against the in-process stub backend: sign-in by code,
 * registration through the password and nickname screens, binding a phone to a WeChat open id, and
 * the code checks. Each test starts from a server pointed at the app and no stored session. It
 * reaches the screen from the login screen, a plain launcher activity or a direct intent, and uses
 * the Screens helpers to type the phone, fetch the code the server kept and follow started
 * activities. The app's HTTP calls answer asynchronously, so every result is polled with
 * Screens.waitFor before it is asserted, and server-side effects are read from the server's own
 * member objects.
 */
package sx.map.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import map.com.utils.SessionManager;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;

/** Sign-in by SMS code, registering, binding a phone to a WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        // Every test points the server at this application before anything else runs, so the
        // screens built later call it.
        server = BackendServer.pointAppAt(app);
        // Without this, a session stored by an earlier test would make the isLoggedIn waits pass
        // at once.
        SessionManager.clearSession(app);
    }

    @After
    public void idle() {
        // Runs what the test left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ticks the agreement checkbox, taps the login screen's link by its text and opens the
     * VerifyCodeActivity that was started. The intent's "code" extra (0 when absent) must equal
     * codeType, so the link chose the screen's mode.
     */
    static VerifyCodeActivity openedFromLogin(String link, int codeType) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Touch.view(login.protocolView.findViewById(R.id.cb_agree_protocols));
        Touch.text(login.getWindow().getDecorView(), link);
        VerifyCodeActivity screen = Screens.follow(login, VerifyCodeActivity.class);
        assertEquals(codeType, screen.getIntent().getIntExtra("code", 0));
        return screen;
    }

    @Test
    public void signingInWithAnSmsCodeOpensTheMainScreen() {
        VerifyCodeActivity screen = openedFromLogin("验证码登录", VerifyCodeActivity.TYPE_LOGIN_CODE);
        Screens.receiveCode(server, screen, "13800000001");
        Touch.view(screen.findViewById(R.id.btn_verify));
        Screens.waitFor(() -> SessionManager.isLoggedIn(app));
        // The token the app stored must map on the server to the member with uid 100001, the one
        // whose phone is 13800000001.
        assertEquals("100001", server.sessions.get(SessionManager.getToken(app)).getString("uid"));
        assertNotNull(Screens.started(screen, Screens.MAIN));
    }

    /** The code field shows no clear icon, and a finger at its right end (16dp in) keeps the code typed. */
    @Test
    public void aTouchAtTheRightEndOfTheCodeFieldKeepsTheCode() {
        VerifyCodeActivity screen = openedFromLogin("验证码登录", VerifyCodeActivity.TYPE_LOGIN_CODE);
        String code = Screens.receiveCode(server, screen, "13800000001");
        EditText codeField = screen.findViewById(R.id.et_verify_code);
        Touch.view(codeField); // the caret in the field
        // The x offset is 16dp turned into pixels with the screen density; at density 2 that is 32
        // px left of the right edge.
        Touch.at(codeField, codeField.getWidth() - 16 * codeField.getResources().getDisplayMetrics().density);
        assertEquals(code, codeField.getText().toString());
    }

    @Test
    public void registeringSetsAPasswordAndANicknameThenOpensTheMainScreen() {
        VerifyCodeActivity screen = openedFromLogin("注册账号", VerifyCodeActivity.TYPE_REGISTER);
        String code = Screens.receiveCode(server, screen, "13911112222");
        Touch.view(screen.findViewById(R.id.btn_verify));
        // Registering does not sign in yet, so the wait ends when the screen has started its next
        // activity; peek leaves the intent in place for follow to find.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        SetPasswordActivity password = Screens.follow(screen, SetPasswordActivity.class);
        // The verified code travels on to the password screen as an extra.
        assertEquals(code, password.getIntent().getStringExtra("code"));
        ((EditText) password.findViewById(R.id.et_reset_pw)).setText("my new class pass 2026");
        ((EditText) password.findViewById(R.id.et_reset_pw_again)).setText("my new class pass 2026");
        Touch.view(password.findViewById(R.id.btn_reset_password));
        Screens.waitFor(() -> SessionManager.isLoggedIn(app));
        JSONObject member = Screens.member(server, "13911112222");
        assertEquals("my new class pass 2026", member.getString("loginPwd"));

        SetNicknameActivity nickname = Screens.follow(password, SetNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.et_set_nickname)).setText("新同学");
        Touch.view(nickname.findViewById(R.id.btn_confirm));
        Screens.waitFor(nickname::isFinishing);
        // The server changes the same JSON object this test holds, so the new nickname shows here.
        assertEquals("新同学", member.getString("userName"));
        assertNotNull(Screens.started(nickname, Screens.MAIN));

        // the password set here (at least six characters, as the form asks) signs the member in again
        SessionManager.clearSession(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtPhone.setText("13911112222");
        login.edtPassword.setText("my new class pass 2026");
        Touch.view(login.btnLogin);
        // Waiting for either a session or a visible error keeps a failed sign-in from running into
        // the wait's timeout.
        Screens.waitFor(() -> SessionManager.isLoggedIn(app) || login.tvError.getVisibility() == View.VISIBLE);
        assertEquals("", Screens.error(login));
        assertTrue(SessionManager.isLoggedIn(app));
    }

    /** A blank nickname is refused, and the member keeps her name. */
    @Test
    public void aBlankNicknameIsRefusedAndNotKept() {
        // newMember builds the uid "9113333" from the phone's last six digits and gives the
        // default name 学员, which the last assertion expects unchanged.
        JSONObject member = Screens.newMember(server, "13911113333", "333333");
        // The session is stored directly, so the nickname screen opens as if the member had just
        // signed in.
        Screens.signIn(server, app, member);
        SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.et_set_nickname)).setText("   ");
        Touch.view(nickname.findViewById(R.id.btn_confirm));
        Screens.waitFor(() -> !Screens.error(nickname).isEmpty());
        assertEquals("昵称不能为空", Screens.error(nickname));
        assertEquals("学员", member.getString("userName"));
    }

    @Test
    public void aWechatSignInBindsANewPhoneAndOpensTheMainScreen() {
        Activity wechatEntry = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyCodeActivity.start(wechatEntry, "wx-open-1"); // as WechatAuthHelper does for a new WeChat user
        VerifyCodeActivity screen = Screens.follow(wechatEntry, VerifyCodeActivity.class);
        Screens.receiveCode(server, screen, "13988889999");
        Touch.view(screen.findViewById(R.id.btn_verify));
        Screens.waitFor(() -> SessionManager.isLoggedIn(app));
        JSONObject member = Screens.member(server, "13988889999");
        assertEquals("wx-open-1", member.getString("wechatOpenId"));
        // A member created by the WeChat binding gets the last six digits of her phone as her
        // password.
        assertEquals("889999", member.getString("loginPwd"));
        assertNotNull(Screens.started(screen, Screens.MAIN));
    }

    @Test
    public void codesAreCheckedAndARegisteredPhoneCannotRegisterAgain() {
        VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent(app, VerifyCodeActivity.class).putExtra("code", VerifyCodeActivity.TYPE_REGISTER)).setup().get();
        ((EditText) screen.findViewById(R.id.et_verify_phone)).setText("13800000001");
        // For a phone the server already has, asking for a code in register mode shows an error
        // instead of sending a code.
        Touch.text(screen.getWindow().getDecorView(), "获取验证码");
        Screens.waitFor(() -> !Screens.error(screen).isEmpty());
        assertEquals("该手机号已注册", Screens.error(screen));

        VerifyCodeActivity login = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent(app, VerifyCodeActivity.class).putExtra("code", VerifyCodeActivity.TYPE_LOGIN_CODE)).setup().get();
        String code = Screens.receiveCode(server, login, "13800000001");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        Touch.view(login.findViewById(R.id.btn_verify));
        Screens.waitFor(() -> !Screens.error(login).isEmpty());
        assertEquals("验证码错误！", Screens.error(login));
        assertFalse(SessionManager.isLoggedIn(app));
        // A wrong code leaves no session and starts no screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }
}
