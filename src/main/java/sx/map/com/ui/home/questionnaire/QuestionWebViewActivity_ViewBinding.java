/*
 * Binds the activity's mWebView field to the view with id wv and clears it again on unbind.
 */
package sx.map.com.ui.home.questionnaire;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sx.map.com.R;

public class QuestionWebViewActivity_ViewBinding implements Unbinder {
  private QuestionWebViewActivity activity;

  @UiThread
  public QuestionWebViewActivity_ViewBinding(QuestionWebViewActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionWebViewActivity_ViewBinding(QuestionWebViewActivity activity, View source) {
    this.activity = activity;
    // The lookup throws if the view is missing or is not a BridgeWebView.
    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionWebViewActivity activity = this.activity;
    // Unbind can run only once; a second call throws because the activity reference has already
    // been cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mWebView = null;
  }
}
