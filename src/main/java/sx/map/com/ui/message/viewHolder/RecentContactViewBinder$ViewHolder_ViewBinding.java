/*
 * Binds the recent-contact row's views to its ViewHolder fields and clears them again. The
 * constructor looks up each view by id inside the given row view. Unbind drops the holder
 * reference and nulls those same six fields, so the two lists must be edited together.
 */
package sx.map.com.ui.message.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import sx.map.com.R;

public class RecentContactViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private RecentContactViewBinder.ViewHolder target;

    @UiThread
    public RecentContactViewBinder$ViewHolder_ViewBinding(RecentContactViewBinder.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class; the quoted text names the field in that error.
        viewHolder.iconhead = Utils.findRequiredViewAsType(view, R.id.icon_head, "field 'iconhead'", HeadImageView.class);
        viewHolder.tvMessageNum = Utils.findRequiredViewAsType(view, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        viewHolder.tvMessageTitle = Utils.findRequiredViewAsType(view, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
        viewHolder.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        viewHolder.tvMessageContent = Utils.findRequiredViewAsType(view, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
        viewHolder.msgRl = Utils.findRequiredViewAsType(view, R.id.rl_msg, "field 'msgRl'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RecentContactViewBinder.ViewHolder viewHolder = this.target;
        // A second unbind throws rather than doing nothing, because target is nulled on the first
        // call.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.iconhead = null;
        viewHolder.tvMessageNum = null;
        viewHolder.tvMessageTitle = null;
        viewHolder.tvMessageTime = null;
        viewHolder.tvMessageContent = null;
        viewHolder.msgRl = null;
    }
}
