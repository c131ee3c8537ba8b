/*
 * Assigns each view field of CommentDetailActivity from a required lookup by id under a root view,
 * and sends taps on the header heart to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. Any id missing from the layout makes its lookup fail
 * during construction. unbind clears the fields and the heart's listener, and it may run only
 * once.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.UserRelationView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommentDetailActivity target;

  /**
   * The heart view is kept so unbind can remove its click listener.
   */
  private View dianZanView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    target.photo_ico = Utils.findRequiredViewAsType(source, R.id.photo_ico, "field 'photo_ico'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.relation_view = Utils.findRequiredViewAsType(source, R.id.relation_view, "field 'relation_view'", UserRelationView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.dianzan_num = Utils.findRequiredViewAsType(source, R.id.dianzan_num, "field 'dianzan_num'", TextView.class);
    // One lookup serves both the field and the click method. The description names both, for the
    // error message if the id is missing.
    View view = Utils.findRequiredView(source, R.id.dian_zan_img, "field 'dian_zan_img' and method 'onViewClicked'");
    target.dian_zan_img = Utils.castView(view, R.id.dian_zan_img, "field 'dian_zan_img'", ImageView.class);
    dianZanView = view;
    // The library listener filters repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topic_tv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topic_tv'", TextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    target.comment_rc = Utils.findRequiredViewAsType(source, R.id.comment_rc, "field 'comment_rc'", RecyclerView.class);
    target.etReplyComment = Utils.findRequiredViewAsType(source, R.id.et_reply_comment, "field 'etReplyComment'", EditText.class);
    target.tvCommentSubmit = Utils.findRequiredViewAsType(source, R.id.tv_comment_submit, "field 'tvCommentSubmit'", TextView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_ico = null;
    target.name_tv = null;
    target.relation_view = null;
    target.time_tv = null;
    target.dianzan_num = null;
    target.dian_zan_img = null;
    target.topic_tv = null;
    target.comment_num = null;
    target.comment_rc = null;
    target.etReplyComment = null;
    target.tvCommentSubmit = null;
    target.pull_layout = null;
    target.no_data_view = null;
    target.layoutRoot = null;
    target.layoutComment = null;

    // Removing the listener stops the heart from calling back into the activity after unbind.
    dianZanView.setOnClickListener(null);
    dianZanView = null;
  }
}
