/*
 * Shows a notice's web page and hands attachment links over to the file download screen. initData
 * takes the NoticeBean from the intent; when it has a readUrl, it loads that page, configures the
 * WebView, closes the loading dialog once progress reaches 100, and installs a client that
 * intercepts links. Back navigation from either the title bar or the hardware key steps back
 * through the page history before closing the screen.
 */
package sx.map.com.ui.message.activity;

import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.bean.NoticeBean;
import sx.map.com.ui.base.BaseActivity;

public class NoticeWebViewActivity extends BaseActivity  {

    @BindView(R.id.wv_essays)
    WebView mWebView;
    String url;
    /**
     * Kept for the link handler, which matches clicked URLs against this notice's files.
     */
    NoticeBean notice;

    @Override
    public void initData() {
        notice = getIntent().getParcelableExtra("noticeBean");
        // Without a notice or a read URL nothing is loaded, the page stays empty and no link
        // handler is installed.
        if (notice!= null&&!TextUtils.isEmpty(notice.readUrl)) {
            url = notice.readUrl;
            showLoadDialog();
            mWebView.loadUrl(url);
            mWebView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //chromium, enable HTML5 Dev Tools experiment
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            //缓存模式：不使用缓存，始终从网络加载
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 载入页面时将WebView缩小至页面大小----自适应屏幕
            mWebView.getSettings().setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http content, such as images.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Pages opened from file URLs may not read other files or other origins.
                mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
                mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            //进度条
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The dialog from showLoadDialog is closed only at full progress.
                    if (newProgress == 100) {
                        closeLoadDialog();
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so such pages are not shown.
                    handler.cancel();
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                    return super.shouldInterceptRequest(view, url);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only URLs containing /file/ are treated as attachments; returning false lets
                    // every other URL load normally in the WebView.
                    if (!TextUtils.isEmpty(url) && url.contains("/file/")) {
                        for (NoticeBean.FilesBean files : notice.files) {
                            // Matches on the last 10 characters of each attachment URL; for
                            // .../ab12345.pdf that is "b12345.pdf". The first attachment whose
                            // tail appears in the clicked URL is opened.
                            String substring = files.fileUrl.substring(files.fileUrl.length() - 10, files.fileUrl.length());
                            if (url.contains(substring)) {
                                NoticeFileDownloadActivity.launch(NoticeWebViewActivity.this, files.fileUrl, files.fileName);
                                break;
                            }
                        }
                        // A /file/ link is consumed even when no attachment matches, so the
                        // WebView never navigates to it.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onBackClick() {
        // Title-bar back goes through the page history before closing.
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (mWebView.canGoBack()){
                mWebView.goBack();

                // Returning true consumes the key, so the activity does not also handle it.
                return true;

            }else{
                // With no history the screen finishes here, and the key is still passed on to the
                // superclass.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

}
