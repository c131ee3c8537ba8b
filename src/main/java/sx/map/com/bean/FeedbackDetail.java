/*
 * Holds one feedback record as private fields with plain getters and setters: what the member
 * sent, the reply, who sent it, and when it was created and updated. Nothing here checks or
 * converts values. Each getter returns exactly what its setter last stored, or the Java default
 * (null or 0) if it was never set.
 */
package sx.map.com.bean;

public class FeedbackDetail {

    private String backContent;
    /**
     * An int category id; unlike the String fields, it defaults to 0 when absent.
     */
    private int classifyId;
    /**
     * Both dates are raw long values; this class does no date conversion.
     */
    private long createDate;
    /**
     * A String id kept separately from the int id below; the two are not linked here.
     */
    private String feedbackId;
    private String feedbackImg;
    private int id;
    private String logUrl;
    private String memberId;
    private String memberMobile;
    private String memberName;
    private String memberNick;
    /**
     * The reply text and its URL sit beside the original content and log URL, so one record
     * carries both sides of the exchange.
     */
    private String replyContent;
    private String replyUrl;
    private long updateDate;

    public String getBackContent() {
        return backContent;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public int getId() {
        return id;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyUrl() {
        return replyUrl;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setBackContent(String backContent) {
        this.backContent = backContent;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackImg(String feedbackImg) {
        this.feedbackImg = feedbackImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyUrl(String replyUrl) {
        this.replyUrl = replyUrl;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
