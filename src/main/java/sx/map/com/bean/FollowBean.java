/*
 * Pairs a member id with that member's follow status string, readable either through the public
 * fields or through the accessors.
 */
package sx.map.com.bean;

public class FollowBean {
    public String memberId;

    public String followStatus;//粉丝关注状态

    public String getFollowStatus() {
        return followStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
