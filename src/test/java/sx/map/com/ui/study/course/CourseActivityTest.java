package sx.map.com.ui.study.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;

/** A course's page lists its classes of the current round, and its knowledge slices. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StudyScreens.signIn(BackendServer.pointAppAt(app), app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseShowsItsClassesAndSlices() {
        BaseCourseBean course = new BaseCourseBean("201", "古代汉语", "", "11");
        Intent intent = new Intent(app, CourseActivity.class).putExtra(CourseActivity.EXTRA_DATA, course);
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // the current round: the live class of today and last week's replay, by Teacher Zhang
        Screens.waitFor(() -> StudyScreens.shows(root, "张老师"));

        // today's class at its time; the replay of last week in the earlier round (历史直播)
        Screens.waitFor(() -> StudyScreens.shows(root, day(0) + "  19:00-21:00"));
        Screens.assertNoPlaceholder(root);
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Screens.waitFor(() -> StudyScreens.shows(root, day(-7) + "  19:00-21:00"));
        assertTrue(StudyScreens.shows(root, "回放课程")); // its recording can be watched
        // 课件 on that class opens its courseware and homework (once the pages have slid to the tab)
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.view_pager);
        Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(root, "课件");
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_homework) != null);

        sx.map.com.Touch.view(page.findViewById(R.id.rb_knowledge_slice));
        Screens.waitFor(() -> StudyScreens.shows(root, "通假字") && StudyScreens.shows(root, "词类活用"));
        // the slices are numbered from 1
        assertTrue(StudyScreens.texts(root).toString(), StudyScreens.texts(root).containsAll(java.util.Arrays.asList("1、 ", "2、 ")) && !StudyScreens.texts(root).contains("0、 "));
    }

    /** 写作, examined in a later term than the next one, has a live class to come and a recorded one. */
    @Test
    public void aRecordedClassIsListedUnderRecordings() {
        BaseCourseBean course = new BaseCourseBean("203", "写作", "", "11");
        Intent intent = new Intent(app, CourseActivity.class).putExtra(CourseActivity.EXTRA_DATA, course);
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // 当前直播 lists the live class only, not the recorded one
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.view_pager);
        View current = ((map.com.utils.TabPagerAdapter) pager.getAdapter()).getItem(0).requireView();
        Screens.waitFor(() -> StudyScreens.shows(current, day(3) + "  10:00-11:30"));
        org.junit.Assert.assertFalse(StudyScreens.shows(current, day(-1) + "  09:00-10:00"));
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select(); // 精品录播
        Screens.waitFor(() -> StudyScreens.shows(root, "写作录播课"));
        // the recordings are grouped under the course's exam, dated as the server's exam terms have it
        int examDay = 0;
        for (Object term : BackendServer.get().list("examTerms")) {
            for (Object o : ((com.alibaba.fastjson.JSONObject) term).getJSONArray("timePoints")) {
                com.alibaba.fastjson.JSONObject point = (com.alibaba.fastjson.JSONObject) o;
                if (point.getJSONArray("courseIds").contains("203")) examDay = point.getIntValue("dayOffset");
            }
        }
        java.util.Calendar exam = java.util.Calendar.getInstance();
        exam.add(java.util.Calendar.DAY_OF_MONTH, examDay);
        String heading = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(exam.getTime()) + " 开课";
        assertTrue(heading, StudyScreens.shows(root, heading));
    }

    /** Back from a class's replay, the course's 历史直播 offers 继续观看, which plays that class; so does the page opened again. */
    @Test
    public void aWatchedReplayIsOfferedToContinue() {
        BackendServer.get().list("watchLogs").clear(); // no watch of an earlier test, nor its position
        BackendServer.get().data.getJSONObject("playRecords").remove("100001");
        // nor its download of the class, which would open the offline player
        sx.map.com.net.download.SxDownloader.instance().getZhanshiDownloader().getDownloadList().removeIf(d -> "gs-vod-9002".equals(d.getDownLoadId()));
        CourseActivity page = history("201", "古代汉语");
        View root = page.getWindow().getDecorView();
        Screens.waitFor(() -> StudyScreens.shows(root, "回放课程"));
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(root, "回放课程");
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReplayActivity> replay =
                Robolectric.buildActivity(ReplayActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        Screens.waitFor(() -> replay.get().findViewById(R.id.start_container).isShown());
        sx.map.com.Touch.view(replay.get().findViewById(R.id.start_container));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        replay.pause().stop().destroy();

        android.widget.TextView resume = continueBar(page);
        Screens.waitFor(() -> resume.isShown() && "继续观看".contentEquals(resume.getText()));
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.view(resume);
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        org.junit.Assert.assertEquals(ReplayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // the server keeps which class she watched last
        CourseActivity reopened = history("201", "古代汉语");
        android.widget.TextView again = continueBar(reopened);
        Screens.waitFor(() -> again.isShown() && "继续观看".contentEquals(again.getText()));

        // she then joins today's class on 当前直播; the replay, no longer the last watched, keeps how much of it she saw
        ((com.google.android.material.tabs.TabLayout) reopened.findViewById(R.id.tab_layout)).getTabAt(0).select();
        androidx.viewpager.widget.ViewPager pager = reopened.findViewById(R.id.view_pager);
        Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == 0 && StudyScreens.shows(reopened.getWindow().getDecorView(), day(0) + "  19:00-21:00");
        });
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(reopened.getWindow().getDecorView(), day(0) + "  19:00-21:00");
        Screens.waitFor(() -> shadowOf(reopened).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity> live =
                Robolectric.buildActivity(sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity.class, shadowOf(reopened).getNextStartedActivity()).setup();
        Screens.waitFor(() -> live.get().findViewById(R.id.solive_video_loading_pb).getVisibility() != View.VISIBLE);
        live.pause().stop().destroy();
        View replays = history("201", "古代汉语").getWindow().getDecorView();
        Screens.waitFor(() -> StudyScreens.texts(replays).stream().anyMatch(t -> t.matches("已播\\d+%")));
    }

    /** The 继续观看 bar of the 历史直播 page. */
    private static android.widget.TextView continueBar(CourseActivity page) {
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.view_pager);
        return ((map.com.utils.TabPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.tv_continue_last_video);
    }

    /** The course's page on its 历史直播 tab, slid into sight. */
    private CourseActivity history(String courseId, String name) {
        Intent intent = new Intent(app, CourseActivity.class).putExtra(CourseActivity.EXTRA_DATA, new BaseCourseBean(courseId, name, "", "11"));
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.view_pager);
        Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        return page;
    }

    private static String day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.CHINA).format(c.getTime());
    }
}
