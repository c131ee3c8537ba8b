/*
 * Displays one team announcement's title and content received through the intent. start packs the
 * two strings under the keys "title" and "content". onCreate reads them back in parseIntentData
 * before calling findViews, which writes them into the two labels, so parsing must come first or
 * the labels get nulls. The adapter-delegate methods report a single view type,
 * TeamAnnounceHolder, with every position disabled.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.team.viewholder.TeamAnnounceHolder;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;

/**
 * 群组公告显示界面
 */
public class AdvancedTeamAnnounceActivityNew extends UI implements TAdapterDelegate {

    private String title;
    private String content;
    private String announce;

    // view
    private TextView tvTitle;
    private TextView tvContent;

    private void findViews() {

        tvContent = findViewById(R.id.team_announce_tips);
        tvTitle = findViewById(R.id.tv_title);
        tvContent.setText(content);
        tvTitle.setText(title);


    }

    private void parseIntentData() {
        // A missing extra gives null, which then reaches setText in findViews.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }


    /**
     * The extra keys here must match the ones parseIntentData reads.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamAnnounceActivityNew.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        // This layout must contain team_announce_tips and tv_title, which findViews looks up.
        return R.layout.nim_advanced_team_announce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NimToolBarOptions options = new NimToolBarOptions();
        options.titleId = R.string.team_annourcement;
        parseIntentData();
        // Must follow parseIntentData, because findViews copies title and content into the labels
        // immediately.
        findViews();
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void doBusiness() {

    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamAnnounceHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }
}
