package sx.map.com.helper.course.play.adapter;

import android.content.Context;

import com.gensee.entity.ChatMsg;

import java.util.List;

import sx.map.com.ui.adapter.ReplayChatAdapter;

/**
 * The chat list of a downloaded replay: the same rows as {@link ReplayChatAdapter}.
 */
public class ChatMsgAdapter extends ReplayChatAdapter {
    public ChatMsgAdapter(Context context, int layoutId, List<ChatMsg> mData) {
        super(context, layoutId, mData);
    }
}
