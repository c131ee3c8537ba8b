package sx.map.com.ui.study.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.stub.BackendServer.waitUntil;
import static sx.map.com.ui.study.exercises.ExamsSession.findFirst;
import static sx.map.com.ui.study.exercises.ExamsSession.text;
import static sx.map.com.ui.study.exercises.ExamsSession.waitForList;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.Touch;
import sx.map.com.view.LabelsView;
import sx.map.com.data.db.DBHelper;
import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.dao.ChapterDao;
import sx.map.com.data.db.dao.CourseDao;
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

/** The chapter-exercise, past-paper, wrong-answer/favourite and question-report screens. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the Main screen's 题库, 做题模式 and a chapter; an option chosen by its words, the paper handed in, graded by the server. */
    @Test
    public void chapterPractiseIsGradedByTheServerAndScored() {
        BackendServer server = ExamsSession.signIn(app);
        ExerciseMainActivity home = ExamsSession.exerciseHome(server, app);
        ExamsSession.assertLabelled(home.getWindow().getDecorView());
        sx.map.com.ui.login.Screens.assertLabelled(home.getWindow().getDecorView());
        Touch.text(home.getWindow().getDecorView(), "做题模式");
        ChapterListActivity list = StudyScreens.open(home, "现代汉语", ChapterListActivity.class);
        ExamActivity exam = ExamsSession.paper(list, "第一章 语音", "21个");
        // e1 (single choice, right answer B) answered right; e2 and e3 left open
        assertFalse("the answer shows before answering", exam.findViewById(R.id.tv_parse).isShown());
        ExamsSession.assertLabelled(exam.findViewById(R.id.fl_contentView)); // the first question (the next one's options are pinyin)
        assertEquals("the actions stand in one row", exam.findViewById(R.id.rl_collection).getTop(), exam.findViewById(R.id.rl_error).getTop());
        ExamsSession.assertLabelled((View) exam.findViewById(R.id.rl_submit).getParent());
        ExamsSession.answer(exam, "21个");
        assertTrue(exam.findViewById(R.id.tv_parse).isShown());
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
        // on the phone's screen the answer card, 查看解析 and 重新做题 show and act
        View card = ExamsSession.findClickable(report.findViewById(R.id.recycler_view));
        assertNotNull("the answer card shows no question", card);
        Rect seen = new Rect();
        assertTrue("the card's first number shows whole without scrolling", card.getGlobalVisibleRect(seen) && seen.height() == card.getHeight());
        Touch.view(card);
        assertNotNull(sx.map.com.ui.login.Screens.started(report, ExamActivity.class));
        Touch.text(report.getWindow().getDecorView(), "查看解析");
        assertNotNull(sx.map.com.ui.login.Screens.started(report, ExamActivity.class));
        Touch.text(report.getWindow().getDecorView(), "重新做题");
        waitUntil(report::isFinishing);
        assertNotNull(sx.map.com.ui.login.Screens.started(report, ExamActivity.class));
    }

    /** The answer card's 重新做题 shows, and starts the paper over. */
    @Test
    public void theAnswerCardStartsThePaperOver() {
        BackendServer server = ExamsSession.signIn(app);
        try {
            ExamActivity exam = chapter(server, "练习模式", "第二章 词汇", "语言");
            Touch.text(exam.getWindow().getDecorView(), "语言");
            assertTrue(exam.findViewById(R.id.tv_parse).isShown());
            Touch.text(exam.getWindow().getDecorView(), "答题卡");
            Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新做题");
            sx.map.com.ui.login.Screens.waitFor(() -> !exam.findViewById(R.id.tv_parse).isShown());
            Touch.text(exam.getWindow().getDecorView(), "答题卡");
            assertTrue(StudyScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已做0题"));
        } finally {
            forget(server, "ch2", null);
        }
    }

    /** A star set while a handed-in chapter is reviewed leaves it handed in: its row opens the report. */
    @Test
    public void aStarInTheReviewKeepsThePaperHandedIn() {
        BackendServer server = ExamsSession.signIn(app);
        try {
            ExerciseMainActivity home = ExamsSession.exerciseHome(server, app);
            Touch.text(home.getWindow().getDecorView(), "做题模式");
            ExamActivity exam = ExamsSession.paper(StudyScreens.open(home, "现代汉语", ChapterListActivity.class), "第二章 词汇", "语言");
            Touch.text(exam.getWindow().getDecorView(), "语言");
            submitPaper(exam);
            waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
            ScoreActivity report = sx.map.com.ui.login.Screens.follow(exam, ScoreActivity.class);
            Touch.text(report.getWindow().getDecorView(), "查看解析");
            ExamActivity review = sx.map.com.ui.login.Screens.follow(report, ExamActivity.class);
            ExamsSession.shows(review, "语言");
            Touch.text(review.getWindow().getDecorView(), "收藏");
            waitUntil(() -> marked(server, "e4"));
            ChapterListActivity list = StudyScreens.open(home, "现代汉语", ChapterListActivity.class);
            ExamsSession.shows(list, "第二章 词汇");
            Touch.text(list.getWindow().getDecorView(), "第二章 词汇");
            assertNotNull(sx.map.com.ui.login.Screens.started(list, ScoreActivity.class));
        } finally {
            forget(server, "ch2", "e4");
        }
    }

    /** The 精选 list with no course chosen in the plan says so, and its button names and opens the plan. */
    @Test
    public void noChosenCourseOffersThePlan() {
        BackendServer server = ExamsSession.signIn(app);
        JSONObject plans = server.data.getJSONObject("studyPlans");
        Object seeded = plans.put("100001", new com.alibaba.fastjson.JSONArray()); // an empty plan
        try {
            StudyScreens.signIn(server, app);
            ExerciseMainActivity home = StudyScreens.open(StudyScreens.studyTab(), "题库", ExerciseMainActivity.class);
            ExamsSession.shows(home, "暂无已选课程");
            Touch.text(home.getWindow().getDecorView(), "添加计划");
            assertNotNull(sx.map.com.ui.login.Screens.started(home, sx.map.com.ui.mine.plan.PlanActivity.class));
        } finally {
            plans.put("100001", seeded);
        }
    }

    /** The 精选 list reloads on a pull down: a course taken out of the plan meanwhile leaves it. */
    @Test
    public void theChosenListReloadsOnAPullDown() {
        BackendServer server = ExamsSession.signIn(app);
        ExerciseMainActivity home = ExamsSession.exerciseHome(server, app);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof sx.map.com.ui.study.exercises.fragment.exercieslistfragment.SelectedListFragment) list = f.getView().findViewById(R.id.recycler_view);
        }
        androidx.recyclerview.widget.RecyclerView chosenList = list;
        int before = chosenList.getAdapter().getItemCount();
        JSONObject plans = server.data.getJSONObject("studyPlans");
        Object seeded;
        synchronized (server) {
            seeded = plans.put("100001", new com.alibaba.fastjson.JSONArray()); // 古代汉语 (现代汉语's course) taken out
        }
        try {
            Touch.pullDown(chosenList);
            waitUntil(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                return chosenList.getAdapter().getItemCount() == before - 1;
            });
        } finally {
            synchronized (server) {
                plans.put("100001", seeded);
            }
        }
    }

    /** The 题库 screen's 返回 tops the screen above its 精选/全部 tabs (it stood between 真题刷题 and 错题本), and closes it. */
    @Test
    public void backTopsTheExerciseHome() {
        ExerciseMainActivity home = ExamsSession.exerciseHome(ExamsSession.signIn(app), app);
        int[] back = new int[2], tabs = new int[2];
        home.findViewById(R.id.iv_back).getLocationInWindow(back);
        home.findViewById(R.id.practice_ic).getLocationInWindow(tabs);
        assertTrue(back[1] + home.findViewById(R.id.iv_back).getHeight() <= tabs[1]);
        Touch.text(home.getWindow().getDecorView(), "返回");
        assertTrue(home.isFinishing());
    }

    /** From the Main screen's 题库 → 真题刷题, a course's past paper is practised under its advised time: an option by its words, then 查看解析. */
    @Test
    public void brushPapersAreListedPerCourse() {
        ExerciseMainActivity home = ExamsSession.exerciseHome(ExamsSession.signIn(app), app);
        BrushCourseListActivity courses = StudyScreens.open(home, "真题刷题", BrushCourseListActivity.class);
        ExamsSession.shows(courses, "现代汉语");
        BrushPaperListActivity papers = StudyScreens.open(courses, "现代汉语", BrushPaperListActivity.class);
        ExamActivity exam = ExamsSession.paper(papers, "2023年4月真题", "音义");
        // the paper advises 90 minutes: a minute in, its clock is not yet red (over time); each redraw of the
        // shown clock moves Robolectric's clock on 15 ms, so a minute of it counts about 59 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1).plusSeconds(5));
        assertTrue(exam.getTitleBar().getRightTextView().getText().toString().contains("01:0"));
        assertTrue("the clock is on screen", exam.getTitleBar().getRightTextView().isShown() && exam.getTitleBar().getRightTextView().getWidth() > 0 && exam.getTitleBar().getRightTextView().getHeight() > 0);
        org.junit.Assert.assertNotEquals(androidx.core.content.ContextCompat.getColor(exam, R.color.red_my_select),
                exam.getTitleBar().getRightTextView().getCurrentTextColor());
        ExamsSession.answer(exam, "音义");
        ExamsSession.shows(exam, "解析：语素是最小的音义结合体。");
    }

    /** From the Main screen's 题库, a wrong answer in the 错题本 is reviewed and removed; the 试题收藏 review then shows the favourites alone. */
    @Test
    public void wrongAnswersAreListedAndRemoved() {
        BackendServer server = ExamsSession.signIn(app);
        server.list("mistakes").add(mark("e4"));
        server.list("collections").add(mark("e1"));

        ExerciseMainActivity home = ExamsSession.exerciseHome(server, app);
        ErrorOrCollectionActivity book = StudyScreens.open(home, "错题本", ErrorOrCollectionActivity.class);
        ExamsSession.shows(book, "进入做题");
        assertEquals("1", ((TextView) book.findViewById(R.id.tv_allcount)).getText().toString().replaceAll("\\D", ""));
        ExamsSession.assertLabelled(book.getWindow().getDecorView());
        ExamActivity review = ExamsSession.paper(book, "进入做题", "语言");
        assertTrue(text(review.getWindow().getDecorView()).contains("词是最小的能够独立运用的什么单位？"));
        ExamsSession.answer(review, "语言");
        // edit, select all, remove, confirm
        Touch.text(book.getWindow().getDecorView(), "编辑");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Touch.text(book.getWindow().getDecorView(), "全选");
        Touch.text(book.getWindow().getDecorView(), "移除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("确定移除全部错题吗？"));
        Touch.view(confirm.findViewById(R.id.common_dialog_btn_right));
        waitUntil(() -> server.list("mistakes").isEmpty());

        ErrorOrCollectionActivity favourites = StudyScreens.open(home, "试题收藏", ErrorOrCollectionActivity.class);
        ExamsSession.shows(favourites, "进入做题");
        // the store is busy while the answer is taken, as on a slow phone: what the sync takes out
        // of it must be gone before the review reads it
        android.database.sqlite.SQLiteDatabase store = DBHelper.instance(app).getWritableDatabase();
        store.beginTransaction();
        ExamActivity favourite;
        try {
            favourite = StudyScreens.open(favourites, "进入做题", ExamActivity.class);
            waitForList(favourite, R.id.practice_section_lvlist, 2);
        } finally {
            store.setTransactionSuccessful();
            store.endTransaction();
        }
        ExamsSession.shows(favourite, "21个");
        String shown = text(favourite.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1/1") && shown.contains("普通话的辅音声母共有几个？"));
        // the favourite shows its full star, and a tap on it takes the question out of the favourites
        android.widget.ImageView star = favourite.findViewById(R.id.iv_collection);
        assertEquals(R.mipmap.icon_cllection, shadowOf(star.getDrawable()).getCreatedFromResId());
        Touch.text(favourite.getWindow().getDecorView(), "收藏");
        // the server's lists are read under its lock: it changes them on its own thread as it answers
        waitUntil(() -> {
            synchronized (server) {
                return server.list("collections").stream().noneMatch(m -> "e1".equals(((JSONObject) m).getString("exercisesId")));
            }
        });
        // back on the list, which reloads: no favourite left, so no course row either
        favourite.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(favourites);
        waitUntil(() -> "0道".contentEquals(((TextView) favourites.findViewById(R.id.tv_allcount)).getText()));
        assertEquals("[]", StudyScreens.rowTexts(favourites.findViewById(R.id.rv_list)).toString());
        synchronized (server) {
            server.list("answerSheets").removeIf(sheet -> "c101".equals(((JSONObject) sheet).getString("paperId")));
        }
    }

    /** A question starred before it is answered stays starred once answered. */
    @Test
    public void aStarSetBeforeAnsweringStays() {
        BackendServer server = ExamsSession.signIn(app);
        try {
            ExamActivity exam = chapter(server, "练习模式", "第一章 语音", "21个");
            Touch.text(exam.getWindow().getDecorView(), "收藏");
            waitUntil(() -> marked(server, "e1"));
            Touch.text(exam.getWindow().getDecorView(), "21个");
            // to question 2 and back, by the answer card
            Touch.text(exam.getWindow().getDecorView(), "答题卡");
            Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2");
            Touch.text(exam.getWindow().getDecorView(), "答题卡");
            Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1");
            android.widget.ImageView star = exam.findViewById(R.id.iv_collection);
            assertEquals(R.mipmap.icon_cllection, shadowOf(star.getDrawable()).getCreatedFromResId());
        } finally {
            forget(server, "ch1", "e1");
            new sx.map.com.data.db.dao.PracticeAnswerRecordDao(app).clearTable(); // the phone's store outlives a test
        }
    }

    private static boolean marked(BackendServer server, String exercisesId) {
        synchronized (server) {
            return server.list("collections").stream().anyMatch(m -> exercisesId.equals(((JSONObject) m).getString("exercisesId")));
        }
    }

    /** Takes the member's answers to a paper, and a star, out of the server, as other tests find it. */
    private static void forget(BackendServer server, String paperId, String starred) {
        synchronized (server) {
            server.list("answerSheets").removeIf(sheet -> paperId.equals(((JSONObject) sheet).getString("paperId")));
            server.list("collections").removeIf(m -> ((JSONObject) m).getString("exercisesId").equals(starred));
        }
    }

    private JSONObject mark(String exercisesId) {
        JSONObject mark = new JSONObject();
        mark.put("memberId", "100001");
        mark.put("exercisesId", exercisesId);
        mark.put("courseId", "c101");
        mark.put("time", System.currentTimeMillis());
        return mark;
    }

    /** A chapter type is rated with a star level and its labels. */
    @Test
    public void chapterTypeIsRated() {
        BackendServer server = ExamsSession.signIn(app);
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, new Intent(app, ChapterListActivity.class)
                .putExtra(ChapterListActivity.COURSE_ID_EXTRA, "c101")
                .putExtra(ChapterListActivity.COURSE_NAME_EXTRA, "现代汉语")).setup().get();
        waitForList(list, R.id.rv_view, 2);
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.view(list.getTitleBar().getRightCustomView().findViewById(R.id.iv_first_icon));
        Dialog rating = ShadowDialog.getLatestDialog();
        // once the label sets and the (empty) earlier rating have arrived, five stars and a label are chosen
        waitUntil(() -> rating.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        ExamsSession.assertLabelled(rating.getWindow().getDecorView());
        ((android.widget.RatingBar) rating.findViewById(R.id.rb_star)).setRating(5);
        LabelsView labels = rating.findViewById(R.id.labels_view);
        shadowOf(Looper.getMainLooper()).idle(); // the labels are laid out
        Touch.view(labels.getChildAt(0));
        Touch.view(rating.findViewById(R.id.btn_save));
        waitUntil(() -> !server.list("appraises").isEmpty());
        JSONObject saved = server.list("appraises").getJSONObject(0).getJSONObject("bean");
        assertEquals("t1", saved.getString("id"));
        assertEquals(5, saved.getIntValue("star"));
        assertEquals("解析清楚", saved.getString("labels"));
    }

    /** A chapter type never rated opens on five stars, with their labels to choose from. */
    @Test
    public void anUnratedChapterTypeOpensOnFiveStars() {
        ExamsSession.signIn(app);
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, new Intent(app, ChapterListActivity.class)
                .putExtra(ChapterListActivity.COURSE_ID_EXTRA, "c101")
                .putExtra(ChapterListActivity.COURSE_NAME_EXTRA, "现代汉语")).setup().get();
        waitForList(list, R.id.rv_view, 2);
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(list.getTitleBar().getRightCustomView().findViewById(R.id.iv_first_icon));
        Dialog rating = ShadowDialog.getLatestDialog();
        waitUntil(() -> rating.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        assertEquals(5f, ((android.widget.RatingBar) rating.findViewById(R.id.rb_star)).getRating(), 0f);
        assertEquals(3, ((LabelsView) rating.findViewById(R.id.labels_view)).getChildCount());
    }

    /** A chapter downloaded from the Main screen's 题库 is practised offline from 我的缓存 → 题库, whose edit mode shows its leave icon. */
    @Test
    public void downloadedChaptersArePractisedOffline() {
        ExerciseMainActivity home = ExamsSession.exerciseHome(ExamsSession.signIn(app), app);
        ChapterListActivity list = StudyScreens.open(home, "现代汉语", ChapterListActivity.class);
        ExamsSession.shows(list, "第二章 词汇");
        // the title action enters selection mode; pick chapter 2 and download it
        Touch.view(list.getTitleBar().getRightCustomView().findViewById(R.id.iv_icon));
        Touch.text(list.getWindow().getDecorView(), "第二章 词汇");
        Touch.text(list.getWindow().getDecorView(), app.getString(R.string.start_cache));
        // the chapter, then its questions, are saved on a thread of their own
        waitUntil(() -> !new ExerciseCacheDao(app).getExListByCptId("ch2").isEmpty());
        // a second course was cached before, with one chapter
        CourseCacheBean older = new CourseCacheBean();
        older.setCourseId("c102");
        older.setCourseName("中国古代文学史");
        new CourseDao(app).addOrUpdate(older);
        new ChapterDao(app).addOrUpdate(new ChapterCacheBean("c102", "g1"));

        sx.map.com.ui.mine.cache.activity.MyCacheActivity cache = StudyScreens.open(StudyScreens.studyTab(), "我的缓存",
                sx.map.com.ui.mine.cache.activity.MyCacheActivity.class);
        Touch.text(cache.getWindow().getDecorView(), "题库");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        cache.findViewById(R.id.vp_cache).computeScroll(); // the frame drawn after the slide puts the 题库 page in sight
        ExamsSession.shows(cache, "现代汉语");
        ChapterListActivity offline = StudyScreens.open(cache, "现代汉语", ChapterListActivity.class);
        // ch2 has one question (e4), read from the cache with its chapter's points
        ExamActivity exam = ExamsSession.paper(offline, "第二章 词汇", "语言");
        assertTrue(text(exam.getWindow().getDecorView()).contains("1/1 单选题 2分"));
        ExamsSession.answer(exam, "语言");
        // the offline list's 编辑 opens its delete mode
        Touch.text(offline.getWindow().getDecorView(), "编辑");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.course_dl_delete_ll).getVisibility());
        assertEquals("删除", ((TextView) offline.findViewById(R.id.tv_action)).getText().toString());
        // the cached bank's 编辑 opens its delete mode under a course list as tall as the tab, and its leave icon closes it
        Touch.text(cache.getWindow().getDecorView(), "编辑");
        View tab = cache.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof sx.map.com.ui.mine.cache.fragment.ExerciseCacheFragment).findFirst().get().requireView();
        View bar = tab.findViewById(R.id.course_dl_delete_ll);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(tab.findViewById(R.id.rcv_my_cache).getBottom(), bar.getTop());
        assertEquals(tab.getHeight() - tab.getPaddingBottom(), bar.getBottom());
        android.widget.ImageView leave = cache.getTitleBar().getRightCustomView().findViewById(R.id.iv_icon);
        assertEquals(R.mipmap.icon_cancel_black, shadowOf(leave.getDrawable()).getCreatedFromResId());
        Touch.view(leave);
        assertEquals(View.GONE, bar.getVisibility());
        // deleting both courses in edit mode empties the list and their stored chapters
        Touch.text(cache.getWindow().getDecorView(), "编辑");
        Touch.text(tab, "现代汉语");
        Touch.text(tab, "中国古代文学史");
        Touch.text(tab, "删除");
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.GONE, tab.findViewById(R.id.rcv_my_cache).getVisibility());
        assertTrue(new ChapterDao(app).getChapterByCourseId("c101").isEmpty());
        assertTrue(new ChapterDao(app).getChapterByCourseId("c102").isEmpty());
    }

    /** A faulty question is reported from the exercise screen. */
    @Test
    public void faultyQuestionIsReported() {
        BackendServer server = ExamsSession.signIn(app);
        ExamStartBean bean = new ExamStartBean("第二章 词汇", "11", "ch2", PracticeSource.CHAPTER_BRUSH, "c101",
                1700000000000L, StudyPhase.PRACTICE, "", 10);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, startIntent(bean)).setup().get();
        waitForList(exam, R.id.practice_section_lvlist, 2);
        Touch.view(exam.findViewById(R.id.rl_error));
        Dialog report = ShadowDialog.getLatestDialog();
        ExamsSession.assertLabelled(report.getWindow().getDecorView());
        findFirst(report.findViewById(R.id.fl_content), android.widget.CheckBox.class).setChecked(true);
        EditText box = report.findViewById(R.id.error_edit);
        box.setText(new String(new char[60]).replace('\0', '错')); // the tip counts down from 50
        assertEquals(50, box.length());
        assertEquals("还可输入0个字", ((TextView) report.findViewById(R.id.last_num)).getText().toString());
        box.setText("选项B的拼写有误");
        Touch.view(report.findViewById(R.id.error_commit));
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
        Touch.text(exam.getWindow().getDecorView(), "交卷");
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交作业");
    }

    public static JSONObject sheet(BackendServer server, String paperId) {
        synchronized (server) {
            for (Object o : server.list("answerSheets")) {
                JSONObject s = (JSONObject) o;
                if (paperId.equals(s.getString("paperId")) && "100001".equals(s.getString("memberId"))) {
                    return s;
                }
            }
        }
        return null;
    }

    /** 现代汉语's chapter opened from the exercise home in the given mode, once its question showing the given text is in. */
    private ExamActivity chapter(BackendServer server, String mode, String chapter, String shown) {
        ExerciseMainActivity home = ExamsSession.exerciseHome(server, app);
        Touch.text(home.getWindow().getDecorView(), mode);
        return ExamsSession.paper(StudyScreens.open(home, "现代汉语", ChapterListActivity.class), chapter, shown);
    }
}
