package sx.map.com.ui.mainPage.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.study.course.CourseActivity;

/** Job 32: the study tab shows the plan and all courses of the current major, and a course opens its page. */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so the tab's list binds the course rows below its exam card and today's classes
@Config(qualifiers = "h1600dp")
public class StudyTabTest {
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
    public void studyTabListsTheCoursesOfTheMajor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.layout_tab_study).performClick();
        StudyFragment study = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                study = (StudyFragment) f;
            }
        }
        assertNotNull(study);
        View root = study.requireView();
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // the student has a study plan, so: plan courses, all courses, extra classes
        Screens.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("计划课程", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("全部课程", String.valueOf(tabs.getTabAt(1).getText()));
        // the tabs are rebuilt each time the major's plan arrives, which shows the first tab again
        Screens.waitFor(() -> {
            TabLayout.Tab all = tabs.getTabAt(1);
            if (all != null && !all.isSelected()) all.select();
            return StudyScreens.shows(root, "现代文学史") && StudyScreens.shows(root, "写作");
        });

        View course = courseRow(root, "现代文学史");
        course.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The row (of a course list) with exactly the text (a row of today's classes names the course too). */
    private static View courseRow(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (StudyScreens.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = courseRow(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
