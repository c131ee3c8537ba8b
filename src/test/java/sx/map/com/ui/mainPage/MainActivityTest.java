package sx.map.com.ui.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.view.dialog.MajorServiceDeadLineDialog;
import sx.map.com.view.dialog.RepaymentReminderDialog;

/** The main shell: tabs and Back (job 15), a home popup (job 16), the app update (job 17), the repayment reminder (job 18). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static int members;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private JSONObject member;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        member = Screens.newMember(server, "1377700000" + members++, "main12345"); // its own popups
        Screens.signIn(server, app, member);
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return main;
    }

    private static boolean back(MainActivity main) {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenLeavesTheAppRunning() {
        MainActivity main = open();
        assertEquals(MainActivity.TAB_HOME, main.homeTabView.getSelectedTabIndex());
        main.findViewById(R.id.layout_tab_mine).performClick();
        assertEquals(MainActivity.TAB_MINE, main.vp.getCurrentItem());
        main.findViewById(R.id.layout_tab_study).performClick();
        assertEquals(MainActivity.TAB_STUDY, main.vp.getCurrentItem());

        assertTrue(back(main));
        assertEquals(MainActivity.TAB_HOME, main.vp.getCurrentItem());
        assertTrue(back(main));
        assertFalse(main.isFinishing());
        // the start brought the member's privileges and the next splash page
        Screens.waitFor(SessionManager::canPublishDynamic);
        Screens.waitFor(() -> AppPrefs.getStartPage(app) != null);
        assertEquals(server.data.getJSONObject("startPage").getString("copyWriting"), AppPrefs.getStartPage(app).getCopyWriting());
    }

    @Test
    public void aHomePopupIsShownOnceAndItsAnswerRecorded() {
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-deadline");
        popup.put("jumpCategory", "8");
        popup.put("popupName", "专业服务即将到期");
        popup.put("popupText", "您的专业服务还有30天到期");
        popup.put("professionId", "11");
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);

        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MajorServiceDeadLineDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_close).performClick();
        Screens.waitFor(() -> member.getJSONArray("operatedPopups") != null
                && member.getJSONArray("operatedPopups").contains("p-deadline"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedFromTheUpdatePopup() {
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-update");
        popup.put("jumpCategory", "4");
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);
        JSONObject version = server.data.getJSONObject("appVersion");
        JSONObject current = (JSONObject) version.clone();
        version.put("haveNewVersion", "1");
        version.put("newestVersionNo", "4.8.0");
        version.put("cnContent", "新版本上线");
        try {
            open();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本上线"));
        } finally {
            version.clear();
            version.putAll(current);
        }
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLoanRepaymentIsRemindedOnceADay() {
        JSONObject repayment = new JSONObject();
        repayment.put("payWay", "分期");
        repayment.put("payDesc", "本月应还款");
        member.put("repayments", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("repayments").add(repayment);

        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RepaymentReminderDialog);
        assertTrue(AppPrefs.isRepaymentNoticeToday(app));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }
}
