package sx.map.com.ui.mine.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.app.ProfessionManager;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** Learning statistics of a major. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalActivityTest {

    /** Puts back the classes a test moved (today). */
    private final List<Runnable> seeded = new ArrayList<>();

    @After
    public void idle() {
        seeded.forEach(Runnable::run);
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the Mine tab's major card: the major's overview and its courses are shown, counted from the start of the major's service (the dates 选择日期 offers), and a course's classes in those dates, filtered by 筛选; 确定 in the picker applies the dates picked. */
    @Test
    public void theMajorsStatisticsAreShown() {
        MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学"); // as sign-in stores it
        MainActivity main = MineTestSupport.mineTab();
        Screens.waitFor(() -> ((TextView) main.findViewById(R.id.tv_service_days)).getText().toString().startsWith("服务期")); // the majors came
        StatisticalActivity statistics = StudyScreens.open(main, "我的专业", StatisticalActivity.class);
        BackendServer.waitUntil(() -> statistics.topRecyclerView.getAdapter() != null
                && statistics.topRecyclerView.getAdapter().getItemCount() == 4);
        BackendServer.waitUntil(() -> statistics.bottomRecyclerView.getAdapter() != null
                && statistics.bottomRecyclerView.getAdapter().getItemCount() >= 1);
        // the tabs that pick the courses counted stand over the major's overview, and the overview over its courses
        int[] tabs = new int[2], overview = new int[2], courses = new int[2];
        statistics.findViewById(R.id.tab_layout).getLocationOnScreen(tabs);
        statistics.topRecyclerView.getLocationOnScreen(overview);
        statistics.bottomRecyclerView.getLocationOnScreen(courses);
        assertTrue(tabs[1] < overview[1] && overview[1] < courses[1]);
        // 选择日期 offers the dates to pick, not a copy of the screen; the screen itself holds no picker words
        assertFalse(StudyScreens.shows(statistics.getWindow().getDecorView(), "确定"));
        Touch.text(statistics.getWindow().getDecorView(), "选择日期");
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StudyScreens.shows(picker, "2025/09/01"));
        assertFalse(StudyScreens.shows(picker, "课节类型说明"));
        Touch.text(picker, "取消");

        // the study plan's lessons since 2025-09-01, not the tutoring before it
        View planned = MineTestSupport.row(statistics.topRecyclerView, 0);
        assertEquals("应观课", ((TextView) planned.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4时0分", ((TextView) planned.findViewById(R.id.tv_value)).getText().toString());

        // 查看更多 of a course lists its classes held in the same dates: the 精讲 period, not the tutoring
        View course = Touch.row(statistics.bottomRecyclerView, "大学语文");
        Touch.view(course.findViewById(R.id.fl_more));
        ClassActivity classes = Screens.follow(statistics, ClassActivity.class);
        BackendServer.waitUntil(() -> classes.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("精讲", "已开课2次", "已观看2小时30分钟", "2课节"), StudyScreens.rowTexts(classes.recyclerView));

        // 筛选: the 精讲 period (watched 150 of 240 minutes) is not among the completed ones, but among the uncompleted
        Touch.text(classes.getWindow().getDecorView(), "筛选");
        View filter = shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView();
        Touch.text(filter, "已完课");
        assertTrue(filter.findViewById(R.id.tv_completed).getBackground().getCurrent() != filter.findViewById(R.id.tv_uncompleted).getBackground().getCurrent());
        Touch.text(filter, "确定");
        assertFalse(classes.recyclerView.isShown());
        // the empty state says so, with no button: the screen reloads nothing on one
        assertTrue(StudyScreens.shows(classes.getWindow().getDecorView(), "暂无数据"));
        assertFalse(classes.findViewById(R.id.empty_button).isShown());
        Touch.text(classes.getWindow().getDecorView(), "筛选");
        Touch.text(filter, "未完课");
        Touch.text(filter, "重点");
        Touch.text(filter, "确定");
        assertEquals(Arrays.asList("精讲", "已开课2次", "已观看2小时30分钟", "2课节"), StudyScreens.rowTexts(classes.recyclerView));

        // back on the statistics, 选择日期: the start month wheeled from 09 to 11 and 确定 count the 11-09 lesson only
        classes.finish();
        Touch.text(statistics.getWindow().getDecorView(), "选择日期");
        ViewGroup sheet = (ViewGroup) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View month = ((ViewGroup) sheet.getChildAt(sheet.getChildCount() - 1)).getChildAt(1); // the wheels: year, month, day
        Touch.drag(month, month.getHeight() - 10f, 10f, 10, 100); // a finger pushing the wheel up by its height
        assertTrue(StudyScreens.shows(sheet, "2025/11/01"));
        // both dates filled, each is named beside it, the start above the end
        View start = sheet.findViewById(R.id.tv_start_date), end = sheet.findViewById(R.id.tv_end_date);
        assertTrue(StudyScreens.shows((View) start.getParent(), "开始日期") && StudyScreens.shows((View) end.getParent(), "结束日期"));
        int[] startAt = new int[2], endAt = new int[2];
        start.getLocationOnScreen(startAt);
        end.getLocationOnScreen(endAt);
        assertTrue(startAt[1] < endAt[1]);
        Touch.text(sheet, "确定");
        BackendServer.waitUntil(() -> "2时0分".equals(((TextView) MineTestSupport.row(statistics.topRecyclerView, 0).findViewById(R.id.tv_value)).getText().toString()));
    }

    /** A class she has just watched part of (古代汉语's replay, from its course's 历史直播) counts in the course's 已观课 and its class row. */
    @Test
    public void aClassJustWatchedCounts() {
        BackendServer server = MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学"); // as sign-in stores it
        server.list("watchLogs").clear(); // no class watched in an earlier test
        sx.map.com.net.download.SxDownloader.instance().getZhanshiDownloader().getDownloadList().removeIf(d -> "gs-vod-9002".equals(d.getDownLoadId())); // played online
        sx.map.com.ui.study.course.CourseActivity course = org.robolectric.Robolectric.buildActivity(sx.map.com.ui.study.course.CourseActivity.class,
                new android.content.Intent(MineTestSupport.app(), sx.map.com.ui.study.course.CourseActivity.class).putExtra(sx.map.com.ui.study.course.CourseActivity.EXTRA_DATA,
                        new sx.map.com.bean.study.BaseCourseBean("201", "古代汉语", "", "11"))).setup().get();
        ((com.google.android.material.tabs.TabLayout) course.findViewById(R.id.tab_layout)).getTabAt(1).select(); // 历史直播
        androidx.viewpager.widget.ViewPager pager = course.findViewById(R.id.view_pager);
        Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && StudyScreens.shows(course.getWindow().getDecorView(), "回放课程");
        });
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(course.getWindow().getDecorView(), "回放课程");
        org.robolectric.android.controller.ActivityController<sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity> replay = org.robolectric.Robolectric.buildActivity(
                sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity.class, shadowOf(course).getNextStartedActivity()).setup();
        Screens.waitFor(() -> replay.get().findViewById(R.id.start_container).isShown());
        Touch.view(replay.get().findViewById(R.id.start_container));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES);
        replay.pause().stop().destroy();

        move(server, "9001", 0, "00:00", "02:00"); // today's class (at 19:00 in the seed) this morning: begun at any hour
        StatisticalActivity statistics = allCourses();
        RecyclerView grid = Touch.row(statistics.bottomRecyclerView, "古代汉语").findViewById(R.id.grid_view);
        long reached = server.data.getJSONObject("playRecords").getJSONObject("100001").getLongValue("9002") / 60000; // minutes into the replay
        assertTrue(reached > 0);
        // its classes held so far (today's and the replay, 2 hours each): watched up to where she left the replay
        assertEquals(Arrays.asList("应观课", "4时0分", "已开课", "4时0分", "已观课", "0时" + reached + "分", "开课进度", "100%", "完课率", reached * 100 / 240 + "%"),
                StudyScreens.rowTexts(grid));
        Touch.view(Touch.row(statistics.bottomRecyclerView, "古代汉语").findViewById(R.id.fl_more));
        ClassActivity classes = Screens.follow(statistics, ClassActivity.class);
        BackendServer.waitUntil(() -> classes.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("直播课", "已开课2次", "已观看0小时" + reached + "分钟", "2课节"), StudyScreens.rowTexts(classes.recyclerView));
    }

    /** A class counts from its start time: 古代汉语's class tonight is not yet in its 应观课 and 已开课, the one this morning is. */
    @Test
    public void aClassLaterTodayIsNotYetCounted() {
        BackendServer server = MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学"); // as sign-in stores it
        java.util.Calendar soon = java.util.Calendar.getInstance();
        soon.add(java.util.Calendar.MINUTE, 2);
        boolean tonight = soon.get(java.util.Calendar.DAY_OF_YEAR) == java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
        move(server, "9001", tonight ? 0 : 1, String.format(java.util.Locale.CHINA, "%tR", soon), "23:59"); // (tomorrow's, near midnight)
        move(server, "9006", 0, "00:00", "01:00"); // in two days in the seed
        RecyclerView grid = Touch.row(allCourses().bottomRecyclerView, "古代汉语").findViewById(R.id.grid_view);
        // the replay a week ago (2 hours) and this morning's class (1 hour)
        assertEquals(Arrays.asList("应观课", "3时0分", "已开课", "3时0分"), StudyScreens.rowTexts(grid).subList(0, 4));
    }

    /** 学习统计 from the Mine tab's major card, on 全部课程 once the plan's courses have come. */
    private static StatisticalActivity allCourses() {
        MainActivity main = MineTestSupport.mineTab();
        Screens.waitFor(() -> ((TextView) main.findViewById(R.id.tv_service_days)).getText().toString().startsWith("服务期"));
        StatisticalActivity statistics = StudyScreens.open(main, "我的专业", StatisticalActivity.class);
        BackendServer.waitUntil(() -> statistics.bottomRecyclerView.getAdapter() != null
                && statistics.bottomRecyclerView.getAdapter().getItemCount() >= 1); // the plan's courses came first
        Touch.text(statistics.getWindow().getDecorView(), "全部课程");
        BackendServer.waitUntil(() -> statistics.bottomRecyclerView.getAdapter() != null && statistics.bottomRecyclerView.getAdapter().getItemCount() == 3);
        return statistics;
    }

    /** Moves a class of the seed (courseDuties) to dayOffset days from today, from start to end ("HH:mm"), until the test ends. */
    private void move(BackendServer server, String dutyUid, int dayOffset, String start, String end) {
        for (Object o : server.list("courseDuties")) {
            com.alibaba.fastjson.JSONObject duty = (com.alibaba.fastjson.JSONObject) o;
            if (dutyUid.equals(duty.getString("courseDutyUid"))) {
                com.alibaba.fastjson.JSONObject before = new com.alibaba.fastjson.JSONObject(new java.util.LinkedHashMap<>(duty));
                seeded.add(() -> duty.putAll(before));
                duty.put("dayOffset", dayOffset);
                duty.put("start", start);
                duty.put("end", end);
            }
        }
    }
}
