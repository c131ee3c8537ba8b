/*
 * Feeds raw JSON strings to RSPCallback.onResponse and checks how the code/text/data envelope is
 * dispatched. Recorder subclasses RSPCallback with SuccessBean as its type argument and appends
 * every success, failure and finish to the test's fields. The tests cover object and array data, a
 * refusal code with and without a toast, unparsable input, and a code that clears the stored
 * sign-in.
 */
package sx.map.com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import map.com.utils.UserSession;
import sx.map.com.R;
import sx.map.com.bean.SuccessBean;
import sx.map.com.constants.PreferenceKeys;
import sx.map.com.stub.BackendServer;

/** The server envelope as RSPCallback reads it: success data typed by the subclass, refusals, sign-out codes, bad JSON. */
@RunWith(RobolectricTestRunner.class)
public class RSPCallbackTest {

    private Application app;
    /**
     * Shared by every Recorder in a test; JUnit makes a new test instance per method, so they
     * start empty each time.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<RSPBean> failures = new ArrayList<>();
    private int finished;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointAppAt(app);
        sx.map.com.app.ActivityStackManager.getInstance().finishAllActivities(); // no screens of earlier tests: sign-out skips a sign-in screen on top
    }

    /**
     * The type argument SuccessBean is what the success data is parsed into.
     */
    private class Recorder extends RSPCallback<SuccessBean> {
        Recorder(Context context, boolean toast) {
            super(context, toast);
        }

        @Override
        public void onSuccess(SuccessBean bean) {
            results.add(bean);
        }

        @Override
        public void onSuccess(List<SuccessBean> list) {
            results.add(list);
        }

        @Override
        protected void onFail(RSPBean rspBean) {
            failures.add(rspBean);
        }

        @Override
        protected void onFinish() {
            finished++;
        }
    }

    @Test
    public void successDataIsParsedAsTheTypeArgumentObjectOrList() {
        Recorder callback = new Recorder(app, false);
        // Object data reaches onSuccess(bean) and array data reaches onSuccess(list); onFinish
        // runs once per response, giving 2.
        callback.onResponse("{\"code\":\"200\",\"text\":\"ok\",\"data\":{\"success\":true}}", 1);
        callback.onResponse("{\"code\":\"200\",\"text\":\"ok\",\"data\":[{\"success\":true},{\"success\":false}]}", 2);

        assertTrue(((SuccessBean) results.get(0)).isSuccess());
        List<?> list = (List<?>) results.get(1);
        assertEquals(2, list.size());
        assertTrue(failures.isEmpty());
        assertEquals(2, finished);
    }

    @Test
    public void aRefusalReachesOnFailAndIsShownWhenAsked() {
        // The first callback shows the refusal text as a toast; the second takes input that is not
        // JSON, with toasts off.
        new Recorder(app, true).onResponse("{\"code\":\"500\",\"text\":\"名额已满\",\"data\":\"\"}", 1);
        new Recorder(app, false).onResponse("not json", 2);

        assertEquals("500", failures.get(0).getCode());
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_msg_tv);
        assertEquals("名额已满", shown.getText().toString());
        // Unparsable input still reaches onFail, with an empty code and text mentioning json, and
        // never onSuccess.
        assertEquals("", failures.get(1).getCode());
        assertTrue(failures.get(1).getText().contains("json"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void anExpiredTokenSignsTheMemberOut() {
        // commit writes synchronously, so the session check below already sees the token and user
        // id.
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("new_token", "t-1").putString("userid", "u-1").commit();
        // The static key fields are shared state and are set to empty strings before the session
        // check.
        PreferenceKeys.tokenKey = "";
        PreferenceKeys.userKey = "";
        // Precondition: the member counts as signed in before the response arrives.
        assertTrue(UserSession.isLoggedIn(app));

        new Recorder(app, false).onResponse("{\"code\":\"900401\",\"text\":\"请重新登录\",\"data\":\"\"}", 1);

        assertEquals("900401", failures.get(0).getCode());
        // After this code the session token is empty and the stored "new_token" entry is gone.
        assertEquals("", UserSession.getToken(app));
        assertNull(app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("new_token", null));
    }
}
