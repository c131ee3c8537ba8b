/*
 * Downloads one object from the admission's bucket under the key nodeLocation/fileName and passes
 * its content stream to a listener on the main thread. isValid lets execute go ahead only when the
 * params and a stored user id and token are all present. startTransfer then builds the request and
 * submits it through the base class's task list. A failure other than cancellation cancels every
 * transfer of this object and reports a message through notifyResult.
 */
package sx.map.com.utils.oss;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.utils.oss.DownloadListener2;
import sx.map.com.view.toast.ToastUtils;

final class OssDownloadTask extends OssTransferTask {

    /**
     * This may be null. In that case a downloaded stream is closed here, and a failure only shows
     * a toast.
     */
    private DownloadListener2 listener;

    OssDownloadTask() {

    }

    @Override
    protected boolean isValid(Context context, TransferParams params) {
        // Neither stored value is sent with the request. They only have to be non-empty for the
        // download to start.
        String new_token = (String) SharedPrefsUtils.getShareValue(context,
                "new_token", "");
        String userid = (String) SharedPrefsUtils.getShareValue(context, "userid", "");
        return params != null
                && params.getAdmission() != null
                && !TextUtils.isEmpty(params.getFileName())
                && !TextUtils.isEmpty(params.getNodeLocation())
                && !TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(new_token);
    }

    @Override
    protected void startTransfer(Context context, TransferParams params) {
        FileLogger.error(TAG, params.toString());
        // For example, nodeLocation "docs" and fileName "a.pdf" give the object key "docs/a.pdf".
        GetObjectRequest request = new GetObjectRequest(
                params.getAdmission().ram_BucketName,
                String.format("%s/%s", params.getNodeLocation(), params.getFileName()));
        submitGet(context, request, params, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null && clientExcepion.isCanceledException()) {
                    // A cancelled request is only logged, so tasks stopped by cancelAll do not
                    // each report a failure.
                    FileLogger.warn(TAG, clientExcepion.getMessage());
                } else {
                    // This must come before notifyResult: cancelAll removes every pending handler
                    // post, so calling it afterwards would discard the failure message.
                    cancelAll();
                    notifyResult(context, "下载失败，请检查网络", params);
                }
            }

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                FileLogger.error(TAG, "down success : " + result.getContentLength());
                // When a listener is set, it receives the open stream on the main thread, and
                // closing the stream is left to it.
                handler.post(() -> {
                    if (listener != null) {
                        listener.onDownloaded(context, params, result.getObjectContent());
                    } else {
                        try {
                            // With no listener, nothing reads the content, so the stream is closed
                            // here to release it.
                            result.getObjectContent().close();
                        } catch (IOException e) {
                            FileLogger.warn(TAG, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void notifyResult(Context context, String msg, TransferParams params) {
        // The post moves the toast and the callback from the SDK's callback thread onto the main
        // looper.
        handler.post(() -> {
            if (params.isShowToast()) {
                ToastUtils.showToast(context, msg);
            }
            if (listener != null) {
                listener.onResult(context, params);
            }
        });
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }
}
