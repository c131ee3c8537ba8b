/*
 * Wires ComplaintOrderDetailActivity to its layout. The constructor looks up each bound field's
 * view in the given root and routes clicks on the "solved" and "complement" buttons to the
 * activity's onClick. unbind reverses this by clearing the fields and removing both click
 * listeners, and may run only once.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ComplaintOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ComplaintOrderDetailActivity target;

  /**
   * The two button references are kept only so that unbind can detach their listeners.
   */
  private View viewSolved;

  private View viewComplement;

  @UiThread
  public ComplaintOrderDetailActivity_ViewBinding(ComplaintOrderDetailActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintOrderDetailActivity_ViewBinding(final ComplaintOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw an IllegalStateException naming the field when the
    // view is absent, so a layout missing any of these ids fails at bind time rather than later.
    target.rlTopLayout = Utils.findRequiredView(source, R.id.rl_top_layout, "field 'rlTopLayout'");
    target.llBottomLayout = Utils.findRequiredView(source, R.id.ll_bottom_layout, "field 'llBottomLayout'");
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvObj = Utils.findRequiredViewAsType(source, R.id.tv_obj_content, "field 'tvObj'", TextView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem_content, "field 'tvProblem'", TextView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request_content, "field 'tvRequest'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'tvPhone'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_solved, "method 'onClick'");
    viewSolved = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled on the next frame, so a quick double tap does not open the popup or the append
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complement, "method 'onClick'");
    viewComplement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintOrderDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopLayout = null;
    target.llBottomLayout = null;
    target.tvId = null;
    target.tvTitle = null;
    target.tvObj = null;
    target.tvProblem = null;
    target.tvRequest = null;
    target.tvPhone = null;
    target.ivStatus = null;
    target.recyclerView = null;

    // Removing the listeners stops the buttons from holding references back to the activity.
    viewSolved.setOnClickListener(null);
    viewSolved = null;
    viewComplement.setOnClickListener(null);
    viewComplement = null;
  }
}
