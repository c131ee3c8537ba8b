/*
 * Hosts a JavaScript bridge web page opened with a URL passed through start(), and shows a loading
 * dialog until the page reports full progress. When the page asks for a file, the WebView callback
 * is kept in a field, storage permission is checked and the system image picker is launched.
 * onActivityResult turns the picked data into URIs, hands them to the page and clears the field.
 * Downloads go to an external browser, and the page can close the activity through the closePage
 * bridge handler.
 */
package sx.map.com.ui.mine.refund;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class RefundActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; the permission request uses a different code.
     */
    private static final int REQUEST_FILE_CHOOSER = 0b01;
    @BindView(R.id.bridge_web_view)
    BridgeWebView webView;
    /**
     * Pending callback for the page's file input; it must get exactly one answer, where null means
     * cancelled, before the WebView can open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    public static void start(Context context, String url){
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("web_url");
        // The dialog is closed in onProgressChanged once progress reaches 100.
        showLoadDialog();
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Remote debugging of the page follows the app's debuggable flag, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持使用html中的<meta>属性
        settings.setUseWideViewPort(true);
        // 混合模式
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Any download link is handed to the browser instead of being saved by the WebView.
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) ->
                openInBrowser(url1));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    closeLoadDialog();
                    view.scrollTo(0,0);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true below commits this activity to answering the callback, so it is
                // kept until a picker result or the permission branch answers it.
                RefundActivity.this.filePathCallback = filePathCallback;
                checkStoragePermission();
                return true;
            }
        });
        settings.setJavaScriptEnabled(true);
        webView.registerHandler("closePage", (data, function) -> finish());
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing the request is sent and the pending chooser is
                // answered with null at once, so no picker opens in this call and the user has to
                // choose a file again after granting.
                requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0b11);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                openFilePicker();
            }
        } else {
            openFilePicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results that arrive with no pending callback, are ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] result = null;
            // A cancelled pick or missing data answers the page with null.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple selections arrive as ClipData with one URI per item; for example, three
                // picked images give an array of length 3.
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                // When the intent also carries a single data URI, it replaces the clip list and
                // the page receives just that one URI.
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(result);
            // Cleared so a later result cannot answer a chooser that was already answered.
            filePathCallback = null;
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity and does not step back through the page's history.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    private void openFilePicker() {
        // ACTION_PICK on external image media offers only images, whatever accept types
        // fileChooserParams holds.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
