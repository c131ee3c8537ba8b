package sx.map.com.ui.message.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.Msg;
import sx.map.com.listener.SessionActionListener;
import map.com.utils.DensityUtils;

/**
 * Binds one Msg row of the recent-contact list. This binder is the click listener for every row,
 * and it reads the row's Msg back from the view tag.
 */
public class RecentContactViewBinder extends ItemViewBinder<Msg, RecentContactViewBinder.ViewHolder> implements View.OnClickListener {
    private SessionActionListener clickListener;
    private Context context;

    public RecentContactViewBinder(Context context,SessionActionListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
    }

    protected String getDigest(Msg msg) {
       return buildMessageDigest(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:
                // The tag is set in onBindViewHolder under the same key, so a click always sees
                // the Msg last bound to that row.
                Msg info = (Msg) view.getTag(R.id.rl_msg);
                if (info.sessionType == SessionTypeEnum.P2P) {
                    // For one-to-one chats, accid is passed both as the session id and as the last
                    // argument.
                    clickListener.openP2PChat(info.accid, info.name, info.teacherUid, info.accid);
                } else {
                    clickListener.openTeamChat(info.accid, info.name);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.recycle_item_msg_teacher, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull Msg t) {
        // For teacheType "1" and "2" the title is a fixed label, and it is also written back into
        // t.name. A later click therefore passes that label as the chat name. Other types take the
        // title from UserInfoHelper.
        if (!TextUtils.isEmpty(t.teacheType) && "1".equals(t.teacheType)) {
            viewHolder.tvMessageTitle.setText(t.level + "班主任");
            t.name = t.level + "班主任";
        } else if (!TextUtils.isEmpty(t.teacheType) && "2".equals(t.teacheType)) {
            t.name = "值班老师";
            viewHolder.tvMessageTitle.setText(t.name);
        } else {
            String title = UserInfoHelper.getUserTitleName(t.accid, t.sessionType);
            // Titles longer than 15 characters are cut to the first 14 plus "...". For example, a
            // 20-character title becomes 14 characters and "...". A title of exactly 15 is shown
            // whole.
            if (title != null && title.length() > 15) {
                viewHolder.tvMessageTitle.setText(title.substring(0, 14) + "...");
            } else {
                viewHolder.tvMessageTitle.setText(title);
            }
        }

        // The row's id is set to R.id.rl_msg, which is the id onClick switches on.
        viewHolder.msgRl.setId(R.id.rl_msg);
        viewHolder.msgRl.setTag(R.id.rl_msg, t);
        viewHolder.msgRl.setOnClickListener(this);

        MoonUtil.identifyRecentVHFaceExpressionAndTags(context, viewHolder.tvMessageContent, getDigest(t), -1, 0.45f);

        ViewGroup.LayoutParams layoutParams = viewHolder.tvMessageNum.getLayoutParams();


        // Badge sizing: hidden at 0, a fixed 15dp circle for 1 to 8, and a wrap-content oval from
        // 9 up so that two or more digits fit.
        if (t.getUnReadCount() == 0) {
            viewHolder.tvMessageNum.setVisibility(View.GONE);
        } else if (t.unReadCount < 9) {
            viewHolder.tvMessageNum.setVisibility(View.VISIBLE);
            layoutParams.width = DensityUtils.dip2px(context, 15.0f);
            layoutParams.height = DensityUtils.dip2px(context, 15.0f);
            viewHolder.tvMessageNum.setLayoutParams(layoutParams);
            viewHolder.tvMessageNum.setBackgroundResource(R.drawable.shape_msg_unread_bg_circle);
            viewHolder.tvMessageNum.setText(String.valueOf(t.getUnReadCount()));
        } else {
            viewHolder.tvMessageNum.setVisibility(View.VISIBLE);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.tvMessageNum.setLayoutParams(layoutParams);
            viewHolder.tvMessageNum.setBackgroundResource(R.drawable.shape_msg_unread_bg_oval);
            viewHolder.tvMessageNum.setText(String.valueOf(t.getUnReadCount()));
        }
        // A time of 0 is treated as no time, and nothing is written.
        if (t.getTime() != 0) {
            String time = TimeUtil.getTimeShowString(t.getTime(), true);
            viewHolder.tvMessageTime.setText(time);
        }

        // Session types other than P2P and Team do not load an avatar.
        if (t.sessionType == SessionTypeEnum.P2P) {
            viewHolder.iconhead.loadBuddyAvatar(t.accid);
        } else if (t.sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(t.accid);
            viewHolder.iconhead.loadTeamIconByTeam(team);
        }
    }

    private String getTeamMemberName(String teamId, String account) {
        return TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, account);
    }

    /**
     * Builds the one-line preview. Text over 20 characters keeps its first 19 plus "...", so 25
     * characters become 19 and "...". Image, file, robot and notification messages get fixed
     * labels. Any other type, or a tip with no stored message, yields "".
     */
    protected String buildMessageDigest(Msg msg) {
        MsgTypeEnum typeEnum = msg.msgTypeEnum;

        if (typeEnum == MsgTypeEnum.text) {
            if (msg.getContent() != null && msg.getContent().length() > 20) {
                return msg.getContent().substring(0, 19) + "...";
            } else {
                return msg.getContent();
            }
        } else if (typeEnum == MsgTypeEnum.image) {
            return "[图片]";
        } else if (typeEnum == MsgTypeEnum.file) {
            return "[文件]";
        }  else if (typeEnum == MsgTypeEnum.robot) {
            return "[机器人消息]";
        } else if (typeEnum == MsgTypeEnum.tip) {
            List<String> uuids = new ArrayList<>();
            uuids.add(msg.getRecentMessageId());
            // The Block variant queries synchronously, on the thread that binds the row.
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && msgs.size() > 0) {
                IMMessage msgInfo = msgs.get(0);
                return msgInfo.getContent();
            }
        } else if (typeEnum == MsgTypeEnum.notification) {
            return "[公告]";
        }
        return "";
    }

    /**
     * The fields are filled by ButterKnife.bind from recycle_item_msg_teacher.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_head)
        HeadImageView iconhead;
        @BindView(R.id.tv_message_num)
        TextView tvMessageNum;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.rl_msg)
        RelativeLayout msgRl;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
