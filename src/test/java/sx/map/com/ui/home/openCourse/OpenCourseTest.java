/*
 * Robolectric tests of the open-course screens against a stub backend. They cover the home tab's
 * open-course card and grid, the full course list, the daily-lives list, a course's detail page,
 * reserving, and launching the replay or video player. One test drives OpenCourseGoodLessonAdapter
 * directly on a bare activity. Tests that change the stub's shared course list or its request
 * handlers undo the change in a finally block. Before a second tap in the same test,
 * DebouncedClickListener's static lastClickTime is reset to 0 so that the debouncer does not drop
 * the tap.
 */
package sx.map.com.ui.home.openCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import map.com.utils.SharedPrefsUtils;
import me.drakeet.multitype.MultiTypeAdapter;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.home.openCourse.activity.MainOpenCourseListActivity;
import sx.map.com.ui.home.openCourse.activity.OpenCourseAllDailyLivesActivity;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.PublicCourseReplayActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.PublicVideoPlayerActivity;

/** Browsing open courses and daily lives, reserving or watching one. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String me;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // This uid is what a reservation's memberId is later compared with.
        me = HomeScreens.signedIn(server, app).getString("uid");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity home() {
        // Clears the is_CHECK_NOTICE preference before MainActivity is built, so every home() test
        // starts with the same value.
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsTheBannerTheDailyLiveAndTheCourses() {
        // 更多 under the home tab's open courses opens them all
        MainActivity home = home();
        Screens.waitFor(() -> Screens.shows(home.getWindow().getDecorView(), "论文写作入门"));
        Touch.text(home.getWindow().getDecorView(), "更多");
        MainOpenCourseListActivity main = Screens.follow(home, MainOpenCourseListActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // banner, the next daily live, the section of courses
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The third item is the courses section, and it holds both seeded lessons.
        assertEquals(2, ((sx.map.com.opencourse.adapter.AllOpenClassAdapter.ClassListItem)
                ((MultiTypeAdapter) list.getAdapter()).getItems().get(2)).lessons.size());
        // a finger on a course's name in the grid opens that course
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(list, "论文写作入门");
        Intent course = Screens.started(main, OpenCourseDailyLiveDetailActivity.class);
        assertNotNull(course);
        // The course named 论文写作入门 has id 4 in the stub.
        assertEquals(4, course.getIntExtra("course_id", 0));

        // Built directly rather than reached by a tap.
        OpenCourseAllDailyLivesActivity lives = Robolectric.buildActivity(OpenCourseAllDailyLivesActivity.class).setup().get();
        RecyclerView livesList = lives.findViewById(R.id.recycler_view);
        // The stub seeds two daily lives.
        Screens.waitFor(() -> livesList.getAdapter().getItemCount() == 2);
        TextView coming = Touch.row(livesList, "高数公开课：极限入门").findViewById(R.id.id_recent_live_status_tip);
        assertEquals("即将开始", coming.getText().toString()); // the live still to come says so (it stood blank)
        // a finger on a live's name opens that live
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(livesList, "英语公开课：阅读技巧");
        OpenCourseDailyLiveDetailActivity live = Screens.follow(lives, OpenCourseDailyLiveDetailActivity.class);
        assertEquals(2, live.getIntent().getIntExtra("course_id", 0));
        // its live has ended: 进入学习 plays its replay, which counts a play of the course
        TextView button = live.findViewById(R.id.id_tv_live_detail_reserve_course);
        Screens.waitFor(() -> "进入学习".contentEquals(button.getText()));
        // Reads the second seeded course's stored play count before the tap and adds one. A stored
        // "7" makes `plays` "8", so exactly one counted play is expected.
        String plays = String.valueOf(Integer.parseInt(server.list("openCourses").getJSONObject(1).getString("playFrequency")) + 1);
        Touch.view(button);
        // on Wi-Fi the replay plays as it opens
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Screens.follow(live, PublicCourseReplayActivity.class);
        // Passes once the server has raised course 2's playFrequency to the expected value.
        Screens.waitFor(() -> has(server, "openCourses", "id", "2", "playFrequency", plays));
    }

    @Test
    public void reservesALiveThatHasNotStarted() {
        MainOpenCourseListActivity main = Robolectric.buildActivity(MainOpenCourseListActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Same three items as on the home route: banner, daily live, and courses section.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // the daily live of the open-course list says it is still to come (it stood blank), and opens by a finger on its name
        TextView coming = Touch.row(list, "高数公开课：极限入门").findViewById(R.id.id_tv_live_status);
        assertEquals("即将开始", coming.getText().toString());
        Touch.text(list, "高数公开课：极限入门");
        OpenCourseDailyLiveDetailActivity screen = Screens.follow(main, OpenCourseDailyLiveDetailActivity.class);
        TextView button = screen.findViewById(R.id.id_tv_live_detail_reserve_course);
        Screens.waitFor(() -> "立即预约".contentEquals(button.getText()));
        // its status line says it is still to come (it stood blank)
        TextView status = screen.findViewById(R.id.id_tv_live_detail_status);
        assertTrue(status.isShown());
        assertEquals("即将开始", status.getText().toString());
        click(button);
        Screens.waitFor(() -> "已预约".contentEquals(button.getText()));
        // The reservation is stored against course 1 and the signed-in member's uid.
        assertTrue(has(server, "openCourseReservations", "courseId", "1", "memberId", me));
        assertTrue(HomeScreens.toastShows("预约成功"));
    }

    @Test
    public void theHomeLiveCardOpensItsLive() {
        MainActivity main = home();
        Screens.waitFor(() -> Screens.shows(main.getWindow().getDecorView(), "高数公开课：极限入门"));
        // a finger on the live's name, then on its countdown
        Touch.text(main.getWindow().getDecorView(), "高数公开课：极限入门");
        // The live card's name opens course 1.
        assertEquals(1, Screens.started(main, OpenCourseDailyLiveDetailActivity.class).getIntExtra("course_id", 0));
        // Resets the debouncer so the second tap, on the countdown, is not dropped.
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(main.findViewById(R.id.id_tv_second));
        assertNotNull(Screens.started(main, OpenCourseDailyLiveDetailActivity.class));
    }

    @Test
    public void watchesARecordedCourseFromTheHomeGrid() {
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.grid_view_open_class);
        // The grid has no adapter until its data arrives; the stub supplies two recorded courses.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        Touch.text(grid, "备考经验分享");
        OpenCourseDailyLiveDetailActivity screen = Screens.follow(main, OpenCourseDailyLiveDetailActivity.class);
        TextView button = screen.findViewById(R.id.id_tv_live_detail_reserve_course);
        Screens.waitFor(() -> "进入学习".contentEquals(button.getText()));
        click(button);
        assertNotNull(Screens.started(screen, PublicVideoPlayerActivity.class));
    }

    @Test
    public void aReplaysIntroductionShowsTheCoursesPage() {
        // Opens course 2 directly; as in the first test, its live has ended and its button reads
        // 进入学习.
        Intent intent = new Intent(app, OpenCourseDailyLiveDetailActivity.class).putExtra("course_id", 2);
        OpenCourseDailyLiveDetailActivity live = Robolectric.buildActivity(OpenCourseDailyLiveDetailActivity.class, intent).setup().get();
        TextView button = live.findViewById(R.id.id_tv_live_detail_reserve_course);
        Screens.waitFor(() -> "进入学习".contentEquals(button.getText()));
        Touch.view(button);
        PublicCourseReplayActivity replay = Screens.follow(live, PublicCourseReplayActivity.class);
        Touch.text(replay.getWindow().getDecorView(), "简介");
        android.webkit.WebView page = replay.findViewById(R.id.web_view);
        // The 简介 tab loads the course's page, with the course id as the query parameter.
        assertEquals("https://h5.app.example/openCourse/detail?id=2", shadowOf(page).getLastLoadedUrl());
    }

    /** Scrolling the list of all lives down: each coming live, in whatever row it lands, says so and counts down to its own start only. */
    @Test
    public void eachComingLiveCountsDownToItsOwnStart() {
        // This is the stub's own list, so its size is recorded first; the finally block trims back
        // to that size.
        com.alibaba.fastjson.JSONArray courses = server.list("openCourses");
        int seeded = courses.size();
        for (int day = 1; day <= 8; day++) {
            // Each added live is a copy of the first course with a new id from 101 to 108 and a
            // numbered name, marked as not a banner.
            com.alibaba.fastjson.JSONObject live = (com.alibaba.fastjson.JSONObject) courses.getJSONObject(0).clone();
            live.put("id", String.valueOf(100 + day));
            live.put("courseName", "公开课第" + day + "讲");
            live.put("banner", false);
            // Day 1 gives 2026-01-01, and days 2 to 8 give 2031-01-02 to 2031-01-08. The
            // single-digit day is why "-0" can be prefixed.
            String date = (day == 1 ? "2026" : "2031") + "-01-0" + day; // one ended, seven to come
            live.put("liveStartTime", date + " 19:00:00");
            live.put("liveEndTime", date + " 21:00:00");
            courses.add(live);
        }
        try {
            OpenCourseAllDailyLivesActivity lives = Robolectric.buildActivity(OpenCourseAllDailyLivesActivity.class).setup().get();
            RecyclerView list = lives.findViewById(R.id.recycler_view);
            // Ten rows: the two seeded lives plus the eight added ones.
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Touch.row(list, "公开课第8讲"); // scrolls row by row down to it, the rows above leaving the screen
            // Checks eight times, 250 ms apart, so rows that are recycled as the list scrolls are
            // read after their countdown has ticked.
            for (int step = 0; step < 8; step++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                for (int i = 0; i < list.getChildCount(); i++) {
                    android.view.View row = list.getChildAt(i);
                    String start = ((TextView) row.findViewById(R.id.id_liveStartTime)).getText().toString();
                    if (start.startsWith("2031")) {
                        assertEquals(start, "即将开始", ((TextView) row.findViewById(R.id.id_recent_live_status_tip)).getText().toString());
                        // Whole hours left, truncated: 5,400,000 ms to go gives 1. A difference of
                        // up to one hour is allowed for rounding and for time passing between the
                        // two reads.
                        long hours = (java.sql.Timestamp.valueOf(start).getTime() - System.currentTimeMillis()) / 3_600_000;
                        long shown = Long.parseLong(((TextView) row.findViewById(R.id.id_tv_hour)).getText().toString());
                        assertTrue(start + " shows " + shown + " h, not " + hours, Math.abs(shown - hours) <= 1);
                    }
                }
            }
        } finally {
            // Removes from the end until only the seeded entries remain.
            while (courses.size() > seeded) {
                courses.remove(courses.size() - 1);
            }
        }
    }

    /** A live course whose start time the server leaves out, long ended: its page still offers 进入学习 and says it has ended. */
    @Test
    public void anEndedLiveWithNoStartTimeCanStillBeEntered() {
        String path = "sapp/sapp-api/open/getOpenCourseDetail";
        // Reads the stub's private handler map by reflection to get the current detail handler, so
        // the new handler can wrap it and the finally block can put it back.
        java.util.Map<String, BackendServer.Handler> handlers = org.robolectric.util.ReflectionHelpers.getField(server, "handlers");
        BackendServer.Handler detail = handlers.get(path);
        server.handle(path, r -> {
            com.alibaba.fastjson.JSONObject course = (com.alibaba.fastjson.JSONObject) detail.handle(r);
            // Drops only the start time from the normal response and keeps every other field.
            course.remove("liveStartTime");
            return course;
        });
        try {
            Intent intent = new Intent(app, OpenCourseDailyLiveDetailActivity.class).putExtra("course_id", 2);
            OpenCourseDailyLiveDetailActivity live = Robolectric.buildActivity(OpenCourseDailyLiveDetailActivity.class, intent).setup().get();
            TextView button = live.findViewById(R.id.id_tv_live_detail_reserve_course);
            Screens.waitFor(() -> "进入学习".contentEquals(button.getText()));
            assertEquals("直播结束", ((TextView) live.findViewById(R.id.id_tv_live_detail_status)).getText().toString());
        } finally {
            server.handle(path, detail);
        }
    }

    /** OpenCourseGoodLessonAdapter's daily-live row, shown again for another live that is not reserved, offers to reserve it. */
    @Test
    public void aDailyLiveRowShownAgainForAnUnreservedLiveOffersToReserveIt() {
        // A bare host activity, so the adapter is tested without any screen's own loading.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        sx.map.com.bean.OpenCourseDailyLiveBean reserved = new sx.map.com.bean.OpenCourseDailyLiveBean();
        reserved.setId(1);
        reserved.setLiveStatus(2);
        // Reservation status 1 makes the row read 已预约>.
        reserved.setReservationStatus(1);
        reserved.setLiveStartTimeStamp(System.currentTimeMillis() + 3_600_000);
        sx.map.com.bean.OpenCourseMultipleTypeBean item = new sx.map.com.bean.OpenCourseMultipleTypeBean();
        item.type = 1;
        item.setDailyliveBean(reserved);
        list.setAdapter(new sx.map.com.ui.home.openCourse.adapter.OpenCourseGoodLessonAdapter(host, new java.util.ArrayList<>(java.util.Collections.singletonList(item))));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = list.findViewById(R.id.id_tv_reserve_status);
        assertEquals("已预约>", status.getText().toString());
        sx.map.com.bean.OpenCourseDailyLiveBean other = new sx.map.com.bean.OpenCourseDailyLiveBean();
        other.setId(3);
        other.setLiveStatus(2);
        // This bean never has its reservation status set, so the rebound row has to change the
        // label back.
        other.setLiveStartTimeStamp(System.currentTimeMillis() + 7_200_000);
        item.setDailyliveBean(other);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The same TextView proves the view holder was rebound rather than rebuilt, which is the
        // case in which a stale label could survive.
        assertEquals(status, list.findViewById(R.id.id_tv_reserve_status)); // the same row, shown again
        assertEquals("立即预约>", status.getText().toString());
    }

    /** A course card of the home grid shows its picture across the card, then its name and plays: no blank line. */
    @Test
    public void aCourseCardShowsItsPictureNameAndPlaysOnly() {
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.grid_view_open_class);
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        android.view.View card = HomeScreens.rowWithText(grid, "备考经验分享");
        android.view.View picture = card.findViewById(R.id.iv_icon);
        // The picture must fill its parent's width.
        assertEquals(((android.view.View) picture.getParent()).getWidth(), picture.getWidth());
        for (int id : new int[] {R.id.id_nice_lesson_item_tv_title, R.id.tv_title, R.id.id_nice_lesson_item_tv_counts, R.id.tv_count}) {
            TextView line = card.findViewById(id);
            // Each listed line is either not visible or has text, so no visible blank line is left
            // in the card.
            assertTrue(line.getVisibility() != android.view.View.VISIBLE || line.getText().length() > 0);
        }
    }
}
