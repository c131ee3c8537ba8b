package sx.map.com.ui.study.course;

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

/** Job 33: a course's page lists its classes of the current round, and its knowledge slices. */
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

        page.findViewById(R.id.rb_knowledge_slice).performClick();
        Screens.waitFor(() -> StudyScreens.shows(root, "通假字") && StudyScreens.shows(root, "词类活用"));
    }
}
