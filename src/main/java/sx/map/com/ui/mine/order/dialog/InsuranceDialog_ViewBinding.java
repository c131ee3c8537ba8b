/*
 * Connects InsuranceDialog's annotated fields to the views in the dialog window and sends taps on
 * the two buttons and the close icon to its onViewClicked. ButterKnife.bind on the dialog creates
 * this object with the window's decor view as the search root, and the Unbinder it returns is the
 * one the dialog stores. unbind nulls the dialog's view fields and removes the three click
 * listeners. It can run once; a second call throws.
 */
package sx.map.com.ui.mine.order.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;

public class InsuranceDialog_ViewBinding implements Unbinder {
  /**
   * A null here marks the binding as already cleared, which unbind checks.
   */
  private InsuranceDialog target;

  /**
   * The three clickable views are kept here as well, so unbind can remove their listeners after
   * the dialog's own fields are nulled.
   */
  private View btnMaturityLeftView;

  private View btnMaturityRightView;

  private View ivCloseView;

  @UiThread
  public InsuranceDialog_ViewBinding(InsuranceDialog target) {
    // The decor view covers the whole dialog window, so the content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceDialog_ViewBinding(final InsuranceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_maturity_left, "field 'btnMaturityLeft' and method 'onViewClicked'");
    target.btnMaturityLeft = Utils.castView(view, R.id.btn_maturity_left, "field 'btnMaturityLeft'", Button.class);
    btnMaturityLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles a posted
    // re-enable, so a double tap does not call onViewClicked, and thus dismiss, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_maturity_right, "field 'btnMaturityRight' and method 'onViewClicked'");
    target.btnMaturityRight = Utils.castView(view, R.id.btn_maturity_right, "field 'btnMaturityRight'", Button.class);
    btnMaturityRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout is bound but gets no click handler.
    target.llBtnUpdate = Utils.findRequiredViewAsType(source, R.id.ll_btn_update, "field 'llBtnUpdate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDialog target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.content = null;
    target.btnMaturityLeft = null;
    target.btnMaturityRight = null;
    target.llBtnUpdate = null;
    target.iv_close = null;

    // Removing the listeners also drops the anonymous listeners' references to the dialog.
    btnMaturityLeftView.setOnClickListener(null);
    btnMaturityLeftView = null;
    btnMaturityRightView.setOnClickListener(null);
    btnMaturityRightView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
