/*
 * Carries the fields of one community post together with its author's profile and the follow, like
 * and collect flags, all stored as Strings behind plain getters and setters. Nothing here computes
 * a value: timeShow is only whatever a caller passes to setTimeShow(String), and numeric fields
 * such as counts and image sizes must be parsed by whoever reads them. Unlike
 * CommunityKindItemBean it implements neither Serializable nor Cloneable and has no picture list
 * or topic fields.
 */
package sx.map.com.bean;

public class CommunityCommonBean
{
    /**
     * Height and width of the background header image are Strings here, so callers convert them
     * before using them as sizes.
     */
    private String backgroundHeadHeight;
    private String backgroundHeadUrl;
    private String backgroundHeadWidth;
    private String commentCount;
    private String createDate;
    /**
     * Kept only as data; unlike the comment and item beans, this class never fills it from the
     * device clock.
     */
    private String currentDate;
    private String dynamicContent;
    private String dynamicId;
    private String fansCount;
    private String followCount;
    /**
     * Follow flag stored as a String; the class places no limit on its values.
     */
    private String followState;
    private String genseeNickname;
    private String haveCollect;
    private String haveThumbsup;
    private String iconUrl;
    /**
     * Kept apart from retweet and retweetCount; each is stored on its own and none is derived from
     * another.
     */
    private String isRetweet;
    private String labelType;
    private String memberId;
    private String retweet;
    private String retweetCount;
    private String shareCount;
    private String signature;
    private String thumbsUpCount;
    /**
     * Display text for the post time; no method here derives it from createDate, so it stays null
     * until setTimeShow is called.
     */
    private String timeShow;
    /**
     * A String here, while CommunityCommentBean keeps userGroupType as an int.
     */
    private String userGroupType;
    /**
     * Also a String, whereas the nested reply bean in CommunityCommentBean keeps userSex as an
     * int.
     */
    private String userSex;

    public String getBackgroundHeadHeight() {
        return backgroundHeadHeight;
    }

    public String getBackgroundHeadUrl() {
        return backgroundHeadUrl;
    }

    public String getBackgroundHeadWidth() {
        return backgroundHeadWidth;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFollowState() {
        return followState;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    public String getHaveCollect() {
        return haveCollect;
    }

    public String getHaveThumbsup() {
        return haveThumbsup;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIsRetweet() {
        return isRetweet;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRetweet() {
        return retweet;
    }

    public String getRetweetCount() {
        return retweetCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getSignature() {
        return signature;
    }

    public String getThumbsUpCount() {
        return thumbsUpCount;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setBackgroundHeadHeight(String backgroundHeadHeight) {
        this.backgroundHeadHeight = backgroundHeadHeight;
    }

    public void setBackgroundHeadUrl(String backgroundHeadUrl) {
        this.backgroundHeadUrl = backgroundHeadUrl;
    }

    public void setBackgroundHeadWidth(String backgroundHeadWidth) {
        this.backgroundHeadWidth = backgroundHeadWidth;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public void setHaveCollect(String haveCollect) {
        this.haveCollect = haveCollect;
    }

    public void setHaveThumbsup(String haveThumbsup) {
        this.haveThumbsup = haveThumbsup;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsRetweet(String isRetweet) {
        this.isRetweet = isRetweet;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRetweet(String retweet) {
        this.retweet = retweet;
    }

    public void setRetweetCount(String retweetCount) {
        this.retweetCount = retweetCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    /**
     * Stores the text unchanged; nothing ties it to createDate, so the two can disagree if only
     * one is updated.
     */
    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
