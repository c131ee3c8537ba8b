/*
 * Shows a team announcement notification as a middle item. bindContentView takes the announcement
 * text and the extension field from the UpdateTeamAttachment's updated fields and fills the
 * content and title labels. The two strings are also kept in fields, so the click listener from
 * inflateContentView can pass them to AdvancedTeamAnnounceActivityNew.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamAnnounceActivityNew;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

/**
 * 群组通知消息展示ViewHolder
 */
public class MsgViewHolderNotice extends MsgViewHolderBase {

    protected TextView notificationTextView;
    protected LinearLayout llNotice;
    protected TextView tvTitle;
    /**
     * Written on each bind and read when a click happens, so a click always passes the most
     * recently bound message's values.
     */
    String titleString;
    String contentString;

    public MsgViewHolderNotice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notice;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = view.findViewById(R.id.tv_content);
        tvTitle = view.findViewById(R.id.tv_title);
        llNotice = view.findViewById(R.id.ll_notice);
        // Installed once per inflated view rather than per bind; it reads the fields at click time
        // instead of capturing values.
        llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvancedTeamAnnounceActivityNew.start(context,titleString,contentString);
            }
        });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        handleTextNotification();
    }

    private void handleTextNotification() {
        // The attachment must be an UpdateTeamAttachment, and both field values are cast to
        // String. A missing key yields null, which TextUtils.isEmpty treats as empty.
        UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
        contentString = (String) attachment.getUpdatedFields().get(TeamFieldEnum.Announcement);
        titleString = (String) attachment.getUpdatedFields().get(TeamFieldEnum.Extension);
        // An empty content clears the label; an empty title shows the default heading.
        if (!TextUtils.isEmpty(contentString)) {
            notificationTextView.setText(contentString);
        } else {
            // The explicit empty text keeps a recycled holder from showing the previous message's
            // announcement.
            notificationTextView.setText("");
        }
        if (!TextUtils.isEmpty(titleString)) {
            tvTitle.setText(titleString);
        } else {
            tvTitle.setText(R.string.team_annourcement);
        }
    }
}
