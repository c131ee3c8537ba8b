/*
 * Loads an agreement page into the ButterKnife-bound WebView, titled from the "title" extra and
 * addressed by the "contentUrl" extra. JavaScript is on and links stay inside the view. The back
 * key returns through the page history before it closes the screen.
 */
package sx.map.com.ui.login.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * Shows an agreement (service agreement, privacy policy, deregistration agreement ...) as a web
 * page. The callers pass the page title under "title" and its address under "contentUrl".
 */
public class ProtocolWebviewActivity extends BaseActivity {

    @BindView(R.id.wv_essays)
    WebView mWebView;

    public static void start(Context context, String title, String contentUrl) {
        Intent intent = new Intent(context, ProtocolWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("contentUrl", contentUrl);
        // No new-task flag is added here, so the context should be an Activity; launching from the
        // application context can fail.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_protocol_webview;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String contentUrl = getIntent().getStringExtra("contentUrl");
        // An empty or missing address leaves the page blank, with only the title showing.
        if (!TextUtils.isEmpty(contentUrl)) {
            mWebView.loadUrl(contentUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
