/*
 * Shows an agreement document in a WebView and, for an unsigned agreement, lets the user draw a
 * signature, upload the image to OSS object storage and register its URL with the backend.
 * initData reads the intent extras and, when status is 0, starts fetching temporary upload
 * credentials. It then loads either the bundled pdf.js viewer page or the given web URL. Tapping
 * the signature text opens SignatureActivity, whose result sets signed and signaturePath. The
 * confirm button then calls uploadSignature, which needs uploadInfo from loadUploadInfo; the
 * upload's success callback calls submitSignatureUrl, which finishes the activity once the server
 * accepts.
 */
package sx.map.com.activity.order;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.http.ApiClient;
import sx.map.com.http.ApiCallback;
import sx.map.com.utils.ByteEncoder;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.ToastUtils;

public class AgreementWebviewActivity extends BaseActivity {


    @BindView(R.id.wv)
    WebView mWebView;

    @BindView(R.id.img_signature)
    ImageView imgSignature;

    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.btn_confirm_signature)
    Button btnUpdateSignature;

    /**
     * Set to true only in onActivityResult when a signature image comes back; until then the
     * confirm button shows a toast instead of uploading.
     */
    private boolean signed = false;
    String webUrl;
    /**
     * Holds the raw "decode_url" extra, then is replaced by its ByteEncoder-encoded form before
     * being appended to the viewer URL; a non-empty value also turns on file access from file
     * URLs.
     */
    String decodeUrl;

    private String orderItemSn;
    private String signUrl;
    private String orderSn;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_webview;
    }

    @Override
    public void initListener() {
        tvSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementWebviewActivity.this, SignatureActivity.class);
                // Request code 110 is matched in onActivityResult together with result code 120.
                startActivityForResult(intent, 110);
            }
        });
        btnUpdateSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signed) {
                    String phone = (String) SpUtils.get(AgreementWebviewActivity.this, "phone", "");
                    // Object name is the stored phone, the current time in milliseconds and a
                    // fixed suffix, e.g. phone "p" at time 42 gives "p42signature.png".
                    String signName = phone + System.currentTimeMillis() + "signature.png";
                    // Kept in a field because submitSignatureUrl rebuilds the remote URL from it
                    // after the asynchronous upload finishes.
                    signatureFileName = signName;
                    uploadSignature(signName, signaturePath);
                }else
                    Toast.makeText(AgreementWebviewActivity.this, "请点击签名，签署协议", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests temporary OSS upload credentials (bucketType 0, type 0) and stores them in
     * uploadInfo; until a successful response arrives, uploadInfo stays null and uploadSignature
     * stops with a toast.
     */
    private void loadUploadInfo() {
        showLoadDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bucketType", 0);
        map.put("type", 0);
        ApiClient.request(AgreementWebviewActivity.this, "file/feign/file/getOssSignByToken", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeLoadDialog();
                ToastUtils.show(AgreementWebviewActivity.this, "网络连接错误,未能获取上传权限");
            }

            @Override
            public void onResponse(String response, int id) {
                closeLoadDialog();
                // The response is read as a flat map of strings, and its data entry is itself JSON
                // that Gson decodes again.
                Map<String, String> map = JsonUtils.toMap(response);
                String code = map.get("code");
                String message = map.get("text");
                String data = map.get("data");
                // Only code "200" yields credentials; any other code leaves uploadInfo as it was
                // and shows an error toast.
                if (code.equals("200")) {
                    Gson gson = new Gson();
                    uploadInfo = gson.fromJson(data, UploadFileAdmissionBean.class);
                } else {
                    ToastUtils.show(AgreementWebviewActivity.this, "参数错误,未能获取上传权限");
                }
            }
        });
    }

    @Override
    public void initData() {
        webUrl = getIntent().getStringExtra("web_url");
        decodeUrl = getIntent().getStringExtra("decode_url");
        orderItemSn = getIntent().getStringExtra("orderItemSn");
        signUrl = getIntent().getStringExtra("signUrl");
        orderSn = getIntent().getStringExtra("orderSn");
        String title = getIntent().getStringExtra("title");
        // The int extra defaults to 0 and is turned into a string, so 0 means unsigned and shows
        // the signing controls; any other value hides them and skips the credential request.
        String status = getIntent().getIntExtra("status", 0) + "";
        if (TextUtils.isEmpty(status) || status.equals("0")) {
            loadUploadInfo();
        } else {
            btnUpdateSignature.setVisibility(View.GONE);
            tvSignature.setVisibility(View.GONE);
            imgSignature.setVisibility(View.GONE);
        }
        setTitle(title);
        // This loading dialog is closed by the WebChromeClient when page progress reaches 100.
        showLoadDialog();

        // A non-empty decode_url is shown in the bundled pdf.js viewer with the encoded URL as its
        // file parameter; otherwise webUrl is loaded directly.
        if (!TextUtils.isEmpty(decodeUrl)) {
            byte[] bytes = null;
            try {
                bytes = decodeUrl.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (bytes != null) {
                ByteEncoder encoder = new ByteEncoder();
                decodeUrl = encoder.encode(bytes);
            }
            mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + decodeUrl);//加载网页
        } else {
            //加载需要显示的网页
            mWebView.loadUrl(webUrl);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);

        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the page itself is a PDF URL, each navigated URL is encoded the same way
                // and reopened in the local pdf.js viewer.
                if (!"".equals(webUrl) && webUrl.endsWith(".pdf")) {
                    String fileParam = url;
                    byte[] bytes = null;
                    try {
                        bytes = url.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (bytes != null) {
                        ByteEncoder encoder = new ByteEncoder();
                        fileParam = encoder.encode(bytes);
                    }
                    view.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + fileParam);
                }
                // Office files not already wrapped are sent to the Office online viewer with the
                // raw URL as src; the prefix check keeps the redirected URL from being wrapped a
                // second time.
                if (!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") &&
                        (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))) {
                    view.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + url);
                } else if (url.endsWith(".zip") || url.endsWith(".rar")) {
                    ToastUtils.show(AgreementWebviewActivity.this, "不支持此格式打开");
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean pdfViewer = !TextUtils.isEmpty(decodeUrl);
            settings.setAllowFileAccessFromFileURLs(pdfViewer);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //页面加载完成
                    //隐藏Loading
                    closeLoadDialog();
                }
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    private UploadFileAdmissionBean uploadInfo;

    private String signatureFileName;
    private String signaturePath;

    /**
     * Uploads the local signature image at path to the bucket under "image/" + filename with the
     * STS credentials in uploadInfo; the result arrives on an OSS callback, where success
     * continues to submitSignatureUrl and failure closes the dialog and shows a toast.
     */
    private void uploadSignature(final String filename, String path) {
        showLoadDialog();
        OSSLog.enableLog();

        // Without credentials from loadUploadInfo no client can be built, so the dialog is closed
        // and the upload stops.
        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.oss_domain)) {
            Toast.makeText(AgreementWebviewActivity.this, "服务器异常，未能获取到上传权限，请检查网络", Toast.LENGTH_SHORT).show();
            closeLoadDialog();
            return;
        }

        String hostName = uploadInfo.oss_domain;

        // The temporary key id, secret and security token from the credential response sign every
        // request this client makes.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadInfo.ram_AccessKeyId, uploadInfo.ram_AccessKeySecret, uploadInfo.ram_SecurityToken);
        //设置超时时间
        ClientConfiguration conf = new ClientConfiguration();
        // 15 s connect and socket timeouts, at most 5 concurrent requests and 2 retries after a
        // failure.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        OSS ossClient = new OSSClient(getApplicationContext(), hostName, credentialProvider, conf);

        // The object key "image/" + filename must match the path that submitSignatureUrl later
        // reports to the server.
        PutObjectRequest put = new PutObjectRequest(uploadInfo.ram_BucketName, "image/" + filename, path);
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {

                logUploadProgress((PutObjectRequest) request, currentSize, totalSize);
            }

            private void logUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        ossClient.asyncPutObject(put, new OSSCompletedCallback() {

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                onUploadSucceeded((PutObjectRequest) request, (PutObjectResult) result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                onUploadFailed((PutObjectRequest) request, clientExcepion, serviceException);
            }

            private void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                submitSignatureUrl();
            }

            private void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                closeLoadDialog();
                showToast("上传图片失败，请检查网络");
            }
        });
    }

    /**
     * Sends the uploaded image's location to signContract together with the member id and both
     * order numbers.
     */
    private void submitSignatureUrl() {
        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.oss_domain)) {
            showToast("提交数据异常,请尝试重新登录");
        }
        String userid = (String) SpUtils.get(AgreementWebviewActivity.this, "new_userid", "");
        // E.g. domain "D" and file name "p42signature.png" give "D/image/p42signature.png".
        String remotePath = uploadInfo.oss_domain + "/image/" + signatureFileName;
        // Stops before the request when no user id is stored under "new_userid".
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(remotePath)) {
            ToastUtils.show(AgreementWebviewActivity.this, "提交数据异常,请尝试重新登录");
            return;
        }
        Map<String, Object> restorePostParam = new HashMap<>();
        restorePostParam.put("signUrl", remotePath);
        restorePostParam.put("memberId", userid);
        restorePostParam.put("orderItemSn", orderItemSn);
        restorePostParam.put("orderSn", orderSn);
        showLoadDialog();
        ApiClient.request(this, "sapp/sapp-api/agreement/signContract", restorePostParam, new ApiCallback(this) {
            @Override
            public void onSuccess(JhBean jhBean) {
                closeLoadDialog();
                ToastUtils.show(AgreementWebviewActivity.this, "上传成功");
                // Success closes this screen; on failure only the dialog is closed, so the user
                // stays here and can tap confirm again.
                finish();
            }

            @Override
            protected void onFailure(JhBean jhBean) {
                closeLoadDialog();
            }
        });

    }

    /**
     * The title-bar back button steps back through WebView history first and closes the screen
     * only when there is no history left.
     */
    @Override
    protected void onBackClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like onBackClick; returning true consumes the key when the WebView
        // went back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 120 for request 110 is handled; that intent's "path" extra is the local
        // signature image used for upload and preview.
        if (requestCode == 110 && resultCode == 120) {
            signed = true;
            String path = data.getStringExtra("path");
            signaturePath = path;
            imgSignature.setVisibility(View.VISIBLE);
            ImageLoader.load(AgreementWebviewActivity.this, path, imgSignature);
        }
    }
}
