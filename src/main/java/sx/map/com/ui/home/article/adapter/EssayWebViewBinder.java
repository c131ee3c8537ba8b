/*
 * Shows an article body as one MultiType list item hosted in a BridgeWebView. Each ViewHolder
 * creates its own web view in code, and onBindViewHolder loads the item's URL, sets up WebView
 * settings and the JS bridge, then attaches the web view to rlWeb. The first time any page reaches
 * full progress, tvNewComment is revealed and OnPageLoadListener is told once per binder instance.
 * The page can call the "lookFansList" bridge handler to open the like list for the constructor's
 * article.
 */
package sx.map.com.ui.home.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.EssaysWebViewBean;
import sx.map.com.ui.home.article.activity.EssaysThumbListActivity;

public class EssayWebViewBinder extends ItemViewBinder<EssaysWebViewBean, EssayWebViewBinder.ViewHolder> {
    /**
     * Shared by every holder this binder binds; after the first completed load, later loads
     * neither notify nor reveal tvNewComment.
     */
    private boolean pageLoaded = false;
    private Context context;

    /**
     * Supplies the articleId for the like list; the URL loaded comes from the bound item instead.
     */
    private EssaysWebViewBean bean;

    private OnPageLoadListener listener;

    public EssayWebViewBinder(Context context, EssaysWebViewBean bean, OnPageLoadListener listener) {
        this.listener = listener;
        this.context = context;
        this.bean = bean;
    }

    //打开点赞列表
    private void openThumbList(String count) {
        // The count passed to the like list is the raw data string sent by the page through the
        // bridge.
        Intent intent = new Intent(context, EssaysThumbListActivity.class);
        intent.putExtra("articleId", bean.articleId);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EssaysWebViewBean item) {

        //加载url
        holder.webView.loadUrl(item.contentUrl + "&isAndroid=true");

        // Serves cached content whenever a copy exists, even if it has expired, and goes to the
        // network only when nothing is cached.
        holder.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        holder.webView.getSettings().setUseWideViewPort(true);
        // Download requests from the page are accepted and ignored, so no download starts.
        holder.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        WebSettings webSetting = holder.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // These two settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(true);
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        }

        holder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is reported once the page finishes loading; earlier values are
                // ignored.
                if (newProgress == 100) {
                    //页面加载完成后只通知一次
                    if (!pageLoaded) {
                        holder.tvNewComment.setVisibility(View.VISIBLE);
                        listener.onPageLoaded();
                        pageLoaded = true;
                    }
                }
            }
        });
        holder.webView.registerHandler("lookFansList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openThumbList(data);
            }
        });

        // The web view is attached on every bind, so rlWeb is cleared first to avoid adding the
        // same child twice.
        holder.rlWeb.removeAllViews();
        holder.rlWeb.addView(holder.webView, new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.essay_detail_webview_item, parent, false);
        return new ViewHolder(view, context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_web)
        RelativeLayout rlWeb;
        @BindView(R.id.tv_new_comment)
        TextView tvNewComment;

        BridgeWebView webView;

        ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The web view is not part of the layout; it is created per holder from the binder's
            // context and added to rlWeb during binding.
            webView = new BridgeWebView(context);
        }
    }

    public interface OnPageLoadListener {
        void onPageLoaded();
    }
}
