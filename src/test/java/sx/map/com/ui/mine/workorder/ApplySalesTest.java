package sx.map.com.ui.mine.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.mineinfo.activity.ProfileEditTest;

/** Applying for after-sales service. */
@RunWith(RobolectricTestRunner.class)
public class ApplySalesTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The member's course and its after-sales types are offered; the explanation stops at 500 characters; the
     * application is filed as a work order, listed under its type.
     */
    @Test
    public void anApplicationBecomesAWorkOrder() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray orders = server.list("workOrders");
        int before = orders.size();
        WorkOrderTrackActivity track = Robolectric.buildActivity(WorkOrderTrackActivity.class).setup().get();
        android.widget.TextView entry = track.getTitleBar().getRightTextView();
        BackendServer.waitUntil(() -> entry.getVisibility() == android.view.View.VISIBLE);
        assertEquals("申请售后", entry.getText().toString());
        HomeScreens.click(entry);
        ApplySalesActivity apply = Robolectric.buildActivity(ApplySalesActivity.class, MineTestSupport.started(track)).setup().get();
        ViewGroup types = apply.findViewById(R.id.radio_group_sale_type);
        BackendServer.waitUntil(() -> types.getChildCount() == 2);
        assertEquals(1, ((ViewGroup) apply.findViewById(R.id.radio_group_sales)).getChildCount());

        Touch.text(apply.getWindow().getDecorView(), "延长服务期"); // a type whose reason is picked on the next screen
        android.content.Intent asked = shadowOf(apply).getNextStartedActivityForResult().intent;
        ApplySalesReasonSelectActivity reasons = Robolectric.buildActivity(ApplySalesReasonSelectActivity.class, asked).setup().get();
        Touch.text(reasons.getWindow().getDecorView(), "学习时间不足");
        sx.map.com.ui.login.Screens.waitFor(reasons::isFinishing); // a list's tap is taken a moment later
        shadowOf(apply).receiveResult(asked, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        // the box takes no more than the 500 characters its counter counts to, from 0/500
        EditText demand = apply.findViewById(R.id.edit_sales_demand);
        android.widget.TextView counter = apply.findViewById(R.id.tv_length_limit);
        assertEquals("0/500", counter.getText().toString());
        demand.setText(new String(new char[600]).replace('\0', '卡'));
        assertEquals(500, demand.length());
        assertEquals("500/500", counter.getText().toString());
        // a full explanation, as members write: the form grows longer than a phone's screen
        ((EditText) apply.findViewById(R.id.edit_sales_demand)).setText("申请延长服务期半年。今年单位调整岗位，我被派到外地项目上，经常加班到很晚，周末也要值班。\n"
                + "这一个学期的直播课大多没能按时听，回放也只看了一小部分，作业和练习落下了很多。\n"
                + "眼看服务期就要到了，剩下的几门课还没来得及系统复习，按现在的进度肯定赶不上这次考试。\n"
                + "项目预计明年三月结束，之后我的时间会宽裕很多，可以每天固定安排两个小时学习。\n"
                + "希望老师帮我看看能否把服务期延长到下一次考试之后，需要补充哪些材料，是否需要另外缴费，谢谢！");
        // a photo picked from the album shows as a thumbnail with its delete button
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(ProfileEditTest.picture(apply).getPath()));
        apply.onActivityResult(ApplySalesActivity.REQUEST_PICK_IMAGES, android.app.Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("select_result", picked));
        sx.map.com.ui.login.Screens.assertLabelled(apply.findViewById(R.id.layout_contain_upload_images));
        Touch.text(apply.getWindow().getDecorView(), "提交"); // below the form and its photos
        BackendServer.waitUntil(apply::isFinishing);

        assertEquals(before + 1, orders.size());
        JSONObject filed = orders.getJSONObject(before);
        assertEquals("100001", filed.getString("memberUid"));
        assertTrue(filed.getString("description").contains("外地项目"));
        // back on the work orders, the new one is listed under its type (the reason is its detail's)
        shadowOf(track).receiveResult(shadowOf(track).getNextStartedActivityForResult().intent, shadowOf(apply).getResultCode(), null);
        androidx.recyclerview.widget.RecyclerView listed = track.findViewById(R.id.work_order_recycle);
        BackendServer.waitUntil(() -> HomeScreens.rowWithText(listed, "外地项目") != null);
        android.view.View row = HomeScreens.rowWithText(listed, "外地项目");
        assertEquals("延长服务期", ((android.widget.TextView) row.findViewById(R.id.order_name)).getText().toString());
        assertTrue(row.findViewById(R.id.order_name).getTop() < row.findViewById(R.id.order_content).getTop()); // the type heads what was asked
    }

    /** A type picked for one course is dropped when another course is picked; that course's type must be picked before 提交 files anything. */
    @Test
    public void anotherCourseNeedsItsOwnType() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray courses = server.data.getJSONObject("creatableWorkOrders").getJSONArray("100001");
        JSONObject second = JSONObject.parseObject("{\"departmentName\": \"会计学\", \"levelTypeName\": \"专科\", \"memberUid\": 100001, \"orderItemId\": 2,"
                + " \"labelList\": [{\"labelName\": \"更换班型\", \"parentId\": 0, \"uid\": 3, \"subLabels\": []}]}");
        courses.add(second);
        JSONArray orders = server.list("workOrders");
        int before = orders.size();
        try {
            ApplySalesActivity apply = Robolectric.buildActivity(ApplySalesActivity.class).setup().get();
            ViewGroup types = apply.findViewById(R.id.radio_group_sale_type);
            BackendServer.waitUntil(() -> types.getChildCount() == 2);
            Touch.text(apply.getWindow().getDecorView(), "更换专业");
            Touch.text(apply.getWindow().getDecorView(), "专科会计学");
            assertEquals(1, types.getChildCount()); // 更换班型, not picked
            ((EditText) apply.findViewById(R.id.edit_sales_demand)).setText("想换到周末班");
            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
            Touch.text(apply.getWindow().getDecorView(), "提交");
            BackendServer.waitUntil(() -> HomeScreens.toastShows("请点击选择售后类型") || orders.size() > before);
            assertEquals(before, orders.size()); // nothing filed under 更换专业, the other course's type
        } finally {
            courses.remove(second);
        }
    }
}
