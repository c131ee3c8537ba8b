/*
 * Holds one user entry: member id, nickname, icon URL and follow state, each a String read and
 * written through plain accessors; no field is checked or derived.
 */
package sx.map.com.bean;

public class CommunityDianZanItemBean
{
    /**
     * Stored as given, so callers compare its String value; it is not parsed into a boolean here.
     */
    private String followState;
    private String genseeNickname;
    private String iconUrl;
    private String memberId;

    public String getFollowState()
    {
        return followState;
    }

    public String getGenseeNickname()
    {
        return genseeNickname;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public void setFollowState(String followState)
    {
        this.followState = followState;
    }

    public void setGenseeNickname(String genseeNickname)
    {
        this.genseeNickname = genseeNickname;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }
}
