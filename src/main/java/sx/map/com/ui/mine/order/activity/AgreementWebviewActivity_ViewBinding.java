/*
 * Butter Knife binding for AgreementWebviewActivity. The constructor finds the WebView, signature
 * image, signature text and confirm button by id and assigns them to the activity's fields. unbind
 * sets all four fields back to null. findRequiredViewAsType fails with an exception naming the
 * field when an id is missing or has another view type, so the layout returned by getLayoutId must
 * hold all four views.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AgreementWebviewActivity_ViewBinding implements Unbinder {
  private AgreementWebviewActivity target;

  @UiThread
  public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target) {
    // Binds against the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
    target.imgSignature = Utils.findRequiredViewAsType(source, R.id.img_signature, "field 'imgSignature'", ImageView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.btnUpdateSignature = Utils.findRequiredViewAsType(source, R.id.btn_confirm_signature, "field 'btnUpdateSignature'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementWebviewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.imgSignature = null;
    target.tvSignature = null;
    target.btnUpdateSignature = null;
  }
}
