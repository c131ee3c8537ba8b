/*
 * Wires a holder for the first row kind to its layout. Each required view is looked up in the item
 * view and stored in the holder's fields. The download icon gets a click listener that calls the
 * holder's downLoad method. unbind reverses this by clearing the fields and the listener, and it
 * may run only once.
 */
package sx.map.com.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyCourseDetailLearnAdapter$DZJCHolder_ViewBinding implements Unbinder {
  private MyCourseDetailLearnAdapter.DZJCHolder target;

  /**
   * Kept so that unbind can still detach the click listener after the holder's field has been
   * cleared.
   */
  private View downLoadView;

  @UiThread
  public MyCourseDetailLearnAdapter$DZJCHolder_ViewBinding(
      final MyCourseDetailLearnAdapter.DZJCHolder target, View source) {
    this.target = target;

    View view;
    // A missing view makes this lookup throw, and the description string names both the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.dzjc_down_load, "field 'dzjc_down_load' and method 'downLoad'");
    target.dzjc_down_load = Utils.castView(view, R.id.dzjc_down_load, "field 'dzjc_down_load'", ImageView.class);
    downLoadView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls downLoad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoad();
      }
    });
    target.img_dzjc = Utils.findRequiredViewAsType(source, R.id.img_dzjc, "field 'img_dzjc'", ImageView.class);
    target.ebookName = Utils.findRequiredViewAsType(source, R.id.ebookName, "field 'ebookName'", TextView.class);
    target.publish_info = Utils.findRequiredViewAsType(source, R.id.publish_info, "field 'publish_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailLearnAdapter.DZJCHolder target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dzjc_down_load = null;
    target.img_dzjc = null;
    target.ebookName = null;
    target.publish_info = null;

    downLoadView.setOnClickListener(null);
    downLoadView = null;
  }
}
