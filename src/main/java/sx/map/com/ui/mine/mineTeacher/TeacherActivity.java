/*
 * Shows the user's head-teacher page in a BridgeWebView, loading the H5 path "myHeadmaster" with
 * the session token as a query parameter. initData opens a loading dialog that the chrome client
 * closes when progress reaches 100, and configures caching, mixed content and file access.
 * Downloads are sent to an external browser. A "shareMyTeacher" JavaScript handler receives an
 * image from the page as a base64 PNG data URL, decodes it, and shares the bitmap to WeChat.
 */
package sx.map.com.ui.mine.mineTeacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import sx.map.com.R;
import sx.map.com.net.H5Url;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.BitmapUtils;
import map.com.utils.UserSession;
import sx.map.com.wxapi.WxAPI;

public class TeacherActivity extends BaseActivity {

    @BindView(R.id.bridge_web_view)
    BridgeWebView webView;
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherActivity.class);
        context.startActivity(intent);
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        showLoadDialog();
        // The token goes into the URL as plain query text, appended straight after "token=".
        webView.loadUrl(H5Url.getH5BaseUrl(mContext)+"myHeadmaster?token=" + UserSession.getToken(mContext));
        WebSettings webSettings = webView.getSettings();
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The WebView does not download anything itself; every download link is handed to a
        // browser intent.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowser(url);
        });

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reports below 100 leave the dialog open.
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });

        webSettings.setJavaScriptEnabled(true);

        // The page's data string goes straight to shareImageToWx2; the bridge callback is passed
        // along as well.
        webView.registerHandler("shareMyTeacher", (data, function) -> shareImageToWx2(data,function));
    }
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher;
    }
    @Override
    public boolean isShowTitleBar() {
        return true;
    }
    /**
     * With WeChat missing, the method shows a toast and returns before it looks at the data. An
     * empty string is ignored, and a decode that throws or returns null leaves nothing shared.
     */
    private void shareImageToWx2(String data, CallBackFunction function) {
        if (!WxAPI.instance().isWeiXinAppInstall()) {
            showToastShortTime("未安装微信");
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            // Strips the first PNG data-URL prefix so only the base64 payload is decoded; data
            // with any other prefix is passed on unchanged.
            data = data.replaceFirst("data:image/png;base64,", "");
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.decodeBase64(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                WxAPI.instance().shareImageToWx(bitmap, 0);
            }
        }
    }
}
