/*
 * Binds the essay activity's views. The constructor looks up each view by id in the source view
 * and stores it in the activity's fields. Four of those views also get a debounced click listener
 * that forwards to onViewClicked. unbind clears the fields and listeners, and it can run only
 * once.
 */
package sx.map.com.ui.home.article.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class EssaysWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private EssaysWebViewActivity target;

  /**
   * Kept so unbind can remove the click listener from each clickable view.
   */
  private View viewTvCommentHint;

  private View viewIvShare;

  private View viewIvThumb;

  private View viewIvCollection;

  @UiThread
  public EssaysWebViewActivity_ViewBinding(EssaysWebViewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EssaysWebViewActivity_ViewBinding(final EssaysWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_comment_hint, "field 'tvCommentHint' and method 'onViewClicked'");
    target.tvCommentHint = Utils.castView(view, R.id.tv_comment_hint, "field 'tvCommentHint'", TextView.class);
    viewTvCommentHint = view;
    // The debouncing listener guards against rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are looked up and cast in one step.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb' and method 'onViewClicked'");
    target.ivThumb = Utils.castView(view, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    viewIvThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    viewIvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
    target.srlPtr = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'srlPtr'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssaysWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentHint = null;
    target.rlContent = null;
    target.ivShare = null;
    target.ivThumb = null;
    target.ivCollection = null;
    target.titleBar = null;
    target.lvComment = null;
    target.srlPtr = null;

    // Removing the listeners means these views no longer reach the activity through them.
    viewTvCommentHint.setOnClickListener(null);
    viewTvCommentHint = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvThumb.setOnClickListener(null);
    viewIvThumb = null;
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
  }
}
