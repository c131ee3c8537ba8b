/*
 * Binds the community detail screen's views into the fields of a CommunityDetailActivity and later
 * releases them. The one-argument constructor uses the activity window's decor view as the root
 * and passes it to the two-argument constructor. That constructor looks up each id under the root
 * and assigns the view to the matching field, failing if any view is missing or has the wrong
 * type. unbind may run only once after construction, and it nulls every bound field so the
 * activity no longer holds those views.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.SpanTextView;
import sx.map.com.view.UserRelationView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private CommunityDetailActivity target;

    @UiThread
    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
        // The whole window hierarchy is the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view cannot be cast to the
        // given class; the quoted string names the field in that error.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.relation_view = Utils.findRequiredViewAsType(source, R.id.relation_view, "field 'relation_view'", UserRelationView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.follow_tv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'follow_tv'", TextView.class);
        target.topic_describe = Utils.findRequiredViewAsType(source, R.id.topic_describe, "field 'topic_describe'", SpanTextView.class);
        // Field name and view id differ here: tvLikeNum is filled from dianzan_num, just as
        // imgLike and rlLike below come from img_dianzan and rl_dianzan, so renaming those ids in
        // the layout means changing these lines.
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.dianzan_num, "field 'tvLikeNum'", TextView.class);
        target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
        target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
        target.comment_rc = Utils.findRequiredViewAsType(source, R.id.comment_rc, "field 'comment_rc'", RecyclerView.class);
        target.do_comment_tv = Utils.findRequiredViewAsType(source, R.id.do_comment_tv, "field 'do_comment_tv'", TextView.class);
        target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_dianzan, "field 'imgLike'", ImageView.class);
        target.img_storage = Utils.findRequiredViewAsType(source, R.id.img_storage, "field 'img_storage'", ImageView.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_dianzan, "field 'rlLike'", RelativeLayout.class);
        target.photo_ico = Utils.findRequiredViewAsType(source, R.id.photo_ico, "field 'photo_ico'", ImageView.class);
        // gridView is filled from the three-column image grid id rather than an id matching its
        // own name.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.image_gv_three_column, "field 'gridView'", GridView.class);
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
        target.rlCommunityDetail = Utils.findRequiredViewAsType(source, R.id.rl_community_detail, "field 'rlCommunityDetail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing, because the target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the check above rejects any later call.
        this.target = null;

        target.name = null;
        target.relation_view = null;
        target.time = null;
        target.follow_tv = null;
        target.topic_describe = null;
        target.tvLikeNum = null;
        target.ll_photo = null;
        target.comment_num = null;
        target.comment_rc = null;
        target.do_comment_tv = null;
        target.img_share = null;
        target.imgLike = null;
        target.img_storage = null;
        target.rlLike = null;
        target.photo_ico = null;
        target.gridView = null;
        target.pull_layout = null;
        target.no_data_view = null;
        target.rlCommunityDetail = null;
    }
}
