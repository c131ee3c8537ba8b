package sx.map.com.ui.mine.learnRecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** The watch history, newest first, with its attendance time. */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the Study tab's 观看记录, the history newest first (one list, no dead tabs) with how far each was watched, and a replay resumed from it names its teacher. */
    @Test
    public void theHistoryListsTheMembersRecordsNewestFirst() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        sx.map.com.course.StudyScreens.signIn(server, MineTestSupport.app());
        server.list("watchLogs").clear(); // her records only, no class watched in an earlier test
        LearnRecordActivity screen = sx.map.com.course.StudyScreens.open(sx.map.com.course.StudyScreens.studyTab(), "观看记录", LearnRecordActivity.class);
        BackendServer.waitUntil(() -> screen.video_course_recycle.getAdapter().getItemCount() == 2);
        View newest = MineTestSupport.row(screen.video_course_recycle, 0);
        assertEquals("高等数学", ((TextView) newest.findViewById(R.id.subject_tv)).getText().toString());
        assertEquals("出勤时长 :少于5分钟", ((TextView) newest.findViewById(R.id.look_time)).getText().toString());
        View older = MineTestSupport.row(screen.video_course_recycle, 1);
        assertEquals("马克思主义基本原理精讲", ((TextView) older.findViewById(R.id.subject_tv)).getText().toString());
        assertEquals("出勤时长 : 1小时25分钟", ((TextView) older.findViewById(R.id.look_time)).getText().toString());
        assertEquals("观看至 : 1时0分0秒", ((TextView) older.findViewById(R.id.look_time_point)).getText().toString()); // it read 0时0分3秒
        org.junit.Assert.assertFalse(sx.map.com.course.StudyScreens.shows(screen.getWindow().getDecorView(), "练习记录")); // no tabs that lead nowhere over the list

        // the Gensee replay of 高等数学 resumes in the replay player, with its teacher from the record
        screen.video_course_recycle.requestLayout(); // laid out as the screen lays it out
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity replay = sx.map.com.course.StudyScreens.open(screen, "高等数学",
                sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity.class);
        org.junit.Assert.assertFalse(sx.map.com.course.StudyScreens.shows(replay.getWindow().getDecorView(), "讲师：null"));
        String teacher = null;
        for (Object o : server.data.getJSONObject("videoStudyRecords").getJSONArray("100001")) {
            if ("高等数学".equals(((com.alibaba.fastjson.JSONObject) o).getString("courseName"))) teacher = ((com.alibaba.fastjson.JSONObject) o).getString("lectruerName");
        }
        org.junit.Assert.assertNotNull("the record names its teacher", teacher);
        assertTrue(sx.map.com.course.StudyScreens.shows(replay.getWindow().getDecorView(), "讲师：" + teacher));
        assertTrue(sx.map.com.course.StudyScreens.shows(replay.getWindow().getDecorView(), "专业：汉语言文学"));
        sx.map.com.ui.login.Screens.assertLabelled(replay.findViewById(R.id.replay_controller)); // the player's controls show words or pictures
    }

    /** A replay she has just watched part of (from its course's 历史直播) heads the history, watched up to where she left it. */
    @Test
    public void aReplayJustWatchedIsListedFirst() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        sx.map.com.course.StudyScreens.signIn(server, MineTestSupport.app());
        server.list("watchLogs").clear(); // no class watched in an earlier test
        sx.map.com.net.download.SxDownloader.instance().getZhanshiDownloader().getDownloadList().removeIf(d -> "gs-vod-9002".equals(d.getDownLoadId())); // played online
        sx.map.com.ui.study.course.CourseActivity course = Robolectric.buildActivity(sx.map.com.ui.study.course.CourseActivity.class,
                new android.content.Intent(MineTestSupport.app(), sx.map.com.ui.study.course.CourseActivity.class).putExtra(sx.map.com.ui.study.course.CourseActivity.EXTRA_DATA,
                        new sx.map.com.bean.study.BaseCourseBean("201", "古代汉语", "", "11"))).setup().get();
        ((com.google.android.material.tabs.TabLayout) course.findViewById(R.id.tab_layout)).getTabAt(1).select(); // 历史直播
        androidx.viewpager.widget.ViewPager pager = course.findViewById(R.id.view_pager);
        sx.map.com.ui.login.Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && sx.map.com.course.StudyScreens.shows(course.getWindow().getDecorView(), "回放课程");
        });
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(course.getWindow().getDecorView(), "回放课程");
        org.robolectric.android.controller.ActivityController<sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity> replay = Robolectric.buildActivity(
                sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity.class, shadowOf(course).getNextStartedActivity()).setup();
        sx.map.com.ui.login.Screens.waitFor(() -> replay.get().findViewById(R.id.start_container).isShown());
        sx.map.com.Touch.view(replay.get().findViewById(R.id.start_container));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        replay.pause().stop().destroy();

        LearnRecordActivity screen = sx.map.com.course.StudyScreens.open(sx.map.com.course.StudyScreens.studyTab(), "观看记录", LearnRecordActivity.class);
        BackendServer.waitUntil(() -> screen.video_course_recycle.getAdapter().getItemCount() == 3);
        View newest = MineTestSupport.row(screen.video_course_recycle, 0);
        assertEquals("古代汉语直播课", ((TextView) newest.findViewById(R.id.subject_tv)).getText().toString());
        long left = server.data.getJSONObject("playRecords").getJSONObject("100001").getLongValue("9002");
        assertTrue(left > 0);
        assertEquals("观看至 : " + map.com.utils.DateUtils.formatDurationCn((int) left), ((TextView) newest.findViewById(R.id.look_time_point)).getText().toString());
    }

    /** Rule: a member without records sees the empty view. */
    @Test
    public void noRecordsShowTheEmptyView() {
        MineTestSupport.signIn("100002");
        LearnRecordActivity screen = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        BackendServer.waitUntil(() -> screen.isEmptyViewShow);
        assertEquals(0, screen.video_course_recycle.getAdapter().getItemCount());
        assertTrue(screen.isEmptyViewShow);
        assertTrue(screen.findViewById(R.id.empty_layout).isShown()); // the empty state is on the screen
    }
}
