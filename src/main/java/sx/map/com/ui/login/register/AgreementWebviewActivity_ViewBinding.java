/*
 * A ButterKnife binding that looks up the WebView with id wv_essays and stores it in the
 * activity's mWebView field; unbind clears that field again.
 */
package sx.map.com.ui.login.register;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AgreementWebviewActivity_ViewBinding implements Unbinder {
    private AgreementWebviewActivity target;

    @UiThread
    public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target) {
        // Without an explicit root view, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementWebviewActivity_ViewBinding(AgreementWebviewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_essays, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementWebviewActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
