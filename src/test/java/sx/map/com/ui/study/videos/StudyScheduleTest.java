package sx.map.com.ui.study.videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.activity.StudyScheduleActivity;
import sx.map.com.view.schedule.ScheduleLayout;

/** Job 39: the live-class calendar opens on today and lists today's live classes of the major. */
@RunWith(RobolectricTestRunner.class)
public class StudyScheduleTest {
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
    public void calendarListsTodaysClasses() {
        StudyScheduleActivity calendar = Robolectric.buildActivity(StudyScheduleActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        // today: the Gensee class of 古代汉语 and the BaijiaYun class of 现代文学史
        ScheduleLayout schedule = root.findViewById(R.id.slSchedule);
        Screens.waitFor(() -> schedule.getSchedulerRecyclerView().getAdapter() != null
                && schedule.getSchedulerRecyclerView().getAdapter().getItemCount() == 2);
    }
}
