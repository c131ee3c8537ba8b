/*
 * Butter Knife binder that assigns AgreementWebviewActivity's WebView, signature image, signature
 * text and confirm button by ID from a root view, failing through Utils when a view is missing or
 * has another type. unbind nulls the four fields again.
 */
package sx.map.com.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AgreementWebviewActivity_ViewBinding implements Unbinder {
  private AgreementWebviewActivity target;

  @UiThread
  public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.imgSignature = Utils.findRequiredViewAsType(source, R.id.img_signature, "field 'imgSignature'", ImageView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.btnUpdateSignature = Utils.findRequiredViewAsType(source, R.id.btn_confirm_signature, "field 'btnUpdateSignature'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementWebviewActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.imgSignature = null;
    target.tvSignature = null;
    target.btnUpdateSignature = null;
  }
}
