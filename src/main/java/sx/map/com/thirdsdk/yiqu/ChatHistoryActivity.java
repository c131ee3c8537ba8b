/*
 * Shows chat history in a BridgeWebView that loads the URL passed to start(). The page calls two
 * registered bridge handlers. popViewController closes the screen, and onOpenFile sends JSON that
 * is parsed into FileData. Images from it open in the SDK's image preview, and other files go to
 * ChatFileDownloadActivity. Back presses step through the web history before leaving, and the
 * right title button calls the page's handleCalendar function.
 */
package sx.map.com.thirdsdk.yiqu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;

import java.util.ArrayList;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class ChatHistoryActivity extends BaseActivity {


    private BridgeWebView webView;


    @Override
    public void initData() {
        setTitle("历史聊天记录");
        String url = getIntent().getStringExtra("url");
        // Without a URL nothing is set up and the screen stays blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView = findViewById(R.id.bridge_web_view);
        // The loading dialog stays up until page progress reaches 100.
        showLoadDialog();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });

        webView.registerHandler("popViewController", (s, CallBackFunction) -> finish());
        webView.registerHandler("onOpenFile", (json,callBackFunction) -> {

            if (TextUtils.isEmpty(json)) {
                return;
            }

            // JSON fields fill FileData through its setters; isAvailable then requires a non-empty
            // url and ext, which isImageFile relies on.
            FileData fileData = JSON.parseObject(json, FileData.class);
            if (null != fileData && fileData.isAvailable()) {
                //图片走七鱼的图片预览
                if(isImageFile(fileData)){
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add(fileData.getUrl());
                    UrlImagePreviewActivity.start(this,stringList,0);

                }else{
                    //不是图片，文件
                    ChatFileDownloadActivity.start(this,fileData.getUrl(),fileData.getCleanName(),fileData.getExt());
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Every load fetches from the network instead of the cache, so the history is current.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http content load inside an https page on Lollipop and
            // later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webView.loadUrl(url);

    }


    private boolean isImageFile(FileData fileData){
        String ext = fileData.getExt().toLowerCase(Locale.ROOT);
       // Root-locale lowercasing keeps case mapping independent of the device language; contains()
       // matches "JPG" as well as "jpeg".
       return  ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png") || ext.contains("gif");



    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while web history exists; onBackPressed handles the same case for
        // other back paths.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRightClick() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat; older versions run the call through a
            // javascript: URL.
            webView.evaluateJavascript("handleCalendar()", null);
        } else {
            webView.loadUrl("javascript:handleCalendar()");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_history_webview;
    }


    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
