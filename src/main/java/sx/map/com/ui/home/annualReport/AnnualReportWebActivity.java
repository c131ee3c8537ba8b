/*
 * Loads the annual report page into a JsBridge BridgeWebView bound by ButterKnife, titled from the
 * intent. initData sets up the web settings and shows a loading dialog, which the progress
 * callback closes once loading reaches 100. It also registers the "shareReport" handler, which the
 * page calls to open AnnualReportShareActivity. Both the title bar's back button and the hardware
 * back key step back through the page history before leaving the screen.
 */
package sx.map.com.ui.home.annualReport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * Shows the member's annual learning report, an H5 page; the page asks for the share picture,
 * which AnnualReportShareActivity makes.
 */
public class AnnualReportWebActivity extends BaseActivity {
    /**
     * These are the keys under which start stores the address and title for initData to read back.
     */
    private static final String EXTRA_URL = "web_url";
    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.wv_essays)
    BridgeWebView mWebView;

    public static void start(Activity from, String url, String title) {
        Intent intent = new Intent(from, AnnualReportWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_annual_report_web;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches the page from the network on each visit instead of reusing a
        // cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });
        // the page's share button opens the share picture
        mWebView.registerHandler("shareReport", (data, function) ->
                startActivity(new Intent(mContext, AnnualReportShareActivity.class)));
        // The dialog is shown before loadUrl so that the progress callback registered above has
        // something to close.
        showLoadDialog();
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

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
        // Returning true consumes the key so the activity stays open; with no history, the default
        // handling runs and closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
