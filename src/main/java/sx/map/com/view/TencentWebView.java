package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view that shows an article's H5 page inside the app: JavaScript and DOM storage on,
 * pages scaled to the view's width, and links opened in the same view.
 */
public class TencentWebView extends WebView {

    public TencentWebView(Context context) {
        super(context);
        init();
    }

    public TencentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TencentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        setWebViewClient(new WebViewClient());
    }
}
