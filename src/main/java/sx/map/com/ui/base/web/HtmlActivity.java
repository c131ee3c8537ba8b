package sx.map.com.ui.base.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import sx.map.com.R;

/**
 * Shows a signed contract page. Contracts are laid out for paper, so the page is fitted to the
 * screen width and can be zoomed; otherwise it is the plain web screen.
 */
public class HtmlActivity extends WebviewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        WebView webView = findViewById(R.id.base_web_view);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        super.initViews();
    }
}
