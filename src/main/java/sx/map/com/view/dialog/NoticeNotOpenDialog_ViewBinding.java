/*
 * Wires three required views in a NoticeNotOpenDialog's window, with ids btn_open, tv_no_more and
 * iv_close, to the dialog's onViewClicked, which tells them apart by view id. Each view is kept in
 * a field so unbind() can detach its listener.
 */
package sx.map.com.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class NoticeNotOpenDialog_ViewBinding implements Unbinder {
  private NoticeNotOpenDialog target;

  private View btnOpenView;

  private View tvNoMoreView;

  private View ivCloseView;

  @UiThread
  public NoticeNotOpenDialog_ViewBinding(NoticeNotOpenDialog target) {
    // The dialog's decor view is the search root, so all three ids must exist in its content, or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeNotOpenDialog_ViewBinding(final NoticeNotOpenDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_more, "method 'onViewClicked'");
    tvNoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    // target is cleared first, so a second unbind() call hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    tvNoMoreView.setOnClickListener(null);
    tvNoMoreView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
