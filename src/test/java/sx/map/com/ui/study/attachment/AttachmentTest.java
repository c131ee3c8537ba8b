package sx.map.com.ui.study.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoSource;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.ui.study.course.CourseActivity;
import sx.map.com.ui.study.exercises.ExamsSession;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;

/** A class's courseware and homework, and downloading the recording for offline use. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the Main screen's Study tab, a course's past class offers its homework, answered by an option's words and 查看解析, and its courseware. */
    @Test
    public void aClassOffersItsCoursewareAndHomework() {
        CourseActivity course = pastClasses();
        View root = course.getWindow().getDecorView();
        homework(course);
        ExamActivity homework = Screens.follow(course, ExamActivity.class);
        ExamsSession.shows(homework, "代词");
        ExamsSession.answer(homework, "代词");
        ExamsSession.shows(homework, "解析：“习之”的“之”是代词，指所学的内容。");

        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        sx.map.com.Touch.text(root, "课件");
        sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课件下载");
        assertEquals(AttachmentDownloadActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    /** The class's homework, once handed in, opens its report when the course is opened again. */
    @Test
    public void aHandedInHomeworkOpensItsReport() {
        try {
            CourseActivity course = pastClasses();
            homework(course);
            ExamActivity homework = Screens.follow(course, ExamActivity.class);
            ExamsSession.shows(homework, "代词");
            sx.map.com.Touch.text(homework.getWindow().getDecorView(), "代词"); // right; the other questions left open
            sx.map.com.ui.study.exercises.ExerciseTest.submitPaper(homework);
            Screens.waitFor(() -> shadowOf(homework).peekNextStartedActivity() != null);
            Screens.started(homework, sx.map.com.ui.study.exercises.activity.exam.ScoreActivity.class); // handed in: its own report opens
            course.finish();

            CourseActivity again = pastClasses();
            homework(again);
            ExamsSession.shows(Screens.follow(again, sx.map.com.ui.study.exercises.activity.exam.ScoreActivity.class), "答对1");
        } finally { // the seeded student's homework is hers in the other tests too, not handed in
            synchronized (server) {
                server.list("answerSheets").removeIf(sheet -> "c-9002".equals(((com.alibaba.fastjson.JSONObject) sheet).getString("paperId")));
            }
        }
    }

    /** A homework's wrong answer goes to the 错题本, under the exercise course of the class's course. */
    @Test
    public void aWrongHomeworkAnswerIsInTheWrongBook() {
        try {
            CourseActivity course = pastClasses();
            homework(course);
            ExamActivity homework = Screens.follow(course, ExamActivity.class);
            ExamsSession.shows(homework, "代词");
            sx.map.com.Touch.text(homework.getWindow().getDecorView(), "助词"); // wrong
            sx.map.com.ui.study.exercises.ExerciseTest.submitPaper(homework);
            Screens.waitFor(() -> shadowOf(homework).peekNextStartedActivity() != null);

            sx.map.com.ui.study.exercises.activity.ExerciseMainActivity home = ExamsSession.exerciseHome(ExamsSession.signIn(app), app);
            Activity book = StudyScreens.open(home, "错题本", sx.map.com.ui.study.exercises.activity.collection.ErrorOrCollectionActivity.class);
            ExamsSession.shows(book, "进入做题");
            assertEquals("[现代汉语, 1道, 进入做题]", StudyScreens.rowTexts(book.findViewById(R.id.rv_list)).toString());
        } finally { // the seeded student's homework is hers in the other tests too, not begun
            synchronized (server) {
                server.list("answerSheets").removeIf(sheet -> "c-9002".equals(((com.alibaba.fastjson.JSONObject) sheet).getString("paperId")));
                server.list("mistakes").removeIf(mark -> "h1".equals(((com.alibaba.fastjson.JSONObject) mark).getString("exercisesId")));
            }
        }
    }

    /** A homework left at its 2nd question with 退出做题 reopens there, with its tip, from the same class. */
    @Test
    public void aLeftHomeworkReopensWhereItWasLeft() {
        try {
            CourseActivity course = pastClasses();
            homework(course);
            org.robolectric.android.controller.ActivityController<ExamActivity> left =
                    Robolectric.buildActivity(ExamActivity.class, Screens.started(course, ExamActivity.class)).setup();
            ExamActivity homework = left.get();
            ExamsSession.shows(homework, "代词");
            sx.map.com.Touch.text(homework.getWindow().getDecorView(), "代词");
            sx.map.com.Touch.text(homework.getWindow().getDecorView(), "答题卡");
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2");
            ExamsSession.shows(homework, "悦");
            homework.onBackPressed();
            Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && StudyScreens.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出做题"));
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出做题");
            Screens.waitFor(homework::isFinishing);
            left.pause().stop().destroy();

            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
            homework(course);
            ExamActivity again = Screens.follow(course, ExamActivity.class);
            ExamsSession.shows(again, "已为您定位到上次做到的题目");
            assertEquals(1, ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.practice_page)).getCurrentItem());
        } finally { // the seeded student's homework is hers in the other tests too, not begun
            synchronized (server) {
                server.list("answerSheets").removeIf(sheet -> "c-9002".equals(((com.alibaba.fastjson.JSONObject) sheet).getString("paperId")));
            }
        }
    }

    /** A class whose second handout has no file yet still opens its 课件下载 page, with the recording and the first handout. */
    @Test
    public void aHandoutWithoutItsFileLeavesTheOthersToDownload() {
        com.alibaba.fastjson.JSONArray handouts = server.list("courseDuties").stream().map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(d -> "9002".equals(d.getString("courseDutyUid"))).findFirst().get().getJSONArray("coursewareVoList");
        handouts.add(new com.alibaba.fastjson.JSONObject().fluentPut("courseware", "第二讲讲义.pdf").fluentPut("coursewareId", "cw2")); // not uploaded yet
        try {
            CourseActivity course = pastClasses();
            sx.map.com.Touch.text(course.getWindow().getDecorView(), "课件");
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课件下载");
            RecyclerView rows = Screens.follow(course, AttachmentDownloadActivity.class).findViewById(R.id.rv_download);
            Screens.waitFor(() -> rows.getChildCount() == 2);
        } finally {
            handouts.remove(handouts.size() - 1);
        }
    }

    /** The class's 课件 → 课后作业, until the homework (or its report) is started. */
    private static void homework(CourseActivity course) {
        sx.map.com.Touch.text(course.getWindow().getDecorView(), "课件");
        sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课后作业");
        Screens.waitFor(() -> shadowOf(course).peekNextStartedActivity() != null);
    }

    /** A course's 历史直播 page, opened from the Main screen's Study tab, once its classes offer 课件. */
    private CourseActivity pastClasses() {
        sx.map.com.ui.mainPage.MainActivity main = StudyScreens.studyTab();
        Screens.waitFor(() -> StudyScreens.shows(main.getWindow().getDecorView(), "19:00:00 - 21:00:00"));
        androidx.viewpager.widget.ViewPager pages = main.findViewById(R.id.view_pager);
        RecyclerView courses = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem())
                .requireView().findViewById(R.id.recycler_view);
        Screens.waitFor(() -> courses.getAdapter().getItemCount() > 4);
        courses.scrollToPosition(courses.getAdapter().getItemCount() - 1); // the course rows below today's classes
        Screens.waitFor(() -> StudyScreens.texts(courses).contains("古代汉语"));
        CourseActivity course = StudyScreens.open(main, "古代汉语", CourseActivity.class);
        View root = course.getWindow().getDecorView();
        Screens.waitFor(() -> StudyScreens.shows(root, "张老师"));
        sx.map.com.Touch.text(root, "历史直播");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        course.findViewById(R.id.view_pager).computeScroll(); // the frame drawn after the slide puts the page in sight
        Screens.waitFor(() -> StudyScreens.shows(root, "课件"));
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        return course;
    }

    /** 课件 on today's class of the Study tab offers that class's courseware, its entries on the sheet's white card. */
    @Test
    public void todaysClassOffersItsCoursewareOnTheStudyTab() {
        sx.map.com.ui.mainPage.MainActivity main = StudyScreens.studyTab();
        Screens.waitFor(() -> StudyScreens.shows(main.getWindow().getDecorView(), "19:00:00 - 21:00:00"));
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(main.getWindow().getDecorView(), "课件");
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_homework) != null);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View card = sheet.findViewById(R.id.layout_course_attachment); // its white card (it stood 0px tall, the entries on the dimmed screen)
        int[] cardAt = new int[2], entryAt = new int[2];
        card.getLocationOnScreen(cardAt);
        for (int id : new int[]{R.id.tv_course_download, R.id.tv_course_homework}) {
            View entry = sheet.findViewById(id);
            entry.getLocationOnScreen(entryAt);
            assertTrue("the card holds its entries", entryAt[1] >= cardAt[1] && entryAt[1] + entry.getHeight() <= cardAt[1] + card.getHeight());
        }
    }

    /** In the live-class calendar, a class with courseware shows its 课件 picture (a blank square stood there), which opens its courseware. */
    @Test
    public void aCalendarClassOffersItsCourseware() {
        java.util.function.Function<String, com.alibaba.fastjson.JSONObject> duty = uid -> server.list("courseDuties").stream()
                .map(o -> (com.alibaba.fastjson.JSONObject) o).filter(d -> uid.equals(d.getString("courseDutyUid"))).findFirst().get();
        duty.apply("9001").put("coursewareVoList", duty.apply("9002").getJSONArray("coursewareVoList")); // today's class has a handout too (this test only)
        try {
            Activity calendar = Robolectric.buildActivity(sx.map.com.ui.study.videos.activity.StudyScheduleActivity.class).setup().get();
            RecyclerView classes = ((sx.map.com.view.schedule.ScheduleLayout) calendar.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
            Screens.waitFor(() -> StudyScreens.rowTexts(classes).contains("古代汉语（直播课）"));
            View row = sx.map.com.Touch.row(classes, "古代汉语（直播课）");
            Screens.assertLabelled(row); // its 课件 had neither word nor picture
            sx.map.com.Touch.view(row.findViewById(R.id.iv_operation));
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课件下载");
            assertEquals(AttachmentDownloadActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        } finally {
            duty.apply("9001").remove("coursewareVoList");
        }
    }

    @Test
    public void theRecordingIsDownloadedForOfflineUse() {
        CoursePlanBean plan = StudyScreens.plan(server, "9002");
        Intent intent = new Intent(app, AttachmentDownloadActivity.class).putExtra("bean", plan);
        AttachmentDownloadActivity page = Robolectric.buildActivity(AttachmentDownloadActivity.class, intent).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

        RecyclerView rows = page.findViewById(R.id.rv_download);
        Screens.waitFor(() -> rows.getChildCount() == 2);   // the recording and the handout
        sx.map.com.Touch.view(rows.getChildAt(0).findViewById(R.id.btn_download));
        Screens.waitFor(() -> {
            Vod vod = new VideoDao(app).getVideoInfoBySdkId("gs-vod-9002");
            return vod != null && vod.getFile_path() != null && !vod.getFile_path().isEmpty();
        });
        assertTrue(new File(new VideoDao(app).getVideoInfoBySdkId("gs-vod-9002").getFile_path()).exists());
        // the row leaves the progress/failed states once the recording is kept
        Screens.waitFor(() -> rows.getChildAt(0).findViewById(R.id.tv_download_state).getVisibility() == View.GONE);
        // from the video cache the kept recording plays, its chat under the lesson's names
        Intent cached = new Intent(app, sx.map.com.ui.mine.cache.activity.MyVideoCacheActivity.class).putExtra("title", plan.getCourseName())
                .putStringArrayListExtra("sdk_ids", new java.util.ArrayList<>(java.util.Collections.singletonList("gs-vod-9002")));
        Activity cache = Robolectric.buildActivity(sx.map.com.ui.mine.cache.activity.MyVideoCacheActivity.class, cached).setup().get();
        RecyclerView list = cache.findViewById(R.id.rcv_video_cache);
        Screens.waitFor(() -> list.getChildCount() == 1);
        sx.map.com.Touch.view(list.getChildAt(0).findViewById(R.id.load_view));
        Screens.waitFor(() -> shadowOf(cache).peekNextStartedActivity() != null);
        Activity replay = Screens.follow(cache, sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity.class);
        View chat = replay.findViewById(R.id.relplay_vp);
        assertTrue("the chat shows", chat.isShown() && chat.getHeight() > 0);
    }

    /** While the recording comes down, its bar stands at the percentage beside it (a spinning wheel stood there). */
    @Test
    public void theDownloadBarStandsAtItsPercentage() {
        Intent intent = new Intent(app, AttachmentDownloadActivity.class).putExtra("bean", StudyScreens.plan(server, "9002"));
        AttachmentDownloadActivity page = Robolectric.buildActivity(AttachmentDownloadActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_download);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        FileInfo half = new FileInfo(); // the download service's report: half of the recording kept
        half.setSdk_id("gs-vod-9002");
        half.setState(0); // downloading
        half.setProgress(50);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent(DownloadService.SEND_ACTION).putExtra(DownloadService.FILE_INFO, half));
        Screens.waitFor(() -> StudyScreens.shows(rows.getChildAt(0), "50%"));
        assertEquals(50, ((android.widget.ProgressBar) rows.getChildAt(0).findViewById(R.id.progress_download)).getProgress());
    }

    /** The handout and a recorded (Qiniu) lesson are fetched from the server and kept; the handout opens in the reader, the lesson plays from its file. */
    @Test
    public void theHandoutAndARecordedLessonAreFetched() {
        StudyScreens.downloads(app);
        AttachmentDownloadActivity handout = fetch("9002", 1, "courseware/201/lesson1.pdf");
        // the kept handout opens in the reader, whose buttons are labelled; the host has no PDF renderer to
        // count pages for the page-jump dialog, so its layout is checked as the reader inflates it
        sx.map.com.ui.home.HomeScreens.click(MineTestSupport.row(handout.findViewById(R.id.rv_download), 1).findViewById(R.id.btn_download));
        PdfActivity reader = Robolectric.buildActivity(PdfActivity.class, shadowOf(handout).getNextStartedActivity()).setup().get();
        View jump = android.view.LayoutInflater.from(reader).inflate(R.layout.dialog_jump_page, null);
        for (View v : new View[]{reader.findViewById(R.id.iv_back), reader.findViewById(R.id.iv_orientation), reader.findViewById(R.id.tv_jump),
                jump.findViewById(R.id.cancel_tv), jump.findViewById(R.id.confirm_tv), jump.findViewById(R.id.target_et)}) Screens.assertLabelled(v);
        Screens.assertNoPlaceholder(reader.getWindow().getDecorView());
        Screens.assertNoPlaceholder(jump);
        AttachmentDownloadActivity page = fetch("9005", 0, "video/203/lesson1.mp4");
        RecyclerView rows = page.findViewById(R.id.rv_download);
        Screens.waitFor(() -> MineTestSupport.row(rows, 0).findViewById(R.id.tv_download_state).getVisibility() == View.GONE);
        sx.map.com.ui.home.HomeScreens.click(MineTestSupport.row(rows, 0).findViewById(R.id.btn_download));
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(VideoSource.TYPE_FILE, play.getIntExtra(VideoSource.EXTRA_VIDEO_TYPE, -1));
    }

    /** Taps a row's download button on the class's download page and waits for the file to be kept. */
    private AttachmentDownloadActivity fetch(String dutyUid, int row, String url) {
        Intent intent = new Intent(app, AttachmentDownloadActivity.class).putExtra("bean", StudyScreens.plan(server, dutyUid));
        AttachmentDownloadActivity page = Robolectric.buildActivity(AttachmentDownloadActivity.class, intent).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && !DownloadService.hasStarted()) Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        RecyclerView rows = page.findViewById(R.id.rv_download);
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > row);
        sx.map.com.ui.home.HomeScreens.click(MineTestSupport.row(rows, row).findViewById(R.id.btn_download));
        Screens.waitFor(() -> {
            for (FileInfo f : new FileInfoDao(app).all()) {
                if (url.equals(f.getDownloadUrl()) && f.getState() == 4) return new File(f.getFilePath()).length() > 0;
            }
            return false;
        });
        return page;
    }
}
