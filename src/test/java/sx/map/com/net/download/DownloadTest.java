/*
 * Runs the offline-download checks under Robolectric against a stub backend, signing in before
 * each test. The first test creates DownloadService and registers a receiver for its broadcasts.
 * It then starts a download for plan "9004" and waits until the newest broadcast FileInfo reports
 * state 4, and checks the file on disk and the row kept by FileInfoDao. The other two tests need
 * no service: one checks how a plan becomes a list of download entries, the other how recorder
 * statuses map to list states.
 */
package sx.map.com.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gensee.download.VodDownLoadStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;

/** Downloading a lesson for offline use through the download service, and the bookkeeping rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Application shared by the backend stub, the service helpers and the DAO.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // Signing in uses the server just pointed at, so it must come after pointAppAt.
        StudyScreens.signIn(server, app);
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so posted work finishes inside the
        // test that queued it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBaijiaReplayIsDownloadedAndKeptForOfflinePlay() {
        Robolectric.buildService(DownloadService.class).create();
        List<FileInfo> reports = new ArrayList<>();
        // Collects every FileInfo the service broadcasts, in arrival order, so the last element is
        // always the newest report.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add((FileInfo) intent.getSerializableExtra(DownloadService.FILE_INFO));
            }
        };
        DownloadService.registerBroadcast(app, receiver);

        CoursePlanBean plan = StudyScreens.plan(server, "9004");
        FileInfo info = BaijiaDownloader.convertCoursePlanBeanToFileInfo(plan);
        // The file name comes from the course name and is set before startDownload hands the
        // record to the service.
        info.setFileName(plan.getCourseName());
        DownloadService.startDownload(app, info, SxDownloader.TYPE_BJ);

        // Only the newest report is checked, because earlier ones carry intermediate states; 4 is
        // the value getState gives VodDownLoadStatus.FINISH below.
        Screens.waitFor(() -> !reports.isEmpty() && reports.get(reports.size() - 1).getState() == 4);
        FileInfo done = reports.get(reports.size() - 1);
        assertTrue(new File(done.getFilePath()).isFile());
        // The kept record is looked up by the plan's sdk id and must also be stored with state 4,
        // not only broadcast with it.
        FileInfo kept = new FileInfoDao(app).getBJYFileInfo(plan.getSdk_id());
        assertNotNull(kept);
        assertEquals(4, kept.getState());
        // Unregistered here so the receiver does not keep collecting after the test.
        DownloadService.unregisterBroadcast(app, receiver);
    }

    @Test
    public void aClassOffersItsRecordingAndCoursewareForDownload() {
        List<DownloadBean> replay = DownloadUtil.createDownloadBeanList(StudyScreens.plan(server, "9002"));
        // Plan "9002" yields two entries in order: its recording as TYPE_ZS with the vod id as
        // URL, then its courseware as TYPE_FILE with the relative file path.
        assertEquals(2, replay.size());
        assertEquals(SxDownloader.TYPE_ZS, replay.get(0).getType());
        assertEquals("gs-vod-9002", replay.get(0).getUrl());
        assertEquals(SxDownloader.TYPE_FILE, replay.get(1).getType());
        assertEquals("courseware/201/lesson1.pdf", replay.get(1).getUrl());

        // Only the first entry's type is checked here: TYPE_BJ for plan "9004" and TYPE_QN for
        // "9005".
        assertEquals(SxDownloader.TYPE_BJ, DownloadUtil.createDownloadBeanList(StudyScreens.plan(server, "9004")).get(0).getType());
        assertEquals(SxDownloader.TYPE_QN, DownloadUtil.createDownloadBeanList(StudyScreens.plan(server, "9005")).get(0).getType());
    }

    @Test
    public void recorderStatesMapToTheListStates() {
        // WAIT→1, STOP→2, FAILED and DENY both→3, FINISH→4, and START→0.
        assertEquals(1, ZhanshiDownloader.getState(VodDownLoadStatus.WAIT.getStatus()));
        assertEquals(2, ZhanshiDownloader.getState(VodDownLoadStatus.STOP.getStatus()));
        assertEquals(3, ZhanshiDownloader.getState(VodDownLoadStatus.FAILED.getStatus()));
        assertEquals(3, ZhanshiDownloader.getState(VodDownLoadStatus.DENY.getStatus()));
        assertEquals(4, ZhanshiDownloader.getState(VodDownLoadStatus.FINISH.getStatus()));
        assertEquals(0, ZhanshiDownloader.getState(VodDownLoadStatus.START.getStatus()));
    }
}
