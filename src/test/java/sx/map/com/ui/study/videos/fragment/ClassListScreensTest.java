/*
 * Checks under Robolectric that two class-list fragments and the replay fragment inflate their
 * expected views, and that the download popup builds one row for a single class. Each fragment
 * gets a fresh StoreActivity host through open, which commits it synchronously and drains the main
 * looper so its view exists before any assertion. setUp points the app at the stub backend before
 * each test, and idle drains posted work after it.
 */
package sx.map.com.ui.study.videos.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.net.download.DownloadPopupWindow;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.study.videos.fragment.classtable.ReplayFragment;

/** The class lists, the replay calendar and the download popup open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class ClassListScreensTest {

    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View open(Fragment fragment) {
        // A new host per call, so the fragments in the loop below never share an activity or a
        // fragment manager.
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // commitNow runs the transaction before returning, so onCreateView has already run and
        // getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Flushes work the fragment posts while starting, such as adapter or header updates,
        // before the caller inspects the view.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void classListsAndReplayCalendarOpenWithTheirLayouts() {
        // Both list fragments are expected to use the same pull_rc and no_data_view ids, so one
        // loop checks both.
        Fragment[] lists = {new SelectClassListFragment(), new TodayClassListFragment()};
        for (Fragment fragment : lists) {
            View root = open(fragment);
            assertTrue(root.findViewById(R.id.pull_rc) instanceof RecyclerView);
            assertNotNull(root.findViewById(R.id.no_data_view));
        }
        View replay = open(new ReplayFragment());
        assertNotNull(replay.findViewById(R.id.slSchedule));
        assertNotNull(replay.findViewById(R.id.img_to_top));
        TextView header = replay.findViewById(R.id.sl_head_date_tv);
        // The header names the current month, so only its last character is checked; this keeps
        // the test passing in any month.
        assertTrue(header.getText().toString().endsWith("月"));
    }

    @Test
    public void downloadPopupListsTheReplayOfAClass() {
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        CoursePlanBean plan = new CoursePlanBean();
        plan.setCourseName("Accounting");
        plan.setLiveStatus("1");
        plan.setLivePlatform(2);
        plan.setSdk_id("this_video_baijiayun_1");
        // The popup is built on the same kind of host the fragments use, so it has a window to
        // attach to.
        DownloadPopupWindow popup = new DownloadPopupWindow(host);
        // showPop may post its list setup; the idle below runs it before isShowing and the row
        // count are read.
        popup.showPop(plan);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.pop_download_rcv);
        // One plan with one sdk id is expected to give exactly one downloadable row.
        assertEquals(1, rows.getAdapter().getItemCount());
        popup.dismiss();
    }
}
