/*
 * Checks course search under Robolectric against the stub backend, with a member signed in and the
 * stored search history cleared before each test. One test goes from the home tab to the search
 * screen, types part of a course name and waits for exactly one result. It then opens that result
 * and checks the course page and the saved history. The other test recreates the search screen
 * while results show and checks that clearing the text hides the results list.
 */
package sx.map.com.ui.home.search;

import sx.map.com.Touch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.home.search.activity.SearchCourseActivity;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.course.CourseActivity;

/** Searching one's courses by name, which opens the course found and remembers the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchCourseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer server = BackendServer.pointAppAt(app);
        Screens.signIn(server, app, Screens.member(server, "13800000001"));
        // Each test starts with no saved history, so the final contains check depends only on this
        // test's own search.
        SharedPrefsUtils.removeShareKey(app, "search_history");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsACourseByNameAndRemembersTheSearch() {
        // Stores is_CHECK_NOTICE as false before MainActivity is built, so the main screen starts
        // with that flag already set.
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        sx.map.com.ui.mainPage.MainActivity main = Robolectric.buildActivity(sx.map.com.ui.mainPage.MainActivity.class).setup().get();
        sx.map.com.Touch.text(main.getWindow().getDecorView(), "搜索课程"); // at the foot of the home tab
        SearchCourseActivity screen = Screens.follow(main, SearchCourseActivity.class);
        // her courses are those of her major on the Study tab (本科-汉语言文学): 古代汉语 is found, in her plan
        ((EditText) screen.findViewById(R.id.edt_search)).setText("古代");
        // Waits until the results list has an adapter with exactly one row, so the row lookup
        // below cannot pass on a partial list.
        Screens.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertFalse(screen.findViewById(R.id.search_delete_history).isShown()); // the history gives way to the results
        View row = Touch.row(list, "古代汉语");
        assertNotNull(row);
        assertNotNull(HomeScreens.withText(row, "学习中"));
        Touch.view(HomeScreens.withText(row, "古代汉语"));
        // Takes the intent the search screen started for CourseActivity and builds that activity
        // from it, so the course page gets the extras the tap produced.
        android.content.Intent course = Screens.started(screen, CourseActivity.class);
        assertNotNull(course);
        // the course found opens with its classes
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, course).setup().get();
        Screens.waitFor(() -> sx.map.com.course.StudyScreens.shows(page.getWindow().getDecorView(), "张老师"));
        // The history preference is read back as a String, and it must include the name of the
        // course that was opened.
        assertTrue(((String) SharedPrefsUtils.getShareValue(app, "search_history", "")).contains("古代汉语"));
    }

    @Test
    public void aTurnedScreenGoesBackToTheHistoryWhenTheSearchIsCleared() {
        // The controller is kept so the same activity can be recreated, as on a rotation.
        ActivityController<SearchCourseActivity> controller = Robolectric.buildActivity(SearchCourseActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.edt_search)).setText("古代");
        // Waits for the results list to be visible, so the recreate happens while results are
        // shown.
        Screens.waitFor(() -> controller.get().findViewById(R.id.recycler_view).isShown());
        // the phone is turned, then the search cleared: the results give way to the history
        SearchCourseActivity screen = controller.recreate().get();
        ((EditText) screen.findViewById(R.id.edt_search)).setText("");
        // Runs the text-change handling queued on the main looper before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.recycler_view).isShown());
    }
}
