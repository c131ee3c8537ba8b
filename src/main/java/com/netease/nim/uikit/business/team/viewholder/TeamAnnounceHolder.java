/*
 * Fills one row of a team announcement list: TViewHolder inflates the row once and calls inflate
 * to find the text view, then refresh for each item.
 */
package com.netease.nim.uikit.business.team.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.adapter.TViewHolder;

/**
 * One team announcement in a list: its text.
 */
public class TeamAnnounceHolder extends TViewHolder {

    private TextView contentView;

    @Override
    protected int getResId() {
        return R.layout.nim_advanced_team_announce_list_item;
    }

    @Override
    protected void inflate() {
        contentView = view.findViewById(R.id.announce_content);
    }

    @Override
    protected void refresh(Object item) {
        // A null item shows empty text instead of "null".
        contentView.setText(item == null ? "" : item.toString());
    }
}
