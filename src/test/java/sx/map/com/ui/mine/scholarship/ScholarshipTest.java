package sx.map.com.ui.mine.scholarship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Scholarships (job 78): the rule and my applications, and revoking a pending one. */
@RunWith(RobolectricTestRunner.class)
public class ScholarshipTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 78: the main screen shows the rule and my application; a pending one is revoked. */
    @Test
    public void applicationsAreListedAndAPendingOneIsRevoked() {
        BackendServer server = MineTestSupport.signIn("100001");
        ScholarshipMainActivity main = Robolectric.buildActivity(ScholarshipMainActivity.class).setup().get();
        BackendServer.waitUntil(() -> main.tvRule.getText().toString().contains("单科奖学金"));
        BackendServer.waitUntil(() -> main.layoutSingleCourse.getChildCount() == 1);

        JSONObject application = server.list("scholarshipApplications").getJSONObject(0);
        RspApplyListBean bean = JSON.parseObject(application.toJSONString(), RspApplyListBean.class);
        Intent intent = new Intent(MineTestSupport.app(), ApplyDetailInfoActivity.class).putExtra("applyInfo", bean);
        ApplyDetailInfoActivity detail = Robolectric.buildActivity(ApplyDetailInfoActivity.class, intent).setup().get();
        View revoke = detail.findViewById(R.id.tv_bottom_btn);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        BackendServer.waitUntil(() -> application.getIntValue("approveStatus") == 4);
        BackendServer.waitUntil(detail::isFinishing);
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
