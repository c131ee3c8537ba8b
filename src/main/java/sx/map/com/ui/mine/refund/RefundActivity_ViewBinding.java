/*
 * Connects RefundActivity's webView field to the view with id bridge_web_view inside a source
 * view, which by default is the activity's decor view, and clears the field again on unbind. The
 * lookup fails with an error naming the field if that view is missing or has another type.
 */
package sx.map.com.ui.mine.refund;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity activity;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity activity, View source) {
    this.activity = activity;

    activity.webView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity activity = this.activity;
    // A second unbind throws because the activity reference was already set to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.webView = null;
  }
}
