/*
 * Connects ComplaintObjSearchActivity's fields to the views in its layout and sends clicks on the
 * cancel and add buttons to its onClick. The one-argument constructor looks the views up from the
 * activity window's decor view. unbind clears the fields and both listeners, and may run only
 * once.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.LabelsView;

public class ComplaintObjSearchActivity_ViewBinding implements Unbinder {
  private ComplaintObjSearchActivity target;

  /**
   * Both click targets are kept so unbind can remove their listeners.
   */
  private View btnSearchView;

  private View tvAddView;

  @UiThread
  public ComplaintObjSearchActivity_ViewBinding(ComplaintObjSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintObjSearchActivity_ViewBinding(final ComplaintObjSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, if the view is missing or of another
    // type.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearableEditTextWithIcon.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The cancel view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = view;
    btnSearchView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not finish the
    // screen or return a result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
    target.rlAddContainer = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAddContainer'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The add button has no field in the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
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
    ComplaintObjSearchActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.scrollView = null;
    target.btnCancel = null;
    target.labelsView = null;
    target.rlAddContainer = null;
    target.tvNotice = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
