/*
 * Binds the activity's mWebView field to the BridgeWebView with id wv_essays, searching from the
 * window's decor view by default. unbind clears the field again and throws if it is called a
 * second time.
 */
package sx.map.com.ui.home.annualReport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;

public class AnnualReportWebActivity_ViewBinding implements Unbinder {
  private AnnualReportWebActivity target;

  @UiThread
  public AnnualReportWebActivity_ViewBinding(AnnualReportWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnualReportWebActivity_ViewBinding(AnnualReportWebActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualReportWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
