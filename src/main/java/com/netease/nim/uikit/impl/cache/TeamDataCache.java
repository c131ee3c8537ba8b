package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

/**
 * The teams (group chats) known to this device, by id. The NIM service that fills it in the UIKit
 * is not connected in this build, so it stays empty: no team is known and members show under their
 * account.
 */
public class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Team> teams = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /** null for a team not known here. */
    public synchronized Team getTeamById(String teamId) {
        return teams.get(teamId);
    }

    /** The member's name as the team shows it: its account, as no team nicknames are known. */
    public String getTeamMemberDisplayName(String teamId, String account) {
        return account;
    }
}
