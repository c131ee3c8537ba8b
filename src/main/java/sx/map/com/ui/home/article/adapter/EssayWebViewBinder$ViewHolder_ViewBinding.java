/*
 * Butter Knife view binding for EssayWebViewBinder.ViewHolder. The constructor looks up the two
 * annotated views in source and assigns them, failing if either is missing or of another type.
 * unbind nulls both fields and refuses a second call.
 */
package sx.map.com.ui.home.article.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class EssayWebViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EssayWebViewBinder.ViewHolder holder;

  @UiThread
  public EssayWebViewBinder$ViewHolder_ViewBinding(EssayWebViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvNewComment = Utils.findRequiredViewAsType(source, R.id.tv_new_comment, "field 'tvNewComment'", TextView.class);
    holder.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayWebViewBinder.ViewHolder holder = this.holder;
    // A second unbind throws, because the holder reference is cleared on the first call.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvNewComment = null;
    holder.rlWeb = null;
  }
}
