/*
 * Fills the four views of an EssayViewBinder.ViewHolder (cover image, title, publish time and read
 * count) from an essay row, and nulls all four on unbind. The holder's constructor relies on this
 * lookup, and onBindViewHolder in EssayViewBinder then writes into these fields.
 */
package sx.map.com.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class EssayViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EssayViewBinder.ViewHolder target;

  @UiThread
  public EssayViewBinder$ViewHolder_ViewBinding(EssayViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not of the given class,
    // so a row that does not match the layout fails at bind time rather than later.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_essay_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_essay_title, "field 'tvTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_essay_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_essay_read_count, "field 'tvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call throws above.
    this.target = null;

    // Nulling the fields lets the holder be kept without keeping its views.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPublishTime = null;
    target.tvReadCount = null;
  }
}
