/*
 * Connects ImageVerifyCodeActivity's annotated fields to views from its layout, and sends reload
 * and back clicks to its onClick. The constructor fills every field and listener. unbind clears
 * them exactly once, after which the binder cannot be reused.
 */
package sx.map.com.ui.login;

import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.captchalib.SwipeCaptchaView;

public class ImageVerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ImageVerifyCodeActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View reloadView;

  private View backView;

  @UiThread
  public ImageVerifyCodeActivity_ViewBinding(ImageVerifyCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageVerifyCodeActivity_ViewBinding(final ImageVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type throws, and the quoted text names
    // the field in that exception.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.mSwipeCaptchaView = Utils.findRequiredViewAsType(source, R.id.swipeCaptchaView, "field 'mSwipeCaptchaView'", SwipeCaptchaView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.dragBar, "field 'mSeekBar'", SeekBar.class);
    target.errorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'errorHint'", TextView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    view = Utils.findRequiredView(source, R.id.reload, "method 'onClick'");
    reloadView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still
    // pending, so a double tap does not reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageVerifyCodeActivity target = this.target;
    // A second call to unbind throws instead of silently clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mSwipeCaptchaView = null;
    target.mSeekBar = null;
    target.errorHint = null;
    target.mask = null;

    // Listeners are removed and the references are nulled, so the views no longer hold this binder
    // or the activity.
    reloadView.setOnClickListener(null);
    reloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
