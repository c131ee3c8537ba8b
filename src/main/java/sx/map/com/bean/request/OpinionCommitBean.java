/*
 * Feedback submission holder with a classification id and name, the feedback text, a feedback id,
 * image data and a log URL. All of these are plain strings behind matching getters and setters.
 */
package sx.map.com.bean.request;

public class OpinionCommitBean {

    /**
     * classifyId :
     * classifyName :
     * feedContent : string
     * feedbackId :
     * feedbackImgs : string
     * logUrl : string
     */

    private String classifyId;
    private String classifyName;
    private String feedContent;
    private String feedbackId;
    /**
     * A single String rather than a list; this class does not fix how several images would share
     * it.
     */
    private String feedbackImgs;
    /**
     * Every field starts null, and no setter checks for empty or null input.
     */
    private String logUrl;

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackImgs() {
        return feedbackImgs;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackImgs(String feedbackImgs) {
        this.feedbackImgs = feedbackImgs;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }
}
