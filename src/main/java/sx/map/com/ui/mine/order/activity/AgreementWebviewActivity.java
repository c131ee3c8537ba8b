/*
 * Shows an agreement in a WebView and, while it is unsigned, lets the user draw a signature and
 * submit it. initData reads the intent extras and requests upload credentials for an unsigned
 * agreement. It then loads the document either through the bundled pdfjs viewer or as a plain url.
 * Signing runs in order: tvSignature opens SignatureActivity, onActivityResult stores the image
 * path and sets signed, the confirm button builds ossFileName and calls uploadSignature, and the
 * upload's success callback calls submitSignContract. uploadInfo is shared by both upload steps,
 * and ossFileName ties the object key to the submitted address.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.Base64Encoder;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.ToastUtils;

/**
 * 内置WebView，用于查看并签署协议
 */
public class AgreementWebviewActivity extends BaseActivity {


    @BindView(R.id.wv_essays)
    WebView mWebView;
    @BindView(R.id.img_signature)
    ImageView imgSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.btn_confirm_signature)
    Button btnUpdateSignature;
    /**
     * Name of the uploaded signature object, set again on each confirm click. submitSignContract
     * rebuilds the remote address from it.
     */
    private String ossFileName;
    /**
     * Bucket, domain and temporary credentials from loadUploadPermission. It stays null until that
     * request returns code 200.
     */
    private UploadFileAdmissionBean uploadInfo;
    /**
     * Becomes true only after a SignatureActivity result, and the confirm button uploads only when
     * it is true.
     */
    private boolean signed = false;
    String webContent;
    /**
     * Document url from the intent. When present, it is replaced by its encoded form and shown in
     * the pdf viewer.
     */
    String decodeUrl;
    private String orderItemSn;
    private String signUrl;
    private String orderSn;
    /**
     * Local path of the drawn signature image, taken from the SignatureActivity result.
     */
    private String signaturePath;

    /**
     * 获取上传图片许可
     */
    private void loadUploadPermission() {
        // The loading dialog opened here is closed by both callbacks.
        showLoadDialog();
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("bucketType", 0);
        paraMap.put("type", 0);

        PackOkhttpUtils.postString(this, "file/feign/file/getOssSignByToken", paraMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeLoadDialog();
                ToastUtils.show(AgreementWebviewActivity.this, "网络连接错误,未能获取上传权限");
            }

            @Override
            public void onResponse(String response, int id) {
                closeLoadDialog();
                // The response is read as a flat map. Only code "200" parses data into uploadInfo;
                // any other code leaves it unchanged and shows a toast.
                Map<String, String> map = JsonUtils.toMap(response);
                String sucStatus = map.get("code");
                String sucMsg = map.get("text");
                String data = map.get("data");
                if ("200".equals(sucStatus)) {
                    Gson gson = new Gson();
                    uploadInfo = gson.fromJson(data, UploadFileAdmissionBean.class);
                } else {
                    ToastUtils.show(AgreementWebviewActivity.this, "参数错误,未能获取上传权限");
                }
            }
        });
    }

    /**
     * 提交电子签名
     */
    private void submitSignContract() {
        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.oss_domain)) {
            ToastUtils.show(mContext, "提交数据异常,请尝试重新登录");
        }
        // User id read from preferences under userid, or an empty string when none is stored.
        String userId = (String) SpUtils.get(this, "userid", "");
        // This builds the remote address of the uploaded image and keeps the local file path. The
        // address uses the same "image/" prefix and ossFileName as the object key in
        // uploadSignature, so domain D and file F give "D/image/F".
        String remotePath = uploadInfo.oss_domain + "/image/" + ossFileName;
        // remotePath always contains "/image/" here, so only a missing user id can fail this
        // check.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(remotePath)) {
            ToastUtils.show(this, "提交数据异常,请尝试重新登录");
            return;
        }

        // Sends the remote image address together with the member id, order item number and order
        // number.
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("signUrl", remotePath);
        paraMap.put("memberId", userId);
        paraMap.put("orderItemSn", orderItemSn);
        paraMap.put("orderSn", orderSn);
        showLoadDialog();
        // On failure only the dialog closes and the screen stays open, so confirm can be pressed
        // again. On success the screen shows a toast and finishes.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/agreement/signContract", paraMap, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean rsp) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean bean) {
                closeLoadDialog();
                ToastUtils.show(AgreementWebviewActivity.this, "上传成功");
                finish();
            }

        });
    }

    /**
     * Uploads the local image at filePath to the bucket under key image/fileName, using the STS
     * credentials in uploadInfo. Success chains to submitSignContract, which closes the dialog
     * shown here; failure closes it with a toast. With no credentials it stops before creating a
     * client.
     */
    private void uploadSignature(final String fileName, String filePath) {
        showLoadDialog();

        OSSLog.enableLog();

        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.oss_domain)) {
            showToastShortTime("服务器异常，未能获取到上传权限，请检查网络");
            closeLoadDialog();
            return;
        }

        // The OSS domain is both the client endpoint and the host of the address that
        // submitSignContract sends.
        String endpoint = uploadInfo.oss_domain;

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadInfo.ram_AccessKeyId, uploadInfo.ram_AccessKeySecret, uploadInfo.ram_SecurityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSLog.enableLog();
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        // The object key is "image/" plus fileName, so fileName F is stored as image/F in
        // ram_BucketName.
        PutObjectRequest put = new PutObjectRequest(uploadInfo.ram_BucketName, "image/" + fileName, filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.log("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.log("PutObject", "UploadSuccess");
                submitSignContract();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                closeLoadDialog();
                ToastUtils.show(mContext, "上传图片失败，请检查网络");
            }
        });

    }

    @Override
    public void initData() {

        webContent = getIntent().getStringExtra("web_content");
        decodeUrl = getIntent().getStringExtra("decode_url");
        orderItemSn = getIntent().getStringExtra("orderItemSn");
        signUrl = getIntent().getStringExtra("signUrl");
        orderSn = getIntent().getStringExtra("orderSn");
        String title = getIntent().getStringExtra("title");
        int intExtra = getIntent().getIntExtra("status", 0);
        String getDocumentStatus = intExtra + "";

        // status defaults to 0. Any nonzero status hides the signature controls and skips
        // loadUploadPermission; 0 or a missing extra requests credentials.
        if (!TextUtils.isEmpty(getDocumentStatus) && !"0".equals(getDocumentStatus)) {
            btnUpdateSignature.setVisibility(View.GONE);
            tvSignature.setVisibility(View.GONE);
            imgSignature.setVisibility(View.GONE);
        } else {
            loadUploadPermission();
        }

        setTitle(title);
        // This dialog closes when the WebChromeClient below sees progress 100.
        showLoadDialog();

        // decode_url takes priority over web_content. Its UTF-8 bytes go through Base64Encoder,
        // and the result becomes the file parameter of the bundled viewer page.
        if (!TextUtils.isEmpty(decodeUrl)) {
            byte[] buffer = null;
            try {
                buffer = decodeUrl.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If getBytes failed, buffer stays null and the raw decodeUrl is passed to the viewer.
            if (buffer != null) {
                decodeUrl = new Base64Encoder().encode(buffer);
            }
            mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + decodeUrl);
        } else {
            mWebView.loadUrl(webContent);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the loaded content is a .pdf, every navigation loads the bundled viewer
                // with the clicked url.
                if (!TextUtils.isEmpty(webContent) &&
                        webContent.endsWith(".pdf")) {
                    // As with decodeUrl, the raw url is used when the UTF-8 conversion fails.
                    String fileParam = url;
                    byte[] buffer = null;
                    try {
                        buffer = url.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (buffer != null) {
                        fileParam = new Base64Encoder().encode(buffer);
                    }
                    view.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + fileParam);
                }
                //解决word文档，excel文档，ppt文档内置浏览
                if (!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") &&
                        (url.endsWith(".doc") || url.endsWith(".docx") ||
                                url.endsWith(".xls") || url.endsWith(".xlsx") ||
                                url.endsWith(".ppt") || url.endsWith(".pptx"))) {
                    // Office documents not already on the online viewer are opened through it with
                    // the clicked url as the source. zip and rar links only get a toast.
                    view.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + url);
                } else if (url.endsWith(".zip") || url.endsWith(".rar")) { //不支持文件打开
                    ToastUtils.show(AgreementWebviewActivity.this, "不支持此格式打开");
                }
                // Returning false lets the WebView also continue with the clicked url after any
                // loadUrl above.
                return false;
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File pages may read other file urls only when the viewer page, itself a file url, is
            // in use. Universal access stays off either way.
            boolean pdfViewer = !TextUtils.isEmpty(decodeUrl);
            webSetting.setAllowFileAccessFromFileURLs(pdfViewer);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 closes the dialog opened in initData.
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });
    }

    @Override
    public void initListener() {

        tvSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 is matched in onActivityResult together with result code 120.
                Intent intent = new Intent(AgreementWebviewActivity.this, SignatureActivity.class);
                startActivityForResult(intent, 110);
            }
        });

        //上传签名
        btnUpdateSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传给oss, 上传给服务器
                if (signed) {
                    // The file name is the stored phone, then the current time in milliseconds,
                    // then signature.png. For example, phone P at time T gives P + T +
                    // "signature.png", so each click gets a new name.
                    String phone = (String) SpUtils.get(AgreementWebviewActivity.this, "phone", "");
                    String timeTest = System.currentTimeMillis() + "";
                    ossFileName = phone + timeTest + "signature.png";
                    // signaturePath holds the local image path set in onActivityResult.
                    uploadSignature(ossFileName, signaturePath);
                } else {
                    showToastShortTime("请点击签名，签署协议");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 with result 120 counts as a signature, and the result intent must carry
        // the image path under "path".
        if (requestCode == 110 && resultCode == 120) {
            signed = true;
            signaturePath = data.getStringExtra("path");
            imgSignature.setVisibility(View.VISIBLE);
            // Shows the drawn signature as a preview.
            ImageLoader.loadImage(this, signaturePath, imgSignature);
        }
    }

    @Override
    protected void onBackClick() {
        // Back steps through the WebView history first and closes the screen only when no history
        // is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    //监听返回按钮  返回上一页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while history remains. Otherwise the screen finishes and the
        // event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
    public int getLayoutId() {
        return R.layout.order_activity_webview;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
