/*
 * Wires a holder for the second row kind to its layout. The term label and the download icon are
 * looked up in the item view and stored on the holder, and tapping the icon calls the holder's
 * downLoad. unbind clears both fields and the listener, and it throws if called again.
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

public class MyCourseDetailLearnAdapter$XXZLHolder_ViewBinding implements Unbinder {
  private MyCourseDetailLearnAdapter.XXZLHolder target;

  /**
   * Held so that unbind can remove the listener from the same view object.
   */
  private View downLoadView;

  @UiThread
  public MyCourseDetailLearnAdapter$XXZLHolder_ViewBinding(
      final MyCourseDetailLearnAdapter.XXZLHolder target, View source) {
    this.target = target;

    View view;
    target.examTerm = Utils.findRequiredViewAsType(source, R.id.examTerm, "field 'examTerm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xxzl_down_load, "field 'xxzl_down_load' and method 'downLoad'");
    target.xxzl_down_load = Utils.castView(view, R.id.xxzl_down_load, "field 'xxzl_down_load'", ImageView.class);
    downLoadView = view;
    // The debouncing listener drops taps that arrive before the current one is handled, so a
    // double tap triggers one downLoad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailLearnAdapter.XXZLHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examTerm = null;
    target.xxzl_down_load = null;

    // The listener is detached here so the icon no longer calls into the unbound holder.
    downLoadView.setOnClickListener(null);
    downLoadView = null;
  }
}
