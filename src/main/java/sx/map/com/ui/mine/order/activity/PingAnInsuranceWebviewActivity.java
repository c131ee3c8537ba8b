/*
 * Shows an insurance page in a WebView, taking its URL from the "web_content" extra, its title
 * from "title" and a completion URL from "success_tag". initData loads the page, configures the
 * WebView and installs the clients. A loading dialog is shown before loading and closed when
 * progress reaches 100. When the page navigates to exactly the success URL, the screen posts an
 * ApiResult with code 200005 over the default EventBus and closes. Back presses, from the title
 * bar or the hardware key, step back through page history before closing.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.event.ApiResult;
import sx.map.com.ui.base.BaseActivity;

/**
 * 平安投保的webview
 */
public class PingAnInsuranceWebviewActivity extends BaseActivity {

    @BindView(R.id.wv_essays)
    WebView mWebView;

    String webContent, url;
    /**
     * Compared for exact string equality with each URL the page navigates to. If the extra is
     * absent it stays null and never matches.
     */
    private String successTag;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * Hands the URL to whichever app handles a browsable VIEW intent, so downloads open outside
     * the WebView.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void initData() {

        webContent = getIntent().getStringExtra("web_content");
        String pageTitle = getIntent().getStringExtra("title");
        // 获取通过的tag
        successTag = getIntent().getStringExtra("success_tag");
        setTitle(pageTitle);
        showLoadDialog();
        mWebView.loadUrl(webContent);
        mWebView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.getSettings().setUseWideViewPort(true);

        WebSettings mWebSettings = mWebView.getSettings();
        //开启 DOM storage
        mWebSettings.setDomStorageEnabled(true);

        //设置缓存
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);

        //允许访问文件
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setAppCacheEnabled(true);

        //兼容模式：不加载 http 脚本等主动混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Downloads started by the page go to openInBrowser instead of being fetched inside the
        // WebView.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                openInBrowser(url);
            }
        });
        //支持网页跳转
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 处理https的错误
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            // 不设置该监听，链接会跳出系统
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A navigation to the success URL ends the flow. Returning false still lets the
                // WebView load every URL itself, so links stay inside this screen.
                if (url.equals(successTag)) {
                    showToastShortTime("投保成功");
                    EventBus.getDefault().post(new ApiResult<>(200005, "success"));
                    finish();
                }

                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the dialog that showLoadDialog opened before loadUrl.
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onBackClick() {
        // Title-bar back walks the page history first and closes only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键，重写
            // Consumes the key when history exists. Otherwise it finishes and still passes the
            // event to the superclass.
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
        return R.layout.activity_webview;
    }

}
