/*
 * Asks the server for the current refund order state and acts on a successful reply. For a
 * transfer it either shows an expiry dialog or opens the refund page built from the state's
 * bizState. In every case it shows or hides a caller-supplied view depending on whether a refund
 * order exists. The request goes through PackOkhttpUtils with an empty parameter map.
 */
package sx.map.com.ui.mine.refund;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;

import sx.map.com.bean.RefundOrdersState;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.view.ConfirmDialog;

public class RefundStatusHelper {

    /**
     * isShown is false while the view or any ancestor is hidden, so the view is made visible and
     * animated in only when it is not already showing; hiding has no animation.
     */
    private void toggleViewVisibility(View view, Context context, boolean isExist) {
        if (view == null) {
            return;
        }
        if (isExist) {
            if (!view.isShown()) {
                view.setVisibility(View.VISIBLE);
                view.setAnimation(AnimationUtils.makeInAnimation(context, true));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void showExpiredDialog(Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleText("已失效");
        confirmDialog.setMessageText("退费申请已失效，请联系老师重新发起，老师联系电话000-00000000");
        confirmDialog.show();
    }

    public void checkRefundState(@Nullable View view, Context context, boolean isTransfer) {
        PackOkhttpUtils.postString(context, "sapp/refundOrders/getRefundOrdersState", new HashMap<>(), new RSPCallback<RefundOrdersState>(context, false) {
            @Override
            public void onSuccess(RefundOrdersState data) {
                // When isTransfer is false only the view is updated; a failed or closed state
                // takes priority over an existing order.
                if (isTransfer) {
                    if (data.isFailure() || data.isClose()) {
                        showExpiredDialog(context);
                    } else if (data.isExist()) {
                        RefundActivity.start(context, PackOkhttpUtils.assemblyRefundUrl(context, data.getBizState()));
                    }
                }
                // Runs for transfer and non-transfer calls alike; a null view is skipped inside
                // toggleViewVisibility.
                toggleViewVisibility(view, context, data.isExist());
            }
        });
    }
}
