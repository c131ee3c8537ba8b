package sx.map.com.message.adapter;

import android.content.Context;

import java.util.List;

import sx.map.com.bean.MessageCommentBean;

/**
 * Rows of the comment messages: who commented, the comment, and a card with the post. A tap on a row opens the post it is about.
 * The rows are those of the "@我的" messages ({@link CommentNoticeAdapter}), with the comment as the message.
 */
public class CommentCardAdapter extends CommentNoticeAdapter {

    public CommentCardAdapter(Context context, int layoutId, List<MessageCommentBean> data) {
        super(context, layoutId, data);
    }

    @Override
    String messageOf(MessageCommentBean item) {
        return item.discussContent;
    }
}
