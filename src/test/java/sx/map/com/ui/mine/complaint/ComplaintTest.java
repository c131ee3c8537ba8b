/*
 * Robolectric tests of filing a complaint, adding to it, rating it and calling about it. Each test
 * signs in member 100001 through MineTestSupport, builds a screen and drives it by taps, while the
 * stub BackendServer keeps what it was sent in its "mineComplaints" list; tests read that list to
 * check a submit and edit it to make the server answer. When a screen starts another, the test
 * builds the started activity from the recorded Intent and, where a result is due, hands it back
 * with receiveResult. The @After drain of the main looper keeps posted work from running in the
 * next test. The last test skips the screens and posts JSON with OkHttp to check what the server
 * itself refuses.
 */
package sx.map.com.ui.mine.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.bean.complaint.ComplaintSubmit;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.LabelsView;

/** Filing a complaint and following it up. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The step bar tops the flow; step 1 takes the phone; the detail typed in step 2 stops at 1000 characters;
     * the complaint is filed and the flow moves to the completed step.
     */
    @Test
    public void aComplaintIsFiled() {
        BackendServer server = MineTestSupport.signIn("100001");
        ComplaintFlowChartActivity first = Robolectric.buildActivity(ComplaintFlowChartActivity.class).setup().get();
        // Draining the looper lets posted work such as the first step's fragment finish before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, ((sx.map.com.view.ItemInfoView) first.findViewById(R.id.item_phone)).getEditTextView().getVisibility());
        // the step bar above the step's content: 1 投诉对象, 2 投诉详情, 3 投诉完成
        java.util.List<String> texts = StudyScreens.texts(first.getWindow().getDecorView());
        // The slice starts at the first text reading "1" and takes the six texts from there, which
        // must be the three numbered steps in order.
        assertEquals(Arrays.asList("1", "投诉对象", "2", "投诉详情", "3", "投诉完成"), texts.subList(texts.indexOf("1"), texts.indexOf("1") + 6));
        // getLocationInWindow fills x then y, so index 1 of each array is the vertical position
        // compared below.
        int[] bar = new int[2], content = new int[2];
        first.tvComplaintComplete.getLocationInWindow(bar);
        first.findViewById(R.id.fl_container).getLocationInWindow(content);
        // The height check keeps a collapsed bar of zero height from passing just because its top
        // lies above the content.
        assertTrue(first.tvComplaintComplete.getHeight() > 0 && bar[1] < content[1]);
        // The count before filing is also the index where the new entry will land, as read further
        // down.
        int before = server.list("mineComplaints").size();
        // This submit stands for what step 1 collects; passing it with index 2 opens the flow
        // straight at the detail step.
        ComplaintSubmit submit = new ComplaintSubmit();
        submit.setObjectId(1);
        submit.setObjectContent("班主任");
        submit.setAppealPhone("13800000001");
        submit.setQuestionContentList(Arrays.asList("回复不及时"));
        submit.setQuestionIdList(Arrays.asList(12));
        submit.setRequirementContentList(Arrays.asList("道歉"));
        submit.setRequirementIdList(Arrays.asList(22));
        Intent intent = new Intent(MineTestSupport.app(), ComplaintFlowChartActivity.class)
                .putExtra("index", 2).putExtra("submit", submit);
        ComplaintFlowChartActivity flow = Robolectric.buildActivity(ComplaintFlowChartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the detail takes no more than the 1000 characters its counter counts to, from 0/1000
        EditText detail = flow.findViewById(R.id.edt_detail);
        TextView counter = flow.findViewById(R.id.tv_detail_length);
        assertEquals("0/1000", counter.getText().toString());
        // new char[1100] holds 1100 '\0' characters, and replace turns them into 1100 copies of
        // one character; the field keeping 1000 shows it caps the input.
        detail.setText(new String(new char[1100]).replace('\0', '卡'));
        assertEquals(1000, detail.length());
        assertEquals("1000/1000", counter.getText().toString());
        EditText title = flow.findViewById(R.id.edt_title); // and the title its 40, from 0/40
        TextView titleCounter = flow.findViewById(R.id.tv_title_length);
        assertEquals("0/40", titleCounter.getText().toString());
        // Fifty characters go into the title so the counter stopping at 40/40 shows its cap.
        title.setText(new String(new char[50]).replace('\0', '慢'));
        assertEquals("40/40", titleCounter.getText().toString());
        int[] top = new int[2], middle = new int[2], bottom = new int[2]; // the title, then the detail, then 提交
        title.getLocationInWindow(top);
        detail.getLocationInWindow(middle);
        flow.findViewById(R.id.btn_save).getLocationInWindow(bottom);
        assertTrue(top[1] < middle[1] && middle[1] < bottom[1]);
        ((EditText) flow.findViewById(R.id.edt_title)).setText("答疑太慢");
        ((EditText) flow.findViewById(R.id.edt_detail)).setText("问题三天没人回复");
        Touch.view(flow.findViewById(R.id.btn_save));
        // waitUntil polls until the stub's list has grown by exactly one entry.
        BackendServer.waitUntil(() -> server.list("mineComplaints").size() == before + 1);
        JSONObject filed = server.list("mineComplaints").getJSONObject(before);
        assertEquals("答疑太慢", filed.getString("complainTitle"));
        assertEquals("回复不及时", filed.getString("questionContent"));
        // The stored status starts at 0; later the test sets 1 to stand for an answer and waits
        // for 2 after rating.
        assertEquals(0, filed.getIntValue("status"));
        // After filing, the flow starts the next step with index 3, the completed step.
        BackendServer.waitUntil(() -> {
            Intent next = shadowOf(flow).peekNextStartedActivity();
            return next != null && next.getIntExtra("index", 0) == 3;
        });
    }

    /** 自定义+ opens its dialog and is never picked; cancelled, it is not brought back among the demands. */
    @Test
    public void theCustomEntryIsNeverPicked() {
        MineTestSupport.signIn("100001");
        ComplaintFlowChartActivity flow = Robolectric.buildActivity(ComplaintFlowChartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Touch.text(flow.getWindow().getDecorView(), "添加诉求类型+");
        // The started intent builds the add screen and later serves as the request its result
        // answers.
        Intent opened = MineTestSupport.started(flow);
        ComplaintProblemAddActivity add = Robolectric.buildActivity(ComplaintProblemAddActivity.class, opened).setup().get();
        View screen = add.getWindow().getDecorView();
        BackendServer.waitUntil(() -> StudyScreens.shows(screen, "道歉"));
        Touch.text(screen, "道歉");
        Touch.text(screen, "自定义+");
        // The custom entry's dialog is cancelled, so nothing from it may end up among the demands.
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        Touch.text(screen, "确定");
        // receiveResult hands the add screen's result code and intent back to the flow, as the
        // system would when the add screen finishes.
        shadowOf(flow).receiveResult(opened, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the picked 道歉 and the add entry remain; 自定义+ does not come back.
        assertEquals(Arrays.asList("道歉", "添加诉求类型+"), StudyScreens.texts(flow.findViewById(R.id.type_labels_view)));
    }

    /**
     * My complaints are listed with their history (the filing row shows its text alone), a follow-up is added
     * to it, and once answered it is rated.
     */
    @Test
    public void aComplaintIsListedAndFollowedUp() {
        BackendServer server = MineTestSupport.signIn("100001");
        ComplaintActivity list = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        BackendServer.waitUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() >= 1
                && StudyScreens.shows(list.topContainer, "投诉工单")); // the entries come with the permission's answer
        sx.map.com.ui.login.Screens.assertNoPlaceholder(list.getWindow().getDecorView());
        // the top card is rounded in the colour its layout gives it
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.GradientDrawable) list.topContainer.getBackground()).getColor().getDefaultColor());
        // which holds the three ways to complain, above the list; 投诉工单 starts the flow
        int[] entry = new int[2], rows = new int[2];
        // Touch.text returns the view it tapped, so the same call both starts the flow and gives
        // the position of 投诉工单.
        Touch.text(list.topContainer, "投诉工单").getLocationInWindow(entry);
        list.recyclerView.getLocationInWindow(rows);
        assertTrue(entry[1] < rows[1]);
        assertEquals(ComplaintFlowChartActivity.class.getName(), MineTestSupport.started(list).getComponent().getClassName());
        View listed = MineTestSupport.row(list.recyclerView, 0); // a row's title above its text, 查看详情 under it
        assertTrue(listed.findViewById(R.id.tv_title).getTop() < listed.findViewById(R.id.tv_content).getTop()
                && listed.findViewById(R.id.tv_content).getTop() < listed.findViewById(R.id.item_detail).getTop());

        ComplaintOrderDetailActivity detail = Robolectric.buildActivity(ComplaintOrderDetailActivity.class,
                new Intent().putExtra(ComplaintConstants.EXTRA_ORDER_ID, 1)).setup().get();
        BackendServer.waitUntil(() -> "班主任回复慢".equals(detail.tvTitle.getText().toString()));
        assertEquals("投诉编号：TS000001", detail.tvId.getText().toString());
        BackendServer.waitUntil(() -> StudyScreens.shows(detail.recyclerView, "提问两天没有回复"));
        View filed = detail.recyclerView.getChildAt(0);
        assertFalse(filed.findViewById(R.id.rb_evaluation).isShown()); // no rating, no reply texts on the filing row
        assertFalse(filed.findViewById(R.id.tv_title_two).isShown());

        // This is the live array inside the stub's store, so it grows when the server takes the
        // follow-up, and before marks where the new reply lands.
        JSONArray replies = server.list("mineComplaints").getJSONObject(0).getJSONArray("replyVOList");
        int before = replies.size();
        Touch.text(detail.getWindow().getDecorView(), "追加投诉");
        Intent append = MineTestSupport.started(detail);
        ComplaintAppendActivity appendScreen = Robolectric.buildActivity(ComplaintAppendActivity.class, append).setup().get();
        TextView appendCounter = appendScreen.findViewById(R.id.tv_detail_length); // 0/1000, and no more than 1000 taken
        assertEquals("0/1000", appendCounter.getText().toString());
        // As in the filing flow, 1100 characters go in and the counter stops at 1000.
        appendScreen.edtDetail.setText(new String(new char[1100]).replace('\0', '卡'));
        assertEquals("1000/1000", appendCounter.getText().toString());
        appendScreen.edtDetail.setText("还是没有人联系我");
        Touch.text(appendScreen.getWindow().getDecorView(), "提交");
        BackendServer.waitUntil(() -> replies.size() == before + 1);
        assertEquals("还是没有人联系我", replies.getJSONObject(before).getString("content"));

        JSONObject complaint = server.list("mineComplaints").getJSONObject(0);
        // Editing the stored complaint directly makes the next detail screen, built afresh, load
        // it as answered.
        complaint.put("status", 1); // the service answers
        ComplaintOrderDetailActivity answered = Robolectric.buildActivity(ComplaintOrderDetailActivity.class,
                new Intent().putExtra(ComplaintConstants.EXTRA_ORDER_ID, 1)).setup().get();
        Touch.text(answered.getWindow().getDecorView(), "已解决，去评价");
        android.view.View popup = shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView();
        LabelsView labels = popup.findViewById(R.id.labels_view);
        // The popup's labels come from the server, so the test waits for them before reading the
        // first one.
        BackendServer.waitUntil(() -> labels.getChildCount() > 0);
        assertEquals("处理及时", ((TextView) labels.getChildAt(0)).getText().toString());
        Touch.view(labels.getChildAt(0));
        Touch.view(popup.findViewById(R.id.save));
        BackendServer.waitUntil(() -> complaint.getIntValue("status") == 2);
        // The stars were left untouched, and the last stored reply holds a 5-star rating.
        assertEquals(5, replies.getJSONObject(replies.size() - 1).getIntValue("star"));
    }

    /** A finger below the first star leaves one star, and the labels shown are the 1-star ones. */
    @Test
    public void aTouchBelowTheFirstStarShowsTheOneStarLabels() {
        MineTestSupport.signIn("100001");
        ComplaintOrderDetailActivity answered = Robolectric.buildActivity(ComplaintOrderDetailActivity.class,
                new Intent().putExtra(ComplaintConstants.EXTRA_ORDER_ID, 1)).setup().get();
        Touch.text(answered.getWindow().getDecorView(), "已解决，去评价");
        View popup = shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView();
        LabelsView labels = popup.findViewById(R.id.labels_view);
        BackendServer.waitUntil(() -> StudyScreens.shows(labels, "处理及时"));
        android.widget.RatingBar bar = popup.findViewById(R.id.rb_star);
        // One pixel past the left padding is the left edge of the first star, which sets the
        // rating to 1.
        Touch.at(bar, bar.getPaddingLeft() + 1);
        assertEquals(1f, bar.getRating(), 0f);
        // With the rating at 1 the labels change to the 1-star set and only these two remain.
        assertEquals(Arrays.asList("没有解决问题", "态度很差"), StudyScreens.texts(labels));
    }

    /** 电话投诉 asks for the call permission, and once it is granted the call goes out. */
    @Test
    public void thePhoneComplaintCallsOnceThePermissionIsGranted() {
        MineTestSupport.signIn("100001");
        ComplaintActivity screen = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        // Waiting for the number shows the entries have loaded before 电话投诉 is tapped.
        BackendServer.waitUntil(() -> StudyScreens.shows(screen.topContainer, "000-00000000"));
        Touch.text(screen.topContainer, "电话投诉");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // The grant is recorded before the result is delivered, so a permission check the screen
        // makes on the result also passes.
        shadowOf(MineTestSupport.app()).grantPermissions(android.Manifest.permission.CALL_PHONE); // the user allows it
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The call goes out straight away as ACTION_CALL to the number shown on the card.
        Intent call = MineTestSupport.started(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }

    /** A step of the flow re-created (the phone turned) shows its form once, not a second copy over it. */
    @Test
    public void aReCreatedStepShowsItsFormOnce() {
        MineTestSupport.signIn("100001");
        org.robolectric.android.controller.ActivityController<ComplaintFlowChartActivity> flow =
                Robolectric.buildActivity(ComplaintFlowChartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a turn of the phone would; the fragment
        // manager also restores the step it held.
        flow.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int forms = 0;
        // Counting fragments placed in fl_container catches a restored step sitting under a newly
        // added one.
        for (androidx.fragment.app.Fragment step : flow.get().getSupportFragmentManager().getFragments()) {
            forms += step.getId() == R.id.fl_container ? 1 : 0;
        }
        assertEquals(1, forms);
    }

    /** Rule: the server refuses a complaint without a title, and a rating before any reply. */
    @Test
    public void incompleteComplaintsAndEarlyRatingsAreRefused() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        // A plain client with the token header set by hand talks to the stub directly, so the
        // server's own checks are tested without the screens.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        okhttp3.Response noTitle = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "sapp/complain/submitComplain")
                .header("token", "test-token-100001")
                .post(okhttp3.RequestBody.create(json, "{\"objectContent\":\"班主任\",\"content\":\"x\"}")).build()).execute();
        // The body names an object and content but no title, and the server answers with code
        // "500".
        assertEquals("500", JSONObject.parseObject(noTitle.body().string()).getString("code"));

        JSONObject pending = new JSONObject();
        pending.put("id", 99);
        pending.put("memberUid", "100001");
        pending.put("status", 0);
        pending.put("replyVOList", new JSONArray());
        // A complaint with status 0 and an empty reply list has had no answer yet, so rating it
        // must be refused.
        server.list("mineComplaints").add(pending);
        okhttp3.Response early = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "sapp/complain/complainEvaluate")
                .header("token", "test-token-100001")
                .post(okhttp3.RequestBody.create(json, "{\"id\":99,\"star\":5,\"contentList\":[\"好\"]}")).build()).execute();
        JSONObject answer = JSONObject.parseObject(early.body().string());
        assertEquals("投诉尚未回复", answer.getString("text"));
        // The added entry is taken out again so the shared list is as the test found it.
        server.list("mineComplaints").remove(pending);
    }
}
