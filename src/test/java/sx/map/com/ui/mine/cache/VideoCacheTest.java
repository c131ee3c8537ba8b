/*
 * Robolectric tests of the video cache, where each test first empties the file-info table, runs
 * real downloads through DownloadService against the stub backend, then drives the cache screens
 * by taps and checks what the stores hold afterwards. setUp points the app at a BackendServer and
 * signs in, and keeps that server so tests can fetch course plans from it by id. The @After step
 * drains the main looper so work a test posted does not run inside the next one. The first test
 * learns a download finished from a broadcast; the second polls VideoDao until each replay has a
 * stored file path.
 */
package sx.map.com.ui.mine.cache;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.net.download.BaijiaDownloader;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.cache.activity.MyVideoCacheActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;

/** A downloaded replay is listed under its course in the video cache and plays from the device. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew in setUp before each test; the tests look course plans up in it by the ids "9004",
     * "9002" and "9006".
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDownloadedReplayIsListedAndPlaysOffline() {
        new sx.map.com.data.db.dao.FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        // download the BaijiaYun replay of 现代文学史 first, as the download page does
        Robolectric.buildService(DownloadService.class).create();
        // A one-element array lets the anonymous receiver set a flag that the waitFor lambda
        // reads; with |= it stays true once any broadcast has reported state 4, so a later
        // broadcast cannot clear it.
        boolean[] done = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is read as carrying a FileInfo under DownloadService.FILE_INFO;
                // state 4 is the same state the courseware test writes for files it treats as
                // cached.
                done[0] |= ((FileInfo) intent.getSerializableExtra(DownloadService.FILE_INFO)).getState() == 4;
            }
        };
        // Registered before startDownload so no broadcast of this download is missed, and
        // unregistered once the flag is set.
        DownloadService.registerBroadcast(app, receiver);
        CoursePlanBean plan = StudyScreens.plan(server, "9004");
        FileInfo info = BaijiaDownloader.convertCoursePlanBeanToFileInfo(plan);
        // The cache screen below is opened with the course name as its title, so the stored file
        // is named after the course too.
        info.setFileName(plan.getCourseName());
        DownloadService.startDownload(app, info, SxDownloader.TYPE_BJ);
        Screens.waitFor(() -> done[0]);
        DownloadService.unregisterBroadcast(app, receiver);

        // An empty sdk_ids list is passed, so the row must come from the database and not from ids
        // handed in.
        Intent intent = new Intent(app, MyVideoCacheActivity.class)
                .putExtra("title", "现代文学史")
                .putStringArrayListExtra("sdk_ids", new ArrayList<>());
        MyVideoCacheActivity cache = Robolectric.buildActivity(MyVideoCacheActivity.class, intent).setup().get();
        RecyclerView list = cache.findViewById(R.id.rcv_video_cache);
        // Exactly one row, because the table was cleared at the start and only this replay was
        // downloaded since.
        Screens.waitFor(() -> list.getChildCount() == 1);
        Screens.assertLabelled(list.getChildAt(0));
        Touch.view(list.getChildAt(0).findViewById(R.id.load_view));
        // peekNextStartedActivity does not consume the intent, so the get call on the next line
        // still returns it.
        Screens.waitFor(() -> shadowOf(cache).peekNextStartedActivity() != null);
        assertEquals(BaijiaReplayPlayerActivity.class.getName(), shadowOf(cache).getNextStartedActivity().getComponent().getClassName());

        // 编辑, a tap on the row selects it, 删除 removes the download
        Touch.view(cache.getTitleBar().getRightCustomView());
        Touch.view(list.getChildAt(0));
        android.widget.TextView count = cache.findViewById(R.id.tv_select_count);
        // Waiting for both the count to be shown and to read 1 confirms the tap selected the row
        // in edit mode before 删除 is tapped.
        Screens.waitFor(() -> count.isShown() && "1".contentEquals(count.getText()));
        Touch.text(cache.getWindow().getDecorView(), "删除");
        Touch.view(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_right));
        Screens.waitFor(() -> list.getChildCount() == 0);
        // After the delete the database holds no BaijiaYun entry under the plan's sdk id.
        org.junit.Assert.assertNull(new sx.map.com.data.db.dao.FileInfoDao(app).getBJYFileInfo(plan.getSdk_id()));
    }

    /** A course holding two cached Gensee replays is one row of 我的缓存 (2个视频); deleting the row removes both. */
    @Test
    public void deletingACourseRemovesAllItsReplays() {
        new sx.map.com.data.db.dao.FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        // The downloader is a shared instance whose list outlives a test; clearing it makes the
        // emptiness check at the end about these two replays only.
        SxDownloader.instance().getZhanshiDownloader().getDownloadList().clear();
        Robolectric.buildService(DownloadService.class).create();
        sx.map.com.data.db.dao.VideoDao vods = new sx.map.com.data.db.dao.VideoDao(app);
        // Each plan is stored in VideoDao before its download starts, and the loop waits for that
        // plan's file path before the next, so the two downloads run one after the other.
        for (String duty : new String[]{"9002", "9006"}) { // two classes of 古代汉语, downloaded as the download page does
            CoursePlanBean plan = StudyScreens.plan(server, duty);
            vods.addOrUpdate(plan);
            DownloadService.startDownload(app, sx.map.com.net.download.ZhanshiDownloader.convertCoursePlanBeanToFileInfo(plan), SxDownloader.TYPE_ZS);
            Screens.waitFor(() -> { sx.map.com.data.db.bean.Vod vod = vods.getVideoInfoBySdkId(plan.getSdk_id());
                return vod != null && vod.getFile_path() != null && !vod.getFile_path().isEmpty(); });
        }
        sx.map.com.ui.mine.cache.activity.MyCacheActivity cache = StudyScreens.open(StudyScreens.studyTab(), "我的缓存", sx.map.com.ui.mine.cache.activity.MyCacheActivity.class);
        android.view.View root = cache.getWindow().getDecorView();
        // Both replays belong to 古代汉语, so the cache screen shows one course row counting 2个视频.
        Screens.waitFor(() -> StudyScreens.shows(root, "古代汉语") && StudyScreens.shows(root, "2个视频"));
        // 编辑, a tap on the course, 删除, 确定
        Touch.view(cache.getTitleBar().getRightCustomView());
        Touch.text(root, "古代汉语");
        Touch.text(root, "删除");
        Touch.view(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_right));
        Screens.waitFor(() -> !StudyScreens.shows(root, "古代汉语"));
        org.junit.Assert.assertTrue(SxDownloader.instance().getZhanshiDownloader().getDownloadList().isEmpty());
        // Looked up by its literal sdk id, the second class's replay is gone from VideoDao as
        // well.
        org.junit.Assert.assertNull(vods.getVideoInfoBySdkId("gs-live-9006"));
    }
}
