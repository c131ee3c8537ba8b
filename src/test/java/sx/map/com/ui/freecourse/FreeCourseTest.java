/*
 * Walks the free-course flows against the BackendServer stub: claiming from the Home tab picture,
 * sharing the result, listing claimed courses, opening a course's lessons, doing and redoing a
 * lesson's homework, and claiming with a trial code. The helpers chain in a fixed order
 * (receiveFree then pick, myCourses then lessons then homework), and each waits for its lists to
 * fill before the next touch, so the next helper can rely on the screen the previous one left.
 * Each test starts from a fresh sign-in whose uid, kept in me, is matched against memberId in
 * server records.
 */
package sx.map.com.ui.freecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.util.List;

import map.com.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.study.exercises.ExamsSession;
import sx.map.com.ui.study.exercises.ExerciseTest;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;

/** Claiming free courses, directly or with a trial code, then seeing them and their lessons. */
@RunWith(RobolectricTestRunner.class)
public class FreeCourseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String me;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        me = HomeScreens.signedIn(server, app).getString("uid");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Paired with HomeScreens.wechat(), which claimsACourseAndListsIt uses to collect the
        // share requests sent.
        HomeScreens.noWechat();
    }

    /** The Home tab's 免费领课 picture, touched by a member who may claim a course (sign-in stores that). */
    private ReceiveFreeActivity receiveFree() {
        // Set by hand to 1 so that touching the picture leads to ReceiveFreeActivity.
        SharedPrefsUtils.putShareValue(app, "canGetCourse", 1);
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        Touch.view(shell.get().findViewById(R.id.iv_home_free_course));
        // Screens.follow builds the activity the shell started, so the claim screen runs on its
        // own.
        ReceiveFreeActivity screen = Screens.follow(shell.get(), ReceiveFreeActivity.class);
        shell.destroy(); // its Home tab would reload on every later sign-in
        return screen;
    }

    /**
     * Opens the claim screen first; the overload below takes a screen that is already open.
     */
    private ReceiveFreeActivity pick(String course) {
        return pick(receiveFree(), course);
    }

    private ReceiveFreeActivity pick(ReceiveFreeActivity screen, String course) {
        RecyclerView list = screen.findViewById(R.id.rl_course);
        // The stub offers three courses; waiting for all three makes sure the course's text is on
        // screen before Touch.text looks for it.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Touch.text(screen.getWindow().getDecorView(), course);
        // A course picked and then tv_receive claims it; a course that needs a trial code shows
        // the code dialog instead, and the screen stays open.
        click(screen.findViewById(R.id.tv_receive));
        return screen;
    }

    @Test
    public void claimsACourseAndListsIt() {
        ReceiveFreeActivity screen = receiveFree();
        // The right button of the title bar must start the share-picture screen before any claim
        // is made.
        Touch.view(screen.getTitleBar().getRightImageButton()); // the share picture
        assertNotNull(Screens.started(screen, ShareImageActivity.class));
        pick(screen, "大学语文（试听）");
        Screens.waitFor(screen::isFinishing); // the app has the answer: it opens the result and leaves
        // Checks that the server recorded this member's claim of course c501.
        assertTrue(has(server, "receivedGiveCourses", "memberId", me, "courseId", "c501"));
        ReceiveResultActivity result = Screens.follow(screen, ReceiveResultActivity.class);
        click(result.findViewById(R.id.tv_sharefrend));
        ShareImageActivity picture = Screens.follow(result, ShareImageActivity.class);
        // Taken before the share taps so the list collects what they send; exactly one image
        // request with non-empty bytes must arrive.
        List<SendMessageToWX.Req> sent = HomeScreens.wechat();
        click(picture.findViewById(R.id.tv_sharefrend));
        // The share dialog's ll_wechat entry is what sends the picture.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        assertEquals(1, sent.size());
        assertTrue(((WXImageObject) sent.get(0).message.mediaObject).imageData.length > 0);

        // Goes back to the result screen, which stays alive under the share screen.
        Touch.text(result.getWindow().getDecorView(), "查看课程");
        MyFreeCourseActivity mine = Screens.follow(result, MyFreeCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.my_course_recycle);
        // The adapter is checked for null first because the list may show before its data arrives.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Touch.view(mine.getTitleBar().getRightImageButton()); // the share picture
        assertNotNull(Screens.started(mine, ShareImageActivity.class));
        Touch.view(Touch.row(list, "大学语文（试听）").findViewById(R.id.bt_1)); // its 考期 button
        MyFreeCourseSubPageActivity lessons = Screens.follow(mine, MyFreeCourseSubPageActivity.class);
        RecyclerView plans = lessons.findViewById(R.id.rl_course);
        // The claimed course has two lesson plans in the stub.
        Screens.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
    }

    /** 我的课程 after claiming 大学语文（试听）, as its result screen's 查看课程 opens it. */
    private MyFreeCourseActivity myCourses() {
        ReceiveFreeActivity screen = pick("大学语文（试听）");
        Screens.waitFor(screen::isFinishing);
        ReceiveResultActivity result = Screens.follow(screen, ReceiveResultActivity.class);
        Touch.text(result.getWindow().getDecorView(), "查看课程");
        MyFreeCourseActivity mine = Screens.follow(result, MyFreeCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.my_course_recycle);
        // Returns only once the single claimed course is listed, so lessons() can find its row.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return mine;
    }

    /** The course's lessons, opened by its 考期 button, once both show. */
    private MyFreeCourseSubPageActivity lessons(MyFreeCourseActivity mine) {
        // bt_1 in the course's row opens that course's lessons.
        Touch.view(Touch.row(mine.findViewById(R.id.my_course_recycle), "大学语文（试听）").findViewById(R.id.bt_1));
        MyFreeCourseSubPageActivity lessons = Screens.follow(mine, MyFreeCourseSubPageActivity.class);
        RecyclerView plans = lessons.findViewById(R.id.rl_course);
        Screens.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        return lessons;
    }

    @Test
    public void aFinishedLessonOffersItsHomework() {
        // No asserts of its own: the helpers' waits and checks carry the test, up to the exam
        // showing 儒家.
        homework(lessons(myCourses()));
    }

    /** The finished lesson's 课后作业, its dialog's summary, then 进入做题: the homework's exam. */
    private static ExamActivity homework(MyFreeCourseSubPageActivity lessons) {
        // Only a finished lesson offers 课后作业, so this text also picks which lesson is touched.
        Touch.text(lessons.findViewById(R.id.rl_course), "课后作业");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // 2 questions and 10 points in all: the same 10 that the report test later expects as
        // totalScore.
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "习题数量：2道，满分：10"));
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入做题");
        // The exam starts only after an asynchronous step; peek leaves the intent in place for
        // Screens.follow.
        Screens.waitFor(() -> shadowOf(lessons).peekNextStartedActivity() != null);
        ExamActivity exam = Screens.follow(lessons, ExamActivity.class);
        ExamsSession.shows(exam, "儒家");
        return exam;
    }

    /** A frozen course's lesson answers its 课后作业 with 课程已冻结 and opens nothing. */
    @Test
    public void aFrozenLessonOpensNoHomework() {
        MyFreeCourseActivity mine = myCourses();
        // The live list the stub answers from, so editing its entries changes what the next lesson
        // fetch returns.
        List<Object> plans = server.list("giveCoursePlans");
        // The finally block undoes the freeze even when an assert fails, so later tests see
        // unfrozen lessons.
        try {
            synchronized (server) { // the course frozen for the member, as the server tells it with each lesson
                plans.forEach(p -> ((com.alibaba.fastjson.JSONObject) p).put("freezeState", "2"));
            }
            MyFreeCourseSubPageActivity lessons = lessons(mine);
            Touch.text(lessons.findViewById(R.id.rl_course), "课后作业");
            assertTrue(HomeScreens.toastShows("课程已冻结"));
            // Waits until OkHttp has no running or queued call, so any request the tap started is
            // answered before the check that no dialog appeared.
            okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            Screens.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            // Lets callbacks posted by those answers run first, so a practice dialog that would
            // appear late is still caught.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no practice asked", ShadowDialog.getShownDialogs().isEmpty());
        } finally {
            synchronized (server) {
                // Under the same monitor as the edit above; removing the key leaves the plans
                // without freezeState for later tests.
                plans.forEach(p -> ((com.alibaba.fastjson.JSONObject) p).remove("freezeState"));
            }
        }
    }

    /** The homework handed in from a finished lesson, then its 查看作业 shows the member's score and answers. */
    @Test
    public void aHandedInHomeworkShowsItsReport() {
        MyFreeCourseActivity mine = myCourses();
        MyFreeCourseSubPageActivity homework = lessons(mine);
        ExamActivity exam = homework(homework);
        assertTrue(Screens.shows(exam.getWindow().getDecorView(), "5分")); // the question's own value (the homework's single choice)
        Touch.text(exam.getWindow().getDecorView(), "儒家"); // right, 5 of 10; the second question left open
        // Hands the paper in with only the first question answered.
        ExerciseTest.submitPaper(exam);
        Screens.waitFor(() -> Screens.started(exam, ScoreActivity.class) != null); // handed in: its own report opens
        synchronized (server) { // sent with the questions' values added up: 10, as the dialog's 满分
            // Finds this member's sheet for paper c-d5011: totalScore must be 10, the two 5-point
            // questions added up, not the 5 points earned.
            assertEquals(10, server.list("answerSheets").stream().map(com.alibaba.fastjson.JSONObject.class::cast)
                    .filter(s -> me.equals(s.getString("memberId")) && "c-d5011".equals(s.getString("paperId")))
                    .findFirst().get().getIntValue("totalScore"));
        }

        // With the first lessons screen finished, lessons(mine) opens a new one from the course
        // list, which fetches again and now offers 查看作业.
        homework.finish();
        MyFreeCourseSubPageActivity lessons = lessons(mine); // opened again, the lesson offers 查看作业
        Touch.text(lessons.findViewById(R.id.rl_course), "查看作业");
        Screens.waitFor(() -> shadowOf(lessons).peekNextStartedActivity() != null); // after the lesson's homework is fetched
        ScoreActivity report = Screens.follow(lessons, ScoreActivity.class);
        ExamsSession.shows(report, "答对1");
        ExamsSession.shows(report, "总分10分");
        // 5 points: one of the two 5-point questions answered right.
        assertTrue(((TextView) report.findViewById(R.id.tv_score)).getText().toString().startsWith("5"));

        Touch.text(report.getWindow().getDecorView(), "重新做题"); // done again, handed in with none answered: 0 of 10
        Screens.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        ExamActivity again = Screens.follow(report, ExamActivity.class);
        ExamsSession.shows(again, "道家");
        assertTrue(Screens.shows(again.getWindow().getDecorView(), "5分")); // each question keeps its own value
        // Handed in with no answer, so the score becomes 0 while the total stays 10.
        ExerciseTest.submitPaper(again);
        Screens.waitFor(() -> Screens.started(again, ScoreActivity.class) != null);
        synchronized (server) { // and the redo is sent with their total again
            // findFirst again finds this member's sheet for the paper, still sent with total 10.
            assertEquals(10, server.list("answerSheets").stream().map(com.alibaba.fastjson.JSONObject.class::cast)
                    .filter(s -> me.equals(s.getString("memberId")) && "c-d5011".equals(s.getString("paperId")))
                    .findFirst().get().getIntValue("totalScore"));
        }
        // The report's lessons screen is finished too, so the next lessons(mine) opens a fresh
        // one.
        lessons.finish();
        MyFreeCourseSubPageActivity after = lessons(mine); // its 查看作业 shows the redone homework
        Touch.text(after.findViewById(R.id.rl_course), "查看作业");
        Screens.waitFor(() -> shadowOf(after).peekNextStartedActivity() != null); // after the lesson's homework is fetched
        ScoreActivity redone = Screens.follow(after, ScoreActivity.class);
        ExamsSession.shows(redone, "答对0");
        // Polled because tv_score fills after the fetch; 0 of 10 is the redo's score.
        Screens.waitFor(() -> ((TextView) redone.findViewById(R.id.tv_score)).getText().toString().startsWith("0"));
    }

    @Test
    public void aCourseThatNeedsATrialCodeRefusesAWrongOne() {
        // This course needs a trial code, so picking it leaves the screen open with the code
        // dialog.
        ReceiveFreeActivity screen = pick("基础会计（试听）");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_number)).setText("ABCDE");
        click(dialog.findViewById(R.id.btn_confirm));
        TextView error = dialog.findViewById(R.id.tv_error);
        Screens.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // A wrong code keeps the dialog open with this error and records no claim of c601.
        assertEquals("请输入正确的试学码", error.getText().toString());
        assertTrue(!has(server, "receivedGiveCourses", "memberId", me, "courseId", "c601"));

        ((EditText) dialog.findViewById(R.id.et_number)).setText("SX2027");
        click(dialog.findViewById(R.id.btn_confirm));
        Screens.waitFor(screen::isFinishing);
        assertTrue(has(server, "receivedGiveCourses", "memberId", me, "courseId", "c601"));
    }
}
