package sx.map.com.ui.mine.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.welfare.fragment.OrderFragment;

/** The points shop: redeeming (job 86), redemption orders (job 87), points history (job 88). */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject points(BackendServer server) {
        return server.data.getJSONObject("welfarePoints").getJSONObject("100001");
    }

    private static ProductDetail product(BackendServer server, String id, int count) {
        for (Object o : server.list("welfareProducts")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                ProductDetail detail = JSON.parseObject(((JSONObject) o).toJSONString(), ProductDetail.class);
                detail.setSelectedCount(count);
                return detail;
            }
        }
        throw new AssertionError(id);
    }

    /** Job 86: confirming a redemption spends the points and files an order to the saved address. */
    @Test
    public void aProductIsRedeemedWithPoints() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject address = new JSONObject();
        address.put("receiveName", "王小明");
        address.put("receivePhone", "13800000001");
        address.put("receiveAddress", "北京市海淀区示例路1号");
        server.data.getJSONObject("mineAddresses").put("100001", address);
        int score = points(server).getIntValue("memberScore");
        int orders = server.list("welfareOrders").size();

        Intent intent = new Intent(MineTestSupport.app(), ProductConfirmActivity.class).putExtra("data", product(server, "g1", 1));
        ProductConfirmActivity confirm = Robolectric.buildActivity(ProductConfirmActivity.class, intent).setup().get();
        BackendServer.waitUntil(() -> {
            confirm.findViewById(R.id.tv_confirm).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        BackendServer.waitUntil(() -> server.list("welfareOrders").size() == orders + 1);
        assertEquals(score - 50, points(server).getIntValue("memberScore"));
        assertEquals("北京市海淀区示例路1号", server.list("welfareOrders").getJSONObject(orders).getString("recipientsAddress"));
    }

    /** Job 87: the orders tab lists my redemption orders, and receipt of a shipped one is confirmed. */
    @Test
    public void aShippedOrderIsConfirmedReceived() {
        BackendServer server = MineTestSupport.signIn("100001");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderFragment all = (OrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        all.retryToLoadData();
        androidx.recyclerview.widget.RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        JSONObject shipped = server.list("welfareOrders").getJSONObject(0);
        all.onConfirmReceipt(0, JSON.parseObject(shipped.toJSONString(), sx.map.com.bean.welfare.Order.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        BackendServer.waitUntil(() -> shipped.getIntValue("status") == 2);
    }

    /** Job 88: the points history lists the member's income and spending. */
    @Test
    public void thePointsHistoryIsListed() {
        MineTestSupport.signIn("100001");
        CoinDetailActivity history = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sx.map.com.ui.mine.welfare.fragment.CoinDetailFragment page =
                (sx.map.com.ui.mine.welfare.fragment.CoinDetailFragment) history.getSupportFragmentManager().getFragments().get(0);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
    }

    /** Rule: a redemption costing more points than the member has is refused and spends nothing. */
    @Test
    public void tooFewPointsAreRefused() {
        BackendServer server = MineTestSupport.signIn("100001");
        int score = points(server).getIntValue("memberScore");
        int orders = server.list("welfareOrders").size();
        Intent intent = new Intent(MineTestSupport.app(), ProductConfirmActivity.class).putExtra("data", product(server, "g2", 1));
        ProductConfirmActivity confirm = Robolectric.buildActivity(ProductConfirmActivity.class, intent).setup().get();
        confirm.editEmail.setText("ming@example.com");
        confirm.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(score, points(server).getIntValue("memberScore"));
        assertEquals(orders, server.list("welfareOrders").size());
    }
}
