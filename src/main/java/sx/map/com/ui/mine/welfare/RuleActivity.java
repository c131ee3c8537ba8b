package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;

public class RuleActivity extends BaseActivity {
  @BindView(R.id.web_view) WebView webView;

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, RuleActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_rule;
  }

  @Override
  protected void initData() {
    // The rule text arrives as HTML in the response data and is shown in the web view as-is.
    WelfareApi.getPointsRule(mContext, new RSPCallback(mContext) {
      @Override
      public void onSuccess(RSPBean rspBean) {
        // Loaded as a string with a null base URL and UTF-8 as the encoding, so "#" and "%" in the
        // HTML are kept as text.
        webView.loadDataWithBaseURL(null, rspBean.getData(), "text/html", "UTF-8", null);
      }
    });
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }
}
