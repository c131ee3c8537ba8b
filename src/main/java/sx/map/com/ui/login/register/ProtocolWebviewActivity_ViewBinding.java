/*
 * Butter Knife view binding for ProtocolWebviewActivity. It looks up the WebView with id wv_essays
 * under the given root and stores it in the activity's mWebView field, and unbind() later clears
 * that field.
 */
package sx.map.com.ui.login.register;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ProtocolWebviewActivity_ViewBinding implements Unbinder {

  private ProtocolWebviewActivity target;

  @UiThread
  public ProtocolWebviewActivity_ViewBinding(ProtocolWebviewActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolWebviewActivity_ViewBinding(ProtocolWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
