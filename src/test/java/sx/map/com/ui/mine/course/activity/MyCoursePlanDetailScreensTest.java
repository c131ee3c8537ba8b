/*
 * Drives the course-plan detail screen under Robolectric, starting from a plain caller activity
 * that calls the screen's static start() with a bundle. The test catches the intent that start()
 * recorded and builds the detail activity from that same intent, so the screen reads the caller's
 * bundle. It then checks the course-name toast, the two-page ViewPager, and both fragments the
 * pager added with their arguments and views.
 */
package sx.map.com.ui.mine.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sx.map.com.R;
import sx.map.com.fragment.mine.MyCourseDetailLearnFragment;
import sx.map.com.fragment.mine.MyCourseDetailLookVideoFragment;
import sx.map.com.stub.BackendServer;

/** The old course-plan page opens from its start() with the caller's bundle and shows both of its pages. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursePlanDetailScreensTest {

    /**
     * Each test's network calls from the screen must reach the stub backend, so the app is pointed
     * at it first.
     */
    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        // Draining the main looper runs any posted work left by the test before the next one
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheBundleAndShowsBothPages() {
        // The bundle carries the keys start() passes on; courseId "c1" comes back later in the
        // first fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", "高等数学");
        bundle.putString("broadcastNo", "b1");
        bundle.putString("courseId", "c1");
        bundle.putString("courseTerm", "1");
        bundle.putString("professionId", "p1");
        bundle.putInt("type", 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCoursePlanDetailActivity.start(caller, bundle);
        // getNextStartedActivity takes the intent start() recorded on the caller; building the
        // screen from it is what hands the bundle over.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyCoursePlanDetailActivity.class.getName(), intent.getComponent().getClassName());

        MyCoursePlanDetailActivity activity = Robolectric.buildActivity(MyCoursePlanDetailActivity.class, intent).setup().get();
        // The toast and the pager's fragment transactions are posted, so they only exist after the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedCustomToast("高等数学", R.id.custom_toast_msg_tv));
        ViewPager pages = activity.findViewById(R.id.course_detail_page);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.my_course_detail_ic));

        // the pager itself has added both pages (offscreen limit 2)
        List<Fragment> added = activity.getSupportFragmentManager().getFragments();
        // The checks below rely on the fragment manager's order: the video page at index 0, the
        // learning page at 1.
        assertEquals(2, added.size());
        Fragment look = added.get(0);
        Fragment learn = added.get(1);
        assertEquals(MyCourseDetailLookVideoFragment.class, look.getClass());
        assertEquals(MyCourseDetailLearnFragment.class, learn.getClass());
        // requireArguments throws if the fragment was given no arguments, so this also proves the
        // bundle reached it.
        assertEquals("c1", look.requireArguments().getString("courseId"));
        assertNotNull(look.requireView().findViewById(R.id.my_course_detail_rc));
        assertNotNull(learn.requireView().findViewById(R.id.rcv_learn_materials_detail));
    }
}
