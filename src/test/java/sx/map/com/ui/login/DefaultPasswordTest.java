/*
 * Signs in a member flagged with a default password and follows the forced change. Login finishes
 * into the default-password notice, whose next button opens the password change screen. That form
 * is checked for the order of its fields, filled with an SMS code and a new password, and
 * submitted. At the end, the member object in the stub is read to confirm the new password and the
 * cleared flag.
 */
package sx.map.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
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
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.register.ResetDefaultPswActivity;
import sx.map.com.ui.mine.mineinfo.activity.ChangePwActivity;

/** The forced change of a default password, through the password change screen. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPasswordTest {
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

    @Test
    public void aDefaultPasswordMustBeChangedBeforeSigningIn() {
        JSONObject member = Screens.newMember(server, "13933334444", "444444");
        // The returned member object is the one the stub changes, so setting the flag here affects
        // login, and the same object shows the new password at the end.
        member.put("defaultPassword", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtPhone.setText("13933334444");
        login.edtPassword.setText("444444");
        ((CheckBox) login.protocolView.findViewById(R.id.cb_agree_protocols)).setChecked(true);
        sx.map.com.Touch.view(login.btnLogin);
        // Login finishes, handing over to the notice screen rather than staying open.
        Screens.waitFor(login::isFinishing);

        ResetDefaultPswActivity notice = Screens.follow(login, ResetDefaultPswActivity.class);
        sx.map.com.Touch.view(notice.findViewById(R.id.btn_next));
        ChangePwActivity change = Screens.follow(notice, ChangePwActivity.class);
        Screens.assertLabelled(change.getWindow().getDecorView());
        // Each id must have a smaller window y than the next one, so a reordered layout fails at
        // the first pair that is out of place.
        int[] filled = {R.id.edt_phone, R.id.edt_code, R.id.edt_first_pw, R.id.edt_second_pw, R.id.btn_confirm};
        for (int i = 1; i < filled.length; i++) { // laid out in the order they are filled in
            assertTrue(top(change, filled[i - 1]) < top(change, filled[i]));
        }
        ((EditText) change.findViewById(R.id.edt_phone)).setText("13933334444");
        sx.map.com.Touch.view(change.findViewById(R.id.btn_send_code));
        // Waits for the stub to record the code sent to this number, then types it in.
        Screens.waitFor(() -> Screens.smsCode(server, "13933334444") != null);
        ((EditText) change.findViewById(R.id.edt_code)).setText(Screens.smsCode(server, "13933334444"));
        ((EditText) change.findViewById(R.id.edt_first_pw)).setText("fresh4444");
        ((EditText) change.findViewById(R.id.edt_second_pw)).setText("fresh4444");
        sx.map.com.Touch.view(change.findViewById(R.id.btn_confirm));
        Screens.waitFor(change::isFinishing);

        assertEquals("fresh4444", member.getString("loginPwd"));
        assertFalse(member.getBooleanValue("defaultPassword"));
        // The notice screen must be finishing as well once the change is done.
        assertTrue(notice.isFinishing());
        assertNotNull(Screens.started(change, ResetPwSuccessActivity.class));
    }

    /**
     * Returns the view's y position in window coordinates, which is index 1 of the location array.
     */
    private static int top(android.app.Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }
}
