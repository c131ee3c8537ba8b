package sx.map.com.ui.mine.scholarship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sx.map.com.Touch;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.enrollment.AboutEnrollmentListActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** Scholarships: the rule and my applications, revoking a pending one, applying and applying again. */
@RunWith(RobolectricTestRunner.class)
public class ScholarshipTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // the next test's taps come later
    }

    /**
     * The main screen shows the rule and my application; a pending one is revoked; a new
     * application is stored with the type the user picked, and a rejected one is applied for again
     * with its type.
     */
    @Test
    public void applicationsAreListedRevokedAndFiledWithTheirType() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray applications = server.list("scholarshipApplications");
        JSONArray found = (JSONArray) applications.clone();
        applications.subList(1, applications.size()).clear(); // as seeded, on a rerun too
        JSONObject first = applications.getJSONObject(0);
        int firstStatus = first.getIntValue("approveStatus");
        JSONArray courses = server.data.getJSONObject("scholarshipCourses").getJSONArray("100001");
        int seededCourses = courses.size();
        for (int i = 2; i <= 6; i++) { // the ten-thousand scholarship asks for six courses
            JSONObject course = courses.getJSONObject(0).clone();
            course.put("courseId", "c" + i);
            course.put("courseName", "课程" + i);
            courses.add(course);
        }
        first.put("approveStatus", 0);
        try {
            AboutEnrollmentListActivity list = Robolectric.buildActivity(AboutEnrollmentListActivity.class).setup().get();
            sx.map.com.ui.login.Screens.assertLabelled(list.getWindow().getDecorView());
            Touch.text(list.getWindow().getDecorView(), "申请奖学金");
            ScholarshipMainActivity main = Robolectric.buildActivity(ScholarshipMainActivity.class, MineTestSupport.started(list)).setup().get();
            BackendServer.waitUntil(() -> main.tvRule.getText().toString().contains("单科奖学金"));
            BackendServer.waitUntil(() -> main.layoutSingleCourse.getChildCount() == 1);
            sx.map.com.ui.login.Screens.assertLabelled(main.getWindow().getDecorView());
            android.view.View applied = main.layoutSingleCourse.getChildAt(0); // the scholarship's name heads its course, date and state
            assertTrue(applied.findViewById(sx.map.com.R.id.tv_scholarship_type).getTop() < applied.findViewById(sx.map.com.R.id.tv_apply_date).getTop());

            RspApplyListBean bean = JSON.parseObject(first.toJSONString(), RspApplyListBean.class);
            Intent intent = new Intent(MineTestSupport.app(), ApplyDetailInfoActivity.class).putExtra("applyInfo", bean);
            ApplyDetailInfoActivity detail = Robolectric.buildActivity(ApplyDetailInfoActivity.class, intent).setup().get();
            // the application as filed: the grade it asks for, and the applicant's ID card, phone and branch
            assertTrue(StudyScreens.shows(detail.findViewById(sx.map.com.R.id.layout_grade_content), "大学语文"));
            assertTrue(StudyScreens.shows(detail.findViewById(sx.map.com.R.id.layout_grade_content), "86分"));
            assertTrue(StudyScreens.shows(detail.findViewById(sx.map.com.R.id.item_apply_id_number), "110101199001010011"));
            assertTrue(StudyScreens.shows(detail.findViewById(sx.map.com.R.id.item_apply_phone_number), "13800000001"));
            assertTrue(StudyScreens.shows(detail.findViewById(sx.map.com.R.id.item_apply_branch_bank_name), "海淀支行"));
            Touch.text(detail.getWindow().getDecorView(), "撤销");
            BackendServer.waitUntil(() -> first.getIntValue("approveStatus") == 4);
            BackendServer.waitUntil(detail::isFinishing);

            // a new application: the title bar's entry opens the form, 万元奖学金 is picked, six scores entered
            BackendServer.waitUntil(() -> main.getTitleBar().getRightTextView().isShown());
            Touch.text(main.getWindow().getDecorView(), "申请");
            ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, MineTestSupport.started(main)).setup().get();
            BackendServer.waitUntil(() -> apply.layoutProfession.getChildCount() == 1);
            assertTrue(apply.findViewById(sx.map.com.R.id.apply_step_view).getHeight() > 0); // the steps show above the form
            Touch.text(apply.getWindow().getDecorView(), "万元奖学金");
            enterScores(apply);
            BankCardInfoActivity bank = nextStep(apply);
            assertTrue(bank.etBankName.getEtContent().isEnabled()); // the bank fields take typing
            assertTrue(bank.findViewById(sx.map.com.R.id.apply_step_view).getHeight() > 0);
            sx.map.com.ui.login.Screens.assertLabelled(bank.getWindow().getDecorView());
            bank.etBankName.getEtContent().setText("示例银行");
            bank.etBranchName.getEtContent().setText("海淀支行");
            bank.etBankCardNum.getEtContent().setText("6222000000000002");
            bank.etIdNum.getEtContent().setText("110101199001011234");
            JSONObject stored = submit(server, bank);
            assertEquals(2, stored.getIntValue("scholarshipType")); // stored as the ten-thousand scholarship
            assertEquals(6, stored.getJSONArray("courseGradeList").size());
            ScholarshipMainActivity again = Robolectric.buildActivity(ScholarshipMainActivity.class, MineTestSupport.started(bank)).setup().get();
            BackendServer.waitUntil(() -> again.layoutTenThousandScholarship.getChildCount() == 1);
            assertTrue(StudyScreens.shows(again.layoutTenThousandScholarship.getChildAt(0), "本科-汉语言文学-精品班"));

            // the school rejects it; applying again keeps its type, and the form goes on to the bank card
            stored.put("approveStatus", 3);
            Intent rejected = new Intent(MineTestSupport.app(), ApplyDetailInfoActivity.class)
                    .putExtra("applyInfo", JSON.parseObject(stored.toJSONString(), RspApplyListBean.class));
            ApplyDetailInfoActivity rejectedDetail = Robolectric.buildActivity(ApplyDetailInfoActivity.class, rejected).setup().get();
            Touch.text(rejectedDetail.getWindow().getDecorView(), "重新申请");
            ApplyActivity reapply = Robolectric.buildActivity(ApplyActivity.class, MineTestSupport.started(rejectedDetail)).setup().get();
            BackendServer.waitUntil(() -> reapply.layoutProfession.getChildCount() == 1);
            BankCardInfoActivity reapplyBank = nextStep(reapply);
            assertEquals(2, submit(server, reapplyBank).getIntValue("scholarshipType"));
        } finally {
            applications.clear();
            applications.addAll(found);
            first.put("approveStatus", firstStatus);
            courses.subList(seededCourses, courses.size()).clear();
        }
    }

    /** A score entered and then wiped on the score screen leaves the form without it. */
    @Test
    public void aWipedScoreLeavesTheForm() {
        MineTestSupport.signIn("100001");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        BackendServer.waitUntil(() -> apply.layoutProfession.getChildCount() == 1);
        enterScores(apply, 1, "86");
        assertTrue(StudyScreens.shows(apply.layoutInputScore, "大学语文"));
        enterScores(apply, 1, "");
        assertFalse(StudyScreens.shows(apply.layoutInputScore, "86分"));
    }

    /** Applying again when the earlier application's major is no longer offered: a tap picks an offered major, and its scores are entered. */
    @Test
    public void reapplyingPicksAnOfferedMajor() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject earlier = server.list("scholarshipApplications").getJSONObject(0).clone();
        earlier.put("approveStatus", 3);
        earlier.put("professionId", 99);
        Intent rejected = new Intent(MineTestSupport.app(), ApplyDetailInfoActivity.class)
                .putExtra("applyInfo", JSON.parseObject(earlier.toJSONString(), RspApplyListBean.class));
        ApplyDetailInfoActivity detail = Robolectric.buildActivity(ApplyDetailInfoActivity.class, rejected).setup().get();
        Touch.text(detail.getWindow().getDecorView(), "重新申请");
        ApplyActivity reapply = Robolectric.buildActivity(ApplyActivity.class, MineTestSupport.started(detail)).setup().get();
        BackendServer.waitUntil(() -> reapply.layoutProfession.getChildCount() == 1);
        Touch.text(reapply.getWindow().getDecorView(), "本科-汉语言文学");
        enterScores(reapply, 1, "86");
        assertTrue(StudyScreens.shows(reapply.layoutInputScore, "86分"));
    }

    private static void enterScores(ApplyActivity apply) {
        enterScores(apply, 6, "90");
    }

    /** Taps 录入成绩, types the score into each of the score screen's courses and brings them back with 确定. */
    private static void enterScores(ApplyActivity apply, int courses, String score) {
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.text(apply.getWindow().getDecorView(), "录入成绩");
        Intent opened = MineTestSupport.started(apply);
        assertNotNull("the score screen opens", opened);
        InputScoreActivity scores = Robolectric.buildActivity(InputScoreActivity.class, opened).setup().get();
        BackendServer.waitUntil(() -> scores.layoutScores.getChildCount() == courses);
        for (int i = 0; i < scores.layoutScores.getChildCount(); i++) {
            ((EditableItemView) scores.layoutScores.getChildAt(i)).getEtContent().setText(score);
        }
        Touch.text(scores.getWindow().getDecorView(), "确定");
        assertTrue(scores.isFinishing());
        shadowOf(apply).receiveResult(opened, shadowOf(scores).getResultCode(), shadowOf(scores).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 下一步 and opens the bank card step the form went on to. */
    private static BankCardInfoActivity nextStep(ApplyActivity apply) {
        Touch.text(apply.getWindow().getDecorView(), "下一步");
        Intent next = MineTestSupport.started(apply);
        assertNotNull("下一步 does not go on to the bank card", next);
        return Robolectric.buildActivity(BankCardInfoActivity.class, next).setup().get();
    }

    /** Taps 提交 on the bank card step and returns the application the stand-in stored. */
    private static JSONObject submit(BackendServer server, BankCardInfoActivity bank) {
        JSONArray applications = server.list("scholarshipApplications");
        int before = applications.size();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.text(bank.getWindow().getDecorView(), "提交");
        BackendServer.waitUntil(() -> applications.size() == before + 1);
        BackendServer.waitUntil(() -> shadowOf(bank).peekNextStartedActivity() != null // the answer came back
                && ScholarshipMainActivity.class.getName().equals(shadowOf(bank).peekNextStartedActivity().getComponent().getClassName()));
        return applications.getJSONObject(before);
    }

    /** Rule: the server statuses map to the shown ones, and unknown codes to none. */
    @Test
    public void approveStatusesMapToShownStatuses() {
        assertEquals(ApplyStatusHelper.REVOKED, ApplyStatusHelper.getStatus(4));
        assertEquals(ApplyStatusHelper.PENDING, ApplyStatusHelper.getStatus(0));
        assertEquals(ApplyStatusHelper.UNKNOWN, ApplyStatusHelper.getStatus(9));
        assertTrue(ApplyStatusHelper.getStatus(-3) < 0);
    }

    /** Rule: a card number shows only its last four digits. */
    @Test
    public void cardNumbersAreMasked() {
        assertEquals("**** **** 0001", String.valueOf(new map.com.utils.MaskTransformation().getTransformation("6222 0000 0001", null)));
    }
}
