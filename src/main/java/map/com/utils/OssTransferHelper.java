/*
 * Uploads or downloads one file in OSS object storage using temporary credentials fetched from the
 * app's server. requestTransfer checks the stored login values, asks HttpHelper for an admission,
 * parses it into UploadFileAdmissionBean and hands it to upload or download, which build an OSS
 * client and start an async task. Every outcome, including early failures, goes to whichever of
 * the two callbacks matches isUpload, so callbacks should be set before requestTransfer. cancel
 * stops the latest task and detaches both callbacks.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;

public class OssTransferHelper {

    /**
     * Holds only the most recently started task, so with two transfers in flight, cancel reaches
     * only the later one.
     */
    private OSSAsyncTask<? extends OSSResult>  task;
    private OssUploadCallback uploadCallback;
    private OssDownloadCallback downloadCallback;

    /**
     * 下载
     */
    private void download(Context context, UploadFileAdmissionBean upload, String remotePath,String downfileName) {
        // Fails before any client is built when the bean is null, which Gson also returns when the
        // response has no data, or when the domain is missing.
        if (upload == null || TextUtils.isEmpty(upload.oss_domain)) {
            if (downloadCallback != null) {
                downloadCallback.onDownloadFailed(context, "参数错误,未能获取下载权限");
            }
            return;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                upload.ram_AccessKeyId, upload.ram_AccessKeySecret, upload.ram_SecurityToken
        );

        // Same settings as upload: 15-second connect and socket timeouts, at most 5 concurrent
        // requests and 2 retries on error.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);

        OSSClient client = new OSSClient(context.getApplicationContext(), upload.oss_domain, credentialProvider, configuration);

        // The object key joins remotePath and the file name with a slash, so "docs" and "a.pdf"
        // give "docs/a.pdf".
        task = client.asyncGetObject(new GetObjectRequest(upload.ram_BucketName, String.format("%s/%s", remotePath, downfileName)),
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Client and service errors both map to the same network message, and the
                        // exceptions are not passed on.
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadFailed(context, "下载失败，请检查网络");
                        }
                    }

                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        // The field is read once, so a cancel between the check and the call
                        // cannot null it mid-use.
                        OssDownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            // Ownership of the object stream passes to the callback, which must
                            // close it; without a callback the stream is closed here.
                            callback.onDownloadSucceeded(context, downfileName, result.getObjectContent());
                        } else if (result.getObjectContent() != null) {
                            try {
                                result.getObjectContent().close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                });
    }

    /**
     * 上传文件到oss对象存储
     */
    private void upload(final Context context, final UploadFileAdmissionBean upload, String remotePath, final String filename, String filepath) {
        if (upload == null || TextUtils.isEmpty(upload.oss_domain)) {
            if (uploadCallback != null) {
                uploadCallback.onUploadFailed(context, "参数错误,未能获取上传权限");
            }
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                upload.ram_AccessKeyId, upload.ram_AccessKeySecret, upload.ram_SecurityToken
        );

        // Mirrors download's client settings; only the request type differs.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);

        OSSClient client = new OSSClient(context.getApplicationContext(), upload.oss_domain, credentialProvider, configuration);
        // filepath is the local file that is read for the upload, and the stored object takes the
        // key remotePath/filename.
        task = client.asyncPutObject(new PutObjectRequest(upload.ram_BucketName, String.format("%s/%s", remotePath, filename), filepath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (uploadCallback != null) {
                            uploadCallback.onUploadFailed(context, "上传失败，请检查网络");
                        }
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (uploadCallback != null) {
                            // Success reports the admission bean and the file name rather than the
                            // SDK's result object.
                            uploadCallback.onUploadSucceeded(context, upload, filename);
                        }
                    }
                });
    }


    /**
     * 取消任务
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
        // Clearing the callbacks means results that still arrive after cancel find no listener and
        // are not reported.
        task = null;
        uploadCallback = null;
        downloadCallback = null;
    }


    /**
     * 下载回调
     */
    public void setDownloadCallback(OssDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * 上传回调
     */
    public void setUploadCallback(OssUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * @param isUpload   是否上传 true 上传, false 下载
     * @param context    上下文
     * @param remotePath oss存储的文件路径
     * @param filename   文件名称
     * @param filePath   要上传路径  isUpload 为 true 时有效
     */
    public void requestTransfer(final boolean isUpload, final Context context, final String remotePath, final String filename, final String filePath) {

        // Values come from SharedPreferences under "new_token" and "userid"; a missing value fails
        // at once, synchronously, without a network call.
        String token = (String) SharedPreferencesUtils.getShareValue(context, "new_token", "");
        String userid = (String) SharedPreferencesUtils.getShareValue(context, "userid", "");

        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {
            // isUpload picks which callback hears the failure, and the other callback is not
            // called.
            if (isUpload) {
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed(context, "提交数据异常,请尝试重新登录");
                }
            } else {
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFailed(context, "提交数据异常,请尝试重新登录");
                }
            }
            return;
        }

        // Fetches temporary STS credentials first; a network error fails with a message routed by
        // isUpload.
        HttpHelper.requestFilePushAdmission(context, true, new RSPCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isUpload) {
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFailed(context, "网络连接错误,未能获取权限");
                    }
                } else {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailed(context, "网络连接错误,未能获取权限");
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a code of exactly "200" counts as success; any other code, or none, reports
                // a parameter error.
                Map<String, String> result = JsonUtils.parseResultMap(response);
                String code = result.get("code");
                String data = result.get("data");

                if ("200".equals(code)) {
                    // data is parsed into the bean whose fields supply the credentials, bucket
                    // name and domain; a download ignores filePath.
                    UploadFileAdmissionBean upload = new Gson().fromJson(data, UploadFileAdmissionBean.class);
                    if (isUpload) {
                        upload(context, upload, remotePath, filename, filePath);
                    } else {
                        download(context, upload, remotePath, filename);
                    }
                } else {
                    if (isUpload) {
                        if (uploadCallback != null) {
                            uploadCallback.onUploadFailed(context, "参数错误,未能获取权限");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadFailed(context, "参数错误,未能获取权限");
                        }
                    }
                }
            }
        });

    }

    public interface OssDownloadCallback {
        /**
         * options carries the file name that was given to requestTransfer.
         */
        void onDownloadSucceeded(Context mContext, String options, InputStream inputStream);

        void onDownloadFailed(Context mContext, String error);
    }

    public interface OssUploadCallback {
        /**
         * options is the uploaded file name, and the bean holds the bucket and domain that were
         * used.
         */
        void onUploadSucceeded(Context mContext, UploadFileAdmissionBean mUploadFileBean, String options);

        void onUploadFailed(Context mContext, String error);
    }
}
