/*
 * Carries one learner's yearly summary for display. It holds the name and icon; counts of
 * subjects, questions done, likes and interactions; and ready-formatted text for watch time, order
 * date, correct rate and interaction level. Getters and setters pass values through untouched, and
 * levelContent holds a list of short text entries.
 */
package sx.map.com.bean;

import java.util.List;

public class AnnualReportBean {


    /**
     * memberName : 练习者
     * subjectCount : 2
     * doTitleNum : 1300
     * watchDuration : 25小时35分钟
     * praiseCount : 53
     * latestLearn : 管理类联考综合能力
     * subjectLevel : 专科- 工商管理
     * orderTime : 2019年12月9日
     * rightRate : 27.54%
     * docContent : 20
     * interactionLevel : 你是“热烈响应”级别
     * interactionCount : 12
     * levelContent : ["授课老师授课辛苦了！","你们那里什么时候能够更新视频呀，等的好苦急啊！","请问会计这个专业什么时候开学呀？"]
     * flagContent : 总的来说，我是一个热爱学习的人，从期待开课的那一刻起我就没有停下过脚步。2019年[见证我每天的成长]
     */

    private String memberName;
    /**
     * iconUrl is not in the sample record, so it stays null unless it is set.
     */
    private String iconUrl;
    /**
     * Counts are primitive ints, so a value that is never set reads as 0 rather than null.
     */
    private int subjectCount;
    private int doTitleNum;
    /**
     * Watch time, order date and correct rate are display text: the sample shows hours-and-minutes
     * wording and a percent sign. No arithmetic is possible on them without parsing first.
     */
    private String watchDuration;
    private int praiseCount;
    private String latestLearn;
    private String subjectLevel;
    private String orderTime;
    private String rightRate;
    /**
     * docContent is typed String even though the sample value is a plain number, so parse it
     * before counting with it.
     */
    private String docContent;
    private String interactionLevel;
    private int interactionCount;
    private String flagContent;
    /**
     * Stored by reference and may be null; the sample holds three entries.
     */
    private List<String> levelContent;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public int getDoTitleNum() {
        return doTitleNum;
    }

    public void setDoTitleNum(int doTitleNum) {
        this.doTitleNum = doTitleNum;
    }

    public String getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(String watchDuration) {
        this.watchDuration = watchDuration;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getLatestLearn() {
        return latestLearn;
    }

    public void setLatestLearn(String latestLearn) {
        this.latestLearn = latestLearn;
    }

    public String getSubjectLevel() {
        return subjectLevel;
    }

    public void setSubjectLevel(String subjectLevel) {
        this.subjectLevel = subjectLevel;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public String getDocContent() {
        return docContent;
    }

    public void setDocContent(String docContent) {
        this.docContent = docContent;
    }

    public String getInteractionLevel() {
        return interactionLevel;
    }

    public void setInteractionLevel(String interactionLevel) {
        this.interactionLevel = interactionLevel;
    }

    public int getInteractionCount() {
        return interactionCount;
    }

    public void setInteractionCount(int interactionCount) {
        this.interactionCount = interactionCount;
    }

    public String getFlagContent() {
        return flagContent;
    }

    public void setFlagContent(String flagContent) {
        this.flagContent = flagContent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getLevelContent() {
        return levelContent;
    }

    public void setLevelContent(List<String> levelContent) {
        this.levelContent = levelContent;
    }
}
