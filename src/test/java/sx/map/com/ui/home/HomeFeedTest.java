/*
 * Drives the Main screen's home tab under Robolectric against the stub backend. The tests cover
 * the first classify's article feed, the banner, the failed and empty feed states,
 * pull-to-refresh, the open-course section, the exam countdown dialog and the annual report flow.
 * The server's data lists are shared by every test in the run. A test that edits them does so
 * while holding the server's monitor and puts the removed rows back in a finally block. The
 * helpers home(), firstTab() and firstTabArticles() return null until the fragments are attached
 * and resumed, so the tests call them inside Screens.waitFor polls.
 */
package sx.map.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.net.H5Url;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.home.annualReport.AnnualReportShareActivity;
import sx.map.com.ui.home.annualReport.AnnualReportWebActivity;
import sx.map.com.ui.home.article.fragment.HomeSubFragment;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.HomeFragment;
import sx.map.com.ui.mainPage.MainActivity;

/** The home tab: the article feed by classify, the exam countdown, the annual report. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The Robolectric application, used both to point the app at the stub backend and to write
     * shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /**
     * Runs before each test so every test gets a backend set up for this application before any
     * activity is built.
     */
    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // Writes the is_CHECK_NOTICE preference as false before MainActivity is created, so each
        // test starts with that flag cleared.
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
    }

    /**
     * Drains work still posted to the main looper so it cannot run inside the next test. It also
     * clears the WxAPI singleton so a stub installed by HomeScreens.wechat() does not carry over.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreens.noWechat();
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * when this returns.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Main screen of a signed-in member, once the first classify's two articles are listed. */
    private MainActivity openWithArticles() {
        // Signs in before the activity is built, because the home reads the session when it loads.
        HomeScreens.signedIn(server, app);
        MainActivity main = open();
        // Polls until the first classify's list exists and its adapter holds exactly two items,
        // the number of articles the test data gives that classify.
        Screens.waitFor(() -> {
            RecyclerView list = firstTabArticles(main);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        return main;
    }

    /**
     * Returns the first HomeFragment found among the activity's fragments, or null before the home
     * tab is attached.
     */
    private static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    /** The first classify's page, once shown. */
    private static View firstTab(MainActivity main) {
        HomeFragment home = home(main);
        // A home that is not yet added has no child fragment manager to look through.
        if (home == null || !home.isAdded()) {
            return null;
        }
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Takes the first HomeSubFragment that both has a view and is resumed. A sub fragment
            // with a view that is not resumed is skipped.
            if (f instanceof HomeSubFragment && f.getView() != null && f.isResumed()) {
                return f.getView();
            }
        }
        return null;
    }

    private static RecyclerView firstTabArticles(MainActivity main) {
        View tab = firstTab(main);
        // The article list inside that page, or null while no page is shown.
        return tab == null ? null : tab.findViewById(R.id.home_rcv);
    }

    @Test
    public void showsTheArticlesOfTheFirstClassify() {
        MainActivity main = openWithArticles();
        RecyclerView list = firstTabArticles(main);
        // the first article shows whole in the pager, down to its date and read count, with no scrolling inside it;
        // the pager fits the home's screen
        View pager = home(main).getView().findViewById(R.id.vp_main);
        // The row the layout manager has laid out at adapter position 0; both int arrays receive
        // window coordinates as x, y.
        View row = list.getLayoutManager().findViewByPosition(0);
        int[] at = new int[2];
        int[] bottom = new int[2];
        row.getLocationInWindow(at);
        pager.getLocationInWindow(bottom);
        // The row's bottom must not pass the pager's bottom. For example, a row at y 400 with
        // height 300 ends at 700, which must be no more than a pager top of 200 plus a height of
        // 1500, that is 1700. The 次阅读 text must also be shown.
        assertTrue(HomeScreens.withText(row, "次阅读").isShown() && at[1] + row.getHeight() <= bottom[1] + pager.getHeight());
        // The pager's grandparent stands for the home's screen here, and its height bounds the
        // pager.
        assertTrue(pager.getHeight() <= ((View) pager.getParent().getParent()).getHeight());
        assertNotNull(HomeScreens.rowWithText(list, "2027年成人高考报名时间公布"));
        // each article's date and reads are its last line: no blank line under them
        for (String title : new String[] {"2027年成人高考报名时间公布", "专升本考试科目说明"}) {
            View article = HomeScreens.rowWithText(list, title);
            for (int id : new int[] {R.id.tv_essay_publish_time, R.id.tv_essay_read_count}) {
                // Fails only when the date or read-count view is shown while holding no text.
                assertFalse(article.findViewById(id).isShown() && ((TextView) article.findViewById(id)).length() == 0);
            }
        }

        // the web-link banner (wrapped as [last, first, last, first]) opens its page
        androidx.viewpager.widget.ViewPager banner = main.findViewById(R.id.banner);
        // Waits for the four wrapped pages before setting positions, since setCurrentItem on an
        // empty adapter would have nothing to move to.
        Screens.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        // Position 1 is the first real banner and position 2 the second, because positions 0 and 3
        // are the wrap copies.
        assertEquals("https://h5.app.example/activity/spring", bannerPage(main, banner, 1));
        // the article banner opens its article's 详情
        assertEquals("https://h5.app.example/article/detail?articleId=102", bannerPage(main, banner, 2));
    }

    /** The banner starts on the first banner, so a tap right away opens its page. */
    @Test
    public void theBannerStartsOnTheFirstBanner() {
        HomeScreens.signedIn(server, app);
        MainActivity main = open();
        androidx.viewpager.widget.ViewPager banner = main.findViewById(R.id.banner);
        Screens.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        // No setCurrentItem before the touch, so the page opened is whichever item the pager
        // starts on.
        sx.map.com.Touch.view(banner);
        WebviewActivity page = Screens.follow(main, WebviewActivity.class);
        assertEquals("https://h5.app.example/activity/spring", shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }

    /** The page that the banner shown at position opens when tapped. */
    private static String bannerPage(MainActivity main, androidx.viewpager.widget.ViewPager banner, int position) {
        // smoothScroll false switches to the item at once, so the touch lands on it rather than
        // mid-animation.
        banner.setCurrentItem(position, false);
        // A DOWN then UP pair at (10, 10) with zero times acts as a tap near the pager's corner.
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // Returns the WebviewActivity the tap started; its web view's last loaded URL is the
        // banner's page.
        WebviewActivity page = Screens.follow(main, WebviewActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl();
    }

    /** A classify whose articles fail to come reads 网络异常, one with none 暂无文章; the button of each loads it again. */
    @Test
    public void aFailedOrEmptyClassifySaysSoAndItsButtonReloads() {
        HomeScreens.signedIn(server, app);
        // The article-list request path, marked unreachable below so the first load fails.
        String request = "sapp/sapp-api/article/getArticleList";
        com.alibaba.fastjson.JSONArray articles = server.list("articles");
        java.util.List<Object> first = new java.util.ArrayList<>();
        synchronized (server) {
            // List.add always returns true, so each row of classify "1" is both recorded in first
            // and removed from the server.
            articles.removeIf(a -> "1".equals(((com.alibaba.fastjson.JSONObject) a).getString("classifyId")) && first.add(a));
        }
        server.unreachable.add(request);
        try {
            MainActivity main = open();
            Screens.waitFor(() -> firstTab(main) != null && StudyScreens.shows(firstTab(main), "网络异常"));
            // Unmarked before the 重试 tap, so the reload reaches the server. It finds no rows for
            // the classify and shows 暂无文章.
            server.unreachable.remove(request);
            sx.map.com.Touch.view(HomeScreens.withText(firstTab(main), "重试", true));
            Screens.waitFor(() -> StudyScreens.shows(firstTab(main), "暂无文章"));
            synchronized (server) {
                articles.addAll(first);
            }
            // Cleared once the rows are back, so the finally block does not add them a second
            // time.
            first.clear();
            sx.map.com.Touch.view(HomeScreens.withText(firstTab(main), "刷新", true));
            Screens.waitFor(() -> firstTabArticles(main).getAdapter().getItemCount() == 2 && firstTabArticles(main).isShown());
        } finally {
            server.unreachable.remove(request);
            synchronized (server) {
                articles.addAll(first);
            }
        }
    }

    /** A finger pulling the home tab down starts its reload. */
    @Test
    public void pullingTheHomeDownReloadsIt() {
        MainActivity main = openWithArticles();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        // Waits out the refresh started by opening, so isRefreshing afterwards can only come from
        // the pull.
        Screens.waitFor(() -> !refresh.isRefreshing());
        sx.map.com.Touch.pullDown(main.findViewById(R.id.live_lesson_container));
        assertTrue(refresh.isRefreshing());
    }

    /** With no open courses the home shows no open-course section, 更多 included. */
    @Test
    public void noOpenCoursesNoSection() {
        HomeScreens.signedIn(server, app);
        com.alibaba.fastjson.JSONArray courses = server.list("openCourses");
        java.util.List<Object> recorded = new java.util.ArrayList<>();
        synchronized (server) {
            // Removes every course whose daily flag is false and keeps it in recorded; daily
            // courses stay on the server.
            courses.removeIf(c -> !((com.alibaba.fastjson.JSONObject) c).getBooleanValue("daily") && recorded.add(c));
        }
        try {
            MainActivity main = open();
            // The section counts as absent only when its container is GONE; a hidden
            // tv_open_class_more alone does not satisfy the wait.
            Screens.waitFor(() -> main.findViewById(R.id.open_class_container).getVisibility() == View.GONE);
            assertFalse(main.findViewById(R.id.tv_open_class_more).isShown());
        } finally {
            synchronized (server) {
                courses.addAll(recorded);
            }
        }
    }

    @Test
    public void showsTheExamCountdown() {
        HomeScreens.signedIn(server, app);
        MainActivity main = open();
        View icon = main.findViewById(R.id.iv_home_time);
        // the icon shows once the countdown has come
        Screens.waitFor(() -> {
            try {
                // Reads HomeFragment's private timeDialog field by reflection; it is non-null once
                // the countdown data has arrived.
                java.lang.reflect.Field countdown = HomeFragment.class.getDeclaredField("timeDialog");
                countdown.setAccessible(true);
                return countdown.get(home(main)) != null && icon.getVisibility() == View.VISIBLE;
            } catch (ReflectiveOperationException e) {
                // A missing field fails the test at once instead of letting waitFor keep polling.
                throw new AssertionError(e);
            }
        });
        sx.map.com.Touch.view(icon);
        // The dialog fragment is added under the tag timeDialog. The test waits first for the
        // fragment and then for its Dialog to show.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("timeDialog") != null);
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("timeDialog");
        Screens.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        RecyclerView levels = dialog.getDialog().findViewById(R.id.rcv_home_dialog);
        assertEquals(2, levels.getAdapter().getItemCount());
        // Both rows are counted only after layout has run, since getChildCount reflects only
        // bound, attached rows.
        Screens.waitFor(() -> levels.getChildCount() > 0 && !levels.isLayoutRequested());
        assertEquals("each level shows", 2, levels.getChildCount());
        // texts() lists a row's texts in order: the level name, then each count followed by its
        // unit.
        assertEquals("[专升本, 12, 天, 40, 天, 55, 天]", StudyScreens.texts(levels.getChildAt(0)).toString()); // each count with its unit
        assertEquals("[高起本, 20, 天, 48, 天, 63, 天]", StudyScreens.texts(levels.getChildAt(1)).toString());
        int[] at = new int[2];
        levels.getChildAt(1).getLocationInWindow(at);
        // The second row's bottom in window coordinates must not exceed the root view's height.
        assertTrue("the last level lies within the dialog", at[1] + levels.getChildAt(1).getHeight() <= levels.getRootView().getHeight());
        // its close button closes it
        android.app.Dialog shown = dialog.getDialog();
        sx.map.com.Touch.view(shown.findViewById(R.id.imb_cancel));
        Screens.waitFor(() -> !shown.isShowing());
    }

    /** With no countdown to show: no countdown icon (it showed, and a touch only hid it). */
    @Test
    public void noCountdownShowsNoIcon() {
        // Empties the countdown list before signing in and opening; the full copy in kept is
        // restored in the finally block.
        com.alibaba.fastjson.JSONArray countdowns = server.list("examCountdowns");
        java.util.List<Object> kept = new java.util.ArrayList<>(countdowns);
        synchronized (server) {
            countdowns.clear();
        }
        try {
            // Opening with articles means the home's requests have come back before the icon is
            // checked.
            MainActivity main = openWithArticles();
            assertFalse(main.findViewById(R.id.iv_home_time).isShown());
        } finally {
            synchronized (server) {
                countdowns.addAll(kept);
            }
        }
    }

    @Test
    public void opensTheAnnualReportPageAndItsSharePicture() {
        // Signs in a member taken from the stub's data; the returned session token is expected in
        // the report URL.
        String token = Screens.signIn(server, app, Screens.member(server, "13800000001"));
        MainActivity main = open();
        View icon = main.findViewById(R.id.iv_home_annual_report);
        Screens.waitFor(() -> icon.getVisibility() == View.VISIBLE);
        click(icon);
        AnnualReportWebActivity report = Screens.follow(main, AnnualReportWebActivity.class);
        WebView page = report.findViewById(R.id.wv_essays);
        // The report page is the H5 base URL plus annualReport with the session token as a query
        // parameter.
        assertEquals(H5Url.getH5BaseUrl(app) + "annualReport?token=" + token, shadowOf(page).getLastLoadedUrl());

        ((com.github.lzyzsd.jsbridge.BridgeWebView) page).callHandler("shareReport", "", data -> { });
        AnnualReportShareActivity share = Screens.follow(report, AnnualReportShareActivity.class);
        TextView name = share.findViewById(R.id.tv_user_name);
        // Waits until the share screen has filled in the member's name from its data.
        Screens.waitFor(() -> "小明".contentEquals(name.getText()));
        // Installs the stub before the share tap so the request lands in sent.
        java.util.List<com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req> sent = HomeScreens.wechat();
        click(share.findViewById(R.id.tv_share_wechat));
        assertEquals(1, sent.size());
        // The share goes out as an image object carrying image bytes.
        assertNotNull(((com.tencent.mm.opensdk.modelmsg.WXImageObject) sent.get(0).message.mediaObject).imageData);
        click(share.findViewById(R.id.tv_share_community));
        // The community share starts the publish screen rather than sending a request.
        assertNotNull(Screens.started(share, sx.map.com.ui.community.activity.PublishActivity.class));
    }
}
