/*
 * Fills NoticeWebViewActivity's WebView field from the layout and clears it on unbind, which may
 * happen only once.
 */
package sx.map.com.ui.message.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class NoticeWebViewActivity_ViewBinding implements Unbinder {
  private NoticeWebViewActivity target;

  @UiThread
  public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target, View source) {
    this.target = target;

    // Throws if the layout has no WebView with this id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeWebViewActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
