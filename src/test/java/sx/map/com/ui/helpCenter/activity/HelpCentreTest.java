package sx.map.com.ui.helpCenter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** The help centre: FAQ browse and search and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The centre lists the hot questions under the search row and the type labels; a touch on a hot question
     * opens its answer, on the search row the search, on a type its questions, where a touch opens the answer.
     */
    @Test
    public void theCentreListsHotQuestions() {
        MineTestSupport.signIn("100001");
        HelpCenterActivity centre = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // search row + type row + the two hot questions of the seed
        BackendServer.waitUntil(() -> centre.rvQuestion.getAdapter().getItemCount() == 4);
        BackendServer.waitUntil(() -> StudyScreens.shows(centre.rvQuestion, "如何修改密码"));
        View window = centre.getWindow().getDecorView();
        Touch.text(window, "如何修改密码");
        Intent hot = MineTestSupport.started(centre);
        assertEquals("https://h5.app.example/help/p1", hot.getStringExtra(HelpWebActivity.EXTRA_URL));
        // the answer page takes the whole screen under the title bar
        HelpWebActivity answer = Robolectric.buildActivity(HelpWebActivity.class, hot).setup().get();
        View page = answer.findViewById(R.id.wv_essays);
        assertEquals(((View) page.getParent()).getHeight() - answer.findViewById(R.id.title_bar).getHeight(), page.getMeasuredHeight());
        Touch.text(window, "搜索");
        assertEquals(SearchQuestionActivity.class.getName(), MineTestSupport.started(centre).getComponent().getClassName());
        Touch.text(window, "账号问题");
        Intent type = MineTestSupport.started(centre);
        assertEquals("h1", type.getStringExtra(OpinionListActivity.KEY_CLASSIFY_ID));

        OpinionListActivity questions = Robolectric.buildActivity(OpinionListActivity.class, type).setup().get();
        BackendServer.waitUntil(() -> StudyScreens.shows(questions.recyclerView, "如何修改密码"));
        Touch.text(questions.getWindow().getDecorView(), "如何修改密码");
        assertEquals("https://h5.app.example/help/p1", MineTestSupport.started(questions).getStringExtra(HelpWebActivity.EXTRA_URL));
        Touch.text(questions.getWindow().getDecorView(), "意见反馈");
        assertEquals(FeedbackActivity.class.getName(), MineTestSupport.started(questions).getComponent().getClassName());
    }

    /** A search lists the matching questions, and a tap opens the answer page. */
    @Test
    public void searchFindsAQuestionAndOpensItsAnswer() {
        MineTestSupport.signIn("100001");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        sx.map.com.ui.study.exercises.ExamsSession.assertLabelled(search.getWindow().getDecorView());
        search.etSearch.setText("密码");
        BackendServer.waitUntil(() -> search.rvQuestion.getAdapter() != null);
        assertEquals(1, search.rvQuestion.getAdapter().getItemCount());
        BackendServer.waitUntil(() -> StudyScreens.shows(search.rvQuestion, "如何修改密码"));
        Touch.text(search.getWindow().getDecorView(), "如何修改密码");
        Intent answer = MineTestSupport.started(search);
        assertEquals(HelpWebActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("https://h5.app.example/help/p1", answer.getStringExtra(HelpWebActivity.EXTRA_URL));
    }

    /** Rule: a search without a match shows the no-result view. */
    @Test
    public void aSearchWithoutMatchShowsNoResult() {
        MineTestSupport.signIn("100001");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        // 返回, the box and 取消 share one row, left to right
        int[] back = new int[2], box = new int[2], cancel = new int[2];
        search.findViewById(R.id.fl_back).getLocationInWindow(back);
        search.etSearch.getLocationInWindow(box);
        search.findViewById(R.id.btn_search).getLocationInWindow(cancel);
        assertTrue(back[0] < box[0] && box[0] + search.etSearch.getWidth() <= cancel[0]);
        assertTrue(Math.abs(back[1] - cancel[1]) < search.etSearch.getHeight() && Math.abs(box[1] - cancel[1]) < search.etSearch.getHeight());
        search.etSearch.setText("火星");
        BackendServer.waitUntil(() -> search.llNoitem.getVisibility() == View.VISIBLE);
        assertTrue(StudyScreens.shows(search.llNoitem, "没有找到相关问题"));
        Touch.text(search.getWindow().getDecorView(), "取消");
        assertTrue(search.isFinishing());
    }

    /**
     * From the Mine tab's 帮助中心 and the centre's 意见反馈, only the last type touched is marked; nothing is
     * sent without text; the text stops at 500 characters; then the feedback goes with that type, its screenshot and log, both uploaded to OSS.
     */
    @Test
    public void feedbackIsSentWithItsScreenshotAndLog() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        int before = server.list("feedbacks").size();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Touch.text(shell.get().getWindow().getDecorView(), "我的");
        Touch.text(shell.get().getWindow().getDecorView(), "帮助中心");
        HelpCenterActivity centre = Screens.follow(shell.get(), HelpCenterActivity.class);
        shell.destroy(); // its Mine tab would reload on every later sign-in
        Touch.text(centre.getWindow().getDecorView(), "意见反馈");
        FeedbackActivity feedback = Screens.follow(centre, FeedbackActivity.class);
        BackendServer.waitUntil(() -> feedback.lables.getChildCount() == 2
                && ReflectionHelpers.getField(feedback, "uploadAdmission") != null);
        sx.map.com.ui.study.exercises.ExamsSession.assertLabelled(feedback.getWindow().getDecorView());
        assertEquals(0, feedback.lables.getTop()); // the form opens on its type labels
        assertTrue(Screens.shows(feedback.findViewById(R.id.tv_length), "0/500"));
        // one type is kept: the last touched is the one marked
        Touch.text(feedback.lables, "功能建议");
        Touch.text(feedback.lables, "程序错误");
        TextView suggestion = (TextView) feedback.lables.getChildAt(0), error = (TextView) feedback.lables.getChildAt(1);
        assertTrue(error.isSelected() && !suggestion.isSelected());
        assertNotEquals(suggestion.getCurrentTextColor(), error.getCurrentTextColor());
        Touch.text(feedback.getWindow().getDecorView(), "提交");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.list("feedbacks").size());
        // the box takes no more than the 500 characters its hint and counter tell
        feedback.et_feedback.setText(new String(new char[600]).replace('\0', '卡'));
        assertEquals(500, feedback.et_feedback.length());
        assertTrue(Screens.shows(feedback.findViewById(R.id.tv_length), "500/500"));

        // a screenshot picked from the album, the text, and the log box
        byte[] picture = "a screenshot".getBytes(StandardCharsets.UTF_8);
        File file = new File(feedback.getCacheDir(), "shot.png");
        Files.write(file.toPath(), picture);
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Touch.view(feedback.ivPhoto1);
        View popup = ReflectionHelpers.getField(feedback, "popupView");
        Touch.text(popup, "从相册选择");
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        feedback.et_feedback.setText("视频缓存后无法播放");
        feedback.cbLog.setChecked(true);
        // a later start, the protocol agreed: the app keeps its logcat log on the card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sx.map.com.agreement.AppPrefs.setProtocolAgreed(feedback);
        ((sx.map.com.app.App) feedback.getApplication()).onCreate();
        // a while later: the submit button ignores a second tap within 500 ms, and any tap until the main looper runs
        ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.text(feedback.getWindow().getDecorView(), "提交");

        BackendServer.waitUntil(() -> server.list("feedbacks").size() == before + 1);
        JSONObject sent = server.list("feedbacks").getJSONObject(before);
        assertEquals(server.baseUrl() + "oss-public/image/shot.png", sent.getString("feedbackImgs"));
        okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(sent.getString("feedbackImgs")).build()).execute();
        assertArrayEquals(picture, stored.body().bytes());
        assertTrue(sent.getString("logUrl"), sent.getString("logUrl").startsWith(server.baseUrl() + "oss-public/Logs/"));

        // the feedback sent is seen again with its type
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
                new Intent(feedback, FeedbackDetailActivity.class).putExtra("feedBackId", sent.getString("id"))).setup().get();
        BackendServer.waitUntil(() -> detail.tvFeedbackType.getText().length() > 0);
        assertEquals("22", sent.getString("classifyId"));
        assertEquals("程序错误", detail.tvFeedbackType.getText().toString());
        assertEquals("视频缓存后无法播放", detail.tvFeedbackContent.getText().toString());
    }

    /** 拍照 hands the camera a content URI (a file URI crashes from Android 7), into a folder that is there. */
    @Test
    public void theCameraIsHandedAContentUri() {
        MineTestSupport.signIn("100001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Touch.view(feedback.ivPhoto1);
        Touch.text(ReflectionHelpers.getField(feedback, "popupView"), "拍照");
        Uri output = shadowOf(feedback).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue(new File((String) ReflectionHelpers.getField(feedback, "currentImagePath")).getParentFile().isDirectory());
    }
}
