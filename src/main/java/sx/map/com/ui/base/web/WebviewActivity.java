/*
 * Opens a web address in a WebView under the title bar, with JavaScript and DOM storage on and
 * links followed inside the view. start puts the address and title into the intent, and initViews
 * reads them back, preferring the "decode_url" extra over "web_url" when it is set. The back key
 * walks the page history before it closes the screen, and the WebView is destroyed together with
 * the activity.
 */
package sx.map.com.ui.base.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * Shows a web page (H5) under the title bar: start(context, url, title).
 */
public class WebviewActivity extends BaseActivity {
    public static final String KEY_URL = "web_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DECODE_URL = "decode_url";

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // A context that is not an Activity, such as the application, needs the new-task flag, or
        // startActivity refuses to launch.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        webView = findViewById(R.id.base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // A private file's caller passes its stored path and, under "decode_url", its signed address.
        String url = getIntent().getStringExtra(KEY_DECODE_URL);
        if (TextUtils.isEmpty(url)) url = getIntent().getStringExtra(KEY_URL);
        // If neither extra is set, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    public String getUrl() {
        // This returns the "web_url" extra even when the page that loaded came from "decode_url".
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null if initViews never ran; otherwise destroying it before super frees the
        // page's resources.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
