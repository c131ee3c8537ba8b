/*
 * Receives a share result as a ResponseBean parcelable under the result extra and logs its fields.
 * It then turns errCode into one listener call: success with the transaction, cancel, or an error
 * text.
 */
package sx.map.com.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.wxapi.ResponseBean;

public class WeChatResultReceiver extends BroadcastReceiver {
    private final WeChatShareCallback responseListener;

    /**
     * The sender must put the ResponseBean under this key; if it is missing, onReceive does
     * nothing.
     */
    public static final String RESULT_EXTRA = "result";

    public WeChatResultReceiver(WeChatShareCallback listener) {
        responseListener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        ResponseBean response = (ResponseBean) intent.getParcelableExtra(RESULT_EXTRA);
        if (response != null) {
            FileLogger.verboseDefault("type: " + response.getType());
            FileLogger.verboseDefault("errCode: " + response.errCode);
            FileLogger.verboseDefault("transaction: " + response.transaction);
            // With no listener the result is only logged.
            if (responseListener != null) {
                // 0: 成功, -2: 用户取消
                if (response.errCode == 0) {
                    responseListener.onSuccess(response.transaction);
                } else if (response.errCode == -2) {
                    responseListener.onCancel();
                } else {
                    // -4 and -5 get their own text, and every other code besides 0 and -2 gets the
                    // generic text, so onError always receives a non-empty string.
                    String error = "";
                    switch (response.errCode) {
                        case -4:
                            error = "发送被拒绝";
                            break;
                        case -5:
                            error = "不支持错误";
                            break;
                        default:
                            error = "发送返回";
                            break;
                    }
                    responseListener.onError(error);
                }
            }
        }
    }
}
