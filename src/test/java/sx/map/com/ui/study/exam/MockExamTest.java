package sx.map.com.ui.study.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.stub.BackendServer.waitUntil;
import static sx.map.com.ui.study.exercises.ExamsSession.layout;
import static sx.map.com.ui.study.exercises.ExamsSession.findFirst;
import static sx.map.com.ui.study.exercises.ExamsSession.text;
import static sx.map.com.ui.study.exercises.ExamsSession.waitForList;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import map.com.utils.JsonUtils;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.data.answer.ExamPaperResult;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.QuestionView;
import sx.map.com.ui.study.exercises.ExamsSession;

/** The mock-exam screens: take a paper streamed from the server, and see past exams. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the Study tab's icon, the open paper is fetched as a stream, answered, graded, and the answers go up to OSS. */
    @Test
    public void openPaperIsStreamedAnsweredAndGraded() throws Exception {
        BackendServer server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        int records = server.list("examRecords").size();
        org.robolectric.android.controller.ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Touch.view(main.findViewById(R.id.layout_tab_study));
        shadowOf(Looper.getMainLooper()).idle();
        View icon = main.findViewById(R.id.iv_exam);
        waitUntil(() -> icon.getVisibility() == View.VISIBLE);
        Touch.view(icon);
        ExamPaperListActivity list = Robolectric.buildActivity(ExamPaperListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView papers = waitForList(list, R.id.recycler_view, 2);
        // the open paper sorts first
        assertTrue(text(papers.findViewHolderForAdapterPosition(0).itemView).contains("现代汉语模拟卷（一）"));
        papers.requestLayout(); // on the screen again after the look at the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.assertLabelled(papers);
        Touch.text(list.getWindow().getDecorView(), "现代汉语模拟卷（一）");
        Intent prepare = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamPrepareActivity.class.getName(), prepare.getComponent().getClassName());

        ExamPrepareActivity before = Robolectric.buildActivity(ExamPrepareActivity.class, prepare).setup().get();
        waitUntil(() -> ExamPresenter.getInstance().isReady());
        // the reading time (3 s) runs out, then the start button opens the paper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View start = before.findViewById(R.id.btn_next);
        assertTrue(start.isEnabled());
        ExamsSession.assertLabelled(before.getWindow().getDecorView());
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.view(start);
        Intent paper = shadowOf(before).getNextStartedActivity();
        assertEquals(ExamPaperActivity.class.getName(), paper.getComponent().getClassName());

        ExamPaperActivity exam = Robolectric.buildActivity(ExamPaperActivity.class, paper).setup().get();
        // the first page heads the section, numbered once, with the 4 points its two questions hold
        layout(exam.getWindow().getDecorView());
        String heading = text(exam.getWindow().getDecorView());
        assertTrue(heading, heading.contains("一、单项选择题（每小题2分）") && !heading.contains("一、一、"));
        assertTrue(heading, heading.contains("单项选择题（4分）"));
        ExamsSession.assertLabelled(exam.getWindow().getDecorView());
        Question first = null;
        int page = 0;
        for (Paper p : ExamPresenter.getInstance().getPagesByType(0)) {
            if (p.isQuestion()) {
                first = (Question) p;
                break;
            }
            page++;
        }
        androidx.viewpager2.widget.ViewPager2 pager = exam.findViewById(R.id.view_pager);
        pager.setCurrentItem(page, false);
        layout(exam.getWindow().getDecorView());
        Screens.assertNoPlaceholder(exam.getWindow().getDecorView());
        QuestionView question = findFirst(exam.getWindow().getDecorView(), QuestionView.class);
        // the question's number reads 1/2 in bold, without its [b] tags
        android.widget.TextView number = findFirst(question, android.widget.TextView.class);
        String title = number.getText().toString();
        assertTrue(title, title.startsWith("1/" + ExamPresenter.getInstance().getQuestionCount() + " ") && !title.contains("[b]"));
        android.text.style.StyleSpan[] bold = ((android.text.Spanned) number.getText()).getSpans(0, 1, android.text.style.StyleSpan.class);
        assertTrue(bold.length == 1 && bold[0].getStyle() == android.graphics.Typeface.BOLD);
        RecyclerView options = findFirst(question, RecyclerView.class);
        // 9001: the second option (21个) is the right one
        layout(options);
        Touch.text(options.findViewHolderForAdapterPosition(1).itemView, "21个"); // the option's words
        assertTrue(first.isAnswered());

        // the answer-sheet picture opens the sheet, whose 交卷 asks before the paper is handed in
        Touch.view(exam.getTitleBar().getRightImageButton());
        Dialog sheet = ShadowDialog.getLatestDialog();
        Touch.text(sheet.findViewById(R.id.btn_commit), "交卷");
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // one of the two single-choice questions (2 points each) is right
        ExamPaperStatistics result = ExamPresenter.getInstance().getResult().getResults();
        assertEquals(2, result.getScore());
        assertEquals(4, result.getPaperDetails().get(0).getFullScore());
        // the result screen's rows: a header, the single-choice row and the total
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        ExamResultActivity report = Robolectric.buildActivity(ExamResultActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        Screens.assertLabelled(waitForList(report, R.id.recycler_view, 3));
        // the 2 points reach paper 501's pass score (2): once the score has run up, the dialog says so
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof sx.map.com.ui.study.exam.view.ExamResultDialog);
        View passed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(passed), text(passed).contains("考试通过"));
        Touch.text(passed, "确定");

        // the answers went up to the private bucket, and the record keeps their URL
        waitUntil(() -> server.list("examRecords").size() == records + 1);
        String url = server.list("examRecords").getJSONObject(records).getString("url");
        assertTrue(url.startsWith(server.baseUrl() + "oss-private/json/"));
        assertEquals(403, call(new okhttp3.Request.Builder().url(url)).code()); // not without a signature
        String signed = JSONObject.parseObject(call(new okhttp3.Request.Builder().header("token", "t-" + StudyScreens.PHONE)
                .url(server.baseUrl() + "file/feign/file/getOssPrivateBucketFilesUrl?filePath=" + java.net.URLEncoder.encode(url, "UTF-8"))
                .post(okhttp3.RequestBody.create(null, new byte[0]))).body().string()).getString("data");
        ExamPaperResult stored = JsonUtils.parseObject(call(new okhttp3.Request.Builder().url(signed)).body().string(), ExamPaperResult.class);
        assertEquals(2, stored.getResults().getScore());
        shell.destroy(); // its Study tab would reload on every later sign-in, answered in a later test
    }

    private static okhttp3.Response call(okhttp3.Request.Builder request) throws java.io.IOException {
        return new okhttp3.OkHttpClient().newCall(request.build()).execute();
    }

    /** From the Study tab's icon and the paper list's 历史记录, past exams come from the server and open their result. */
    @Test
    public void pastExamsAreListed() {
        BackendServer server = BackendServer.pointAppAt(app);
        StudyScreens.signIn(server, app);
        JSONObject record = new JSONObject();
        record.put("memberId", "100001");
        record.put("examPaperId", 501);
        record.put("url", "https://oss.example/json/20240101120000.501.json");
        long sat = System.currentTimeMillis() / 1000 * 1000;
        record.put("time", sat);
        server.list("examRecords").add(record);

        org.robolectric.android.controller.ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Touch.text(main.getWindow().getDecorView(), "学习");
        View icon = main.findViewById(R.id.iv_exam);
        waitUntil(() -> icon.getVisibility() == View.VISIBLE);
        Touch.view(icon);
        ExamPaperListActivity papers = Robolectric.buildActivity(ExamPaperListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Touch.text(papers.getWindow().getDecorView(), "历史记录");
        ExamPaperHistoryListActivity history = Screens.follow(papers, ExamPaperHistoryListActivity.class);
        RecyclerView rows = waitForList(history, R.id.recycler_view, 1);
        String row = text(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row, row.contains("现代汉语模拟卷（一）")
                && row.contains("考试时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(sat)))
                && row.contains("已交卷")); // its grey mark reads a word, not a blank
        rows.requestLayout(); // on the screen again after the look at the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.assertLabelled(rows);
        Touch.text(history.getWindow().getDecorView(), "现代汉语模拟卷（一）");
        assertEquals(ExamResultActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        shell.destroy(); // its Study tab would reload on every later sign-in
    }
}
