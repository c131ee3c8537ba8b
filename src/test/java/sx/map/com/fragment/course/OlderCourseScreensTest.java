/*
 * Opens the older course schedule fragments and checks their layouts, then tests two download
 * rules. open hosts a fragment in a StoreActivity and returns its root view. The row test builds a
 * DownloadAdapter over three NewDownloadBean items in different states, taps each row's action
 * view and records which listener callback fires. The last test seeds ORMLite FileInfo rows and
 * checks that DownloadChecker deletes a failed record but keeps a paused one.
 */
package sx.map.com.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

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
import sx.map.com.bean.NewDownloadBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.stub.BackendServer;
import sx.map.com.utils.DownloadChecker;

/** The older course schedule screens open with their layouts; the download popup's row rule. */
@RunWith(RobolectricTestRunner.class)
public class OlderCourseScreensTest {

    @Before
    public void setUp() {
        // The screens load data when opened, so the app must point at the stub backend before any
        // fragment is added.
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View open(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null as soon as this
        // returns; android.R.id.content is the activity's root container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs main-looper work posted while the fragment started, so its views are in their
        // loaded state when checked.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void scheduleScreensOpenWithTheirLayouts() {
        // Both live schedule fragments are expected to share the same schedule and "today" view
        // ids.
        Fragment[] schedules = {new NewLiveFragment(), new NewLiveReplayFragment()};
        for (Fragment fragment : schedules) {
            View root = open(fragment);
            assertNotNull(root.findViewById(R.id.slSchedule));
            assertNotNull(root.findViewById(R.id.live_fragment_today_tv));
        }
        View index = open(new CourseIndexFragment());
        assertNotNull(index.findViewById(R.id.course_ic));
        assertNotNull(index.findViewById(R.id.course_index_page));
    }

    @Test
    public void downloadRowDownloadsPausesOrOpensByState() {
        // Records callbacks in order, so the final assertion checks both which callback each tap
        // fired and the sequence.
        final List<String> calls = new ArrayList<>();
        List<NewDownloadBean> items = new ArrayList<>();
        // A type-0 row carrying an sdk id and no state set; tapping it must call download with
        // type 0 and that id.
        items.add(new NewDownloadBean("sdk-1", "Replay", 0));
        NewDownloadBean pdf = new NewDownloadBean("http://files.example/a.pdf", "Notes", 1);
        // State 0 with 40% progress is a running download, so its tap must pause at position 1.
        pdf.setState(0);
        pdf.setProgress(40);
        items.add(pdf);
        NewDownloadBean done = new NewDownloadBean("http://files.example/b.pdf", "Done", 1);
        // State 4 is a finished file, so its tap must open it at position 2.
        done.setState(4);
        items.add(done);
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        DownloadAdapter adapter = new DownloadAdapter(host, R.layout.pop_download_rcv_item, items);
        CoursePlanBean plan = new CoursePlanBean();
        adapter.setCoursePlan(plan);
        adapter.setOnDownloadListener(new DownloadAdapter.OnDownloadListener() {
            @Override
            public void download(CoursePlanBean coursePlan, int type, String url, String name) {
                // Identity check: the adapter must pass back the very plan given to setCoursePlan,
                // not a copy.
                assertTrue(coursePlan == plan);
                calls.add("download " + type + " " + url);
            }

            @Override
            public void onPause(int position, int type) {
                calls.add("pause " + position);
            }

            @Override
            public void onOpen(int position, int type) {
                calls.add("open " + position);
            }
        });
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The RecyclerView is measured and laid out by hand because without a layout pass no rows
        // are bound and findViewByPosition returns null. 2000 px of height is enough for all three
        // rows.
        host.setContentView(list, new FrameLayout.LayoutParams(1080, 2000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < items.size(); i++) {
            list.getLayoutManager().findViewByPosition(i).findViewById(R.id.pop_download_item_action_tv).performClick();
        }
        // Expected outcome per state: row 0 downloads, row 1 pauses, row 2 opens.
        assertEquals("[download 0 sdk-1, pause 1, open 2]", calls.toString());
    }

    @Test
    public void aFailedDownloadRecordIsRemovedSoTheFileStartsOver() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        DownloadPPtService service = Robolectric.buildService(DownloadPPtService.class).create().get();
        // onBind(null) yields the binder that DownloadChecker queries alongside the database.
        DownloadPPtService.PPtBinder binder = (DownloadPPtService.PPtBinder) service.onBind(null);
        Dao<FileInfo, Integer> dao = DatabaseHelper.getInstance(host).getFileInfoDao();
        // States 2 and 3 are stored; the assertions below show 2 is kept and 3 is treated as
        // failed.
        FileInfo paused = record("http://files.example/paused.pdf", 2);
        FileInfo failed = record("http://files.example/failed.pdf", 3);
        dao.create(paused);
        dao.create(failed);

        // The probes are fresh FileInfo objects that share only URL and file path with the stored
        // rows.
        assertTrue(DownloadChecker.hasRecord(record(paused.getDownloadUrl(), -1), host, binder));
        assertFalse(DownloadChecker.isDownloaded(record(failed.getDownloadUrl(), -1), host, binder));
        // The failed record is deleted so the file downloads again from scratch, while the paused
        // record stays exactly once.
        assertTrue(dao.queryForEq("downloadUrl", failed.getDownloadUrl()).isEmpty());
        assertEquals(1, dao.queryForEq("downloadUrl", paused.getDownloadUrl()).size());
    }

    private static FileInfo record(String url, int state) {
        FileInfo info = new FileInfo();
        info.setDownloadUrl(url);
        // The file path uses the URL's last segment under files/pdf; for example ".../paused.pdf"
        // becomes filesDir + "/pdf/paused.pdf".
        info.setFilePath(RuntimeEnvironment.getApplication().getFilesDir() + "/pdf/" + url.substring(url.lastIndexOf('/') + 1));
        info.setState(state);
        return info;
    }
}
