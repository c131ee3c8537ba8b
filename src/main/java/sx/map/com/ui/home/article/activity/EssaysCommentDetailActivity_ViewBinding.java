/*
 * Binds the activity's fourteen @BindView fields to views found by id under a source view, and
 * clears them all again on unbind. The one-argument constructor uses the window's decor view as
 * that source. Each field goes through findRequiredViewAsType, so a missing id or a view of the
 * wrong type fails at bind time. unbind may run once; a second call throws IllegalStateException.
 */
package sx.map.com.ui.home.article.activity;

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
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;

public class EssaysCommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; set to null by unbind, which marks the bindings as cleared.
     */
    private EssaysCommentDetailActivity target;

    @UiThread
    public EssaysCommentDetailActivity_ViewBinding(EssaysCommentDetailActivity target) {
        // The decor view is the window's top view, so every id in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EssaysCommentDetailActivity_ViewBinding(EssaysCommentDetailActivity target, View source) {
        this.target = target;

        // The field description is used in the error message if the id is absent or the view is
        // not of the requested class.
        target.photo_ico = Utils.findRequiredViewAsType(source, R.id.photo_ico, "field 'photo_ico'", CircleImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.dianzan_num = Utils.findRequiredViewAsType(source, R.id.dianzan_num, "field 'dianzan_num'", TextView.class);
        target.dian_zan_img = Utils.findRequiredViewAsType(source, R.id.dian_zan_img, "field 'dian_zan_img'", ImageView.class);
        target.topic_tv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topic_tv'", TextView.class);
        target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
        target.comment_rc = Utils.findRequiredViewAsType(source, R.id.comment_rc, "field 'comment_rc'", RecyclerView.class);
        target.etReplayComment = Utils.findRequiredViewAsType(source, R.id.et_reply_comment, "field 'etReplayComment'", EditText.class);
        target.tvCommentSubmit = Utils.findRequiredViewAsType(source, R.id.tv_comment_submit, "field 'tvCommentSubmit'", TextView.class);
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EssaysCommentDetailActivity target = this.target;
        // Guards against a second unbind, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer references its views once unbound.
        target.photo_ico = null;
        target.name_tv = null;
        target.time_tv = null;
        target.dianzan_num = null;
        target.dian_zan_img = null;
        target.topic_tv = null;
        target.comment_num = null;
        target.comment_rc = null;
        target.etReplayComment = null;
        target.tvCommentSubmit = null;
        target.pull_layout = null;
        target.no_data_view = null;
        target.layoutRoot = null;
        target.layoutComment = null;
    }
}
