package sx.map.com.bean;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One conversation of the recent-contact list: who it is with, its last message and how many
 * messages are unread.
 */
public class Msg {

    /** The partner's account, or the team id of a team chat. */
    public String accid;
    public String name;
    public SessionTypeEnum sessionType;
    /** "1" class teacher, "2" teacher on duty; anything else a plain contact. */
    public String teacheType;
    /** The class level shown before "班主任". */
    public String level;
    public String teacherUid;
    public int unReadCount;
    /** Kind of the last message. */
    public MsgTypeEnum msgTypeEnum;
    public String content;
    public long time;
    public String recentMessageId;

    /** Text of the last message. */
    public String getContent() {
        return content;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /** Time of the last message in ms; 0 when there is none. */
    public long getTime() {
        return time;
    }

    /** Id of the last message. */
    public String getRecentMessageId() {
        return recentMessageId;
    }
}
