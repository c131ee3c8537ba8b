package sx.map.com.ui.mine.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** My orders (job 75) and the repaid notice (job 76). */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 75: the member's orders are listed and the detail opens with the order number. */
    @Test
    public void ordersAreListedAndOpenTheirDetail() {
        MineTestSupport.signIn("100001");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BackendServer.waitUntil(() -> orders.recyclerView.getAdapter().getItemCount() == 1);
        View row = MineTestSupport.row(orders.recyclerView, 0);
        assertEquals("SO20250901001", ((TextView) row.findViewById(R.id.tv_order_sn)).getText().toString().replaceAll(".*?(SO\\d+).*", "$1"));

        row.findViewById(R.id.btn_detail).performClick();
        Intent detail = MineTestSupport.started(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO20250901001", detail.getStringExtra("orderId"));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        BackendServer.waitUntil(() -> screen.rcvOrder.getAdapter() != null && screen.rcvOrder.getAdapter().getItemCount() > 0);
    }

    /** Job 76: "repaid" on an overdue order clears its overdue mark on the server and in the row. */
    @Test
    public void repaidClearsTheOverdueMark() {
        BackendServer server = MineTestSupport.signIn("100001");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BackendServer.waitUntil(() -> orders.recyclerView.getAdapter().getItemCount() == 1);
        View row = MineTestSupport.row(orders.recyclerView, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_overdue).getVisibility());

        row.findViewById(R.id.btn_payed).performClick();
        JSONObject order = server.list("mineOrders").getJSONObject(0);
        BackendServer.waitUntil(() -> order.getIntValue("isOverdueState") == 0);
        BackendServer.waitUntil(() -> MineTestSupport.row(orders.recyclerView, 0)
                .findViewById(R.id.tv_order_overdue).getVisibility() == View.GONE);
    }

    /** Rule: a member without orders sees the empty state and no rows. */
    @Test
    public void aMemberWithoutOrdersSeesNoRows() {
        MineTestSupport.signIn("100002");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BackendServer.waitUntil(() -> orders.isEmptyViewShow);
        assertEquals(0, orders.recyclerView.getAdapter().getItemCount());
    }
}
