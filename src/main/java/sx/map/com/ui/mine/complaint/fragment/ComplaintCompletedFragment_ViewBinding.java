/*
 * Binds ComplaintCompletedFragment's views. The constructor assigns the scroll view field and
 * routes both buttons to the fragment's onClick through debouncing listeners. unbind undoes each
 * of these steps and may run only once.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ComplaintCompletedFragment_ViewBinding implements Unbinder {
  private ComplaintCompletedFragment target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View viewCompleted;

  private View viewDetail;

  @UiThread
  public ComplaintCompletedFragment_ViewBinding(final ComplaintCompletedFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_completed, "method 'onClick'");
    // The debouncing listener drops a second click that arrives right after the first, so one tap
    // cannot finish the activity or launch the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewCompleted = view;
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewDetail = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintCompletedFragment target = this.target;
    // A second unbind fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the fragment from holding the old view after unbind.
    target.scrollView = null;

    viewCompleted.setOnClickListener(null);
    viewCompleted = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
  }
}
