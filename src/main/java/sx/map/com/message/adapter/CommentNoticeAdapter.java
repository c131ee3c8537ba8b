package sx.map.com.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import map.com.utils.ImageLoader;
import sx.map.com.R;
import sx.map.com.bean.MessageCommentBean;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.community.activity.CommunityDetailActivity;

/**
 * Rows of the "@我的" messages: who mentioned the user, the message, and the post. A tap on a row opens the post it is about.
 */
public class CommentNoticeAdapter extends BaseRecyclerAdapter<MessageCommentBean> {

    public CommentNoticeAdapter(Context context, int layoutId, List<MessageCommentBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageCommentBean item) {
        if (item == null) {
            return;
        }
        ImageLoader.loadDefault(context, item.iconUrl, (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText2(R.id.tv_name, item.genseeNickname);
        holder.setText2(R.id.tv_message, messageOf(item));
        holder.setText2(R.id.tv_dynamic_content, item.dynamicContent);
        holder.setText2(R.id.tv_time, item.createDate);
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.dynamicId)) {
                CommunityDetailActivity.start(context, item.dynamicId, item.interactiveGoal);
            }
        });
    }

    /** The text shown as the row's message. */
    String messageOf(MessageCommentBean item) {
        return item.message;
    }
}
