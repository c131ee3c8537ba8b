/*
 * Drives the older order screen, MyOrderActivity, with a hand-built order bean passed as the
 * "myOrderBean" extra. The local BackendServer is set up before each test. Each test shows the pay
 * sheet itself, a PayFragmentDialog. The first test checks the amounts on the screen and the
 * sheet, and checks that a failed status check resets the check button. The other two tests share
 * a helper that opens the sheet with the down payment made and confirms an instalment choice. One
 * checks that no second dialog comes up. The other checks that pressing Back during the status
 * check leaves the sheet detached after its delay has passed.
 */
package sx.map.com.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderListBean;
import sx.map.com.stub.BackendServer;
import sx.map.com.view.PayFragmentDialog;
import sx.map.com.view.loginbutton.CircularProgressButton;

/** The older order screen opens with its order and shows its pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderScreensTest {

    @Before
    public void setUp() {
        // Sends the app's requests to the local test server, which must happen before any screen
        // is built.
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All amounts are strings. The total 12800 is the item 12000 plus the fee 800, and the first
     * payment with fee is 3000 + 800 = 3800. An isFirstPaid of "0" means the down payment is not
     * made.
     */
    private static MyOrderBean unpaidOrder() {
        MyOrderBean order = new MyOrderBean();
        order.orderSn = "SN1001";
        order.orderState = "UNPAID";
        order.shouldTotalAmount = "12800";
        order.shouldItemAmount = "12000";
        order.costFeeAmount = "800";
        order.firstPay = "3000";
        order.firstAndCostFeeAmount = "3800";
        order.instalmentAmount = "9000";
        order.paidAmount = "0";
        order.unPaidAmount = "12800";
        order.isFirstPaid = "0";
        MyOrderBean.OrderItemListBean item = new MyOrderBean.OrderItemListBean();
        item.goods = "汉语言文学";
        item.levelTypeName = "专升本";
        item.collegeName = "师范大学";
        item.professionName = "汉语言文学";
        order.orderItemList = new ArrayList<>();
        order.orderItemList.add(item);
        OrderListBean.OrderFeesListBean fee = new OrderListBean.OrderFeesListBean();
        fee.costDesc = "教材费";
        fee.costFee = "800";
        fee.payState = "未支付";
        order.orderFeesList = new ArrayList<>();
        order.orderFeesList.add(fee);
        return order;
    }

    @Test
    public void orderScreenListsTheOrderAndItsPaySheetShowsTheTotal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra("myOrderBean", unpaidOrder());
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        assertEquals("¥12800", ((TextView) activity.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_order).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rcv_order);
        // The row count follows from this bean's single item and single fee, so changing
        // unpaidOrder changes it.
        assertEquals(5, list.getAdapter().getItemCount());

        // as the activity's showPayDialog does
        PayFragmentDialog payDialog = new PayFragmentDialog();
        // executePendingTransactions commits the show at once, so getDialog() is no longer null on
        // the next line.
        payDialog.show(activity.getSupportFragmentManager(), "payDetailFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = payDialog.getDialog();
        assertNotNull(dialog);
        assertEquals("¥12800", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        // The sheet shows firstAndCostFeeAmount here, not firstPay.
        assertEquals("¥3800", ((TextView) dialog.findViewById(R.id.tv_first_pay_amount)).getText().toString());

        // The status check asks the stand-in for a path it does not serve: the spinner clears and
        // a failure toast shows; nothing is marked paid.
        CircularProgressButton check = dialog.findViewById(R.id.btn_check_pay);
        // A tap sets the button to its spinner state: progress 50 and an empty label.
        check.performClick();
        assertEquals(50, check.getProgress());
        assertEquals("", check.getText().toString());
        // Each poll moves the looper's clock on by 1.6 s, so delayed resets of the button get to
        // run.
        BackendServer.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            return check.getProgress() == 0;
        });
        assertEquals("查询支付结果", check.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        // The result panel stays hidden because the check did not succeed.
        assertEquals(View.GONE, dialog.findViewById(R.id.lin_pay_result).getVisibility());
    }

    /** With the down payment made the sheet opens on the instalment chooser; 海米分期 confirmed starts no 百度分期 loan. */
    @Test
    public void haimiInstalmentStartsNoBaiduLoan() {
        PayFragmentDialog payDialog = haimiInstalmentConfirmed();
        View sheet = payDialog.getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_refresh).getVisibility());
        // The latest dialog is still the sheet, so no other dialog was shown after the confirm.
        assertSame(payDialog.getDialog(), ShadowDialog.getLatestDialog()); // no loading dialog of the 百度分期 loan came up
    }

    /** The sheet closed with Back after the status check's answer came, before its 1.5 s are up, shows nothing later. */
    @Test
    public void closingTheSheetDuringTheStatusCheckShowsNothingLater() {
        PayFragmentDialog payDialog = haimiInstalmentConfirmed();
        View sheet = payDialog.getDialog().getWindow().getDecorView();
        Touch.text(sheet, "查询支付结果");
        okhttp3.Dispatcher http = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // With no running OkHttp calls the answer has arrived, so Back comes after it and during
        // the delay that follows.
        BackendServer.waitUntil(() -> http.runningCallsCount() == 0); // the answer is in
        payDialog.getDialog().onBackPressed();
        // Moving the clock 1.6 s lets any delayed step run, and the fragment must already be
        // detached by then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertFalse(payDialog.isAdded());
    }

    /** Opens the sheet of an order whose down payment is made, and confirms 海米分期 on its instalment chooser. */
    private PayFragmentDialog haimiInstalmentConfirmed() {
        MyOrderBean order = unpaidOrder();
        // A value of "1" marks the down payment as made, so the sheet opens on the instalment
        // chooser.
        order.isFirstPaid = "1";
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("myOrderBean", order)).setup().get();
        PayFragmentDialog payDialog = new PayFragmentDialog();
        payDialog.show(activity.getSupportFragmentManager(), "payDetailFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        // The sheet must be laid out before Touch.text can find its texts.
        shadowOf(Looper.getMainLooper()).idle(); // the sheet is laid out
        View sheet = payDialog.getDialog().getWindow().getDecorView();
        Touch.text(sheet, "海米分期");
        // The option is tapped first and then the confirm button, both found by their shown text.
        Touch.text(sheet, "确认分期");
        return payDialog;
    }
}
