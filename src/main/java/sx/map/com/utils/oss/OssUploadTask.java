/*
 * Uploads the local file at filePath to the admission's bucket under nodeLocation/fileName. On
 * success it stores the object's URL in the params and then calls the listener on the main thread.
 * Validation is the same as for downloads, except that filePath is also required. A failure other
 * than cancellation cancels all of this object's transfers and reports a message through
 * notifyResult.
 */
package sx.map.com.utils.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.utils.oss.UploadCallback;
import sx.map.com.view.toast.ToastUtils;

public final class OssUploadTask extends OssTransferTask {

    private UploadCallback listener;

    public OssUploadTask() {

    }

    @Override
    protected boolean isValid(Context context, TransferParams params) {
        // The stored token and user id are only checked for presence. The request itself does not
        // use them.
        String new_token = (String) SharedPrefsUtils.getShareValue(context, "new_token",
                "");
        String userid = (String) SharedPrefsUtils.getShareValue(context, "userid", "");
        return params != null
                && params.getAdmission() != null
                && !TextUtils.isEmpty(params.getFileName())
                && !TextUtils.isEmpty(params.getFilePath())
                && !TextUtils.isEmpty(params.getNodeLocation())
                && !TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(new_token);
    }

    @Override
    protected void startTransfer(Context context, TransferParams params) {
        FileLogger.error(TAG, params.toString());
        PutObjectRequest request = new PutObjectRequest(
                params.getAdmission().ram_BucketName,
                String.format("%s/%s", params.getNodeLocation(), params.getFileName()),
                params.getFilePath());
        submitPut(context, request, params, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the domain, not taken from the SDK result. For example,
                // oss_domain "D", nodeLocation "img" and fileName "a.png" give "D/img/a.png".
                String url = String.format("%s/%s/%s",
                        params.getAdmission().oss_domain,
                        params.getNodeLocation(),
                        params.getFileName());
                // The URL is set on the SDK callback thread before the post, so the listener reads
                // it from params.
                params.setUrl(url);
                FileLogger.error(TAG, url);
                handler.post(() -> {
                    if (listener != null) {
                        listener.onUploaded(context, params);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null && clientExcepion.isCanceledException()) {
                    // A cancelled request is only logged, so tasks stopped by cancelAll do not
                    // each report a failure.
                    FileLogger.warn(TAG, clientExcepion.getMessage());
                } else {
                    // This must come before notifyResult, because cancelAll removes pending
                    // handler posts and would otherwise discard the failure message.
                    cancelAll();
                    notifyResult(context, "上传失败，请检查网络", params);
                }
            }
        });
    }

    @Override
    protected void notifyResult(Context context, String msg, TransferParams params) {
        // The post runs the optional toast and the listener's onResult on the main looper.
        handler.post(() -> {
            if (params.isShowToast()) {
                ToastUtils.showToast(context, msg);
            }
            if (listener != null) {
                listener.onResult(context, params);
            }
        });
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    /** The name some screens set the listener by. */
    public void setUploadCallback(UploadCallback listener) {
        setListener(listener);
    }
}
