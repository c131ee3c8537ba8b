/*
 * Describes one user as shown in fan and follow lists: the id, nickname, icon, signature and
 * follow state. It also holds a header background with its size, plus the group type, sex and
 * counts.
 */
package sx.map.com.bean;

public class FansBean {

    public String memberId;
    public String genseeNickname;
    public String iconUrl;
    public String signature;//个性签名
    public String followState;//关注状态
    public String backgroundHeadUrl;//背景头像url
    public int backgroundHeadHeight;//背景头像高度
    public int backgroundHeadWidth;//背景头像宽度
    public int userGroupType;//用户组类型
    public int userSex;
    public int fansCount;
    public int followCount;

    public FansBean() {
    }

    /**
     * Fills only the five string fields; the background URL stays null and every int stays 0.
     */
    public FansBean(String memberId, String genseeNickname, String iconUrl, String signature, String followState) {
        this.memberId = memberId;
        this.genseeNickname = genseeNickname;
        this.iconUrl = iconUrl;
        this.signature = signature;
        this.followState = followState;
    }
}
