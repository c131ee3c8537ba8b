package sx.map.com.message.adapter;

import android.content.Context;

import java.util.List;

import sx.map.com.bean.MessageCommentBean;

/**
 * Rows of the likes received: who liked, the message, and the liked post's text. A tap on a row opens the post it is about.
 * The rows are those of the "@我的" messages ({@link CommentNoticeAdapter}).
 */
public class CommentTextAdapter extends CommentNoticeAdapter {

    public CommentTextAdapter(Context context, int layoutId, List<MessageCommentBean> data) {
        super(context, layoutId, data);
    }
}
