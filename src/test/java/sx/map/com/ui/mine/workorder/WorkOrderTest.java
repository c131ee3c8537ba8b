/*
 * Robolectric tests of work orders open WorkOrderTrackDetail or DelayServiceActivity for member
 * 100001 and check both the screen and the BackendServer's stored workOrders rows. The workOrder
 * helper returns the live stored row for a serial number. Tests count its workOrderLogs before and
 * after an action and, where they change the row, restore it from a JSON copy. Urging fills the
 * remark box of a dialog, taps its confirm and waits for the stored change or for the dialog to
 * close. One test makes the reload path unreachable and waits until okhttp has no call left before
 * checking nothing was shown twice.
 */
package sx.map.com.ui.mine.workorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.mine.MineTestSupport;

/** Work orders: tracking and urging and extending the service period. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {

    /**
     * Drains the main looper after every test, so work posted by the last screen does not run
     * during the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the stored row with this workOrderSn itself, so changes the app makes to it show
     * here; an unknown serial fails the test with the serial as its message.
     */
    private static JSONObject workOrder(BackendServer server, String sn) {
        for (Object o : server.list("workOrders")) {
            if (sn.equals(((JSONObject) o).getString("workOrderSn"))) return (JSONObject) o;
        }
        throw new AssertionError(sn);
    }

    /** The detail shows the order's progress (an earlier step with no blank line), and urging it adds a log row once. */
    @Test
    public void aWorkOrderIsTrackedAndUrged() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject order = workOrder(server, "WK000001");
        int logs = order.getJSONArray("workOrderLogs").size();
        android.content.Intent intent = new android.content.Intent(MineTestSupport.app(), WorkOrderTrackDetail.class)
                .putExtra("workOrderSn", "WK000001");
        WorkOrderTrackDetail detail = Robolectric.buildActivity(WorkOrderTrackDetail.class, intent).setup().get();
        // One child in ll_info means the detail's answer has been shown; the next test checks it
        // stays at one.
        BackendServer.waitUntil(() -> detail.ll_info.getChildCount() == 1);
        android.view.View arrow = detail.ll_info.getChildAt(0).findViewById(R.id.title_bar_left_button);
        org.junit.Assert.assertTrue(arrow == null || !arrow.isShown()); // the info row holds its words, no second arrow that does nothing

        // Row 0 is the newest step, so row 1 is an earlier one.
        android.view.ViewGroup earlier = (android.view.ViewGroup) MineTestSupport.row(detail.recycle_order_list, 1); // 提交申请, a step before the newest
        for (int i = 0; i < earlier.getChildCount(); i++) { // its step and time, no blank line (only the newest step has 催单)
            android.view.View line = earlier.getChildAt(i);
            // Fails on any child that is a visible TextView with no text.
            org.junit.Assert.assertFalse(line instanceof TextView && line.getVisibility() == android.view.View.VISIBLE && ((TextView) line).getText().length() == 0);
        }
        TextView urgeButton = MineTestSupport.row(detail.recycle_order_list, 0).findViewById(R.id.order_click);
        assertEquals("催单", urgeButton.getText().toString());
        HomeScreens.click(urgeButton);
        android.app.Dialog urge = ShadowDialog.getLatestDialog();
        ((EditText) urge.findViewById(R.id.info_edit)).setText("请尽快处理");
        HomeScreens.click(urge.findViewById(R.id.confirm));
        // A successful urge appends exactly one log, and the new log is read at index 0, the front
        // of the list.
        BackendServer.waitUntil(() -> order.getJSONArray("workOrderLogs").size() == logs + 1);
        assertEquals("催单：请尽快处理", order.getJSONArray("workOrderLogs").getJSONObject(0).getString("name"));
        // After urging, the stored flag turns to "0".
        assertEquals("0", order.getString("urgeable"));
    }

    /** When the detail can't be reloaded after urging, its progress and info stay shown once, not twice. */
    @Test
    public void aFailedReloadAfterUrgingKeepsTheDetailOnce() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject order = workOrder(server, "WK000001");
        // A deep copy through JSON text, used in the finally block to put the row back exactly.
        JSONObject seeded = com.alibaba.fastjson.JSON.parseObject(order.toJSONString());
        String view = "sapp/sapp-api/center/workOrdersViewByStudent";
        // Set to "1" so this order can be urged whatever its stored state.
        order.put("urgeable", "1");
        try {
            android.content.Intent intent = new android.content.Intent(MineTestSupport.app(), WorkOrderTrackDetail.class)
                    .putExtra("workOrderSn", "WK000001");
            WorkOrderTrackDetail detail = Robolectric.buildActivity(WorkOrderTrackDetail.class, intent).setup().get();
            BackendServer.waitUntil(() -> detail.ll_info.getChildCount() == 1);
            // Row count before the urge, compared after the failed reload.
            int rows = detail.recycle_order_list.getAdapter().getItemCount();
            // Makes the server fail the detail reload that follows the urge.
            server.unreachable.add(view);
            HomeScreens.click(MineTestSupport.row(detail.recycle_order_list, 0).findViewById(R.id.order_click));
            android.app.Dialog urge = ShadowDialog.getLatestDialog();
            ((EditText) urge.findViewById(R.id.info_edit)).setText("请尽快处理");
            HomeScreens.click(urge.findViewById(R.id.confirm));
            BackendServer.waitUntil(() -> !urge.isShowing());
            // The wait ends only when the server is not answering and okhttp has no running or
            // queued call, so the failed reload's callback has been posted before the looper is
            // drained.
            okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            BackendServer.waitUntil(() -> !BackendServer.answering() && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle(); // the failed reload has come back
            // A failed reload must neither double the progress rows nor add a second info child.
            assertEquals(rows, detail.recycle_order_list.getAdapter().getItemCount());
            assertEquals(1, detail.ll_info.getChildCount());
        } finally {
            server.unreachable.remove(view);
            // Clears and refills the same object instead of replacing it, because the server's
            // list holds this reference.
            order.clear();
            order.putAll(seeded);
        }
    }

    /** The extension request is filed as a new work order, and the member's nickname stays. */
    @Test
    public void anExtensionRequestBecomesAWorkOrder() {
        BackendServer server = MineTestSupport.signIn("100001");
        int before = server.list("workOrders").size();
        DelayServiceActivity delay = Robolectric.buildActivity(DelayServiceActivity.class).setup().get();
        delay.edtDelayService.setText("工作调动，学习时间不够");
        // The form is submitted from the title bar's right-hand text.
        TextView submit = delay.getTitleBar().getRightTextView();
        assertEquals("提交", submit.getText().toString());
        HomeScreens.click(submit);
        BackendServer.waitUntil(() -> server.list("workOrders").size() == before + 1);
        JSONObject filed = server.list("workOrders").getJSONObject(before);
        // An extension request is filed under the bizCate 延长服务期, with the typed text as its
        // description.
        assertEquals("延长服务期", filed.getString("bizCate"));
        assertEquals("工作调动，学习时间不够", filed.getString("description"));
        // The nickname in shared preferences must still equal the member's stored userName after
        // submitting.
        assertEquals(MineTestSupport.member(server, "100001").getString("userName"), map.com.utils.SharedPrefsUtils.getShareStringRaw(delay, "nickname"));
    }

    /** Rule: an order that was already urged can't be urged again. */
    @Test
    public void anOrderCanBeUrgedOnlyWhileUrgeable() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject done = workOrder(server, "WK000002");
        int logs = done.getJSONArray("workOrderLogs").size();
        android.content.Intent intent = new android.content.Intent(MineTestSupport.app(), WorkOrderTrackDetail.class)
                .putExtra("workOrderSn", "WK000002");
        WorkOrderTrackDetail detail = Robolectric.buildActivity(WorkOrderTrackDetail.class, intent).setup().get();
        // The dialog is built and shown directly for WK000002, without going through the detail's
        // rows.
        UrgeOrderDialog urge = new UrgeOrderDialog(detail, "WK000002");
        urge.show();
        ((EditText) urge.findViewById(R.id.info_edit)).setText("请尽快处理"); // an empty remark sends nothing
        HomeScreens.click(urge.findViewById(R.id.confirm));
        BackendServer.waitUntil(() -> !urge.isShowing()); // the answer closes the dialog
        // The server refuses, so no log is added.
        assertEquals(logs, done.getJSONArray("workOrderLogs").size());
    }
}
