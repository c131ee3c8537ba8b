/*
 * Binds TeacherActivity's webView field to the BridgeWebView found by id under a source view, and
 * nulls it on unbind. The one-argument constructor looks it up under the window's decor view.
 * unbind clears the stored target first, so a second call throws.
 */
package sx.map.com.ui.mine.mineTeacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;

public class TeacherActivity_ViewBinding implements Unbinder {
  private TeacherActivity target;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target, View source) {
    this.target = target;

    // A required lookup whose failure message names the webView field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherActivity target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
