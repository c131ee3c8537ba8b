/*
 * Connects ComplaintAppendActivity's annotated fields to the views in its layout and sends
 * save-button clicks to its onClick. The one-argument constructor looks the views up from the
 * activity window's decor view. unbind clears every bound field and the click listener, and may
 * run only once.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import map.com.utils.PhotoListAddView;

public class ComplaintAppendActivity_ViewBinding implements Unbinder {
  private ComplaintAppendActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnSaveView;

  @UiThread
  public ComplaintAppendActivity_ViewBinding(ComplaintAppendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintAppendActivity_ViewBinding(final ComplaintAppendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the view is missing or of another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.detailLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_length, "field 'detailLengthTv'", TextView.class);
    target.edtDetail = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'edtDetail'", EditText.class);
    target.photoAddView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'photoAddView'", PhotoListAddView.class);
    // The save button has no field in the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAppendActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvId = null;
    target.detailLengthTv = null;
    target.edtDetail = null;
    target.photoAddView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
