/*
 * Connects a ProductConfirmActivity to the views of its layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view by id, stores it in the activity's fields
 * and wires the confirm button to the activity's onClick, and unbind reverses all of it. The
 * binding must be created after the content view exists and unbound exactly once, since a second
 * unbind throws.
 */
package sx.map.com.ui.mine.welfare;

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
import sx.map.com.view.EditAddressView;

public class ProductConfirmActivity_ViewBinding implements Unbinder {
  private ProductConfirmActivity target;

  /**
   * Kept so unbind can detach the click listener it installed on the confirm button.
   */
  private View confirmView;

  @UiThread
  public ProductConfirmActivity_ViewBinding(ProductConfirmActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductConfirmActivity_ViewBinding(final ProductConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.editAddressView = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddressView'", EditAddressView.class);
    target.editEmailView = Utils.findRequiredView(source, R.id.email_container, "field 'editEmailView'");
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.infoRootView = Utils.findRequiredView(source, R.id.info_root_view, "field 'infoRootView'");
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap runs onClick once.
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
    ProductConfirmActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.editAddressView = null;
    target.editEmailView = null;
    target.editEmail = null;
    target.infoRootView = null;
    target.tvTotalPrice = null;
    target.tvTotalCount = null;

    // Detaching the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
