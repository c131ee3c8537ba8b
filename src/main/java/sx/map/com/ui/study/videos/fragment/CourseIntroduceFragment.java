/*
 * Shows a course detail web page. When the fragment's views are set up, it reads a serialized
 * detail bean from its arguments under the key "detailBean", takes that bean's H5 URL and loads it
 * into the bound WebView with JavaScript enabled. Pages that the WebView navigates to keep loading
 * inside it. With no arguments or no bean, nothing is loaded and the WebView stays blank.
 */
package sx.map.com.ui.study.videos.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.ui.base.BaseFragment;

public class CourseIntroduceFragment extends BaseFragment {

    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Set only once a detail bean is found, and stays null otherwise.
     */
    private String h5Url;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews2() {
        // Arguments are absent when the fragment was created without a bundle; in that case no
        // client, setting or URL is applied.
        if (getArguments() != null) {
            PublicDetailBean publicDetailBean = (PublicDetailBean) getArguments().getSerializable("detailBean");
            if (publicDetailBean != null) {
                h5Url = publicDetailBean.getOpenClassDetailH5Url();

                webView.loadUrl(h5Url);
                webView.setWebChromeClient(new WebChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Links inside the course detail page open in this WebView
                        view.loadUrl(request.getUrl().toString());

                        // Returning true means the app handled the navigation itself.
                        return true;
                    }
                });
            }
        }
    }



    @Override
    public int getLayoutId2() {
        return R.layout.fragment_course_introduce_layout;
    }
}
