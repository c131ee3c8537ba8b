/*
 * Looks up the activity's WebView by id in a given root view, by default the window's decor view,
 * and assigns it to the field; unbind nulls that field and the stored target.
 */
package sx.map.com.activity.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class NoticeWebviewActivity_ViewBinding implements Unbinder {
  private NoticeWebviewActivity target;

  @UiThread
  public NoticeWebviewActivity_ViewBinding(NoticeWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeWebviewActivity_ViewBinding(NoticeWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeWebviewActivity target = this.target;
    // Calling unbind a second time throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
