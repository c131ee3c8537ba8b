package sx.map.com.ui.study.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;

/** Joining a live class (Gensee, BaijiaYun), watching a replay, playing a recorded lesson; the watch logs they leave. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private Activity list;
    private int logsBefore;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        list = Robolectric.buildActivity(Activity.class).setup().get();
        logsBefore = server.list("watchLogs").size(); // an earlier run's logs don't count
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the player the class launches into. */
    private ActivityController<? extends Activity> open(String dutyUid) throws Exception {
        return open(StudyScreens.plan(server, dutyUid));
    }

    private ActivityController<? extends Activity> open(sx.map.com.bean.CoursePlanBean plan) throws Exception {
        CourseLauncher.launchCourse(list, plan);
        return started(list);
    }

    /** Opens the player the open course's 进入学习 starts. */
    private ActivityController<? extends Activity> openCourse(int id) throws Exception {
        Activity detail = Robolectric.buildActivity(sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity.class,
                new Intent().putExtra("course_id", id)).setup().get();
        Screens.waitFor(() -> StudyScreens.shows(detail.getWindow().getDecorView(), "进入学习"));
        sx.map.com.Touch.text(detail.getWindow().getDecorView(), "进入学习");
        return started(detail);
    }

    /** Builds the player the screen started. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> started(Activity from) throws Exception {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> player = Robolectric.buildActivity(screen, intent);
        // the orientation its manifest entry asks for, which a launch applies (Robolectric leaves it unset)
        player.get().setRequestedOrientation(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        return player.setup();
    }

    /** Touches the player's "start playing" button once it shows. */
    private static void pressPlay(Activity player) {
        Screens.waitFor(() -> {
            View start = player.findViewById(R.id.start_container);
            return start != null && start.isShown();
        });
        sx.map.com.Touch.view(player.findViewById(R.id.start_container));
    }

    /** Types text into the field and touches the button that sends it, as the user does. */
    private static void send(Activity room, int field, String text, String button) {
        ((EditText) room.findViewById(field)).setText(text);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.view(room.findViewById(field));
        sx.map.com.Touch.text(room.getWindow().getDecorView(), button);
    }

    /** Touches the controller's 倍速 over the video and picks 1.5x from the menu it opens. */
    private void pickSpeed(Activity player) {
        // one 倍速 over the video, and no hand to raise in a replay or a recorded lesson
        java.util.List<String> shown = StudyScreens.texts(player.getWindow().getDecorView());
        assertEquals(1, java.util.Collections.frequency(shown, "倍速"));
        assertFalse(shown.contains("举手"));
        sx.map.com.Touch.text(player.getWindow().getDecorView(), "倍速");
        android.widget.PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        assertTrue(speeds != null && speeds.isShowing());
        sx.map.com.Touch.text(speeds.getContentView(), "1.5x");
        assertEquals("1.5x", ((android.widget.TextView) player.findViewById(R.id.tv_speed)).getText().toString());
    }

    private boolean logged(String kind, String dutyUid) {
        for (Object o : server.list("watchLogs").subList(logsBefore, server.list("watchLogs").size())) {
            JSONObject log = (JSONObject) o;
            if (kind.equals(log.getString("kind")) && dutyUid.equals(log.getString("dutyUid"))) {
                return true;
            }
        }
        return false;
    }

    /** Today's Gensee class opens from the Study tab; what the student sends shows once; leaving logs the watch time. */
    @Test
    public void joiningAGenseeLiveClassLogsTheWatchTime() throws Exception {
        sx.map.com.ui.mainPage.MainActivity main = StudyScreens.studyTab();
        Screens.waitFor(() -> StudyScreens.shows(main.getWindow().getDecorView(), "19:00:00 - 21:00:00"));
        ActivityController<? extends Activity> live = Robolectric.buildActivity(
                sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity.class, opened(main, "19:00:00 - 21:00:00")).setup();
        Activity room = live.get();
        Screens.waitFor(() -> room.findViewById(R.id.solive_video_loading_pb).getVisibility() != View.VISIBLE);
        // the class shows without the start panel; once the controls hide, a touch on the video brings them back
        assertFalse(StudyScreens.shows(room.getWindow().getDecorView(), "开始播放"));
        sx.map.com.view.videoControl.Controller controls = room.findViewById(R.id.controller);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(controls.topContainer.isShown());
        sx.map.com.Touch.view(controls.container);
        assertTrue(controls.topContainer.isShown());
        assertNoDownloadOrSpeed(room); // nothing to download or speed up in a live class
        // a chat message and a question (on the 问答 tab) show in their lists once each, dated today
        send(room, R.id.solive_chat_cet, "老师好", "发送");
        sx.map.com.Touch.text(room.getWindow().getDecorView(), "问答");
        send(room, R.id.solive_qa_cet, "什么是通假字", "提问");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        RecyclerView chat = room.findViewById(R.id.solive_chat_rcv);
        RecyclerView questions = room.findViewById(R.id.solive_qa_rcv);
        Screens.waitFor(() -> StudyScreens.rowTexts(questions).contains("什么是通假字"));
        assertTrue(StudyScreens.rowTexts(chat).stream().anyMatch(t -> t.startsWith(today)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, java.util.Collections.frequency(StudyScreens.rowTexts(questions), "什么是通假字"));
        assertEquals(1, StudyScreens.rowTexts(chat).stream().filter(t -> t.contains("老师好")).count());
        // the rating tab says what it is for before any rating; the player's controls show words or pictures
        Screens.assertLabelled(room.findViewById(R.id.evaluate_tips));
        Screens.assertLabelled(room.findViewById(R.id.solive_controller));
        live.pause().stop().destroy();
        Screens.waitFor(() -> logged("appCourseWatchLog", "9001"));
    }

    /** The screen a touch on the shown text starts. */
    private static Intent opened(Activity from, String text) {
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // a tap seconds after the last
        sx.map.com.Touch.text(from.getWindow().getDecorView(), text);
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** In the small class a chat message shows once, and a question comes back answered once. */
    @Test
    public void askingInASmallClass() throws Exception {
        sx.map.com.bean.CoursePlanBean plan = StudyScreens.plan(server, "9006");
        plan.setLiveStatus("0"); // the small class, on the air
        Activity room = open(plan).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send(room, R.id.solive_chat_cet, "大家好", "发送");
        // the questions tab, whose input bar then shows
        sx.map.com.Touch.text(room.getWindow().getDecorView(), "问答");
        send(room, R.id.solive_qa_cet, "什么是词类活用", "提问");
        RecyclerView questions = room.findViewById(R.id.solive_qa_rcv);
        Screens.waitFor(() -> StudyScreens.rowTexts(questions).contains("什么是词类活用"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, java.util.Collections.frequency(StudyScreens.rowTexts(questions), "什么是词类活用"));
        RecyclerView chat = room.findViewById(R.id.solive_chat_rcv);
        assertEquals(1, StudyScreens.rowTexts(chat).stream().filter(t -> t.contains("大家好")).count());
    }

    @Test
    public void chattingInABaijiaLiveClass() throws Exception {
        ActivityController<? extends Activity> live = open("9003");
        Activity room = live.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send(room, R.id.solive_chat_cet, "老师好", "发送");
        // the message comes back from the room into the chat list
        Screens.waitFor(() -> {
            RecyclerView chat = room.findViewById(R.id.replay_chat_rcv);
            return chat != null && chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1;
        });
        // the teacher's stream plays, so a raised hand asks to speak; leaving logs the watch time
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        Thread.sleep(600); // taps closer than half a second apart count as one
        sx.map.com.Touch.view(room.findViewById(R.id.hand_view));
        android.widget.PopupWindow asking = shadowOf(app).getLatestPopupWindow();
        assertTrue(asking != null && asking.isShowing());
        live.pause().stop().destroy();
        Screens.waitFor(() -> logged("appCourseWatchLog", "9003"));
    }

    @Test
    public void watchingAReplayMovesThePlayRecord() throws Exception {
        server.data.getJSONObject("playRecords").remove("100001"); // no position of an earlier run
        ActivityController<? extends Activity> replay = open("9007");
        pressPlay(replay.get());
        pickSpeed(replay.get());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        replay.pause().stop().destroy();
        Screens.waitFor(() -> {
            JSONObject records = server.data.getJSONObject("playRecords").getJSONObject("100001");
            return records != null && records.getLongValue("9007") > 0;
        });
    }

    /** The Gensee replay of a recorded course keeps the older controller's bar: its one 倍速 sets the speed, its 全屏 turns the screen. */
    @Test
    public void theRecordedCourseReplayHasOneBarThatActs() {
        sx.map.com.bean.PlayParamsBean params = new sx.map.com.bean.PlayParamsBean();
        params.set_sdk_id("gs-vod-9002");
        params.setCourseName("古代汉语");
        Intent intent = new Intent(app, sx.map.com.ui.study.videos.activity.player.gensee.RecordGenseeReplayActivity.class).putExtra("replay_param", params);
        Activity replay = Robolectric.buildActivity(sx.map.com.ui.study.videos.activity.player.gensee.RecordGenseeReplayActivity.class, intent).setup().get();
        assertEquals(1, java.util.Collections.frequency(StudyScreens.texts(replay.getWindow().getDecorView()), "倍速"));
        // once the bar hides, a touch on the video brings it back
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(replay.findViewById(R.id.controller_top_ll).isShown());
        sx.map.com.Touch.view(replay.findViewById(R.id.controller_content));
        assertTrue(replay.findViewById(R.id.controller_top_ll).isShown());
        sx.map.com.Touch.text(replay.getWindow().getDecorView(), "倍速");
        sx.map.com.Touch.text(shadowOf(app).getLatestPopupWindow().getContentView(), "1.5x");
        assertEquals("1.5x", ((android.widget.TextView) replay.findViewById(R.id.controller_speed_tv)).getText().toString());
        replay.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // as its manifest entry asks (Robolectric leaves it unset)
        sx.map.com.Touch.view(replay.findViewById(R.id.controller_full_iv));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, replay.getRequestedOrientation());
    }

    /** The first 全屏 turns the live class, the replay and the small class to landscape; the small class's second turns it back. */
    @Test
    public void fullScreenTurnsThePlayersOnTheFirstTouch() throws Exception {
        for (String dutyUid : new String[] {"9001", "9007"}) { // the Gensee live class and its replay
            Activity player = open(dutyUid).get();
            sx.map.com.Touch.text(player.getWindow().getDecorView(), "全屏");
            assertEquals(dutyUid, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        }
        sx.map.com.bean.CoursePlanBean plan = StudyScreens.plan(server, "9006");
        plan.setLiveStatus("0"); // the small class, on the air
        ActivityController<? extends Activity> small = open(plan);
        sx.map.com.Touch.text(small.get().getWindow().getDecorView(), "全屏");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, small.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns as asked
        small.configurationChange();
        sx.map.com.Touch.text(small.get().getWindow().getDecorView(), "全屏");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, small.get().getRequestedOrientation());
    }

    @Test
    public void playingARecordedLessonLogsIt() throws Exception {
        ActivityController<? extends Activity> video = open("9005");
        pickSpeed(video.get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        video.pause().stop().destroy();
        Screens.waitFor(() -> logged("appCourseWatchLog", "9005"));
    }

    /** A recorded lesson she left 10 minutes in goes on from there (the class list hands her position); it started over. */
    @Test
    public void aRecordedLessonGoesOnWhereSheLeftIt() throws Exception {
        sx.map.com.bean.CoursePlanBean plan = StudyScreens.plan(server, "9005");
        plan.setWatchSchedule("600000");
        Activity video = open(plan).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((sx.map.com.view.media.IjkVideoView) video.findViewById(R.id.video_view)).getCurrentPosition() >= 600_000);
    }

    /** Until the teacher starts a lottery, no box stands over the BaijiaYun class's video (an empty white one stood at its lower right). */
    @Test
    public void noLotteryBoxBeforeALottery() throws Exception {
        Activity room = open("9003").get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(room.findViewById(R.id.lottery_box).isShown());
    }

    /** The BaijiaYun live class shows no 下载 or 倍速; 全屏 turns the screen, 返回 turns it back, then leaves once the student confirms. */
    @Test
    public void theBaijiaLiveClassTurnsAndLeaves() throws Exception {
        Activity room = open("9003").get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNoDownloadOrSpeed(room);
        turnAndBack(room);
        sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"); // the teacher is not rated yet
        assertTrue(room.isFinishing());
    }

    /** The open course on the air shows no 下载 or 倍速; 全屏 turns the screen. */
    @Test
    public void theOpenCourseOnTheAirShowsNoDownloadOrSpeed() throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
        JSONObject course = (JSONObject) server.list("openCourses").get(0);
        String start = course.getString("liveStartTime");
        synchronized (server) {
            course.put("liveStartTime", format.format(new java.util.Date(System.currentTimeMillis() - 3_600_000)));
        }
        try {
            Activity live = openCourse(1).get();
            assertNoDownloadOrSpeed(live);
            // its 问答 tab opens the questions: the question asked there is listed once
            sx.map.com.Touch.text(live.getWindow().getDecorView(), "问答");
            send(live, R.id.solive_qa_cet, "什么是极限", "提问");
            RecyclerView questions = live.findViewById(R.id.solive_qa_rcv);
            Screens.waitFor(() -> StudyScreens.rowTexts(questions).contains("什么是极限"));
            assertEquals(1, java.util.Collections.frequency(StudyScreens.rowTexts(questions), "什么是极限"));
            sx.map.com.Touch.text(live.getWindow().getDecorView(), "全屏");
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        } finally {
            synchronized (server) {
                course.put("liveStartTime", start);
            }
        }
    }

    /** The BaijiaYun replay plays at the 倍速 picked; 全屏 and 返回 turn the screen and leave. */
    @Test
    public void theBaijiaReplayPlaysFasterTurnsAndLeaves() throws Exception {
        playFasterTurnAndLeave(open("9004").get());
    }

    /** 缩放 moves the small window into a band under the document (its first touch stopped the app). */
    @Test
    public void zoomMovesTheSmallWindowUnderTheDocument() throws Exception {
        // on Wi-Fi each replay plays as it opens: off it, a late 立即播放 prompt would cover the controls
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        for (Activity player : new Activity[]{open("9007").get(), open("9004").get(), open("9003").get(), openCourse(2).get()}) {
            zoom(player);
        }
        sx.map.com.data.db.bean.Vod kept = new sx.map.com.data.db.bean.Vod(); // the replay kept for offline use
        kept.setSdk_id("gs-vod-9002");
        kept.setFile_path(app.getFilesDir() + "/gs-vod-9002");
        sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity.start(list, kept, StudyScreens.plan(server, "9002"));
        zoom(started(list).get());
    }

    private static void zoom(Activity player) {
        controls(player);
        sx.map.com.Touch.text(player.getWindow().getDecorView(), "缩放");
        android.view.ViewGroup band = player.findViewById(R.id.replay_center_rl);
        assertTrue(band.getChildCount() > 0 && band.getChildAt(0).isShown());
    }

    /** The player's controls, brought back by a touch on the video once they have hidden. */
    private static sx.map.com.view.videoControl.Controller controls(Activity player) {
        sx.map.com.view.videoControl.Controller controls = player.findViewById(R.id.controller);
        if (!controls.topContainer.isShown()) {
            sx.map.com.Touch.view(controls.container);
        }
        return controls;
    }

    /** A touch halfway along the BaijiaYun replay's bar plays it from the middle (the touch stopped the app). */
    @Test
    public void theBaijiaReplayGoesWhereTheBarIsTouched() throws Exception {
        Activity replay = open("9004").get();
        pressPlay(replay);
        sx.map.com.view.videoControl.Controller controls = controls(replay);
        sx.map.com.Touch.at(controls.progressSeekBar, controls.progressSeekBar.getWidth() / 2f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = ((android.widget.TextView) replay.findViewById(R.id.tv_progress)).getText().toString();
        assertTrue(shown, shown.startsWith("00:30"));
    }

    /** The open course's replay (Gensee) plays at the 倍速 picked; 全屏 and 返回 turn the screen and leave. */
    @Test
    public void theOpenCourseReplayPlaysFasterTurnsAndLeaves() throws Exception {
        Activity replay = openCourse(2).get();
        sx.map.com.Touch.text(replay.getWindow().getDecorView(), "问答"); // its tab opens the questions
        androidx.viewpager.widget.ViewPager pages = replay.findViewById(R.id.relplay_vp);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem())
                instanceof sx.map.com.ui.study.videos.fragment.ReplayQaFragment);
        playFasterTurnAndLeave(replay);
    }

    /** The recorded open course (qiniu) plays at the 倍速 picked; 全屏 and 返回 turn the screen and leave. */
    @Test
    public void theRecordedOpenCoursePlaysFasterTurnsAndLeaves() throws Exception {
        playFasterTurnAndLeave(openCourse(3).get());
    }

    /** The recorded open course (qiniu) playing when she leaves for Home plays on when she comes back (it stayed stopped). */
    @Test
    public void theRecordedOpenCoursePlaysOnAfterHome() throws Exception {
        ActivityController<? extends Activity> player = openCourse(3);
        pressPlay(player.get());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        player.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((sx.map.com.view.media.IjkVideoView) player.get().findViewById(R.id.video_view)).isPlaying());
    }

    /** The open course's page (qiniu) she opens and closes stops listening for network changes (it stayed registered). */
    @Test
    public void theOpenCoursePageStopsListeningWhenClosed() throws Exception {
        sx.map.com.bean.PublicDetailBean course = new sx.map.com.bean.PublicDetailBean();
        course.setId("3");
        course.setCourseName("备考经验分享");
        course.setVideoUrl("https://video.app.example/open/3.mp4");
        course.setOpenClassDetailH5Url("https://h5.app.example/openCourse/detail?id=3");
        Class<?> screen = sx.map.com.ui.study.videos.activity.player.qiniu.PublicCourseSlicePlayActivity.class;
        sx.map.com.ui.study.videos.activity.player.qiniu.PublicCourseSlicePlayActivity.start(list, course);
        started(list).pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().getClass().getEnclosingClass() == screen);
        }
    }

    /** Plays at 1.5x (9 s or more of the video in 7 s, where 1x shows 7), then turns the screen and leaves it. */
    private void playFasterTurnAndLeave(Activity player) {
        pressPlay(player);
        pickSpeed(player);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        sx.map.com.Touch.view(((sx.map.com.view.videoControl.Controller) player.findViewById(R.id.controller)).container); // the controls, hidden meanwhile, come back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = ((android.widget.TextView) player.findViewById(R.id.tv_progress)).getText().toString();
        assertTrue(shown, shown.compareTo("00:00:09") >= 0);
        turnAndBack(player);
        assertTrue(player.isFinishing());
    }

    private static void assertNoDownloadOrSpeed(Activity live) {
        java.util.List<String> shown = StudyScreens.texts(live.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("下载") || shown.contains("倍速"));
    }

    /** Touches 全屏, then 返回 twice: the player turns to landscape, back to portrait, then is left. */
    private static void turnAndBack(Activity player) {
        sx.map.com.Touch.view(player.findViewById(R.id.iv_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        sx.map.com.Touch.view(player.findViewById(R.id.iv_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        sx.map.com.Touch.view(player.findViewById(R.id.iv_back));
    }
}
