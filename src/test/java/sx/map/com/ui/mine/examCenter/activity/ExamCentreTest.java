package sx.map.com.ui.mine.examCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.course.StudyScreens;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.mineinfo.activity.ProfileEditTest;

/** The exam centre: admission tickets, the exam arrangement, grades. */
@RunWith(RobolectricTestRunner.class)
public class ExamCentreTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // the next test's taps come later
    }

    /** My admission tickets are listed; a new photo, cropped and saved, goes up to OSS onto the ticket. */
    @Test
    public void admissionTicketsAreListedAndTheirPhotoChanged() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject ticket = server.list("examAdmissionTickets").getJSONObject(0);
        String before = ticket.getString("iconUrl");
        try {
            MyExamAdmissionCardActivity cards = Robolectric.buildActivity(MyExamAdmissionCardActivity.class).setup().get();
            BackendServer.waitUntil(() -> cards.recyclerView.getAdapter() != null && cards.recyclerView.getAdapter().getItemCount() == 1);
            View row = MineTestSupport.row(cards.recyclerView, 0);
            View card = row.findViewById(R.id.rl_admission);
            assertTrue(StudyScreens.shows(card, "更换照片"));
            assertTrue(StudyScreens.shows(row, "广东省高等教育自学考试准考证")); // the title names the ticket's province
            assertTrue(row.findViewById(R.id.tv_title).getTop() < row.findViewById(R.id.iv_head).getTop()); // and heads the ticket
            assertTrue(StudyScreens.shows(row, "身份证：110101199001010011")); // the member's ID card, as the ticket took it
            sx.map.com.ui.login.Screens.assertLabelled(cards.getWindow().getDecorView());
            ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
            cards.getWindow().getDecorView().requestLayout(); // the row back in the window's own layout
            shadowOf(Looper.getMainLooper()).idle();
            Touch.text(card, "更换照片");
            MyExamAdmissionCardEditActivity edit = Robolectric.buildActivity(MyExamAdmissionCardEditActivity.class,
                    MineTestSupport.started(cards)).setup().get();
            assertTrue(StudyScreens.shows(edit.findViewById(R.id.rl_head), "更换照片"));
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    ((TextView) edit.findViewById(R.id.et_password)).getInputType()); // the query password is masked
            sx.map.com.ui.login.Screens.assertLabelled(edit.getWindow().getDecorView());
            edit.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ProfileEditTest.picture(edit))));
            ExamAdmissionCutHeadIconActivity cut = Robolectric.buildActivity(ExamAdmissionCutHeadIconActivity.class,
                    MineTestSupport.started(edit)).setup().get();
            BackendServer.waitUntil(() -> ReflectionHelpers.getField(cut, "uploadBean") != null);
            sx.map.com.ui.login.Screens.assertLabelled(cut.getWindow().getDecorView());
            Touch.view(cut.findViewById(R.id.save));
            BackendServer.waitUntil(() -> ticket.getString("iconUrl").startsWith(server.baseUrl() + "oss-public/image/"));
            assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(ticket.getString("iconUrl")).build()).execute().code());
        } finally {
            ticket.put("iconUrl", before);
        }
    }

    /** The ticket photo's 拍照 hands the camera a content URI: a file URI crashes from Android 7. */
    @Test
    public void theTicketPhotoCameraIsHandedAContentUri() {
        MineTestSupport.signIn("100001");
        MyExamAdmissionCardActivity cards = Robolectric.buildActivity(MyExamAdmissionCardActivity.class).setup().get();
        BackendServer.waitUntil(() -> cards.recyclerView.getAdapter() != null && cards.recyclerView.getAdapter().getItemCount() == 1);
        Touch.text(MineTestSupport.row(cards.recyclerView, 0), "更换照片");
        MyExamAdmissionCardEditActivity edit = Robolectric.buildActivity(MyExamAdmissionCardEditActivity.class,
                MineTestSupport.started(cards)).setup().get();
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Touch.text(edit.getWindow().getDecorView(), "更换照片");
        Touch.text(shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView(), "拍照");
        Uri output = shadowOf(edit).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
    }

    /** The exam arrangement of my major is shown, each exam day with its morning and afternoon courses. */
    @Test
    public void theExamArrangementIsShown() {
        MineTestSupport.signIn("100001");
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        BackendServer.waitUntil(() -> exams.rcvEnterExam.getAdapter() != null && exams.rcvEnterExam.getAdapter().getItemCount() >= 1);
        BackendServer.waitUntil(() -> ReflectionHelpers.getField(exams, "enterInfos") != null); // the entry to my reports
        sx.map.com.ui.login.Screens.assertLabelled(exams.getTitleBar());
        View term = MineTestSupport.row(exams.rcvEnterExam, 0);
        sx.map.com.ui.login.Screens.assertLabelled(term);
        android.view.ViewGroup days = term.findViewById(R.id.ll_content);
        assertEquals(2, days.getChildCount());
        View heading = sx.map.com.ui.home.HomeScreens.withText(term, "报考科目");
        assertTrue(heading.getBottom() <= days.getTop()); // the term's heading over its days
        assertEquals(heading.getHeight() + days.getHeight(), term.getHeight()); // no blank lines or stray dot below them
        assertFalse(days.getChildAt(0).findViewById(R.id.tv_subject).isShown()); // nor a blank line under a day
        assertTrue(days.getChildAt(1).getTop() >= days.getChildAt(0).getBottom()); // a timeline: each day under the one before, not side by side past the screen's edge
        assertTrue(StudyScreens.shows(days.getChildAt(0).findViewById(R.id.ll_content), "上午：中国现代文学史"));
        assertTrue(StudyScreens.shows(days.getChildAt(1).findViewById(R.id.ll_content), "下午：古代汉语"));
        assertEquals("汉语言文学", exams.tvProfessionName.getText().toString().replaceAll(".*?(汉语言文学).*", "$1"));
    }

    /** 100001's identity cards with a second major, 会计 (department 12); a test takes it off again with cards.remove(1). */
    private static com.alibaba.fastjson.JSONArray withAccountingMajor(BackendServer server) {
        com.alibaba.fastjson.JSONArray cards = server.data.getJSONObject("examIdentityCards").getJSONArray("100001");
        cards.add(com.alibaba.fastjson.JSON.parseObject("{\"departmentName\":\"会计\",\"departmentUid\":\"12\","
                + "\"levelTypeName\":\"成考专科\",\"levelTypeUid\":\"3\",\"regionName\":\"北京\",\"regionUid\":\"110000\"}"));
        return cards;
    }

    /** With a second major that has no exams yet: its tip to call the class teacher goes when my first major's exams show again. */
    @Test
    public void theNoExamsTipGoesWithTheMajor() {
        BackendServer server = MineTestSupport.signIn("100001");
        com.alibaba.fastjson.JSONArray cards = withAccountingMajor(server);
        try {
            ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().visible().get();
            BackendServer.waitUntil(() -> exams.rcvEnterExam.getAdapter() != null);
            for (String major : new String[] {"会计", "汉语言文学"}) {
                Touch.view(exams.rlSelectProfession);
                Touch.text(shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView(), major);
                BackendServer.waitUntil(() -> exams.tvProfessionName.getText().toString().endsWith(major));
            }
            BackendServer.waitUntil(() -> exams.rcvEnterExam.isShown());
            assertFalse(StudyScreens.shows(exams.tvPrompt, "温馨提示"));
        } finally {
            cards.remove(1);
        }
    }

    /** With a second major whose exams the server fails to give: my first major's exams go with it, not kept under the second's name. */
    @Test
    public void failedExamsOfAnotherMajorLeaveNoneOfTheFirst() {
        BackendServer server = MineTestSupport.signIn("100001");
        com.alibaba.fastjson.JSONArray cards = withAccountingMajor(server);
        String path = "sapp/sapp-api/exam/queryExamInfo";
        java.util.Map<String, BackendServer.Handler> handlers = ReflectionHelpers.getField(server, "handlers");
        BackendServer.Handler exams = handlers.get(path);
        server.handle(path, r -> {
            if ("12".equals(r.param("departmentUid"))) throw new BackendServer.Failure("500", "系统繁忙");
            return exams.handle(r);
        });
        try {
            ExaminationActivity screen = Robolectric.buildActivity(ExaminationActivity.class).setup().visible().get();
            BackendServer.waitUntil(() -> screen.rcvEnterExam.getAdapter() != null && screen.rcvEnterExam.isShown());
            Touch.view(screen.rlSelectProfession);
            Touch.text(shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView(), "会计");
            BackendServer.waitUntil(() -> !screen.rcvEnterExam.isShown());
            assertTrue(screen.tvProfessionName.getText().toString().endsWith("会计"));
        } finally {
            server.handle(path, exams);
            cards.remove(1);
        }
    }

    /** The grades of my major are listed under the major, each subject above its score. */
    @Test
    public void gradesAreListed() {
        MineTestSupport.signIn("100001");
        MyGradeActivityNew grades = Robolectric.buildActivity(MyGradeActivityNew.class).setup().get();
        BackendServer.waitUntil(() -> grades.rcvGrade.getAdapter() != null && grades.rcvGrade.getAdapter().getItemCount() == 2);
        sx.map.com.ui.login.Screens.assertLabelled(grades.getWindow().getDecorView());
        assertTrue(StudyScreens.shows(grades.findViewById(R.id.rl_select_profession), "切换专业"));
        assertTrue(grades.findViewById(R.id.rl_select_profession).getBottom() <= grades.rcvGrade.getTop()); // the major and 切换专业 head the list
        View row = MineTestSupport.row(grades.rcvGrade, 0);
        assertTrue(row.findViewById(R.id.tv_subject).getTop() < row.findViewById(R.id.tv_score).getTop()); // a row's subject comes before its score
    }

    /** For a member just registered, with no major yet: 我的成绩 tells that the major is missing (it read 请先选择题目) and opens nothing. */
    @Test
    public void gradesWithoutAMajorTellTheMajorIsMissing() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        MineTestSupport.signIn(sx.map.com.ui.login.Screens.newMember(server, "13800008301", "grade12345").getString("uid"));
        ExamCenterActivity centre = Robolectric.buildActivity(ExamCenterActivity.class).setup().get();
        Touch.text(centre.getWindow().getDecorView(), "我的成绩");
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(StudyScreens.shows(tip.getWindow().getDecorView(), "暂无您的专业信息"));
        assertEquals(null, MineTestSupport.started(centre));
    }

    /** On a failed network: the grades show 加载失败, and 点击重试 lists them once the server answers. */
    @Test
    public void failedGradesAreLoadedAgainOnRetry() {
        BackendServer server = MineTestSupport.signIn("100001");
        String query = "sapp/sapp-api/exam/queryExamReport";
        server.unreachable.add(query);
        try {
            MyGradeActivityNew grades = Robolectric.buildActivity(MyGradeActivityNew.class).setup().get();
            BackendServer.waitUntil(() -> StudyScreens.shows(grades.getWindow().getDecorView(), "加载失败"));
            server.unreachable.remove(query);
            Touch.text(grades.getWindow().getDecorView(), "点击重试");
            BackendServer.waitUntil(() -> grades.rcvGrade.getAdapter().getItemCount() == 2 && grades.rcvGrade.isShown());
        } finally {
            server.unreachable.remove(query);
        }
    }
}
