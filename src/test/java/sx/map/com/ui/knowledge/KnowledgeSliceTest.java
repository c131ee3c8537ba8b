/*
 * Tests the knowledge slice list and its player under Robolectric, with a member signed in first.
 * The list screen is opened, a course is picked through slicesOf, and a slice is tapped to start
 * the video player. The player runs for five seconds of main-looper time and is then torn down.
 * The test waits for a watch record on the stub backend, then checks that a new list screen shows
 * the slice with a watched-seconds label.
 */
package sx.map.com.ui.knowledge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.activity.CommonKnowledgeSliceActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoPlayerActivity;

/** Watching a course's knowledge slices, as the home banner opens them. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeSliceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer server = BackendServer.pointAppAt(app);
        Screens.signIn(server, app, Screens.member(server, "13800000001"));
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also: a slice not watched yet tells no watched time, and one watched tells how far, when the list is opened again. */
    @Test
    public void picksACourseAndPlaysASlice() {
        BackendServer.get().list("sliceRecords").clear(); // no watch of an earlier run
        CommonKnowledgeSliceActivity screen = Robolectric.buildActivity(CommonKnowledgeSliceActivity.class).setup().get();
        RecyclerView slices = slicesOf(screen, "古代汉语");
        assertTrue(Screens.shows(slices, "共2个视频"));
        assertFalse(sx.map.com.course.StudyScreens.shows(slices, "已观看")); // she has watched none
        Touch.text(screen.getWindow().getDecorView(), "通假字"); // the slice's name opens it
        // A one-element array lets the lambda below store the started intent, because a lambda can
        // only capture effectively final locals.
        android.content.Intent[] next = {null};
        // Each poll stores the latest started VideoPlayerActivity intent and stops once it is
        // non-null.
        Screens.waitFor(() -> (next[0] = Screens.started(screen, VideoPlayerActivity.class)) != null);
        org.robolectric.android.controller.ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        // Advances the main looper by five seconds, so playback time passes before the player is
        // paused, stopped and destroyed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        player.pause().stop().destroy();
        // Waits until the stub's sliceRecords list is non-empty, so the reopened list has a record
        // to show.
        Screens.waitFor(() -> !BackendServer.get().list("sliceRecords").isEmpty());
        RecyclerView again = slicesOf(Robolectric.buildActivity(CommonKnowledgeSliceActivity.class).setup().get(), "古代汉语");
        View watched = HomeScreens.rowWithText(again, "通假字");
        java.util.List<String> row = sx.map.com.course.StudyScreens.texts(watched);
        // Passes when some text in the row reads 已观看 followed by a positive whole number and 秒.
        // For example, 已观看5秒 matches, but 已观看0秒 and 已观看05秒 do not; on failure, the row's texts
        // become the message.
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.matches("已观看[1-9]\\d*秒")));
    }

    /** The slices of the course picked on the screen, once listed. */
    private static RecyclerView slicesOf(CommonKnowledgeSliceActivity screen, String name) {
        // Waits for the course list view to exist, then for its adapter to hold at least one
        // course, before a row is looked up.
        Screens.waitFor(() -> screen.findViewById(R.id.course_recycle) != null);
        RecyclerView courses = screen.findViewById(R.id.course_recycle);
        Screens.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        Screens.assertLabelled(screen.getWindow().getDecorView());
        View course = HomeScreens.rowWithText(courses, name);
        assertNotNull(course);
        // Clicking the course row fills the slice list read next.
        click(course);
        RecyclerView slices = screen.findViewById(R.id.knowledge_slice_recycle);
        Screens.waitFor(() -> slices.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // laid out, and taps half a second apart
        return slices;
    }
}
