/*
 * Binds replay chat messages to rows through BaseRecyclerAdapter's convert callback, filling
 * sender, time, content and avatar. A message whose sender equals the current user's nickname from
 * UserSession is labelled "我" in a highlight colour. Senders starting with "老师" or "助教" get the
 * teacher avatar, and all other senders get the student avatar.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.gensee.entity.ChatMsg;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DateUtils;
import map.com.utils.UserSession;

public class ReplayChatAdapter extends BaseRecyclerAdapter<ChatMsg> {
    private Context context;

    public ReplayChatAdapter(Context context, int layoutId, List<ChatMsg> mData) {
        super(context, layoutId, mData);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ChatMsg item) {
        // equals is called on the sender, so every message needs a non-null sender.
        boolean isMine = item.getSender().equals(UserSession.getNickname(context));
        long timeStamp = item.getTimeStamp();

        holder.setTextColor2(R.id.replay_chat_student_tv,
                isMine ? context.getResources().getColor(R.color.color_fe7878)
                        : context.getResources().getColor(R.color.chat_sender_normal));
        holder.setText2(R.id.replay_chat_student_tv, isMine ? "我" : "" + item.getSender());
        // A zero timestamp shows the current time in its place. The content is parsed with
        // Html.fromHtml and then concatenated with "", which passes plain text without the parsed
        // styling.
        holder.setText2(R.id.replay_chat_student_tv, isMine ? "我" : "" + item.getSender())
                .setText2(R.id.replay_chat_time_tv, timeStamp == 0 ? DateUtils.currentTime() : DateUtils.formatTimestamp(timeStamp))
                .setText2(R.id.replay_chat_content_tv, "" + Html.fromHtml(item.getContent()));

        ImageView iv = (ImageView) holder.getView(R.id.replay_chat_iv);
        // The student avatar is the default for any sender not matched below.
        int resId = R.mipmap.chat_student_avatar;
        if (null == item) {
            iv.setImageResource(R.mipmap.chat_student_avatar);

            return;
        }

        // 老师或助教使用老师头像
        iv.setImageResource(item.getSender().startsWith("老师") || item.getSender().startsWith("助教") ? R.mipmap.chat_teacher_avatar : resId);
    }
}
