package sx.map.com.ui.study.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.stub.BackendServer.waitUntil;
import static sx.map.com.ui.study.exercises.ExamsSession.findFirst;
import static sx.map.com.ui.study.exercises.ExamsSession.holderView;
import static sx.map.com.ui.study.exercises.ExamsSession.text;
import static sx.map.com.ui.study.exercises.ExamsSession.waitForList;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.view.LabelsView;
import sx.map.com.data.db.DBHelper;
import sx.map.com.data.db.dao.ExerciseCacheDao;
import sx.map.com.callback.DebouncedClickListener;
import org.robolectric.util.ReflectionHelpers;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.study.exercises.activity.ExerciseMainActivity;
import sx.map.com.ui.study.exercises.activity.brush.BrushCourseListActivity;
import sx.map.com.ui.study.exercises.activity.brush.BrushPaperListActivity;
import sx.map.com.ui.study.exercises.activity.collection.ErrorOrCollectionActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

/** The chapter-exercise, past-paper, wrong-answer/favourite and question-report jobs. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 48: the chapter list, then a chapter answered and submitted, graded by the server. */
    @Test
    public void chapterPractiseIsGradedByTheServerAndScored() {
        BackendServer server = ExamsSession.signIn(app);
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, new Intent(app, ChapterListActivity.class)
                .putExtra(ChapterListActivity.COURSE_ID_EXTRA, "c101")
                .putExtra(ChapterListActivity.COURSE_NAME_EXTRA, "现代汉语")).setup().get();
        RecyclerView chapters = waitForList(list, R.id.rv_view, 2);
        holderView(chapters, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());

        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, next).setup().get();
        // e1 (single choice, right answer B) answered right; e2 and e3 left open
        RecyclerView options = waitForList(exam, R.id.practice_section_lvlist, 3);
        assertFalse("the answer shows before answering", exam.findViewById(R.id.tv_parse).isShown());
        ExamsSession.assertLabelled(exam.getWindow().getDecorView());
        holderView(options, 1).performClick();
        submitPaper(exam);
        waitUntil(() -> sheet(server, "ch1") != null && sheet(server, "ch1").getIntValue("operationStatus") == 2);
        JSONObject sheet = sheet(server, "ch1");
        assertEquals(2, sheet.getIntValue("obtainScore"));

        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent score = shadowOf(exam).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        ScoreActivity report = Robolectric.buildActivity(ScoreActivity.class, score).setup().get();
        TextView scoreView = report.findViewById(R.id.tv_score);
        waitUntil(() -> scoreView.getText().toString().startsWith("2"));
        waitUntil(() -> "答对1".contentEquals(((TextView) report.findViewById(R.id.tv_right)).getText()));
        ExamsSession.assertLabelled(report.getWindow().getDecorView());
    }

    /** Job 48 (entry): the exercise home lists the major's courses and opens the brush papers. */
    @Test
    public void exerciseHomeListsTheCoursesOfTheMajor() {
        ExamsSession.signIn(app);
        ExerciseMainActivity main = Robolectric.buildActivity(ExerciseMainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.layout_brush).getVisibility() == View.VISIBLE);
        ExamsSession.assertLabelled(main.getWindow().getDecorView());
        sx.map.com.ui.login.Screens.assertLabelled(main.getWindow().getDecorView());
        main.findViewById(R.id.layout_brush).performClick();
        assertEquals(BrushCourseListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 49: past papers of a course, opened for practice. */
    @Test
    public void brushPapersAreListedPerCourse() {
        ExamsSession.signIn(app);
        BrushCourseListActivity courses = Robolectric.buildActivity(BrushCourseListActivity.class).setup().get();
        RecyclerView courseList = waitForList(courses, R.id.rv_list, 1);
        holderView(courseList, 0).performClick();
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(BrushPaperListActivity.class.getName(), next.getComponent().getClassName());

        BrushPaperListActivity papers = Robolectric.buildActivity(BrushPaperListActivity.class, next).setup().get();
        RecyclerView paperList = waitForList(papers, R.id.rv_list, 1);
        assertTrue(text(paperList.findViewHolderForAdapterPosition(0).itemView).contains("2023年4月真题"));
    }

    /** Job 50: a wrong answer lands in the error book, is reviewed and removed; the favourites review then shows the favourites alone. */
    @Test
    public void wrongAnswersAreListedAndRemoved() {
        BackendServer server = ExamsSession.signIn(app);
        server.list("mistakes").add(mark("e4"));
        server.list("collections").add(mark("e1"));

        ErrorOrCollectionActivity book = openBook(true);
        RecyclerView rows = waitForList(book, R.id.rv_list, 1);
        assertEquals("1", ((TextView) book.findViewById(R.id.tv_allcount)).getText().toString().replaceAll("\\D", ""));
        ExamsSession.assertLabelled(book.getWindow().getDecorView());
        assertTrue(text(review(book, rows).getWindow().getDecorView()).contains("词是最小的能够独立运用的什么单位？"));
        // edit, select all, remove, confirm (the screen laid out again after the look at the list)
        rows.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Touch.text(book.getWindow().getDecorView(), "编辑");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Touch.text(book.getWindow().getDecorView(), "全选");
        Touch.text(book.getWindow().getDecorView(), "移除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("确定移除全部错题吗？"));
        confirm.findViewById(R.id.common_dialog_btn_right).performClick();
        waitUntil(() -> server.list("mistakes").isEmpty());

        ErrorOrCollectionActivity favourites = openBook(false);
        RecyclerView favouriteRows = waitForList(favourites, R.id.rv_list, 1);
        // the store is busy while the answer is taken, as on a slow phone: what the sync takes out
        // of it must be gone before the review reads it
        android.database.sqlite.SQLiteDatabase store = DBHelper.instance(app).getWritableDatabase();
        store.beginTransaction();
        ExamActivity favourite;
        try {
            favourite = review(favourites, favouriteRows);
        } finally {
            store.setTransactionSuccessful();
            store.endTransaction();
        }
        String shown = text(favourite.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1/1") && shown.contains("普通话的辅音声母共有几个？"));
        // the favourite shows its full star, and a tap on it takes the question out of the favourites
        android.widget.ImageView star = favourite.findViewById(R.id.iv_collection);
        assertEquals(R.mipmap.icon_cllection, shadowOf(star.getDrawable()).getCreatedFromResId());
        Touch.text(favourite.getWindow().getDecorView(), "收藏");
        waitUntil(() -> server.list("collections").stream().noneMatch(m -> "e1".equals(((JSONObject) m).getString("exercisesId"))));
        server.list("answerSheets").removeIf(sheet -> "c101".equals(((JSONObject) sheet).getString("paperId")));
    }

    private JSONObject mark(String exercisesId) {
        JSONObject mark = new JSONObject();
        mark.put("memberId", "100001");
        mark.put("exercisesId", exercisesId);
        mark.put("courseId", "c101");
        mark.put("time", System.currentTimeMillis());
        return mark;
    }

    private ErrorOrCollectionActivity openBook(boolean errors) {
        return Robolectric.buildActivity(ErrorOrCollectionActivity.class, new Intent(app, ErrorOrCollectionActivity.class)
                .putExtra("professionId", "11").putExtra(ErrorOrCollectionActivity.EXTRA_IS_COLLECTION, errors)).setup().get();
    }

    /** Opens the first course's review, once its question page shows. */
    private ExamActivity review(Activity book, RecyclerView rows) {
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dotask).performClick();
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        waitForList(exam, R.id.practice_section_lvlist, 2);
        return exam;
    }

    /** Job 53: a chapter type is rated with a star level and its labels. */
    @Test
    public void chapterTypeIsRated() {
        BackendServer server = ExamsSession.signIn(app);
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, new Intent(app, ChapterListActivity.class)
                .putExtra(ChapterListActivity.COURSE_ID_EXTRA, "c101")
                .putExtra(ChapterListActivity.COURSE_NAME_EXTRA, "现代汉语")).setup().get();
        waitForList(list, R.id.rv_view, 2);
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        list.getTitleBar().getRightCustomView().findViewById(R.id.iv_first_icon).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // once the label sets and the (empty) earlier rating have arrived, five stars and a label are chosen
        waitUntil(() -> rating.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        ExamsSession.assertLabelled(rating.getWindow().getDecorView());
        ((android.widget.RatingBar) rating.findViewById(R.id.rb_star)).setRating(5);
        LabelsView labels = rating.findViewById(R.id.labels_view);
        labels.getChildAt(0).performClick();
        rating.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> !server.list("appraises").isEmpty());
        JSONObject saved = server.list("appraises").getJSONObject(0).getJSONObject("bean");
        assertEquals("t1", saved.getString("id"));
        assertEquals(5, saved.getIntValue("star"));
        assertEquals("解析清楚", saved.getString("labels"));
    }

    /** Job 51: chapters downloaded from the list are practised offline from the cache. */
    @Test
    public void downloadedChaptersArePractisedOffline() {
        ExamsSession.signIn(app);
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, new Intent(app, ChapterListActivity.class)
                .putExtra(ChapterListActivity.COURSE_ID_EXTRA, "c101")
                .putExtra(ChapterListActivity.COURSE_NAME_EXTRA, "现代汉语")).setup().get();
        RecyclerView chapters = waitForList(list, R.id.rv_view, 2);
        // the title action enters selection mode; pick chapter 2 and download it
        Touch.view(list.getTitleBar().getRightCustomView().findViewById(R.id.iv_icon));
        holderView(chapters, 1).performClick();
        list.findViewById(R.id.rl_action).performClick();
        // the chapter, then its questions, are saved on a thread of their own
        waitUntil(() -> !new ExerciseCacheDao(app).getExListByCptId("ch2").isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterListActivity.startCache(host, "c101", "现代汉语");
        ChapterListActivity offline = Robolectric.buildActivity(ChapterListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView cached = waitForList(offline, R.id.rv_view, 1);
        holderView(cached, 0).performClick();
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        // ch2 has one question (e4), read from the cache with its chapter's points
        waitForList(exam, R.id.practice_section_lvlist, 2);
        assertTrue(text(exam.getWindow().getDecorView()).contains("1/1 单选题 2分"));
        // the offline list's 编辑 opens its delete mode
        Touch.text(offline.getWindow().getDecorView(), "编辑");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.course_dl_delete_ll).getVisibility());
        assertEquals("删除", ((TextView) offline.findViewById(R.id.tv_action)).getText().toString());
    }

    /** Job 52: a faulty question is reported from the exercise screen. */
    @Test
    public void faultyQuestionIsReported() {
        BackendServer server = ExamsSession.signIn(app);
        ExamStartBean bean = new ExamStartBean("第二章 词汇", "11", "ch2", PracticeSource.CHAPTER_BRUSH, "c101",
                1700000000000L, StudyPhase.PRACTICE, "", 10);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, startIntent(bean)).setup().get();
        waitForList(exam, R.id.practice_section_lvlist, 2);
        exam.findViewById(R.id.rl_error).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ExamsSession.assertLabelled(report.getWindow().getDecorView());
        findFirst(report.findViewById(R.id.fl_content), android.widget.CheckBox.class).setChecked(true);
        ((EditText) report.findViewById(R.id.error_edit)).setText("选项B的拼写有误");
        report.findViewById(R.id.error_commit).performClick();
        waitUntil(() -> !server.list("errorCorrections").isEmpty());
        JSONObject saved = server.list("errorCorrections").getJSONObject(0);
        assertEquals("e4", saved.getString("exercisesId"));
        assertEquals("选项B的拼写有误", saved.getString("remark"));
    }

    // ---- helpers ----

    public static Intent startIntent(ExamStartBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamActivity.startExam(host, bean);
        return shadowOf(host).getNextStartedActivity();
    }

    public static void submitPaper(ExamActivity exam) {
        shadowOf(Looper.getMainLooper()).idle();
        exam.findViewById(R.id.rl_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_btn_right).performClick();
    }

    public static JSONObject sheet(BackendServer server, String paperId) {
        for (Object o : server.list("answerSheets")) {
            JSONObject s = (JSONObject) o;
            if (paperId.equals(s.getString("paperId")) && "100001".equals(s.getString("memberId"))) {
                return s;
            }
        }
        return null;
    }
}
