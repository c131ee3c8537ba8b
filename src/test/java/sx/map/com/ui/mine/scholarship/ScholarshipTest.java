package sx.map.com.ui.mine.scholarship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.bean.scholarship.SubmitApplyBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.enrollment.AboutEnrollmentListActivity;
import sx.map.com.ui.mine.MineTestSupport;

/** Scholarships (job 78): the rule and my applications, and revoking a pending one. */
@RunWith(RobolectricTestRunner.class)
public class ScholarshipTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // the next test's taps come later
    }

    /** Job 78: the main screen shows the rule and my application; a pending one is revoked, and a new one lists with its profession. */
    @Test
    public void applicationsAreListedAndAPendingOneIsRevoked() {
        BackendServer server = MineTestSupport.signIn("100001");
        server.list("scholarshipApplications").subList(1, server.list("scholarshipApplications").size()).clear(); // as seeded, on a rerun too
        server.list("scholarshipApplications").getJSONObject(0).put("approveStatus", 0);
        AboutEnrollmentListActivity list = Robolectric.buildActivity(AboutEnrollmentListActivity.class).setup().get();
        TextView entry = list.findViewById(R.id.item_apply_for_scholarship);
        assertEquals("申请奖学金", entry.getText().toString());
        sx.map.com.ui.login.Screens.assertLabelled(list.getWindow().getDecorView());
        entry.performClick();
        ScholarshipMainActivity main = Robolectric.buildActivity(ScholarshipMainActivity.class, MineTestSupport.started(list)).setup().get();
        BackendServer.waitUntil(() -> main.tvRule.getText().toString().contains("单科奖学金"));
        BackendServer.waitUntil(() -> main.layoutSingleCourse.getChildCount() == 1);
        sx.map.com.ui.login.Screens.assertLabelled(main.getWindow().getDecorView());

        JSONObject application = server.list("scholarshipApplications").getJSONObject(0);
        RspApplyListBean bean = JSON.parseObject(application.toJSONString(), RspApplyListBean.class);
        Intent intent = new Intent(MineTestSupport.app(), ApplyDetailInfoActivity.class).putExtra("applyInfo", bean);
        ApplyDetailInfoActivity detail = Robolectric.buildActivity(ApplyDetailInfoActivity.class, intent).setup().get();
        View revoke = detail.findViewById(R.id.tv_bottom_btn);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        BackendServer.waitUntil(() -> application.getIntValue("approveStatus") == 4);
        BackendServer.waitUntil(detail::isFinishing);

        // reapplying: the title bar's entry opens the form, whose last step takes the bank card
        assertEquals("申请", main.getTitleBar().getRightTextView().getText().toString());
        main.getTitleBar().getRightTextView().performClick();
        assertEquals(ApplyActivity.class.getName(), MineTestSupport.started(main).getComponent().getClassName());
        SubmitApplyBean form = new SubmitApplyBean(); // as ApplyActivity builds it for a single course
        form.setProfessionId(11);
        form.setLevelId("2");
        form.setScholarshipType(1);
        Intent step = new Intent(MineTestSupport.app(), BankCardInfoActivity.class).putExtra("apply_data", form);
        BankCardInfoActivity bank = Robolectric.buildActivity(BankCardInfoActivity.class, step).setup().get();
        assertTrue(bank.etBankName.getEtContent().isEnabled()); // the bank fields take typing
        sx.map.com.ui.login.Screens.assertLabelled(bank.getWindow().getDecorView());
        bank.etBankName.getEtContent().setText("示例银行");
        bank.etBranchName.getEtContent().setText("海淀支行");
        bank.etBankCardNum.getEtContent().setText("6222000000000002");
        bank.etIdNum.getEtContent().setText("110101199001011234");
        int before = server.list("scholarshipApplications").size();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        bank.findViewById(R.id.tv_submit).performClick();
        BackendServer.waitUntil(() -> shadowOf(bank).peekNextStartedActivity() != null); // the answer came back
        assertEquals(before + 1, server.list("scholarshipApplications").size());
        ScholarshipMainActivity again = Robolectric.buildActivity(ScholarshipMainActivity.class, MineTestSupport.started(bank)).setup().get();
        BackendServer.waitUntil(() -> again.layoutSingleCourse.getChildCount() == 2);
        assertTrue(StudyScreens.shows(again.layoutSingleCourse.getChildAt(1), "本科-汉语言文学-精品班")); // the new one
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
