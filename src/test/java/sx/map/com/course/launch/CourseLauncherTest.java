/*
 * Checks which activity CourseLauncher.launchCourse starts for a course plan fetched from the stub
 * backend, and when it starts none and shows a toast instead. setUp points the app at a
 * BackendServer, signs in, and builds a bare Activity to act as the launcher's context. Each test
 * fetches a plan by duty uid, launches it, drains the main looper and reads the queued intent from
 * the Robolectric shadow of that activity. The history test taps rows of the real watch-history
 * screen instead.
 */
package sx.map.com.course.launch;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaLivePlayerActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoSource;

/** Which player a class opens in and the rules that keep a class shut. */
@RunWith(RobolectricTestRunner.class)
public class CourseLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Plain Activity passed as the launcher's Context; its shadow records every startActivity
     * call, so tests read the resulting intents from it.
     */
    private Activity list;

    @Before
    public void setUp() {
        // pointAppAt has to run before signIn, which signs in against the server returned here.
        server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void idle() {
        // Drains main-looper work a test left queued so it cannot run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the intent the launcher started, or null if it started none. Idling first lets
     * posted main-thread work finish before the check. getNextStartedActivity removes the intent
     * it returns, so each call in a test sees only its own launch.
     */
    private Intent launch(String dutyUid) {
        CourseLauncher.launchCourse(list, StudyScreens.plan(server, dutyUid));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void eachPlatformOpensItsPlayer() {
        Intent live = launch("9001");          // Gensee, live now, large class
        assertEquals(SoliveActivity.class.getName(), live.getComponent().getClassName());
        // A live launch must carry its parameters under the "live" extra; the replay below uses
        // "replay_param".
        assertNotNull(live.getSerializableExtra("live"));

        Intent replay = launch("9007");        // Gensee replay
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertNotNull(replay.getSerializableExtra("replay_param"));

        assertEquals(BaijiaLivePlayerActivity.class.getName(), launch("9003").getComponent().getClassName());
        assertEquals(BaijiaReplayPlayerActivity.class.getName(), launch("9004").getComponent().getClassName());
    }

    @Test
    public void aRecordedLessonOpensWithTheSignedAddress() {
        CourseLauncher.launchCourse(list, StudyScreens.plan(server, "9005"));
        // Polls until an intent is queued rather than relying on a single looper drain as launch()
        // does.
        Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        CoursePlanBean plan = video.getParcelableExtra(VideoSource.EXTRA_DATA);
        // startsWith, not equals, so anything appended after the file path still passes; the
        // message argument prints the actual URL on failure.
        assertTrue(plan.getVideoUrl(), plan.getVideoUrl().startsWith(server.baseUrl() + "files/qiniu/video/203/lesson1.mp4"));
    }

    /** The watch history's rows resume their lessons, a Qiniu lesson and a Gensee replay. */
    @Test
    public void watchHistoryResumesItsLessons() {
        sx.map.com.ui.mine.learnRecord.activity.LearnRecordActivity history =
                Robolectric.buildActivity(sx.map.com.ui.mine.learnRecord.activity.LearnRecordActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = history.findViewById(sx.map.com.R.id.video_course_recycle);
        // The stub's history holds exactly two rows; the taps below need both to be bound.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        sx.map.com.Touch.view(sx.map.com.ui.home.HomeScreens.withText(sx.map.com.Touch.row(rows, "马克思主义基本原理"), "马克思主义基本原理")); // a recorded lesson
        Screens.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        // Consuming this intent leaves the queue empty, so the next wait only ends once the second
        // row's tap starts something.
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        sx.map.com.Touch.view(sx.map.com.ui.home.HomeScreens.withText(sx.map.com.Touch.row(rows, "高等数学"), "高等数学")); // a Gensee replay
        Screens.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        // The replay parameters are built from the history row; password, number and source must
        // all come through unchanged.
        sx.map.com.bean.PlayParamsBean params = (sx.map.com.bean.PlayParamsBean) replay.getSerializableExtra("replay_param");
        assertEquals("333", params.get_lookpsd());
        assertEquals("56010", params.getNumber());
        assertEquals("live.gensee.example", params.get_source());
    }

    @Test
    public void classesThatAreNotOpenStayShut() {
        // The toast count is read as a baseline and compared relatively, so toasts from setup or
        // earlier launches do not matter.
        int toasts = ShadowToast.shownToastCount();
        // Null means no activity was started; the added toast is the only sign the launch was
        // refused.
        assertNull(launch("9006"));            // starts in two days: a notice instead
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The fetched plan is edited locally: watch type 0 with live status "1" is the combination
        // the launcher must refuse, as the second toast and empty intent queue show.
        CoursePlanBean noReplay = StudyScreens.plan(server, "9002");
        noReplay.setWatchType(0);              // this class has no replay
        noReplay.setLiveStatus("1");
        CourseLauncher.launchCourse(list, noReplay);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
