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

/** Applying for after-sales service (job 92). */
@RunWith(RobolectricTestRunner.class)
public class ApplySalesTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 92: the member's course and its after-sales types are offered; the application is filed as a work order. */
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

        Touch.text(apply.getWindow().getDecorView(), "更换专业"); // a type without sub-reasons
        // a full explanation, as members write: the form grows longer than a phone's screen
        ((EditText) apply.findViewById(R.id.edit_sales_demand)).setText("想换到会计学专业。我现在读的是汉语言文学，报名时对专业了解不多，只是听朋友说这个专业好考。\n"
                + "上了一个学期的课以后，发现自己对写作和古代文学兴趣不大，学习起来很吃力，作业也常常拖到最后才交。\n"
                + "我目前在一家小公司做出纳，每天都要和账目打交道，单位领导也鼓励我系统地学一学会计知识，以后有机会可以转做会计岗位。\n"
                + "听说会计学专业的课程和我的工作联系紧密，学到的东西马上就能用上，学习的动力也会更足。\n"
                + "希望老师帮我看看现在转专业需要办哪些手续，已经学过的公共课能不能抵免，学费是否需要补交差价，谢谢！");
        // a photo picked from the album shows as a thumbnail with its delete button
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(ProfileEditTest.picture(apply).getPath()));
        apply.onActivityResult(ApplySalesActivity.REQUEST_PICK_IMAGES, android.app.Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("select_result", picked));
        sx.map.com.ui.login.Screens.assertLabelled(apply.findViewById(R.id.layout_contain_upload_images));
        Touch.text(apply.getWindow().getDecorView(), "提交"); // below the form and its photos
        BackendServer.waitUntil(apply::isFinishing);

        assertEquals(before + 1, orders.size());
        JSONObject filed = orders.getJSONObject(before);
        assertEquals("100001", filed.getString("memberUid"));
        assertEquals("更换专业", filed.getString("bizCate"));
        assertTrue(filed.getString("description").contains("会计学"));
    }
}
