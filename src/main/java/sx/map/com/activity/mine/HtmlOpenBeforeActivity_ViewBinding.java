/*
 * Finds the seven views of HtmlOpenBeforeActivity under a root view and assigns them to the
 * activity's fields. Each lookup is required and typed, so a missing id or a view of the wrong
 * class makes construction fail. No click listener is set here; the activity attaches its own in
 * bindClickListeners after the link has loaded. unbind nulls all seven fields and may run once; a
 * second call throws IllegalStateException.
 */
package sx.map.com.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class HtmlOpenBeforeActivity_ViewBinding implements Unbinder {
  private HtmlOpenBeforeActivity target;

  /**
   * With only the activity given, the window's decor view is used as the search root.
   */
  @UiThread
  public HtmlOpenBeforeActivity_ViewBinding(HtmlOpenBeforeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlOpenBeforeActivity_ViewBinding(HtmlOpenBeforeActivity target, View source) {
    this.target = target;

    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_html_copy, "field 'tvCopy'", TextView.class);
    target.rlLook = Utils.findRequiredViewAsType(source, R.id.rl_html_look, "field 'rlLook'", RelativeLayout.class);
    target.rlQuery = Utils.findRequiredViewAsType(source, R.id.rl_html_query, "field 'rlQuery'", RelativeLayout.class);
    target.rlCopy = Utils.findRequiredViewAsType(source, R.id.rl_html_copy, "field 'rlCopy'", RelativeLayout.class);
    target.do_need = Utils.findRequiredViewAsType(source, R.id.do_need, "field 'do_need'", TextView.class);
    target.copy_link = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copy_link'", TextView.class);
    target.look_guide = Utils.findRequiredViewAsType(source, R.id.look_guide, "field 'look_guide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlOpenBeforeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the guard instead of nulling the fields
    // again.
    this.target = null;

    target.tvCopy = null;
    target.rlLook = null;
    target.rlQuery = null;
    target.rlCopy = null;
    target.do_need = null;
    target.copy_link = null;
    target.look_guide = null;
  }
}
