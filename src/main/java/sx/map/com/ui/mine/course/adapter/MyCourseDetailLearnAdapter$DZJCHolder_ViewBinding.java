/*
 * Wires a DZJCHolder to its item layout. The constructor looks up the four required views and
 * stores them in the holder's fields. It also attaches a debounced click listener to the download
 * icon that calls the holder's downLoad(). unbind() reverses this and may run only once per
 * binding.
 */
package sx.map.com.ui.mine.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyCourseDetailLearnAdapter$DZJCHolder_ViewBinding implements Unbinder {
  private MyCourseDetailLearnAdapter.DZJCHolder target;

  /**
   * Kept so that unbind() can detach the click listener from the same view the constructor
   * attached it to.
   */
  private View downLoadView;

  @UiThread
  public MyCourseDetailLearnAdapter$DZJCHolder_ViewBinding(final MyCourseDetailLearnAdapter.DZJCHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dzjc_down_load, "field 'dzjc_down_load' and method 'downLoad'");
    target.dzjc_down_load = Utils.castView(view, R.id.dzjc_down_load, "field 'dzjc_down_load'", ImageView.class);
    downLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Because target is nulled right after this check, a second unbind() throws instead of
    // repeating the cleanup.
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
