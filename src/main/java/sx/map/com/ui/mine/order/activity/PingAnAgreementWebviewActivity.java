/*
 * Shows an HTML document handed in through the intent as a page under a title bar. The back key
 * first walks the page's own history before it leaves the screen.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * The insurance instructions (投保须知): the HTML text passed as "web_content", under the
 * passed "title".
 */
public class PingAnAgreementWebviewActivity extends BaseActivity {

    @BindView(R.id.wv_essays)
    WebView mWebView;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        // A missing "web_content" extra is replaced by an empty string below, so the page loads
        // blank instead of receiving null.
        String webContent = getIntent().getStringExtra("web_content");
        setTitle(getIntent().getStringExtra("title"));
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadDataWithBaseURL(null, webContent == null ? "" : webContent, "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through pages opened from links in the document; only when there
        // is no history left does the activity handle it normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
