package sx.map.com.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.ui.mine.order.activity.ConfirmPayInforActivity;
import sx.map.com.ui.mine.order.activity.MyOrderActivity;

/**
 * The payment sheet of an order: the amount, Alipay or WeChat, and the outcome the host reports
 * back through showPayResult. Payments are made by the order screen (MyOrderActivity); from the
 * pay-info check it opens that screen with the order.
 */
public class PayDetailDialog extends DialogFragment {
    private TextView amountView;
    private TextView resultView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_detail, container, false);
        amountView = view.findViewById(R.id.tv_pay_amount);
        resultView = view.findViewById(R.id.tv_pay_result);
        MyOrderBean order = hostOrder();
        amountView.setText(order == null ? "" : "¥" + order.shouldTotalAmount);
        view.findViewById(R.id.btn_alipay).setOnClickListener(v -> pay(1));
        view.findViewById(R.id.btn_wxpay).setOnClickListener(v -> pay(2));
        return view;
    }

    private MyOrderBean hostOrder() {
        FragmentActivity host = getActivity();
        if (host instanceof MyOrderActivity) return ((MyOrderActivity) host).orderBean;
        if (host instanceof ConfirmPayInforActivity) return ((ConfirmPayInforActivity) host).myOrderBean;
        return null;
    }

    /** payType 1 = Alipay, 2 = WeChat. */
    private void pay(int payType) {
        FragmentActivity host = getActivity();
        if (host instanceof MyOrderActivity) {
            ((MyOrderActivity) host).payFullAmount(payType);
        } else if (host != null) {
            host.startActivity(new Intent(host, MyOrderActivity.class)
                    .putExtra("isSignature", true)
                    .putExtra("myOrderBean", hostOrder()));
            dismiss();
        }
    }

    /** Shows whether the (first or full) payment of the order went through. */
    public void showPayResult(MyOrderBean order, boolean success, boolean paying) {
        if (resultView == null) return;
        String what = paying ? "首付款" : "订单";
        resultView.setText(success ? what + "支付成功" : what + "未支付");
        if (order != null && amountView != null) amountView.setText("¥" + order.shouldTotalAmount);
    }
}
