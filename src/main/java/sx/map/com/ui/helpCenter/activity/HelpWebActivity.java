/*
 * Displays a help question page in a WebView and turns the page's custom link clicks into app
 * navigation. initData loads the URL from the EXTRA_URL extra, configures the WebView, and
 * installs a client that inspects each navigation. A solved link closes the screen, a not-solved
 * link opens the feedback form with an id taken from the link, and any other link loads in the
 * same WebView. Downloads go to an external browser, and back, from the title bar or the key,
 * steps through WebView history before closing the screen.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import sx.map.com.utils.log.FileLogger;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class HelpWebActivity extends BaseActivity {

  public static final String EXTRA_URL = "key_url";
  /**
   * The prefixes are matched with contains, so CLICK_PREFIX also matches both button links.
   */
  public static final String CLICK_PREFIX = "rrcc://click";
  public static final String SOLVED_BUTTON_PREFIX = "rrcc://clickSolvedButton";
  public static final String NOT_SOLVED_BUTTON_PREFIX = "rrcc://clickNotSolvedButton";
  public static final String TAG = HelpWebActivity.class.getSimpleName();

  @BindView(R.id.wv_essays)
  WebView mWebView;

  private String url;
  /**
   * Set from the not-solved link just before the feedback form is opened with it.
   */
  public String feedbackId;
  private Context hostContext;

  @Override
  public int getLayoutId() {
    return R.layout.activity_webview;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public void initData() {
    setTitle("问题详情");
    hostContext = this;
    url = getIntent().getStringExtra(EXTRA_URL);
    mWebView.loadUrl(url);
    mWebView.getSettings().setJavaScriptEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Remote debugging of the web contents is on only when the app is built as debuggable.
      WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    WebSettings webSettings = mWebView.getSettings();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不做缓存
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    // Fixes the initial zoom at 100 percent.
    mWebView.setInitialScale(100);

    mWebView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        openInBrowser(url);
      }
    });

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        FileLogger.verbose(TAG, "onPageStarted:" + url);
        // Custom click links skip the base onPageStarted, and only the log line runs for them.
        if (url.contains(CLICK_PREFIX)) {
          return;
        }
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击已解决
        if (url.contains(SOLVED_BUTTON_PREFIX)) {
          HelpWebActivity.this.finish();
          return true;
        }
        if (url.contains(NOT_SOLVED_BUTTON_PREFIX)) {
          // 取参数
          String[] tokens = url.split("&");
          if (tokens.length > 1) {
            feedbackId = tokens[1];
            if (hostContext != null) {
              Intent intent = new Intent(hostContext, FeedbackActivity.class);
              intent.putExtra("feedback_id", feedbackId);
              startActivity(intent);
            }
            HelpWebActivity.this.finish();
          } else {
            FileLogger.debug(TAG, "HAVE NOT ID!");
          }
          return true;
        } else {
          // Ordinary links load in this WebView instead of being handed to another app.
          view.loadUrl(url);
        }
        return true;
      }

    });
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The loading dialog closes only when progress reaches 100.
        if (newProgress == 100) {
          closeLoadDialog();
        }
      }
    });

  }

  private void openInBrowser(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setData(Uri.parse(url));
    startActivity(intent);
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
    // Back first steps through page history and closes the screen only when no earlier page
    // exists.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      }
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

}
