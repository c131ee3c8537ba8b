/*
 * Binds TimeDialog's views for ButterKnife. The constructor looks up the cancel button and the
 * RecyclerView in the inflated source, fills the fragment's fields and routes cancel taps to
 * toCancel; unbind clears them again. Either lookup throws if its id is missing from the source.
 */
package sx.map.com.view;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class TimeDialog_ViewBinding implements Unbinder {
  private TimeDialog target;

  private View view2131296828;

  @UiThread
  public TimeDialog_ViewBinding(TimeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imb_cancel, "field 'imbCancel' and method 'toCancel'");
    target.imbCancel = Utils.castView(view, R.id.imb_cancel, "field 'imbCancel'", ImageButton.class);
    // The cancel view is kept so unbind can detach its listener after the fragment's field has
    // been cleared.
    view2131296828 = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toCancel();
      }
    });
    target.rcvHomeDialog = Utils.findRequiredViewAsType(source, R.id.rcv_home_dialog, "field 'rcvHomeDialog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialog target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imbCancel = null;
    target.rcvHomeDialog = null;

    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
