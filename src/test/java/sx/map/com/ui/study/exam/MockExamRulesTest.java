package sx.map.com.ui.study.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.stub.BackendServer.waitUntil;
import static sx.map.com.ui.study.exercises.ExamsSession.findFirst;
import static sx.map.com.ui.study.exercises.ExamsSession.layout;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.ui.study.exam.callback.RequestCallback2;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.QuestionView;
import sx.map.com.ui.study.exercises.ExamsSession;

/** Rules the mock exam rests on: the time limit, the answer sheet, grading and a refused paper. */
@RunWith(RobolectricTestRunner.class)
public class MockExamRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** When the time limit runs out the paper is handed in without asking. */
    @Test
    public void timeLimitHandsThePaperIn() {
        ExamPaperActivity exam = openPaper();
        int records = sx.map.com.stub.BackendServer.get().list("examRecords").size();
        TextView title = exam.getTitleBar().getCenterTextView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(title.getText().toString().startsWith("倒计时："));
        assertTrue(ExamPresenter.getInstance().getResult().getResults().getPaperDetails() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90));
        android.view.View wait = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(); // time is up: the paper goes in
        sx.map.com.ui.login.Screens.assertNoPlaceholder(wait);
        assertTrue(sx.map.com.ui.login.Screens.shows(wait, "正在交卷"));
        // handing in computed the statistics: nothing answered, nothing scored
        assertNotNull(ExamPresenter.getInstance().getResult().getResults().getPaperDetails());
        assertEquals(0, ExamPresenter.getInstance().getResult().getResults().getScore());
        // and the paper went up and is recorded
        waitUntil(() -> sx.map.com.stub.BackendServer.get().list("examRecords").size() == records + 1);
    }

    /** The answer sheet marks answered questions; a wrong choice scores nothing, a right one its points. */
    @Test
    public void answerSheetAndGradingFollowTheChoices() {
        ExamPaperActivity exam = openPaper();
        Question first = firstQuestion();
        RecyclerView options = findFirst(findFirst(exam.getWindow().getDecorView(), QuestionView.class), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle(); // the paper is laid out
        Touch.view(options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click));
        assertTrue(first.isAnswered());
        assertEquals(0, first.getAnswer().getScore());
        Touch.view(options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_click));
        assertEquals(2, first.getAnswer().getScore());

        Touch.view(exam.getTitleBar().getRightImageButton()); // the answer-sheet picture
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView cells = sheet.findViewById(R.id.recycler_view);
        layout(cells);
        // row 0 is the module title, then one cell per question
        assertTrue(cells.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(cells.findViewHolderForAdapterPosition(2).itemView.isSelected());

        // 交卷 with question 2 open asks so; cancelled, question 2 answered, 交卷 no longer says so
        Touch.text(sheet.findViewById(R.id.btn_commit), "交卷");
        android.view.View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sx.map.com.ui.login.Screens.shows(ask, "还有未作答的题，确认提交吗"));
        Touch.text(ask, "取消");
        Touch.view(exam.getTitleBar().getRightImageButton());
        Touch.view(cells.findViewHolderForAdapterPosition(2).itemView); // to question 2
        layout(exam.getWindow().getDecorView());
        Touch.text(exam.getWindow().getDecorView(), "语音");
        assertTrue(ExamPresenter.getInstance().getQuestions().get(2).isAnswered());
        Touch.view(exam.getTitleBar().getRightImageButton());
        Touch.text(sheet.findViewById(R.id.btn_commit), "交卷");
        ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sx.map.com.ui.login.Screens.shows(ask, "确认提交吗"));
        assertFalse(sx.map.com.ui.login.Screens.shows(ask, "还有未作答的题"));
    }

    /** A paper not open yet is refused by the server: after 5 s without questions the prepare screen gives up. */
    @Test
    public void closedPaperIsRefused() {
        ExamPrepareActivity prepare = prepare(1, 502);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(prepare.isFinishing());
        assertFalse(ExamPresenter.getInstance().isReady());
    }

    /** 重新考试 on a result: the rules page it opens still gives up on a refused paper once the result screen has closed. */
    @Test
    public void aRetakeStillGivesUpOnARefusedPaper() {
        ExamsSession.signIn(app);
        ExamPaper paper = new ExamPaper(1);
        paper.setId(502);
        paper.setExamRuleReadTime(3);
        org.robolectric.android.controller.ActivityController<ExamResultActivity> result = Robolectric.buildActivity(ExamResultActivity.class,
                new Intent(app, ExamResultActivity.class).putExtra("key_exam_page", paper).putExtra("key_to_scoring", true)).setup();
        Touch.text(result.get().getWindow().getDecorView(), "重新考试");
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class, shadowOf(result.get()).getNextStartedActivity()).setup().get();
        result.pause().stop().destroy(); // the result screen goes once the rules page shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(prepare.isFinishing());
    }

    /** The start button waits out the reading time: touched at once, with the questions already there, it opens no paper. */
    @Test
    public void theStartWaitsOutTheReadingTime() {
        ExamPrepareActivity prepare = prepare(2, 501);
        waitUntil(() -> ExamPresenter.getInstance().isReady());
        Touch.text(prepare.getWindow().getDecorView(), "开始考试（3s）");
        assertNull(shadowOf(prepare).getNextStartedActivity());
    }

    /** The rules page of paper id (of the given type, 3 s of reading), opened by a signed-in member. */
    private ExamPrepareActivity prepare(int type, int id) {
        ExamsSession.signIn(app);
        ExamPaper paper = new ExamPaper(type);
        paper.setId(id);
        paper.setExamRuleReadTime(3);
        return Robolectric.buildActivity(ExamPrepareActivity.class,
                new Intent(app, ExamPrepareActivity.class).putExtra("key_exam_page", paper)).setup().get();
    }

    private ExamPaperActivity openPaper() {
        ExamsSession.signIn(app);
        ExamPaper paper = new ExamPaper(2);
        paper.setId(501);
        paper.setLimitTime(90);
        boolean[] failed = {false};
        ExamPresenter.getInstance().start(app, false, paper, new RequestCallback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code) {
                failed[0] = true;
            }
        });
        waitUntil(() -> failed[0] || ExamPresenter.getInstance().isReady());
        assertFalse(failed[0]);
        ExamPresenter.getInstance().getResult().setResults(new ExamPaperStatistics());
        Intent intent = new Intent(app, ExamPaperActivity.class).putExtra("key_is_analyze", false);
        ExamPaperActivity exam = Robolectric.buildActivity(ExamPaperActivity.class, intent).setup().get();
        int page = ExamPresenter.getInstance().getPagesByType(0).indexOf(firstQuestion());
        ((androidx.viewpager2.widget.ViewPager2) exam.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        layout(exam.getWindow().getDecorView());
        return exam;
    }

    private static Question firstQuestion() {
        for (Paper p : ExamPresenter.getInstance().getPagesByType(0)) {
            if (p.isQuestion()) {
                return (Question) p;
            }
        }
        throw new AssertionError("no question");
    }
}
