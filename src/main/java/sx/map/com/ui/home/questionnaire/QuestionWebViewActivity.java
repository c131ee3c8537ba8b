/*
 * Hosts a questionnaire page in a JS-bridge WebView. initData reads the page address and title
 * from the launching intent, shows a loading dialog and loads the page, then sets caching,
 * viewport, mixed-content, download and JavaScript options. The loading dialog closes when the
 * page reports full progress. The page calls back into native code through two bridge handlers:
 * one shows a one-button tip dialog built from JSON data, and the other shows a result dialog
 * whose button closes the activity. The title-bar back action and the hardware back key both step
 * back through WebView history before they close the screen.
 */
package sx.map.com.ui.home.questionnaire;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import sx.map.com.R;
import sx.map.com.bean.JsBrageBean;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.ResultDialog;

public class QuestionWebViewActivity extends BaseActivity {

    @BindView(R.id.wv)
    BridgeWebView mWebView;
    String webUrl; //网页地址
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_question;
    }
    @Override
    public boolean isShowTitleBar() {
        return true;
    }
    @Override
    public void initData() {
        webUrl = getIntent().getStringExtra("web_url");
        setTitle(getIntent().getStringExtra("title"));
        // The dialog opened here stays up until onProgressChanged receives a progress of 100.
        showLoadDialog();
        mWebView.loadUrl(webUrl);
        // Remote WebView debugging is turned on only on API 19+ and only when the app is built
        // debuggable, so release builds leave it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
        mWebView.getSettings().setUseWideViewPort(true);//自适应屏幕

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the WebView follows the platform's compatibility mode, which lets a
            // secure page load some insecure resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 下载链接交给浏览器打开
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openInBrowser(url));

        // 启用Javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled, but pages loaded from file URLs cannot read other file content or
        // cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only an exact 100 closes the dialog, and intermediate progress values are
                // ignored.
                if (newProgress == 100) {
                    closeLoadDialog();
                }
            }
        });
        // 处理JS调用本地方法
        mWebView.registerHandler("showAlert", (data, function) -> {
            // The bridge data is JSON mapped onto JsBrageBean, whose content becomes the dialog
            // message and whose type picks the button label.
            JsBrageBean jsBrageBean = new Gson().fromJson(data, JsBrageBean.class);
            showAlertDialog(jsBrageBean);
        });

        // 处理JS调用本地方法
        mWebView.registerHandler("submitSuccess", (data, function) -> showSubmitSuccessDialog());
    }

    // 使用浏览器打开指定链接
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    // 显示提示弹窗
    private void showAlertDialog(JsBrageBean bean) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // A type of exactly "unfinised" gives the label "去填写" and any other type gives "知道了".
        // Either way, the button only dismisses the dialog.
        builder.setMessage(bean.content).setPositiveButton(bean.type.equals("unfinised")?"去填写":"知道了", (dialog, which) -> dialog.dismiss()).setTitle(getString(R.string.common_tips));
        Dialog alertDialog = builder.create();
        // Any exception thrown while showing the dialog is printed and swallowed, so the bridge
        // callback does not crash the activity.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示提交成功弹窗
    private void showSubmitSuccessDialog() {
        ResultDialog.ResultDialogBuilder resultDialogBuilder = new ResultDialog.ResultDialogBuilder(this);
        // The single button closes this activity and then dismisses the dialog.
        resultDialogBuilder.setButton("返回首页", (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
        Dialog resultDialog = resultDialogBuilder.create();
        try {
            resultDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onBackClick() {
        // The title-bar back action steps back one page in WebView history when it can and
        // otherwise leaves the screen.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 检查后退键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 是否WebView类有历史
            if(mWebView.canGoBack()){
                mWebView.goBack();
                return true;
            }else{
                finish();
            }
        }
        return (super.onKeyDown(keyCode, event));
    }
}
