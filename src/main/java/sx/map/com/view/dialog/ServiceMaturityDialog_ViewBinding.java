/*
 * Binds a ServiceMaturityDialog's fields to views found in its window and routes clicks on the
 * three buttons and the close icon to its onViewClicked. The constructor fills the dialog's fields
 * and keeps each clickable view in a field of its own. unbind() nulls the dialog's fields, removes
 * those listeners, and may run only once.
 */
package sx.map.com.view.dialog;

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

public class ServiceMaturityDialog_ViewBinding implements Unbinder {
  private ServiceMaturityDialog target;

  private View leftView;

  private View middleView;

  private View rightView;

  private View closeView;

  @UiThread
  public ServiceMaturityDialog_ViewBinding(ServiceMaturityDialog target) {
    // The decor view is the search root. Every id below is required, and a missing one throws
    // IllegalStateException with the field named in the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMaturityDialog_ViewBinding(final ServiceMaturityDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // findRequiredView followed by castView lets one lookup both fill the typed field and receive
    // the click listener. A view of another type fails the cast with an exception that names the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_maturity_left, "field 'btnMaturityLeft' and method 'onViewClicked'");
    target.btnMaturityLeft = Utils.castView(view, R.id.btn_maturity_left, "field 'btnMaturityLeft'", Button.class);
    leftView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_maturity_middle, "field 'btnMaturityMiddle' and method 'onViewClicked'");
    target.btnMaturityMiddle = Utils.castView(view, R.id.btn_maturity_middle, "field 'btnMaturityMiddle'", Button.class);
    middleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_maturity_right, "field 'btnMaturityRight' and method 'onViewClicked'");
    target.btnMaturityRight = Utils.castView(view, R.id.btn_maturity_right, "field 'btnMaturityRight'", Button.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBtnUpdate = Utils.findRequiredViewAsType(source, R.id.ll_btn_update, "field 'llBtnUpdate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeat call throws, while the
    // dialog's fields are still reached through the copy.
    ServiceMaturityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.content = null;
    target.btnMaturityLeft = null;
    target.btnMaturityMiddle = null;
    target.btnMaturityRight = null;
    target.llBtnUpdate = null;
    target.iv_close = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    middleView.setOnClickListener(null);
    middleView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
