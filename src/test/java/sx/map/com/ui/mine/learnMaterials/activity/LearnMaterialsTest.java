package sx.map.com.ui.mine.learnMaterials.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Learning materials: the current major's courses that have materials. */
@RunWith(RobolectricTestRunner.class)
public class LearnMaterialsTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list shows the major's course with files and its count; a course without files is left out. */
    @Test
    public void theMajorsMaterialsAreListed() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        LearnMaterialsActivity screen = Robolectric.buildActivity(LearnMaterialsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount()); // 英语(二) has no files, 基础会计 is another major's
        assertTrue(StudyScreens.shows(MineTestSupport.row(list, 0), "大学语文"));
        assertTrue(StudyScreens.shows(MineTestSupport.row(list, 0), "2份学习资料"));
        sx.map.com.ui.login.Screens.assertLabelled(MineTestSupport.row(list, 0)); // no placeholder words on the row
    }

    /**
     * From the Study tab's 学习资料, a course's materials are listed by type, can be rated, and each 下载 tapped in turn
     * downloads its file and is recorded on the server under its course (id and name), also while the download service is still
     * starting.
     */
    @Test
    public void aCoursesMaterialsAreDownloadedAndRecorded() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        StudyScreens.downloads(MineTestSupport.app());
        new sx.map.com.data.db.dao.FileInfoDao(MineTestSupport.app()).clearTable(); // no download of an earlier test
        new java.io.File(MineTestSupport.app().getFilesDir(), "pdf/lecture.pdf").delete();
        new java.io.File(MineTestSupport.app().getFilesDir(), "pdf/papers.pdf").delete();
        shadowOf(MineTestSupport.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LearnMaterialsActivity screen = StudyScreens.open(StudyScreens.studyTab(), "学习资料", LearnMaterialsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(list, "大学语文"));
        assertTrue(list.getTop() < screen.getWindow().getDecorView().getHeight() / 4); // the list starts under the title, not mid-screen
        sx.map.com.Touch.view(list.getChildAt(0)); // a finger on the middle of the course's row
        android.content.Intent next = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the row opened nothing", next);
        LearnMaterialsDetailActivity detail = Robolectric.buildActivity(LearnMaterialsDetailActivity.class, next).setup().get();
        android.view.View root = detail.getWindow().getDecorView();
        sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(root, "大学语文讲义.pdf") && StudyScreens.shows(root, "真题")
                && detail.findViewById(R.id.iv_first_icon).isShown()); // the types can be rated

        int before = server.list("downloadRecords").size(); // an earlier run's records don't count
        java.util.List<android.view.View> buttons = new java.util.ArrayList<>();
        for (android.view.View v : root.getTouchables()) {
            if (v instanceof sx.map.com.view.MaterialLoadView) buttons.add(v.findViewById(R.id.tv_download));
        }
        assertEquals(2, buttons.size());
        for (android.view.View download : buttons) {
            assertEquals("下载", ((android.widget.TextView) download).getText().toString());
            sx.map.com.Touch.view(download);
        }
        // the system starts the download service once both files have asked for it
        int[] asked = {0};
        sx.map.com.ui.login.Screens.waitFor(() -> {
            for (android.content.Intent service; (service = shadowOf(MineTestSupport.app()).getNextStartedService()) != null; ) {
                if (sx.map.com.net.download.service.DownloadService.class.getName().equals(service.getComponent() == null ? null : service.getComponent().getClassName())) asked[0]++;
            }
            return asked[0] == 2;
        });
        Robolectric.buildService(sx.map.com.net.download.service.DownloadService.class).create().startCommand(0, 1);
        sx.map.com.ui.login.Screens.waitFor(() -> server.list("downloadRecords").stream().skip(before).map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(r -> "c1".equals(r.getString("courseId")) && "大学语文".equals(r.getString("courseName")) && "100001".equals(r.getString("memberUid"))).map(r -> r.getString("materialsTypeId"))
                .collect(java.util.stream.Collectors.toSet()).containsAll(java.util.Arrays.asList("1", "2")));
        assertTrue(new java.io.File(detail.getFilesDir(), "pdf/lecture.pdf").length() > 0);
        assertTrue(new java.io.File(detail.getFilesDir(), "pdf/papers.pdf").length() > 0);
    }

    /** While a course's material comes down, its bar stands at the percentage beside it (a spinning wheel stood there). */
    @Test
    public void theDownloadBarStandsAtItsPercentage() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        LearnMaterialsActivity screen = Robolectric.buildActivity(LearnMaterialsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(list, "大学语文"));
        sx.map.com.Touch.view(list.getChildAt(0));
        LearnMaterialsDetailActivity detail = Robolectric.buildActivity(LearnMaterialsDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        android.view.View root = detail.getWindow().getDecorView();
        sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(root, "大学语文讲义.pdf"));
        sx.map.com.data.db.bean.FileInfo half = new sx.map.com.data.db.bean.FileInfo(); // the download service's report: half of the handout kept
        half.setDownloadUrl("datum/c1/lecture.pdf");
        half.setState(0); // downloading
        half.setProgress(50);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(detail).sendBroadcast(new android.content.Intent(
                sx.map.com.net.download.service.DownloadService.SEND_ACTION).putExtra(sx.map.com.net.download.service.DownloadService.FILE_INFO, half));
        sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(root, "50%"));
        android.view.View handout = null;
        for (android.view.View v : root.getTouchables()) {
            if (v instanceof sx.map.com.view.MaterialLoadView && StudyScreens.shows(v, "50%")) handout = v;
        }
        assertEquals(50, ((android.widget.ProgressBar) handout.findViewById(R.id.progress_material)).getProgress());
    }
}
