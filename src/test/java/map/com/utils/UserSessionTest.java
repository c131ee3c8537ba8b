/*
 * Checks UserSession under Robolectric. Signing in writes the phone, password and token into the
 * "share_data" preferences, then starts the main screen and finishes the caller. A kicked-out
 * sign-out drops the token and starts the sign-in screen with a kickout extra. The stub backend is
 * pointed at the app before each test.
 */
package map.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.bean.NewLoginBean;
import sx.map.com.constants.PreferenceKeys;
import sx.map.com.stub.BackendServer;

/** What sign-in stores and sign-out clears, and the screens each opens. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointAppAt(app);
        prefs = app.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // PreferenceKeys holds static fields, so they are reset before each test to keep one
        // test's values out of the next.
        PreferenceKeys.tokenKey = "";
        PreferenceKeys.userKey = "";
        PreferenceKeys.phoneKey = "";
        PreferenceKeys.nameKey = "";
    }

    @Test
    public void signInKeepsTheAccountAndSessionAndOpensTheMainScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewLoginBean bean = new NewLoginBean();
        bean.token = "tok-1";
        bean.uid = "u-1";
        bean.cellphone = "13800000001";
        bean.userName = "小明";

        UserSession.loginToMain(activity, bean, "secret1", "13800000001"); // the callers pass (password, phone)

        assertEquals("13800000001", prefs.getString("phone", null));
        assertEquals("secret1", prefs.getString("pw", null));
        assertEquals("tok-1", prefs.getString("new_token", null));
        // isLoggedIn and getNickname must read back what loginToMain stored.
        assertTrue(UserSession.isLoggedIn(activity));
        assertEquals("小明", UserSession.getNickname(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("sx.map.com.ui.mainPage.MainActivity", next.getComponent().getClassName());
        // loginToMain finishes the calling screen after it starts the main one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKickedOutMemberIsSignedOutAndSentToSignIn() {
        // commit writes at once, so the stored token and user id are in place before the activity
        // is built and logout2 runs.
        prefs.edit().putString("new_token", "tok-2").putString("userid", "u-2").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The true flag is what adds the "kickout" extra checked below.
        UserSession.logout2(activity, true);

        assertFalse(UserSession.isLoggedIn(activity));
        assertFalse(prefs.contains("new_token"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("sx.map.com.ui.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("kickout", next.getStringExtra("kickout"));
    }
}
