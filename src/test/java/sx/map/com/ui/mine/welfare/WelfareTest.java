/*
 * Robolectric tests of the points shop run real activities against a BackendServer stub, whose
 * JSON lists of products, orders, points and score logs each test reads and changes, restoring
 * what later tests read. Each test signs a member in through MineTestSupport and builds an
 * activity, often from an Intent carrying a bean parsed by fastjson. It then waits with
 * BackendServer.waitUntil for the asynchronous answer and asserts on both the views and the
 * server's stored rows. The helpers points and product read member 100001's balance and turn a
 * stored product row into a ProductDetail with a chosen count.
 */
package sx.map.com.ui.mine.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.Touch;
import sx.map.com.R;
import sx.map.com.bean.welfare.Order;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.welfare.fragment.OrderFragment;

/** The points shop: redeeming, redemption orders, points history. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /**
     * Runs after every test so Runnables the last screen left posted on the main looper execute
     * now instead of spilling into the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the stored points object of member 100001 whoever is signed in, not a copy, so a put
     * through it changes what the server answers; tests that change memberScore put back the value
     * they read first.
     */
    private static JSONObject points(BackendServer server) {
        return server.data.getJSONObject("welfarePoints").getJSONObject("100001");
    }

    /**
     * Scans welfareProducts for the row with this id and round-trips it through JSON text, so the
     * ProductDetail is detached from the server's row; it then sets the picked count, and an
     * unknown id fails the test with the id as its message.
     */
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

    /** Any product's page offers it; confirming a redemption spends the points and files an order to the saved address, whose detail has no shipping times yet. */
    @Test
    public void aProductIsRedeemedWithPoints() {
        BackendServer server = MineTestSupport.signIn("100001");
        // Clones the first seeded product through its JSON text, so the new id and images leave
        // the seed untouched.
        JSONObject added = JSON.parseObject(server.list("welfareProducts").getJSONObject(0).toJSONString());
        added.put("id", "g9");
        // Two images under the server's own base URL give the pager exactly two pages, which the
        // dot row and item count below rely on.
        added.put("imageList", JSON.parseArray("[{\"img\":\"" + server.baseUrl() + "oss-public/g9-1.png\"},"
                + "{\"img\":\"" + server.baseUrl() + "oss-public/g9-2.png\"}]"));
        server.list("welfareProducts").add(added);
        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, new Intent(MineTestSupport.app(), ProductActivity.class)
                .putExtra("data", JSON.parseObject(added.toJSONString(), sx.map.com.bean.welfare.Product.class))).setup().get();
        // The product page fills its WebView with loadDataWithBaseURL once the detail arrives, so
        // that call is the sign the server's answer was applied.
        BackendServer.waitUntil(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        // The clone is dropped as soon as the page has it, so later tests see only the seeded
        // products.
        server.list("welfareProducts").remove(added);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the pictures' pages are laid out: each fills the pager
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_dot).getVisibility());
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) page.findViewById(R.id.view_pager)).getAdapter().getItemCount());

        // Stores a saved address for member 100001, so the confirm screen has one to load and the
        // filed order can be checked against it.
        JSONObject address = new JSONObject();
        address.put("receiveName", "王小明");
        address.put("receivePhone", "13800000001");
        address.put("receiveAddress", "北京市海淀区示例路1号");
        server.data.getJSONObject("mineAddresses").put("100001", address);
        // Balance and order count are read before redeeming, and later checks are deltas from
        // them, so the test does not depend on the seed's numbers.
        int score = points(server).getIntValue("memberScore");
        int orders = server.list("welfareOrders").size();

        // Two of product g1 are redeemed, and the checks below expect a drop of 100 points and a
        // detail total of 100.
        Intent intent = new Intent(MineTestSupport.app(), ProductConfirmActivity.class).putExtra("data", product(server, "g1", 2));
        ProductConfirmActivity confirm = Robolectric.buildActivity(ProductConfirmActivity.class, intent).setup().get();
        BackendServer.waitUntil(() -> confirm.findViewById(R.id.iv_edit).isShown()); // the saved address is shown
        // This tap only opens a ConfirmDialog; nothing is filed until that dialog's confirm button
        // is touched.
        sx.map.com.ui.home.HomeScreens.click(confirm.findViewById(R.id.tv_confirm));
        assertTrue(ShadowDialog.getLatestDialog() instanceof sx.map.com.view.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        sx.map.com.ui.login.Screens.assertLabelled(confirm.findViewById(R.id.edit_address));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
        Touch.view(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
        // Exactly one new order is the sign that the redemption request was answered.
        BackendServer.waitUntil(() -> server.list("welfareOrders").size() == orders + 1);
        assertEquals(score - 100, points(server).getIntValue("memberScore"));
        // Restores the starting balance for the tests that read memberScore later.
        points(server).put("memberScore", score);
        // The new order is read at the old size as index, that is, the row appended at the end.
        JSONObject filed = server.list("welfareOrders").getJSONObject(orders);
        assertEquals("北京市海淀区示例路1号", filed.getString("recipientsAddress"));

        // The detail is built from the stored order's JSON, so it shows what the server filed
        // rather than what the confirm screen sent.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(MineTestSupport.app(), OrderDetailActivity.class)
                .putExtra("data", JSON.parseObject(filed.toJSONString(), Order.class))).setup().get();
        assertEquals("合计：100升学币", ((TextView) detail.findViewById(R.id.tv_total)).getText().toString());
        // The redemption time must be a full year-month-day hour:minute:second stamp after its
        // label.
        assertTrue(((TextView) detail.findViewById(R.id.tv_pay_date)).getText().toString().matches("兑换时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(!detail.findViewById(R.id.tv_send_date).isShown() && !detail.findViewById(R.id.tv_completed_date).isShown()); // not shipped: no blank lines for its times
    }

    /** The products list (each product named above its price) shows its next page as the finger pushes the list past its end. */
    @Test
    public void moreProductsComeAtTheListsEnd() {
        BackendServer server = MineTestSupport.signIn("100001");
        com.alibaba.fastjson.JSONArray all = server.list("welfareProducts");
        // Clones of the first product fill the list up to 12 rows, two more than the first page of
        // 10 the wait expects; with 3 seeded rows, i runs 3 to 11 and adds ids g103 to g111.
        int seeded = all.size();
        for (int i = seeded; i < 12; i++) {
            JSONObject more = JSON.parseObject(all.getJSONObject(0).toJSONString());
            more.put("id", "g" + (100 + i));
            all.add(more);
        }
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = products.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Drags the list beyond its last row, which asks for the next page.
        MineTestSupport.pushPastEnd(list);
        while (all.size() > seeded) all.remove(all.size() - 1);
        // The 10 rows of the first page plus the 2 on the second.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(MineTestSupport.row(list, 0).findViewById(R.id.driver).getHeight() <= 2); // a thin line between products
        assertTrue(MineTestSupport.row(list, 0).findViewById(R.id.tv_name).getTop() < MineTestSupport.row(list, 0).findViewById(R.id.tv_discount_price).getTop()); // the name above its price
    }

    /** A shipped order's detail shows its times and asks for its auto-confirm time; the orders tab lists my orders (each gift named above its count and buttons), and receipt is confirmed. */
    @Test
    public void aShippedOrderIsConfirmedReceived() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject stored = server.list("welfareOrders").getJSONObject(0);
        // The bean for the detail is parsed before autoConfirmTime is added, so that time can only
        // reach the screen through the server's answer.
        Order parcel = JSON.parseObject(stored.toJSONString(), Order.class);
        stored.put("autoConfirmTime", "2025-10-12 09:30");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(MineTestSupport.app(), OrderDetailActivity.class).putExtra("data", parcel)).setup().get();
        TextView hint = detail.findViewById(R.id.tv_status_describe);
        // The hint ending with the added time proves that the detail asked the server for it.
        BackendServer.waitUntil(() -> hint.getText().toString().endsWith("2025-10-12 09:30"));
        // Removed at once, so the stored order is back to its seeded form for later tests.
        stored.remove("autoConfirmTime");
        assertTrue(((TextView) detail.findViewById(R.id.tv_pay_date)).getText().toString().matches("兑换时间：2025-10-01 .+"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_send_date)).getText().toString().matches("发货时间：2025-10-02 .+"));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment is the all-orders tab; calling retryToLoadData makes it send its
        // request.
        OrderFragment all = (OrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        all.retryToLoadData();
        androidx.recyclerview.widget.RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        android.view.View order = MineTestSupport.row(list, 0);
        assertTrue(order.findViewById(R.id.tv_name).getTop() < order.findViewById(R.id.tv_count).getTop()
                && order.findViewById(R.id.tv_count).getTop() < order.findViewById(R.id.tv_contact_service).getTop()); // the gift's name, its count, then the buttons

        JSONObject shipped = server.list("welfareOrders").getJSONObject(0);
        // Called directly with position 0 and a detached copy of the order; it opens a dialog, and
        // only that dialog's confirm sends the request.
        all.onConfirmReceipt(0, JSON.parseObject(shipped.toJSONString(), Order.class));
        sx.map.com.ui.home.HomeScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
        // The stored row itself is watched, and status 2 is the state the test expects once
        // receipt is confirmed.
        BackendServer.waitUntil(() -> shipped.getIntValue("status") == 2);
    }

    /** The points history lists the member's income and spending with their dates, newest first; the rules are shown. */
    @Test
    public void thePointsHistoryIsListed() {
        BackendServer server = MineTestSupport.signIn("100001");
        // An income entry, type 0 with a positive score, added for this member so the history
        // holds both kinds.
        JSONObject earned = JSON.parseObject("{\"memberUid\": \"100001\", \"source\": \"观看直播课\", \"score\": 10, \"type\": 0, \"createTime\": \"2025-10-03T08:00:00Z\"}");
        server.list("welfareScoreLogs").add(earned); // stored last, newer than the seed's rows
        CoinDetailActivity history = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sx.map.com.ui.mine.welfare.fragment.CoinDetailFragment page =
                (sx.map.com.ui.mine.welfare.fragment.CoinDetailFragment) history.getSupportFragmentManager().getFragments().get(0);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // spent counts the spending rows. above starts at "9", which sorts after a date whose year
        // begins with a lower digit, so the first row passes its comparison.
        int spent = 0;
        String above = "9";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = MineTestSupport.row(list, i);
            String date = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
            // The last row is exempt because nothing follows it.
            assertTrue(row.findViewById(R.id.driver).getHeight() <= 2 || i == list.getAdapter().getItemCount() - 1); // a thin line between rows
            // Dates compare as strings, which orders them right only because every row uses one
            // zero-padded year-first format; each row must be no later than the one above it.
            assertTrue(date + " under " + above, date.compareTo(above) <= 0); // newest first
            above = date;
            // Only rows whose action starts with 兑换 are spending, and those must show a negative
            // amount and a dated time.
            if (!((TextView) row.findViewById(R.id.tv_action)).getText().toString().startsWith("兑换")) continue;
            spent++;
            assertTrue(((TextView) row.findViewById(R.id.tv_action_value)).getText().toString().matches("-\\d+"));
            assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));
        }
        // At least one spending row must come from the seed, since this test adds only income.
        assertTrue(spent > 0);
        // Removes the added income row so later tests see only the seeded logs.
        server.list("welfareScoreLogs").remove(earned);

        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        BackendServer.waitUntil(() -> shadowOf(rules.webView).getLastLoadDataWithBaseURL() != null);
        // The rules page is HTML handed to the WebView, and it starts with a paragraph tag.
        assertTrue(shadowOf(rules.webView).getLastLoadDataWithBaseURL().data.startsWith("<p>"));
    }

    /** Rule: a redemption costing more points than the member has is refused and spends nothing. */
    @Test
    public void tooFewPointsAreRefused() {
        BackendServer server = MineTestSupport.signIn("100001");
        int score = points(server).getIntValue("memberScore");
        int orders = server.list("welfareOrders").size();
        // One of product g2 is expected to cost more than member 100001's stored balance; the next
        // test raises the balance to 200 to afford it.
        Intent intent = new Intent(MineTestSupport.app(), ProductConfirmActivity.class).putExtra("data", product(server, "g2", 1));
        ProductConfirmActivity confirm = Robolectric.buildActivity(ProductConfirmActivity.class, intent).setup().get();
        // g2 is redeemed to an email, as the next test shows, so one is filled in for the request
        // to go out.
        confirm.editEmail.setText("ming@example.com");
        sx.map.com.ui.home.HomeScreens.click(confirm.findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
        Touch.view(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
        // The refusal shows as a toast, and the two checks below prove that neither points nor
        // orders changed.
        BackendServer.waitUntil(() -> sx.map.com.ui.home.HomeScreens.toastShows("升学币不足"));
        assertEquals(score, points(server).getIntValue("memberScore"));
        assertEquals(orders, server.list("welfareOrders").size());
    }

    /** A virtual product whose detail carries no specification list is redeemed to the email given. */
    @Test
    public void aProductWithoutSpecificationsIsRedeemedToAnEmail() {
        BackendServer server = MineTestSupport.signIn("100001");
        int score = points(server).getIntValue("memberScore");
        int orders = server.list("welfareOrders").size();
        ProductDetail card = product(server, "g2", 1);
        // Clearing the list on the detached bean exercises the confirm screen with no
        // specifications, without touching the stored product.
        card.setSpecificationList(null);
        // 200 points makes g2 affordable, and the finally block restores the read balance even
        // when an assertion fails.
        points(server).put("memberScore", 200);
        try {
            ProductConfirmActivity confirm = Robolectric.buildActivity(ProductConfirmActivity.class,
                    new Intent(MineTestSupport.app(), ProductConfirmActivity.class).putExtra("data", card)).setup().get();
            confirm.editEmail.setText("ming@example.com");
            sx.map.com.ui.home.HomeScreens.click(confirm.findViewById(R.id.tv_confirm));
            shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
            Touch.view(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
            BackendServer.waitUntil(() -> server.list("welfareOrders").size() == orders + 1);
            assertEquals("ming@example.com", server.list("welfareOrders").getJSONObject(orders).getString("recipientsEmail"));
        } finally {
            points(server).put("memberScore", score);
        }
    }

    /** 我的兑换 with no orders says so, and its button names and opens the products to redeem. */
    @Test
    public void noOrdersOfferTheProducts() {
        // Member 100002 is used because the empty state needs a member without redemption orders.
        MineTestSupport.signIn("100002");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        sx.map.com.ui.login.Screens.waitFor(() -> sx.map.com.course.StudyScreens.shows(orders.getWindow().getDecorView(), "暂无兑换记录"));
        // The empty state's button carries the text 去兑换, and tapping it must start
        // ProductListActivity.
        Touch.text(orders.getWindow().getDecorView(), "去兑换");
        assertNotNull(sx.map.com.ui.login.Screens.started(orders, ProductListActivity.class));
    }
}
