/*
 * Adapts a team member list for a preview grid capped at ten cells. getCount limits the count to
 * LIMIT_NUMBER. getView fills each cell with the member's display name from TeamDataCache, the
 * avatar, and an owner or admin badge chosen from the item's desc. When there are more than ten
 * members, the tenth cell becomes a "more" tile. Clicking it opens AdvancedTeamMemberActivity for
 * a result with request code 102.
 */
package com.netease.nim.uikit.business.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamMemberActivity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.cache.TeamDataCache;

import java.util.List;

public class TeamMemberListInfoAdapter extends BaseAdapter {
	public static final String OWNER = "owner";
	public static final String ADMIN = "admin";
	private Context context;
	private List<TeamMemberAdapter.TeamMemberItem> data;
	private String teamId;
	private static final int LIMIT_NUMBER = 10;

	public TeamMemberListInfoAdapter(Context context, List<TeamMemberAdapter.TeamMemberItem> data, String teamId){
		this.context = context;
		this.data = data;
		this.teamId = teamId;
	}

	@Override
	public int getCount() {
		// For example, 15 members report 10 cells, while 7 members report 7.
		if(data.size() > 10){
			return LIMIT_NUMBER;
		}else{
			return data.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the branch, so position must be a valid index even for the
		// "more" tile.
		TeamMemberAdapter.TeamMemberItem item = data.get(position);

		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.nim_team_member_item, parent, false);
		}

		HeadImageView headImageView = (HeadImageView) convertView.findViewById(R.id.imageViewHeader);
		TextView textName = (TextView) convertView.findViewById(R.id.textViewName);
		ImageView imageOwner = (ImageView) convertView.findViewById(R.id.imageViewOwner);
		ImageView imageAdmin = (ImageView) convertView.findViewById(R.id.imageViewAdmin);
		// Both badges are hidden first because convertView may be recycled from a cell that showed
		// one.
		imageOwner.setVisibility(View.GONE);
		imageAdmin.setVisibility(View.GONE);

		// Only position 9 with more than ten members matches. With exactly ten, position 9 is a
		// normal member, and with fewer than ten, position 9 is never requested.
		if(position == LIMIT_NUMBER - 1 && data.size() != LIMIT_NUMBER){
			textName.setText("");
			headImageView.setImageResource(R.drawable.ic_team_member_more);
			headImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be an AdvancedTeamInfoActivity; the cast runs only on
					// click, so another context fails then.
					AdvancedTeamMemberActivity.startActivityForResult((AdvancedTeamInfoActivity) context, teamId, 102);
				}
			});
		}else{
			textName.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(item.getTid(), item.getAccount()));
			headImageView.loadBuddyAvatar(item.getAccount());
			// Clears any listener left when this recycled view was last used as the "more" tile.
			headImageView.setOnClickListener(null);
			headImageView.setClickable(false);

			// desc is compared exactly with "owner" and "admin"; null or any other value leaves
			// both badges hidden.
			if(item.getDesc() != null){
				if(item.getDesc().equals(OWNER)){
					imageOwner.setVisibility(View.VISIBLE);
				}else if(item.getDesc().equals(ADMIN)){
					imageAdmin.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}
}
