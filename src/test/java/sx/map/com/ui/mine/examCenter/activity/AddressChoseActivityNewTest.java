/*
 * Walks the exam centre's four entries into the register-and-query page, then the province
 * chooser, against the stub backend. The test registers itself on the default EventBus, and
 * onPicked records the Province the chooser posts. The @After step unregisters it and drains the
 * main looper. The first test waits for each page's open date, copies the last page's link and
 * opens its guide in a web view. It then picks 北京 and checks that the page hides its date and copy
 * button. The second test signs in a freshly made member and checks that 立即注册 only toasts.
 */
package sx.map.com.ui.mine.examCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.event.EventMessage;
import sx.map.com.bean.Province;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.emptyview.EmptyView;

/** Exam registration and query: choosing the exam province. */
@RunWith(RobolectricTestRunner.class)
public class AddressChoseActivityNewTest {

    /**
     * Set only by onPicked; it stays null until the chooser posts a matching event.
     */
    private Province picked;

    @Subscribe
    public void onPicked(EventMessage<Province> message) {
        // Only code 500001 carries the chosen province, so other messages on the bus cannot
        // overwrite it.
        if (message.getCode() == 500001) picked = message.getData();
    }

    @After
    public void idle() {
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each entry's page shows its link's dates and copies it; the provinces of the level are offered, a tap picks one;
     * a province without a link hides the previous one's date and buttons.
     */
    @Test
    public void theLinkIsShownAndAProvinceIsPicked() {
        MineTestSupport.signIn("100001");
        // Registering before the chooser opens is needed for its pick event to reach onPicked.
        EventBus.getDefault().register(this);
        String[] dates = {"2026-01-05", "2026-02-20", "2026-04-01", "2026-05-10"};
        String[] words = {"注册准考证", "报考考试", "考场查询", "成绩查询"};
        ExamCenterActivity centre = Robolectric.buildActivity(ExamCenterActivity.class).setup().get();
        RegisterAndQueryActivity page = null;
        // type indexes both words, the entry's label, and dates, the open date its page must show;
        // after the loop, page holds the fourth page, 成绩查询.
        for (int type = 0; type < 4; type++) {
            Touch.text(centre.getWindow().getDecorView(), words[type]);
            Intent intent = MineTestSupport.started(centre);
            // shown is a fresh variable per pass, because the lambda below cannot capture page,
            // which is reassigned.
            RegisterAndQueryActivity shown = page = Robolectric.buildActivity(RegisterAndQueryActivity.class, intent).setup().get();
            String date = dates[type];
            BackendServer.waitUntil(() -> shown.tvOpenDate.getText().toString().startsWith(date));
        }
        sx.map.com.ui.login.Screens.assertLabelled(centre.getWindow().getDecorView());
        sx.map.com.ui.login.Screens.assertLabelled(page.getWindow().getDecorView());
        Touch.text(page.getWindow().getDecorView(), "复制查询链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://exam.example/guangdong/score", clipboard.getText().toString());
        Touch.text(page.getWindow().getDecorView(), "《成绩查询指南》");
        // guided is an unchanging copy of page so the wait lambda may capture it.
        RegisterAndQueryActivity guided = page;
        // The guide opens after the link request is answered, so the test waits for a started
        // activity before building it.
        BackendServer.waitUntil(() -> shadowOf(guided).peekNextStartedActivity() != null);
        WebviewActivity guide = Robolectric.buildActivity(WebviewActivity.class, MineTestSupport.started(page)).setup().get();
        String loaded = shadowOf((android.webkit.WebView) guide.findViewById(R.id.base_web_view)).getLastLoadedUrl();
        // The loaded URL is the failure message, so a mismatch shows what was actually opened.
        assertTrue(loaded, loaded.contains("/files/oss/exam/guide/guangdong-score"));
        shadowOf(Looper.getMainLooper()).idle();

        Touch.text(page.getWindow().getDecorView(), "切换省份");
        AddressChoseActivityNew chose = Robolectric.buildActivity(AddressChoseActivityNew.class, MineTestSupport.started(page)).setup().get();
        // Two radio buttons means the provinces of the level have arrived; the first is checked by
        // default.
        BackendServer.waitUntil(() -> chose.rgAdmission.getChildCount() == 2);
        assertTrue(((RadioButton) chose.rgAdmission.getChildAt(0)).isChecked());
        sx.map.com.ui.login.Screens.assertLabelled(chose.getWindow().getDecorView());

        Touch.text(chose.getWindow().getDecorView(), "北京");
        assertEquals("北京", picked.provinceName);
        assertTrue(chose.isFinishing());

        // 北京 has no link yet: its answer hides Guangdong's open date and the buttons with it
        RegisterAndQueryActivity score = page;
        // The empty view reaching STATE_EMPTY marks the answer for 北京 as arrived, before its
        // effects on the page are checked.
        BackendServer.waitUntil(() -> score.getEmptyView().getState() == EmptyView.STATE_EMPTY);
        assertEquals("北京", page.tvAddress.getText().toString());
        assertFalse(page.tvOpenDate.isShown());
        assertFalse(page.btnCopy.isShown());
    }

    /** For a member just registered, with no identity card yet: 立即注册 has no link to open, says so and the page stays. */
    @Test
    public void registeringWithoutALinkSaysItIsMissing() {
        // pointAppAt returns the server, and that server is needed to create the new member.
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        MineTestSupport.signIn(sx.map.com.ui.login.Screens.newMember(server, "13800008002", "exam12345").getString("uid"));
        ExamCenterActivity centre = Robolectric.buildActivity(ExamCenterActivity.class).setup().get();
        Touch.text(centre.getWindow().getDecorView(), "注册准考证");
        RegisterAndQueryActivity page = Robolectric.buildActivity(RegisterAndQueryActivity.class, MineTestSupport.started(centre)).setup().get();
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits until the stub has no answer in progress and OkHttp has no running or queued
        // calls, so the member's identity-card reply has landed before the tap.
        BackendServer.waitUntil(() -> !BackendServer.answering() && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // the member's (no) identity cards are in
        Touch.text(page.getWindow().getDecorView(), "立即注册");
        assertTrue(sx.map.com.ui.home.HomeScreens.toastShows("链接无效"));
        // A null peek shows that the page opened nothing.
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }
}
