package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.team.model.Team;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round avatar of a chat partner or a team.
 */
public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The avatar of an account. No user-info provider is connected in this build, so every
     * account shows the default avatar.
     */
    public void loadBuddyAvatar(String account) {
        setImageResource(R.drawable.nim_avatar_default);
    }

    /** The team's picture, or the default team avatar for an unknown team or one without a picture. */
    public void loadTeamIconByTeam(Team team) {
        if (team == null || TextUtils.isEmpty(team.getIcon())) {
            setImageResource(R.drawable.nim_avatar_group);
            return;
        }
        Glide.with(getContext())
                .load(team.getIcon())
                .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_group).error(R.drawable.nim_avatar_group))
                .into(this);
    }
}
