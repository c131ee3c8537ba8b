/*
 * Binds the help web activity's WebView field to the wv_essays view and clears it on unbind,
 * following the ButterKnife Unbinder contract.
 */
package sx.map.com.ui.helpCenter.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class HelpWebActivity_ViewBinding implements Unbinder {
  private HelpWebActivity target;

  @UiThread
  public HelpWebActivity_ViewBinding(HelpWebActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpWebActivity_ViewBinding(HelpWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
