/*
 * Binds an XXZLHolder to its layout. The constructor fills the holder's exam-term text and
 * download icon fields and routes debounced taps on the icon to the holder's downLoad(). unbind()
 * clears the fields and the listener, and a second call throws IllegalStateException.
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

public class MyCourseDetailLearnAdapter$XXZLHolder_ViewBinding implements Unbinder {
  private MyCourseDetailLearnAdapter.XXZLHolder target;

  private View downLoadView;

  @UiThread
  public MyCourseDetailLearnAdapter$XXZLHolder_ViewBinding(final MyCourseDetailLearnAdapter.XXZLHolder target, View source) {
    this.target = target;

    View view;
    target.examTerm = Utils.findRequiredViewAsType(source, R.id.examTerm, "field 'examTerm'", TextView.class);
    // The icon is looked up once and used both as the holder's field and as the click target, then
    // remembered in downLoadView for unbind().
    view = Utils.findRequiredView(source, R.id.xxzl_down_load, "field 'xxzl_down_load' and method 'downLoad'");
    target.xxzl_down_load = Utils.castView(view, R.id.xxzl_down_load, "field 'xxzl_down_load'", ImageView.class);
    downLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    downLoadView.setOnClickListener(null);
    downLoadView = null;
  }
}
