/*
 * Opens the older video fragments and checks their layouts, then tests the download popup and
 * replay-position updates. lookVideo builds MyCourseDetailLookVideoFragment with fixed arguments.
 * The popup test registers real download-service binders with the shadow application, calls
 * onDownload with a plan and reads the rows of the latest PopupWindow. The last test signs a
 * member in, marks one stub record with a number, posts a position on RxBus and checks that only
 * that row's text changes.
 */
package sx.map.com.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.mine.MineTestSupport.row;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import map.com.utils.DateUtils;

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
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.service.DownloadVodService;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.utils.RxBus;

/** The older video screens open with their layouts; the download popup's list; a replay position from the bus. */
@RunWith(RobolectricTestRunner.class)
public class OlderVideoScreensTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View open(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Broadcast number, course, term and type 0 are fixed; every test opens the fragment with
     * these arguments.
     */
    private static MyCourseDetailLookVideoFragment lookVideo() {
        MyCourseDetailLookVideoFragment fragment = new MyCourseDetailLookVideoFragment();
        Bundle args = new Bundle();
        args.putString("broadcastNo", "b1");
        args.putString("courseId", "c1");
        args.putString("courseTerm", "1");
        args.putInt("type", 0);
        fragment.setArguments(args);
        return fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bothScreensOpenWithTheirLayouts() {
        View look = open(lookVideo());
        assertNotNull(look.findViewById(R.id.my_course_detail_rc));
        assertNotNull(look.findViewById(R.id.img_to_top));
        View records = open(new VideoCourseFragment());
        assertNotNull(records.findViewById(R.id.video_course_recycle));
        assertNotNull(records.findViewById(R.id.no_data_view));
    }

    @Test
    public void theDownloadPopupListsTheReplayAndEachPdfOfTheCourseware() {
        Application app = RuntimeEnvironment.getApplication();
        // The binders are registered so the fragment's bindService calls connect to these service
        // instances.
        bind(app, DownloadVodService.class, Robolectric.buildService(DownloadVodService.class).create().get().onBind(null));
        bind(app, DownloadPPtService.class, Robolectric.buildService(DownloadPPtService.class).create().get().onBind(null));
        MyCourseDetailLookVideoFragment fragment = lookVideo();
        open(fragment);
        CoursePlanBean plan = new CoursePlanBean();
        // Live status "1" with an sdk id puts the replay row first, named after the course.
        plan.setLiveStatus("1");
        plan.setSdk_id("sdk-9");
        plan.setCourseName("高等数学");
        // Four URLs joined by '@'. Only the two https .pdf entries become rows; the .doc and the
        // ftp entry produce none, so the popup has 3 rows. Names drop the ".pdf" suffix.
        plan.setCoursewareUrl("https://files.courseware.example/m/第一讲讲义.pdf@https://files.courseware.example/m/notes.doc"
                + "@ftp://files.courseware.example/m/草稿.pdf@https://files.courseware.example/m/第二讲习题.pdf");
        fragment.onDownload(plan);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.pop_download_rcv);
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] expected = {{"回放视频", "高等数学"}, {"课件", "第一讲讲义"}, {"课件", "第二讲习题"}};
        for (int i = 0; i < expected.length; i++) {
            View item = row(list, i);
            assertEquals(expected[i][0], text(item, R.id.pop_download_item_type_tv));
            assertEquals(expected[i][1], text(item, R.id.pop_download_item_name_tv));
            // Nothing is saved yet, so every row's action reads the download label.
            assertEquals("下载", text(item, R.id.pop_download_item_action_tv));
        }
    }

    private static void bind(Application app, Class<?> service, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    @Test
    public void aReplayPositionFromTheBusUpdatesOnlyTheMatchingRecord() {
        // The stub keys video records by member id, so this member's records are the ones the
        // screen lists.
        MineTestSupport.signIn("100001");
        server.list("watchLogs").clear(); // her records only, no class watched in an earlier test
        // The record found at index 0 of the member's stub data gets number "n-1" to match the id
        // of the bus event below; this edits shared server data, which the finally block undoes.
        JSONObject first = server.data.getJSONObject("videoStudyRecords").getJSONArray("100001").getJSONObject(0);
        first.put("number", "n-1");
        try {
            RecyclerView list = open(new VideoCourseFragment()).findViewById(R.id.video_course_recycle);
            BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);

            SliceRecordBean record = new SliceRecordBean();
            record.setId("n-1");
            record.setCurrentPosition("120");
            // Posts position 120 for id "n-1" on the "update_replay_time" channel.
            RxBus.getDefault().post("update_replay_time", record);
            shadowOf(Looper.getMainLooper()).idle();

            // Only row 0 matches the id and shows 120; row 1 keeps its stub position of 600000.
            assertEquals("观看至 : " + DateUtils.formatDurationCn(120), text(row(list, 0), R.id.look_time_point));
            assertEquals("观看至 : " + DateUtils.formatDurationCn(600000), text(row(list, 1), R.id.look_time_point));
        } finally {
            // Removes the added number so later tests see the stub data unchanged.
            first.remove("number");
        }
    }
}
