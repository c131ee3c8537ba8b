/*
 * Robolectric tests that seed a refund state for member 100001 in the stub backend, run
 * RefundStatusHelper.checkRefundState on a bare host activity, and check what follows. State 2
 * starts RefundActivity with a drop-out URL carrying the member's token. State 8 shows a
 * ConfirmDialog titled 已失效 and starts nothing.
 */
package sx.map.com.ui.mine.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** The refund / drop-out process. */
@RunWith(RobolectricTestRunner.class)
public class RefundStatusHelperTest {

    @After
    public void idle() {
        // Drains whatever is still queued on the main looper after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replaces member 100001's refund record with one holding only bizState, overwriting any
     * earlier state for that member.
     */
    private static void refundState(BackendServer server, int bizState) {
        JSONObject state = new JSONObject();
        state.put("bizState", bizState);
        server.data.getJSONObject("mineRefundStates").put("100001", state);
    }

    /** A running refund opens the drop-out page of its step, with the member's token. */
    @Test
    public void aRunningRefundOpensItsStep() {
        BackendServer server = MineTestSupport.signIn("100001");
        refundState(server, 2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RefundStatusHelper().checkRefundState(null, host, true);
        // The check answers asynchronously, so the test polls until an activity start has been
        // recorded.
        BackendServer.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent page = MineTestSupport.started(host);
        assertEquals(RefundActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("web_url");
        assertTrue(url, url.contains("dropOut/dropForm?token=test-token-100001"));
    }

    /** Rule: a closed refund opens no page. */
    @Test
    public void aClosedRefundOpensNothing() {
        BackendServer server = MineTestSupport.signIn("100001");
        refundState(server, 8);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RefundStatusHelper().checkRefundState(null, host, true);
        // Waits for the dialog first, so that the following null check runs only after the answer
        // has been handled.
        BackendServer.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof sx.map.com.view.ConfirmDialog
                && "已失效".equals(((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(sx.map.com.R.id.confirm_dialog_title)).getText().toString()));
        assertNull(shadowOf(host).peekNextStartedActivity());
    }
}
