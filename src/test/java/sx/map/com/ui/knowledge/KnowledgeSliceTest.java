package sx.map.com.ui.knowledge;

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

/** Watching a course's knowledge slices, as the home banner opens them (job 30). */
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

    @Test
    public void picksACourseAndPlaysASlice() {
        CommonKnowledgeSliceActivity screen = Robolectric.buildActivity(CommonKnowledgeSliceActivity.class).setup().get();
        Screens.waitFor(() -> screen.findViewById(R.id.course_recycle) != null);
        RecyclerView courses = screen.findViewById(R.id.course_recycle);
        Screens.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        Screens.assertLabelled(screen.getWindow().getDecorView());
        View course = HomeScreens.rowWithText(courses, "古代汉语");
        assertNotNull(course);
        click(course);
        RecyclerView slices = screen.findViewById(R.id.knowledge_slice_recycle);
        Screens.waitFor(() -> slices.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // laid out, and taps half a second apart
        assertTrue(Screens.shows(slices, "共2个视频"));
        Touch.text(screen.getWindow().getDecorView(), "通假字"); // the slice's name opens it
        Screens.waitFor(() -> Screens.started(screen, VideoPlayerActivity.class) != null);
    }
}
