/*
 * One row of the complaint list, filled through setters: the id, title and creation time, the
 * chosen object, problem and request texts, and a status code. It has no logic and, unlike the
 * detail type, is not Parcelable.
 */
package sx.map.com.bean.complaint;

/**
 * A row of my complaints (sapp/complain/queryComplainList). Status 0 processing, 1 replied,
 * 2 completed.
 */
public class ComplaintOrder {
    private int id;
    private String complainTitle;
    private String createTime;
    /**
     * Kept apart from the three choice texts; nothing here combines them.
     */
    private String content;
    private String objectContent;
    private String questionContent;
    private String requirementContent;
    /**
     * Uses the same 0/1/2 codes as the detail type; because it is an int, a missing status reads
     * as 0, which is processing.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComplainTitle() {
        return complainTitle;
    }

    public void setComplainTitle(String complainTitle) {
        this.complainTitle = complainTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getRequirementContent() {
        return requirementContent;
    }

    public void setRequirementContent(String requirementContent) {
        this.requirementContent = requirementContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
