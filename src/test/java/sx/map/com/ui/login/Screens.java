package sx.map.com.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import sx.map.com.R;
import sx.map.com.Touch;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.stub.BackendServer;

/** What the sign-in tests share: following the screens the app opens, and a signed-in member. */
public final class Screens {
    private Screens() {
    }

    /** The main screen, named: it is built together with all its tabs, the sign-in screens are not. */
    public static final String MAIN = "sx.map.com.ui.mainPage.MainActivity";

    /** The next screen the activity started of the given class (earlier other ones are skipped), or null. */
    public static Intent started(Activity from, Class<?> screen) {
        return started(from, screen.getName());
    }

    public static Intent started(Activity from, String screen) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen)) {
                return next;
            }
        }
        return null;
    }

    /** Opens the screen the activity started of that class, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + screen.getSimpleName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app's HTTP answers, letting the app's own delays (handlers, countdowns) pass too. */
    public static void waitFor(BooleanSupplier done) {
        BackendServer.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Signs the member in on the server and stores the session as sign-in does. */
    public static String signIn(BackendServer server, Context app, JSONObject member) {
        String token = "t-" + member.getString("cellphone");
        SessionManager.clearSession(app); // also drops the session the app keeps in memory
        server.sessions.put(token, member);
        SharedPrefsUtils.putShareValue(app, "new_token", token);
        SharedPrefsUtils.putShareValue(app, "userid", member.getString("uid"));
        SharedPrefsUtils.putShareValue(app, "phone", member.getString("cellphone"));
        return token;
    }

    /** The SMS code the server sent to the phone (and keeps), or null. */
    public static String smsCode(BackendServer server, String phone) {
        JSONObject codes = server.data.getJSONObject("smsCodes");
        return codes == null ? null : codes.getString(phone);
    }

    /** The server's member with that phone, or null. */
    public static JSONObject member(BackendServer server, String phone) {
        for (Object member : server.list("members")) {
            if (phone.equals(((JSONObject) member).getString("cellphone"))) {
                return (JSONObject) member;
            }
        }
        return null;
    }

    /** A new member on the server (each test its own phone, the data live for the whole run). */
    public static JSONObject newMember(BackendServer server, String phone, String password) {
        JSONObject member = new JSONObject();
        member.put("uid", "9" + phone.substring(5));
        member.put("cellphone", phone);
        member.put("loginPwd", password);
        member.put("userName", "学员");
        server.list("members").add(member);
        return member;
    }

    /** Types the phone, taps 获取验证码 (the screen tells the code is sent) and types the code the server sent. */
    public static String receiveCode(BackendServer server, Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_verify_phone)).setText(phone);
        TextView getCode = screen.findViewById(R.id.tv_get_verify_code);
        Touch.text(screen.getWindow().getDecorView(), "获取验证码");
        Screens.waitFor(() -> !getCode.isEnabled());
        if (!sx.map.com.ui.home.HomeScreens.toastShows("验证码已发送")) {
            throw new AssertionError("the sent code's toast does not read 验证码已发送");
        }
        String code = smsCode(server, phone);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        return code;
    }

    public static String error(Activity screen) {
        TextView hint = screen.findViewById(R.id.tv_error_hint);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    /**
     * Fails unless the shown controls under the view read as the app's words: an input has a
     * Chinese hint (a password input is masked), no text is id-like English, a tappable text is
     * not blank and a tappable picture has its picture.
     */
    public static void assertLabelled(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof EditText) {
            String hint = String.valueOf(((EditText) view).getHint());
            if (!hint.matches(".*[\\u4e00-\\u9fa5].*")) {
                throw new AssertionError(name + " has no hint");
            }
            if (hint.contains("密码") && !(((EditText) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
                throw new AssertionError(name + " shows the password");
            }
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (text.matches("(?s).*[a-z]{2,}.*") || view.isClickable() && !(view instanceof CompoundButton) && text.trim().isEmpty()) {
                throw new AssertionError(name + " reads \"" + text + "\"");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertLabelled(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.isClickable() && !(view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            throw new AssertionError(name + " has neither word nor picture");
        }
    }

    /** Fails on a shown text or hint under the view that is lower-case Latin words only, a layout's placeholder such as "tv title". */
    public static void assertNoPlaceholder(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            for (CharSequence shown : new CharSequence[]{((TextView) view).getText(), ((TextView) view).getHint()}) {
                if (shown != null && shown.toString().matches("[a-z][a-z0-9 ]+")) {
                    String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
                    throw new AssertionError(name + " reads \"" + shown + "\"");
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertNoPlaceholder(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether a text under the view holds the words. */
    public static boolean shows(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }
}
