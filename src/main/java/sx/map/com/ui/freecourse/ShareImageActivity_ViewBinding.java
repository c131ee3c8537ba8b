/*
 * Binds a ShareImageActivity to its views. It stores the iv_image view in the activity's field and
 * routes clicks on the share view to onViewClicked through a debouncing listener. unbind undoes
 * both steps and throws if called again.
 */
package sx.map.com.ui.freecourse;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ShareImageActivity_ViewBinding implements Unbinder {
  private ShareImageActivity target;

  private View shareView;

  @UiThread
  public ShareImageActivity_ViewBinding(ShareImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImageActivity_ViewBinding(final ShareImageActivity target, View source) {
    this.target = target;

    View view;
    // The lookup checks that the view exists and has the ImageView type, and fails at once if
    // either check does not hold.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sharefrend, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImageActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's field drops its hold on the view after unbinding.
    target.iv_image = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
