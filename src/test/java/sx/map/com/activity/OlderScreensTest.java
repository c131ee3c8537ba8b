/*
 * Smoke tests for older screens, fragments and dialogs: each is built under Robolectric against
 * the stub backend and checked for a view from its layout. A few tests go further. The notice web
 * view sends a file link to the bundled PDF viewer, the order page lists a signed-in member's
 * items and fees, and a practice record whose chapter is frozen shows a dialog when tapped. Every
 * test ends by draining the main looper.
 */
package sx.map.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.mine.MineTestSupport.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeErrorRecoveryDialog;
import sx.map.com.activity.main.EvaluateMasterDialog;
import sx.map.com.activity.message.NoticeWebviewActivity;
import sx.map.com.activity.mine.HtmlOpenBeforeActivity;
import sx.map.com.activity.mine.OpinionActivity;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.activity.order.MyOrderActivityFirst;
import sx.map.com.bean.EvaluateTeacherBean;
import sx.map.com.fragment.mine.DownloadLearnMaterialDoalog;
import sx.map.com.fragment.mine.MyCache.CacheFragment;
import sx.map.com.fragment.mine.MyCache.LessonCacheFragment;
import sx.map.com.fragment.mine.PracticeQuestionFragment;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.CommonSingleDialog;

/** Each built screen of the older version opens under Robolectric with its layout. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Points the app's requests at the stub server before any screen is built, since screens
        // such as the order page load as they open.
        server = BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        // Runs the posts still queued on the main looper, so work a test started finishes before
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; a null intent lets
        // Robolectric supply a default one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void activitiesOpenWithTheirLayouts() {
        StoreActivity store = open(StoreActivity.class, null);
        assertNotNull(store.findViewById(R.id.store_empty));

        // OpinionActivity gets its name, answer and id extras as a caller would pass them.
        Intent opinion = new Intent(RuntimeEnvironment.getApplication(), OpinionActivity.class)
                .putExtra("name", "topic").putExtra("answer", "answer").putExtra("id", "1");
        OpinionActivity opinionActivity = open(OpinionActivity.class, opinion);
        assertNotNull(opinionActivity.findViewById(R.id.edt_opinion));

        Intent notice = new Intent(RuntimeEnvironment.getApplication(), NoticeWebviewActivity.class)
                .putExtra("web_url", "about:blank").putExtra("title", "notice");
        assertNotNull(open(NoticeWebviewActivity.class, notice).findViewById(R.id.wv));

        Intent links = new Intent(RuntimeEnvironment.getApplication(), HtmlOpenBeforeActivity.class)
                .putExtra("operationType", "1").putExtra("provinceId", "p1");
        HtmlOpenBeforeActivity linksActivity = open(HtmlOpenBeforeActivity.class, links);
        // With these extras, the do_need label must show the text of the
        // regist_baokao_examination_do resource.
        assertEquals(linksActivity.getString(R.string.regist_baokao_examination_do),
                ((TextView) linksActivity.findViewById(R.id.do_need)).getText().toString());
    }

    @Test
    public void noticeFileLinkOpensTheBundledViewerWithoutAccessToOtherOrigins() {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), NoticeWebviewActivity.class)
                .putExtra("web_url", "https://h5.app.example/notice/n1").putExtra("title", "notice");
        WebView web = open(NoticeWebviewActivity.class, notice).findViewById(R.id.wv);
        // The web view client is called directly with a PDF link, as if the page had followed it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://file.test.example/file/a.pdf");
        // The link is not loaded as it is; it goes through the bundled pdf.js viewer, with the
        // link as its file parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/pdfjs/web/viewer.html?file="));
        // Universal access from file URLs must stay off even though the viewer is loaded from the
        // app's assets.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void fragmentsOpenInAHost() {
        Fragment[] fragments = {new CacheFragment(), new LessonCacheFragment()};
        for (Fragment fragment : fragments) {
            // Each fragment gets a fresh host, so the two never share one content container.
            FragmentActivity host = open(StoreActivity.class, null);
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commitNow();
            assertNotNull(fragment.getView().findViewById(R.id.rcv_my_cache));
        }
    }

    @Test
    public void orderPageListsTheMembersItemsThenItsFees() {
        // Signs in as member 100001, whose orders the stub answers with.
        MineTestSupport.signIn("100001");
        MyOrderActivityFirst activity = open(MyOrderActivityFirst.class, null);
        RecyclerView list = activity.findViewById(R.id.rcv_order);
        // The adapter appears only after the stub's answer, with three rows: the member's items
        // first, then the fee.
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // row picks the view at a list position: position 0 is an item and position 2 is the fee.
        assertEquals("汉语言文学 专升本", ((TextView) row(list, 0).findViewById(R.id.tv_order_goods)).getText().toString());
        assertEquals("教材费", ((TextView) row(list, 2).findViewById(R.id.tv_fee_desc)).getText().toString());
    }

    @Test
    public void practiceRecordsLoadAndAFrozenChapterShowsTheFreezeNotice() {
        MineTestSupport.signIn("100001");
        FragmentActivity host = open(StoreActivity.class, null);
        PracticeQuestionFragment fragment = new PracticeQuestionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.video_course_recycle);
        // Two practice records must load, and the empty view must stay hidden.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.no_data_view).getVisibility());

        // Tapping the first record shows no dialog; the second record is the frozen chapter, and
        // tapping it opens the freeze notice.
        sx.map.com.ui.home.HomeScreens.click(row(list, 0));
        assertNull(ShadowDialog.getLatestDialog());
        sx.map.com.ui.home.HomeScreens.click(row(list, 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogsShowTheirLayouts() {
        Activity host = open(StoreActivity.class, null);
        // Four dialogs are built on one host and each is shown in turn; only the first is then
        // checked for its download list.
        Dialog[] dialogs = {new DownloadLearnMaterialDoalog(host, "c1"),
                new PracticeErrorRecoveryDialog(host, "ch1", "c1", "t1", "title"),
                new EvaluateMasterDialog(host, new EvaluateTeacherBean()),
                new CommonSingleDialog.Builder(host).setTitle("t").setMessage("m").setPositiveButton("ok", null).build()};
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.isShowing());
        }
        assertNotNull(dialogs[0].findViewById(R.id.download_rcy));
    }
}
