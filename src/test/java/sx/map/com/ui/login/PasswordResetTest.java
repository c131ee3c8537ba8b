/*
 * Follows the forgotten-password flow from the login screen against the stub backend. It goes
 * through a swipe captcha, the SMS code screen, the new password form and the success screen. The
 * drop helper imitates a drag by calling the captcha's seek bar callbacks in the order a finger
 * produces them.
 */
package sx.map.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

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

/** Resetting a forgotten password: swipe captcha, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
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

    /** Drags the captcha piece to p and lets go, as the finger would. */
    private static void drop(ImageVerifyCodeActivity captcha, int p) {
        SeekBar bar = captcha.mSeekBar;
        // Start, set progress, stop: the same order as a real drag, so the release callback sees
        // the new progress.
        captcha.onStartTrackingTouch(bar);
        bar.setProgress(p);
        captcha.onStopTrackingTouch(bar);
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheCaptchaAndAnSmsCode() {
        JSONObject member = Screens.newMember(server, "13922223333", "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Touch.text(login.getWindow().getDecorView(), "忘记密码");
        ImageVerifyCodeActivity captcha = Screens.follow(login, ImageVerifyCodeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        drop(captcha, 0); // a drop off the gap puts the piece back
        // After a miss, the bar is back at 0 and the success mask stays hidden.
        assertEquals(0, captcha.mSeekBar.getProgress());
        assertEquals(View.GONE, captcha.mask.getVisibility());
        // Tries each position from 1 up to the bar's maximum and stops at the first that shows the
        // mask, so the test does not depend on where the gap is.
        for (int p = 1; p <= captcha.mSeekBar.getMax() && captcha.mask.getVisibility() != View.VISIBLE; p++) {
            drop(captcha, p);
        }
        assertEquals(View.VISIBLE, captcha.mask.getVisibility());
        // The captcha finishes after a correct drop, handing over to the code screen.
        Screens.waitFor(captcha::isFinishing);

        VerifyCodeActivity verify = Screens.follow(captcha, VerifyCodeActivity.class);
        // The intent extra marks the code screen as serving a password reset; 0 is returned when
        // the extra is absent.
        assertEquals(VerifyCodeActivity.TYPE_RESET_PASSWORD, verify.getIntent().getIntExtra("code", 0));
        Screens.receiveCode(server, verify, "13922223333");
        Touch.view(verify.findViewById(R.id.btn_verify));
        Screens.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        SetPasswordActivity password = Screens.follow(verify, SetPasswordActivity.class);
        EditText first = password.findViewById(R.id.et_reset_pw);
        EditText again = password.findViewById(R.id.et_reset_pw_again);
        first.setText("new12345");
        // The second entry is one character short, so submitting must show the mismatch error.
        again.setText("new1234");
        Touch.view(password.findViewById(R.id.btn_reset_password));
        assertEquals("两次输入的密码不一致", Screens.error(password));
        again.setText("new12345");
        Touch.view(password.findViewById(R.id.btn_reset_password));
        Screens.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        // The stub's member record holds the new password once the form has moved on.
        assertEquals("new12345", member.getString("loginPwd"));

        ResetPwSuccessActivity done = Screens.follow(password, ResetPwSuccessActivity.class);
        Touch.view(done.findViewById(R.id.btn_to_login));
        assertNotNull(Screens.started(done, LoginActivity.class));
        // The reset never signs the member in, so the stored token stays empty.
        assertTrue(SessionManager.getToken(app).isEmpty());
    }
}
