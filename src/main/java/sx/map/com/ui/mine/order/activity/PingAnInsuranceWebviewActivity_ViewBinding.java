/*
 * Assigns PingAnInsuranceWebviewActivity's mWebView field to the WebView with id wv_essays. The
 * view is looked up in the given view tree, or in the window's decor view when the one-argument
 * constructor is used. unbind nulls that field and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class PingAnInsuranceWebviewActivity_ViewBinding implements Unbinder {
  private PingAnInsuranceWebviewActivity target;

  @UiThread
  public PingAnInsuranceWebviewActivity_ViewBinding(PingAnInsuranceWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingAnInsuranceWebviewActivity_ViewBinding(PingAnInsuranceWebviewActivity target,
      View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingAnInsuranceWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
