/*
 * Tests the signed-in main screen: tab switching and Back, the tab icons, the server's home
 * popups, the app update offer and the repayment reminder. Each setUp adds a member with a fresh
 * phone to the shared stub server and stores her session, so popups and repayments put on that
 * member's JSON object are what the server sends to this test alone. open() builds the screen and
 * advances the main looper so its delayed start-up runs. Dialogs are then found through
 * ShadowDialog.getLatestDialog and waited for, because the popups come from server answers.
 * Server-side records such as operatedPopups are read back from the same member object.
 */
package sx.map.com.ui.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.bean.ImageDialogBean;
import sx.map.com.ui.mine.examCenter.activity.MyExamAdmissionCardActivity;
import sx.map.com.ui.mine.imageUpload.ImageUploadActivity;
import sx.map.com.ui.mine.order.dialog.InsuranceDialog;
import sx.map.com.view.ImageNoticeDialog;
import sx.map.com.view.dialog.ExamAdmissionCardDialog;
import sx.map.com.view.dialog.MajorServiceDeadLineDialog;
import sx.map.com.view.dialog.MajorServiceDetailsDialog;
import sx.map.com.view.dialog.RepaymentReminderDialog;
import sx.map.com.view.dialog.ServiceMaturityDialog;

/** The main shell: tabs and Back, a home popup, the app update, the repayment reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Counts the members made in this class; each setUp appends it to the phone, giving
     * 13777000000, then 13777000001 and so on, so no test meets another's popups.
     */
    private static int members;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private JSONObject member;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // The member object is kept so tests can put popups or repayments on it and read back what
        // the server recorded.
        member = Screens.newMember(server, "1377700000" + members++, "main12345"); // its own popups
        Screens.signIn(server, app, member);
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
    }

    @After
    public void idle() {
        // Runs what the test left queued on the main looper before it ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets 600 ms of main-looper time pass so the screen's delayed start-up work runs before
        // the test looks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return main;
    }

    private static boolean back(MainActivity main) {
        // Sends a Back key-down straight to onKeyDown and returns whether the screen handled it.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenLeavesTheAppRunning() {
        // Privileges are cleared so the later wait for canPublishDynamic proves the start fetched
        // them.
        SessionManager.updatePrivilege(null); // none held, as at a fresh start
        MainActivity main = open();
        assertEquals(MainActivity.TAB_HOME, main.homeTabView.getSelectedTabIndex());
        Screens.assertLabelled(main.homeTabView);
        Touch.view(main.findViewById(R.id.layout_tab_mine));
        assertEquals(MainActivity.TAB_MINE, main.vp.getCurrentItem());
        // Only the Home and Mine tab fragments are checked for labels.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment || tab instanceof HomeFragment) {
                Screens.assertLabelled(tab.requireView());
            }
        }
        Touch.view(main.findViewById(R.id.layout_tab_study));
        assertEquals(MainActivity.TAB_STUDY, main.vp.getCurrentItem());

        // The first Back from the study tab returns to home.
        assertTrue(back(main));
        assertEquals(MainActivity.TAB_HOME, main.vp.getCurrentItem());
        // The second Back is handled too, yet the activity does not finish, so the app stays
        // running.
        assertTrue(back(main));
        assertFalse(main.isFinishing());
        // the start brought the member's privileges and the next splash page
        Screens.waitFor(SessionManager::canPublishDynamic);
        Screens.waitFor(() -> AppPrefs.getStartPage(app) != null);
        // The saved start page must carry the copy text the server holds.
        assertEquals(server.data.getJSONObject("startPage").getString("copyWriting"), AppPrefs.getStartPage(app).getCopyWriting());
    }

    /** The chosen tab's icon plays to its end, in another colour than the icons resting at 0.52. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenTabsIconStandsOut() {
        // Native graphics mode is needed so drawing the icons yields real pixels to compare.
        MainActivity main = open();
        LottieAnimationView home = main.findViewById(R.id.av_home);
        LottieAnimationView mine = main.findViewById(R.id.av_mine);
        Touch.view(main.findViewById(R.id.layout_tab_mine));
        // The mine icon is read only once it has a height and its animation has stopped, so its
        // final frame is compared.
        Screens.waitFor(() -> mine.getHeight() > 0 && !mine.isAnimating());
        assertNotEquals(centre(home), centre(mine));
    }

    /**
     * Draws the view into a bitmap of its own size and returns the ARGB value of its middle pixel;
     * a zero width or height would make createBitmap throw.
     */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void aHomePopupIsShownOnceAndItsAnswerRecorded() {
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-deadline");
        popup.put("jumpCategory", "8");
        popup.put("popupName", "专业服务即将到期");
        popup.put("popupText", "您的专业服务还有30天到期");
        popup.put("professionId", "11");
        // The server hands out the popups listed on this member.
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);

        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MajorServiceDeadLineDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.assertLabelled(dialog.getWindow().getDecorView());
        // the title first, then the message, then 查看详情
        View name = dialog.findViewById(R.id.dialog_popup_name);
        View text = dialog.findViewById(R.id.dialog_popup_text);
        // Checks vertical order from the layout bounds: each view's bottom is at or above the next
        // one's top.
        assertTrue(name.getBottom() <= text.getTop() && text.getBottom() <= dialog.findViewById(R.id.btn_open_details).getTop());
        Touch.view(dialog.findViewById(R.id.btn_open_details));
        // Tapping 查看详情 shows the details dialog, which becomes the latest dialog.
        Dialog details = ShadowDialog.getLatestDialog();
        // The server records the answered popup's id in the member's operatedPopups list.
        Screens.waitFor(() -> member.getJSONArray("operatedPopups") != null
                && member.getJSONArray("operatedPopups").contains("p-deadline"));
        assertFalse(dialog.isShowing());
        assertTrue(details instanceof MajorServiceDetailsDialog);
        assertTrue(Screens.shows(details.getWindow().getDecorView(), "有效学习天数"));
        Screens.assertLabelled(details.getWindow().getDecorView());
    }

    /** The ticket is taken for the major the popup shows (a 专科 one before the others). */
    @Test
    public void anExamTicketPopupTakesTheTicket() {
        // The card for the other level comes first in the list, so showing the 专科 card proves the
        // dialog chose it rather than taking the first.
        JSONObject other = new JSONObject();
        other.put("levelTypeName", "网教本科");
        other.put("levelTypeUid", "L2");
        other.put("departmentName", "会计学");
        other.put("departmentUid", "D-other");
        JSONObject card = new JSONObject();
        card.put("levelTypeName", "自考专科");
        card.put("levelTypeUid", "L1");
        card.put("departmentName", "汉语言文学");
        card.put("departmentUid", "D-main");
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-ticket");
        popup.put("jumpCategory", "7");
        popup.put("identityCardList", new com.alibaba.fastjson.JSONArray());
        popup.getJSONArray("identityCardList").add(other);
        popup.getJSONArray("identityCardList").add(card);
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);

        MainActivity main = open();
        // The wait also ends on the deadline dialog, so a wrong popup fails the next assertion
        // instead of waiting out the timeout.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExamAdmissionCardDialog
                || ShadowDialog.getLatestDialog() instanceof MajorServiceDeadLineDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExamAdmissionCardDialog);
        Screens.assertLabelled(dialog.getWindow().getDecorView());
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), "报考专业：自考专科-汉语言文学"));
        ((EditText) dialog.findViewById(R.id.et_exam_id_card)).setText("012345678901");
        ((EditText) dialog.findViewById(R.id.et_exam_pass_word)).setText("ticket01");
        Touch.view(dialog.findViewById(R.id.btn_confirm));
        Screens.waitFor(() -> !dialog.isShowing());
        // Confirming the ticket form starts the admission-card screen from the main screen.
        MyExamAdmissionCardActivity tickets = Screens.follow(main, MyExamAdmissionCardActivity.class);
        Screens.waitFor(() -> member.getJSONArray("operatedPopups") != null
                && member.getJSONArray("operatedPopups").contains("p-ticket"));
        // Polls until the chosen major's text appears on the admission-card screen.
        Screens.waitFor(() -> Screens.shows(tickets.getWindow().getDecorView(), "自考专科-汉语言文学"));
    }

    /** 以后再说 on the ticket popup records it as answered, so it does not come back. */
    @Test
    public void anExamTicketPopupPutOffIsRecorded() {
        JSONObject card = new JSONObject();
        card.put("levelTypeName", "网教本科");
        card.put("departmentName", "会计学");
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-ticket-later");
        popup.put("jumpCategory", "7");
        popup.put("identityCardList", new com.alibaba.fastjson.JSONArray());
        popup.getJSONArray("identityCardList").add(card);
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);

        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExamAdmissionCardDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Touch.text(dialog.getWindow().getDecorView(), "以后再说");
        // The dialog is gone right after the tap, without waiting for the server.
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> member.getJSONArray("operatedPopups") != null
                && member.getJSONArray("operatedPopups").contains("p-ticket-later"));
    }

    /** The other home popups' buttons read as words. */
    @Test
    public void thePopupsAreLabelled() {
        MainActivity main = open();
        // The bean's fields are set by hand, so these dialogs are built without a server popup.
        ImageDialogBean bean = new ImageDialogBean();
        bean.popupText = "您的订单已生成保险";
        bean.levelTypeName = "专升本";
        bean.professionName = "汉语言文学";
        // Each dialog is dismissed after its check, so only one is showing at a time.
        for (Dialog popup : new Dialog[]{new ServiceMaturityDialog(main, bean), new InsuranceDialog(main, bean)}) {
            popup.show();
            Screens.assertLabelled(popup.getWindow().getDecorView());
            popup.dismiss();
        }
        Dialog notice = new ImageNoticeDialog(main, bean);
        notice.show(); // its picture is the popup's, its close button its own
        assertNotNull(((ImageView) notice.findViewById(R.id.imb_cancel)).getDrawable());
    }

    @Test
    public void aNewerVersionIsOfferedFromTheUpdatePopup() throws Exception {
        JSONObject popup = new JSONObject();
        popup.put("popupId", "p-update");
        popup.put("jumpCategory", "4");
        member.put("popups", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("popups").add(popup);
        JSONObject version = server.data.getJSONObject("appVersion");
        // The version record is copied and restored in the finally block because the server data
        // outlive the test.
        JSONObject current = version.clone();
        version.put("cnContent", "新版本上线");
        try {
            // the installed version is the newest: nothing is offered
            version.put("newestVersionNo", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
            MainActivity main = open();
            // Reads the screen's private versionChecked field by reflection and waits until it is
            // true, so the check has answered before the absence of the dialog is asserted.
            Screens.waitFor(() -> ReflectionHelpers.<Boolean>getField(main, "versionChecked"));
            assertFalse(ShadowDialog.getLatestDialog() != null
                    && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本上线"));

            // The test relies on 4.8.0 being newer than the installed version name, so the update
            // popup must now show.
            version.put("newestVersionNo", "4.8.0");
            open();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本上线"));
        } finally {
            version.clear();
            version.putAll(current);
        }
    }

    @Test
    public void aLoanRepaymentIsRemindedOnceADay() {
        JSONObject repayment = new JSONObject();
        repayment.put("payWay", "分期");
        repayment.put("payDesc", "本月应还款");
        member.put("repayments", new com.alibaba.fastjson.JSONArray());
        member.getJSONArray("repayments").add(repayment);

        MainActivity main = open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RepaymentReminderDialog);
        // Showing the reminder records that today's repayment notice was given, which is what
        // keeps it to once a day.
        assertTrue(AppPrefs.isRepaymentNoticeToday(app));
        Dialog reminder = ShadowDialog.getLatestDialog();
        Screens.assertLabelled(reminder.getWindow().getDecorView());
        // Confirming the reminder opens the image upload screen from the main screen.
        Touch.view(reminder.findViewById(R.id.confirm));
        ImageUploadActivity upload = Screens.follow(main, ImageUploadActivity.class);
        Screens.waitFor(() -> ((TextView) upload.findViewById(R.id.tv_remake)).getText().toString().contains("还款")); // the kind the proof is filed as
        Screens.assertLabelled(upload.getWindow().getDecorView());
        // the picture cell and the kind's note come before 提交
        View commit = upload.findViewById(R.id.btn_commit);
        assertTrue(upload.findViewById(R.id.rv_photos).getBottom() <= commit.getTop()
                && upload.findViewById(R.id.tv_remake).getBottom() <= commit.getTop());
    }
}
