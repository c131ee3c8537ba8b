/*
 * The base for OSS upload and download tasks. execute calls the subclass's isValid and, only if
 * that passes, startTransfer. Subclasses submit requests through submitGet or submitPut. These
 * build one OSSClient on first use and record every async task in a shared list. cancelAll cancels
 * and forgets each recorded task and clears every pending post from handler, which is the same
 * handler subclasses use to deliver results.
 */
package sx.map.com.utils.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;

public abstract class OssTransferTask {

    public static final String TAG = "FileOSS";
    /**
     * Every access here synchronizes on the list itself. Completed tasks stay in the list until
     * cancelAll clears it.
     */
    protected List<OSSAsyncTask<? extends OSSResult>> tasks = new ArrayList<>();
    /**
     * This handler is bound to the main looper, so everything posted to it runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private OSSClient client;

    public OssTransferTask() {

    }

    // 首次使用时创建OSSClient，之后复用同一个实例
    private OSS getClient(Context context, TransferParams params) {
        // The client is built from the first params passed in. Later calls reuse its domain and
        // STS credentials even if their admission differs.
        if (client == null) {
            // The application context is used because the client is kept in a field, so it does
            // not keep the caller's context alive.
            client = new OSSClient(context.getApplicationContext(),
                    params.getAdmission().oss_domain,
                    createCredentialProvider(params),
                    createClientConfiguration());
        }
        return client;
    }

    /**
     * 配置信息
     */
    private ClientConfiguration createClientConfiguration() {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时时间15秒
        configuration.setSocketTimeout(15 * 1000); // Socket超时时间15秒
        configuration.setMaxConcurrentRequest(6); // 最大并发请求数6个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数2次
        return configuration;
    }

    /**
     * 创建凭证提供者
     */
    private OSSCredentialProvider createCredentialProvider(TransferParams params) {
        // These are STS temporary credentials taken from the admission. They stay fixed for the
        // life of the cached client.
        return new OSSStsTokenCredentialProvider(params.getAdmission().ram_AccessKeyId,
                params.getAdmission().ram_AccessKeySecret,
                params.getAdmission().ram_SecurityToken);
    }

    /**
     * 提交下载任务
     */
    protected void submitGet(Context context, GetObjectRequest request,
                             TransferParams params,
                             OSSCompletedCallback<GetObjectRequest, GetObjectResult> completed) {
        synchronized (tasks) {
            // getClient runs inside the lock, so the lazy client creation is also serialized
            // between the two submit methods.
            tasks.add(getClient(context, params).asyncGetObject(request, completed));
        }
    }

    protected void submitPut(Context context, PutObjectRequest request,
                             TransferParams params,
                             OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed) {
        synchronized (tasks) {
            tasks.add(getClient(context, params).asyncPutObject(request, completed));
        }
    }

    /**
     * 取消所有任务
     */
    public void cancelAll() {
        synchronized (tasks) {
            if (!tasks.isEmpty()) {
                for (OSSAsyncTask<? extends OSSResult> task : tasks) {
                    task.cancel();
                }
                // After clearing, later cancelAll calls cancel nothing until a new request is
                // submitted.
                tasks.clear();
            }
        }
        // This runs even when the list is empty. It drops any result a subclass has posted but
        // that has not yet been delivered.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开始任务
     */
    public void execute(Context context, TransferParams params) {
        // Invalid params are dropped silently, with no callback, toast or exception.
        if (isValid(context, params)) {
            startTransfer(context, params);
        }
    }

    /**
     * 参数校验
     */
    protected abstract boolean isValid(Context context, TransferParams params);

    /**
     * 执行上传下载任务
     */
    protected abstract void startTransfer(Context context, TransferParams params);

    /**
     * 回调失败结果
     */
    protected abstract void notifyResult(Context context, String msg, TransferParams params);
}
