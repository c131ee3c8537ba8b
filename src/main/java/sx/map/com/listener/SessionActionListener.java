package sx.map.com.listener;

/**
 * Opens a conversation picked in the recent-contact list.
 */
public interface SessionActionListener {

    void openP2PChat(String sessionId, String name, String teacherUid, String accid);

    void openTeamChat(String teamId, String name);
}
