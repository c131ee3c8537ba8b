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
import sx.map.com.view.CommonListItemView;

/** My orders and the repaid notice. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member's orders are listed (each headed by its number, its item's name first, 订单详情 at its foot), the detail opens with the order number and shows its item (its name above what tells of it, each fee on one line, the price with its currency, 查看协议 right under them) and its payment's named number and time, and the item's agreements are listed. */
    @Test
    public void ordersAreListedAndOpenTheirDetail() {
        MineTestSupport.signIn("100001");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BackendServer.waitUntil(() -> orders.recyclerView.getAdapter().getItemCount() == 1);
        org.junit.Assert.assertTrue(orders.recyclerView.getHeight() > orders.getWindow().getDecorView().getHeight() / 2); // the list has the screen
        View row = MineTestSupport.row(orders.recyclerView, 0);
        org.junit.Assert.assertTrue(row.findViewById(R.id.tv_order_sn).getTop() < row.findViewById(R.id.rcv_my_order).getTop()
                && row.findViewById(R.id.rcv_my_order).getTop() < row.findViewById(R.id.btn_detail).getTop()); // number, items, then 订单详情
        org.junit.Assert.assertTrue(row.findViewById(R.id.tv_title).getTop() < row.findViewById(R.id.tv_first).getTop()); // the item's name heads its level, school and major
        sx.map.com.ui.login.Screens.assertLabelled(orders.getWindow().getDecorView());
        assertEquals("SO20250901001", ((TextView) row.findViewById(R.id.tv_order_sn)).getText().toString().replaceAll(".*?(SO\\d+).*", "$1"));

        sx.map.com.Touch.view(sx.map.com.Touch.row(orders.recyclerView, "订单详情").findViewById(R.id.btn_detail));
        Intent detail = MineTestSupport.started(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO20250901001", detail.getStringExtra("orderId"));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        BackendServer.waitUntil(() -> screen.rcvOrder.getAdapter() != null && screen.rcvOrder.getAdapter().getItemCount() > 0);
        View item = MineTestSupport.row(screen.rcvOrder, 0);
        org.junit.Assert.assertTrue(own(item, R.id.tv_title).getTop() < own(item, R.id.tv_real_money).getTop()); // the product's name heads its level, major, class and price
        assertEquals("¥3980.00", text(item, R.id.tv_real_money));
        assertEquals("专业：汉语言文学", text(item, R.id.tv_second));
        assertEquals("班型：精品班", text(item, R.id.tv_three));
        assertEquals("查看协议", text(item, R.id.tv_agreement));
        android.view.ViewGroup fees = item.findViewById(R.id.ll_agent); // price, each fee, discount: one under another
        assertEquals("优惠金额", ((TextView) fees.getChildAt(fees.getChildCount() - 1).findViewById(R.id.tv_agent_name)).getText().toString());
        org.junit.Assert.assertTrue(fees.getChildAt(fees.getChildCount() - 1).getWidth() > 0);
        assertEquals("商品价格(¥)", ((TextView) fees.getChildAt(0).findViewById(R.id.tv_agent_name)).getText().toString());
        for (int i = 0; i < fees.getChildCount(); i++) { // one line each: the name, and its amount at its right
            View fee = fees.getChildAt(i);
            View name = fee.findViewById(R.id.tv_agent_name), amount = fee.findViewById(R.id.tv_agency_money);
            org.junit.Assert.assertTrue(fee.getHeight() < 60 * screen.getResources().getDisplayMetrics().density);
            org.junit.Assert.assertTrue(amount.getLeft() >= name.getRight() && amount.getTop() == name.getTop());
        }
        assertEquals(fees.getBottom(), own(item, R.id.tv_agreement).getTop()); // no blank lines under the fees
        View pay = MineTestSupport.row(screen.rcvOrder, 1); // the payment's number and time, each with its name
        org.junit.Assert.assertTrue(sx.map.com.ui.login.Screens.shows(pay, "订单编号：") && sx.map.com.ui.login.Screens.shows(pay, "下单时间："));
        sx.map.com.ui.login.Screens.assertLabelled(screen.getWindow().getDecorView());

        sx.map.com.Touch.view(own(sx.map.com.Touch.row(screen.rcvOrder, "查看协议"), R.id.tv_agreement));
        AgreementListActivity agreements = Robolectric.buildActivity(AgreementListActivity.class, MineTestSupport.started(screen)).setup().get();
        BackendServer.waitUntil(() -> agreements.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("学习服务协议", ((CommonListItemView) MineTestSupport.row(agreements.recyclerView, 0)).getTvTitle().getText().toString());
    }

    /** An order's agreement, opened from its agreement list (other build), takes the whole screen under the title bar once signed. */
    @Test
    public void aSignedAgreementTakesTheScreen() {
        MineTestSupport.signIn("100001");
        Intent intent = new Intent(MineTestSupport.app(), AgreementWebviewActivity.class)
                .putExtra("web_content", "https://h5.app.example/agreement/1").putExtra("title", "学习服务协议").putExtra("status", 2);
        AgreementWebviewActivity agreement = Robolectric.buildActivity(AgreementWebviewActivity.class, intent).setup().get();
        View page = agreement.findViewById(R.id.wv_essays);
        assertEquals(((View) page.getParent()).getHeight() - agreement.findViewById(R.id.title_bar).getHeight(), page.getMeasuredHeight());
    }

    /** 确认 on the confirm page opens the agreements; once they come back signed, 确认 opens the payment sheet with the order's total. */
    @Test
    public void signedAgreementsLetConfirmOpenThePayment() {
        MineTestSupport.signIn("100001");
        sx.map.com.bean.MyOrderBean order = new sx.map.com.bean.MyOrderBean();
        order.shouldTotalAmount = "12800";
        order.orderItemList = new java.util.ArrayList<>();
        ConfirmPayInforActivity confirm = Robolectric.buildActivity(ConfirmPayInforActivity.class, new Intent(MineTestSupport.app(), ConfirmPayInforActivity.class)
                .putExtra("myOrderBean", order).putExtra("orderUserInfo", new sx.map.com.bean.OrderUserInfo())).setup().get();
        sx.map.com.Touch.text(confirm.getWindow().getDecorView(), "确认");
        Intent agreements = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(OrderAgreementActivity.class.getName(), agreements.getComponent().getClassName());
        shadowOf(confirm).receiveResult(agreements, 1002, new Intent().putExtra("isSignature", true)); // what 下一步 returns once all are signed
        sx.map.com.Touch.text(confirm.getWindow().getDecorView(), "确认");
        android.app.Dialog sheet = ((sx.map.com.view.PayDetailDialog) confirm.getSupportFragmentManager().findFragmentByTag("payDetailFragment")).getDialog();
        assertEquals("¥12800", ((TextView) sheet.findViewById(R.id.tv_pay_amount)).getText().toString());
    }

    /** The row's own view with this id (its fee rows reuse the ids). */
    private static View own(View row, int id) {
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) return group.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }

    private static String text(View row, int id) {
        return ((TextView) own(row, id)).getText().toString();
    }

    /** "repaid" on an overdue order clears its overdue mark on the server and in the row. */
    @Test
    public void repaidClearsTheOverdueMark() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject order = server.list("mineOrders").getJSONObject(0);
        try {
            OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
            BackendServer.waitUntil(() -> orders.recyclerView.getAdapter().getItemCount() == 1);
            View row = MineTestSupport.row(orders.recyclerView, 0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_overdue).getVisibility());
            assertEquals("已逾期", ((TextView) row.findViewById(R.id.tv_order_overdue)).getText().toString()); // the mark says what it marks

            assertEquals("已还款", ((TextView) row.findViewById(R.id.btn_payed)).getText().toString());
            sx.map.com.Touch.view(sx.map.com.Touch.row(orders.recyclerView, "已还款").findViewById(R.id.btn_payed));
            BackendServer.waitUntil(() -> order.getIntValue("isOverdueState") == 0);
            BackendServer.waitUntil(() -> MineTestSupport.row(orders.recyclerView, 0)
                    .findViewById(R.id.tv_order_overdue).getVisibility() == View.GONE);
        } finally {
            order.put("isOverdueState", 1); // the Mine tab's overdue tag reads it too
        }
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
