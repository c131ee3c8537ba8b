/*
 * Displays the web page named by the web_url extra in a WebView, under the title extra, with a
 * loading dialog that closes once the page reports full progress. Links whose URL starts with a
 * fixed file-server prefix are not followed directly. Instead they are reopened in the bundled
 * pdf.js viewer, with the URL encoded by Base64Encoder as its file parameter. Back navigation
 * steps through the WebView's history before leaving the screen. A separate path asks the server
 * for a downloadable address of a stored file and hands it to an external browser.
 */
package sx.map.com.activity.message;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.Base64Encoder;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ToastUtils;

public class NoticeWebviewActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView mWebView;

    String url;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("web_url");
        setTitle(getIntent().getStringExtra("title"));
        // The dialog opened here is closed only by the chrome client below, when progress reaches
        // 100.
        showLoadDialog();
        mWebView.loadUrl(url);

        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web content is turned on only when the application's
            // FLAG_DEBUGGABLE bit is set.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mWebView.getSettings().setUseWideViewPort(true);  //自适应手机屏幕
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a matching link, the URL's UTF-8 bytes are encoded and the viewer page is
                // loaded instead; returning true stops the WebView from loading the link itself.
                // If the UTF-8 conversion fails, the raw URL is passed unencoded. Any other URL
                // returns false and loads normally.
                if(!"".equals(url) && url.startsWith("http://file.test.example/file/")){
                    byte[] data = null;
                    try {
                        data = url.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (null != data) {
                        url = new Base64Encoder().encode(data);
                    }
                    // Show the file through the bundled pdf.js viewer
                    view.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file="+url);
                    return true;
                }
                return false;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load.
                handler.cancel();
            }
        });
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        // Pages loaded from file URLs may read other file URLs but not content from other origins.
        mSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowFileAccessFromFileURLs(true);
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100){
                    closeLoadDialog();
                }
            }
        });
    }

    private void openInBrowser(String url) {
        // CATEGORY_BROWSABLE limits the view intent to activities that accept browsable links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns at once when no token is saved. The path is sent as a one-element array, and the
     * response data is read as a map keyed by the requested path; the value under pagePath is the
     * address opened in the browser.
     */
    private void fetchFileUrl(String pagePath){
        String token = (String) SpUtils.get(this, "new_token", "");
        if(TextUtils.isEmpty(token)){
            return;
        }
        showLoadDialog();
        List<String> filelist = new ArrayList<>();
        filelist.add(pagePath);
        String[] files = filelist.toArray(new String[0]);
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePaths", files);
        ApiClient.post(NoticeWebviewActivity.this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new ApiCallback(this,false) {
            @Override
            protected void onFailure(JhBean jhBean) {
                closeLoadDialog();
                ToastUtils.show(NoticeWebviewActivity.this,"数据异常");
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                closeLoadDialog();
                String httpFilePath = JsonUtils.toMap(jhBean.getData()).get(pagePath);

                openInBrowser(httpFilePath);
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 监听点击返回按钮退出：
     * 点击返回按钮时如果webview可以返回上一页，返回上一页，
     * 并拦截退出操作，保持页面状态。如不能返回上一页，则退出页面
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
        // When the WebView has history, returning true consumes the key so the superclass never
        // sees it. Otherwise the screen finishes and the key still passes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // webview执行返回功能
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
