/*
 * Robolectric tests for the exam-entry screen, run against a stub backend. Each test signs a
 * member in and seeds an unconfirmed registration record, which the activity loads. The tests then
 * drive the screen by touch and wait for dialogs and fragments. They read back the same JSONObject
 * the stub holds, so the phoneCode and status written by the server show up in `report`.
 * askForCode is the shared step that most tests go through. The After hook drains the main looper
 * so that posts left over from one test do not run inside the next.
 */
package sx.map.com.ui.home.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;

import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.home.exam.activity.ExamEnterActivity;
import sx.map.com.ui.home.exam.fragment.ExamEnterYellowFragment;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.dialog.CommonSuccessDialog;

/** Confirming one's exam-entry registration data by the code sent to one's phone, or reporting it wrong. */
@RunWith(RobolectricTestRunner.class)
public class ExamEnterTest {
    /**
     * Static because JUnit builds a new instance for each test, so the ids keep rising across the
     * whole class. The first setUp gives netReportId 100 and netReportDataId 101, and leaves the
     * counter at 101.
     */
    private static int reports = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private JSONObject report;

    @Before
    public void setUp() {
        // Has to run before signedIn, which needs the stub this returns.
        server = BackendServer.pointAppAt(app);
        JSONObject member = HomeScreens.signedIn(server, app);
        // the registration data the school entered for this member, not yet confirmed
        report = new JSONObject();
        // Ties the seeded record to the member just signed in, which is how it reaches that
        // member's screen.
        report.put("memberUid", member.getString("uid"));
        report.put("netReportId", reports++);
        report.put("netReportDataId", reports);
        report.put("name", "2027年成人高考");
        // 2 is the unconfirmed state; a successful confirmation moves it to 3.
        report.put("status", 2);
        report.put("xm", "学员");
        // Copied from the signed-in member, so the record and the account carry the same cellphone
        // value.
        report.put("lxsj", member.getString("cellphone"));
        report.put("csrq", "1990-01-01");
        report.put("byrq", "2009-07-01");
        report.put("examinationPhotoStatus", "1");
        report.put("notice", "请核对报名信息");
        // Locks the stub while appending, so the add does not interleave with other code that
        // synchronizes on the server.
        synchronized (server) {
            server.list("netReportData").add(report);
        }
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared by the tests that confirm: it waits for the form, taps 信息无误, and returns the code
     * dialog.
     */
    private Dialog askForCode(ExamEnterActivity screen) {
        // The title bar's right button appears only once the activity has loaded, so touching
        // before this would miss the form.
        Screens.waitFor(() -> screen.findViewById(R.id.btn_right) != null);
        Touch.text(screen.getWindow().getDecorView(), "信息无误"); // below the whole form, on a phone too
        // Waiting on all three ensures that the server has stored a code in `report` and that the
        // latest dialog is the code dialog, not some earlier one.
        Screens.waitFor(() -> report.getString("phoneCode") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_phone_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The value shows on its label's line, right of it, as the user reads the form. */
    private static void assertBeside(View form, String label, String value) {
        View named = HomeScreens.withText(form, label, true);
        View shown = HomeScreens.withText(form, value, true);
        assertTrue(label, named != null && named.isShown() && shown.isShown() && shown.getWidth() > 0);
        int[] at = new int[2];
        int[] beside = new int[2];
        named.getLocationInWindow(at);
        shown.getLocationInWindow(beside);
        // The tops must match, and the label's right edge must not pass the value's left edge. A
        // label at x=16 that is 80 wide needs the value at x≥96.
        assertTrue(label, at[1] == beside[1] && at[0] + named.getWidth() <= beside[0]);
    }

    /** The form shows each value beside its label; the code sent confirms it, and the confirmed (yellow) form shows them so too. */
    @Test
    public void confirmsTheDataWithTheCodeSent() {
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Dialog dialog = askForCode(screen);
        View form = screen.findViewById(R.id.btn_right).getRootView();
        assertBeside(form, "姓名：", "学员");
        assertBeside(form, "出生日期：", "1990-01-01");
        assertBeside(form, "毕业时间：", "2009-07-01");
        ((EditText) dialog.findViewById(R.id.edt_phone_code)).setText(report.getString("phoneCode"));
        click(dialog.findViewById(R.id.btn_confirm));
        // The server writes status 3 into the same object once the code matches.
        Screens.waitFor(() -> report.getIntValue("status") == 3);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonSuccessDialog);
        Screens.assertLabelled(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).getRootView());
        // The confirmed page replaces the form asynchronously, so the test waits until the yellow
        // fragment exists and has a view.
        Screens.waitFor(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ExamEnterYellowFragment && f.getView() != null));
        View confirmed = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamEnterYellowFragment).findFirst().get().getView();
        assertBeside(confirmed, "出生日期：", "1990-01-01");
        assertBeside(confirmed, "毕业时间：", "2009-07-01");
    }

    /** The seed's registration, once confirmed, shows the 准考证号 and 指定报名点 the school entered. */
    @Test
    public void theConfirmedPageShowsTheNumberAndPlace() {
        // Takes the first seeded registration of member 100001 and marks it confirmed. The finally
        // block puts status back to 2 so later tests see the seed unconfirmed.
        JSONObject seeded = MineTestSupport.signIn("100001").list("netReportData").getJSONObject(0);
        seeded.put("status", 3); // the member has confirmed it
        try {
            ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
            // tv_number is the number field of the confirmed page, so waiting for it means that
            // page has loaded.
            Screens.waitFor(() -> screen.findViewById(R.id.tv_number) != null);
            View confirmed = screen.findViewById(R.id.tv_number).getRootView();
            assertTrue(HomeScreens.withText(confirmed, "2711010100123", true).isShown());
            assertTrue(HomeScreens.withText(confirmed, "指定报名点：东城区教育考试中心", true).isShown());
        } finally {
            seeded.put("status", 2);
        }
    }

    /** The seed's member sees the education before entry and the major studied that the school entered. */
    @Test
    public void showsTheEducationAndMajorEntered() {
        // Uses the seed's member, whose registration carries the education and major values,
        // instead of the record made in setUp.
        MineTestSupport.signIn("100001");
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_right) != null);
        View form = screen.findViewById(R.id.btn_right).getRootView();
        assertBeside(form, "报名前学历：", "中专");
        assertBeside(form, "所学专业：", "汉语言文学");
    }

    @Test
    public void aWrongCodeIsShownAndChangesNothing() {
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Dialog dialog = askForCode(screen);
        TextView error = dialog.findViewById(R.id.tv_error);
        assertTrue(HomeScreens.withText(dialog.getWindow().getDecorView(), "输入验证码", true).isShown());
        assertFalse(error.isShown()); // no blank line before a wrong code is sent
        ((EditText) dialog.findViewById(R.id.edt_phone_code)).setText("12345");
        click(dialog.findViewById(R.id.btn_confirm));
        Screens.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("*验证码错误", error.getText().toString());
        // A rejected code must leave the record unconfirmed and keep the dialog open for another
        // try.
        assertEquals(2, report.getIntValue("status"));
        assertTrue(dialog.isShowing());
    }

    /** 报考须知 in the title bar opens the notice under that title. */
    @Test
    public void theNoticeShowsUnderItsTitle() {
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_right) != null);
        Touch.text(screen.getWindow().getDecorView(), "报考须知");
        // The dialog opened by the tap is taken first; idling then lets its content bind before
        // the text is checked.
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeScreens.withText(tips, "请核对报名信息", true).isShown());
        View title = HomeScreens.withText(tips, "报考须知", true);
        assertTrue(title != null && title.isShown());
        assertFalse(tips.findViewById(R.id.tv_tips_tab).isShown()); // no empty line under the title
    }

    /** With two registrations, the one picked in the title's popup has its own 报考须知. */
    @Test
    public void thePickedRegistrationShowsItsOwnNotice() {
        // A copy of the seeded record with a new netReportId, name and notice. netReportDataId is
        // kept, so the two differ only in those fields.
        JSONObject other = new JSONObject();
        other.putAll(report);
        other.put("netReportId", reports++);
        other.put("name", "2027年自学考试");
        other.put("notice", "请核对自考报名信息");
        synchronized (server) {
            server.list("netReportData").add(other);
        }
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_right) != null);
        // The title shows the current registration's name, and touching it opens the popup that
        // lists every registration.
        Touch.text(screen.getWindow().getDecorView(), "2027年成人高考");
        Touch.text(shadowOf(app).getLatestPopupWindow().getContentView(), "2027年自学考试");
        Touch.text(screen.getWindow().getDecorView(), "报考须知");
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeScreens.withText(tips, "请核对自考报名信息", true).isShown());
    }

    /** Picking a confirmed registration and an unconfirmed one in turn shows one page each time, and 信息无误 sends. */
    @Test
    public void switchingRegistrationsShowsOnePage() {
        // A second registration with status 3, so switching between the two alternates the
        // confirmed and unconfirmed pages.
        JSONObject confirmed = new JSONObject();
        confirmed.putAll(report);
        confirmed.put("netReportId", reports++);
        confirmed.put("name", "2026年成人高考");
        confirmed.put("status", 3);
        synchronized (server) {
            server.list("netReportData").add(confirmed);
        }
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_right) != null);
        String shown = "2027年成人高考";
        // `shown` follows the title text, because the title is what must be touched to reopen the
        // popup. The fourth pick leaves the unconfirmed 2027 record selected.
        for (String picked : new String[] {"2026年成人高考", "2027年成人高考", "2026年成人高考", "2027年成人高考"}) {
            Touch.text(screen.getWindow().getDecorView(), shown);
            Touch.text(shadowOf(app).getLatestPopupWindow().getContentView(), picked);
            shown = picked;
        }
        // Exactly one fragment view may be visible; pages left stacked from earlier switches would
        // push the count above 1.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().isShown()).count());
        // Ends on the unconfirmed page, so 信息无误 must still bring up the code dialog.
        askForCode(screen);
    }

    @Test
    public void wrongDataIsReported() {
        ExamEnterActivity screen = Robolectric.buildActivity(ExamEnterActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_wrong) != null);
        Touch.text(screen.getWindow().getDecorView(), "信息有误");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_info)).setText("民族应为回族");
        Touch.view(dialog.findViewById(R.id.btn_confirm));
        // Passes once the stub holds exactly one netReportRemarks entry with this text.
        Screens.waitFor(() -> HomeScreens.count(server, "netReportRemarks", "remarks", "民族应为回族") == 1);
    }
}
