/*
 * Binds ComplaintDetailFragment's views. The constructor assigns the two edit texts, the two
 * length counters and the photo view, and routes the save button to the fragment's onClick through
 * a debouncing listener. unbind clears every field and the listener, and may run only once.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import map.com.utils.PhotoListAddView;

public class ComplaintDetailFragment_ViewBinding implements Unbinder {
  private ComplaintDetailFragment target;

  /**
   * The save button is kept so unbind can remove its listener.
   */
  private View viewSave;

  @UiThread
  public ComplaintDetailFragment_ViewBinding(final ComplaintDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or has the wrong type, so these fields are non-null
    // from the end of this constructor until unbind.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'titleEditText'", EditText.class);
    target.detailEditText = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'detailEditText'", EditText.class);
    target.titleLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'titleLengthTv'", TextView.class);
    target.detailLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_length, "field 'detailLengthTv'", TextView.class);
    target.photoAddView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'photoAddView'", PhotoListAddView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // Debouncing stops a quick double tap from starting two submits or two upload rounds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSave = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintDetailFragment target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.detailEditText = null;
    target.titleLengthTv = null;
    target.detailLengthTv = null;
    // After this, the fragment's null checks on photoAddView skip forwarding activity and
    // permission results.
    target.photoAddView = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
