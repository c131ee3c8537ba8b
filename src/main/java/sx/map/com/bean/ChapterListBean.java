/*
 * Holds one entry of a chapter list: ids, name, total, completed and error counts, a mark, a
 * freeze state with its start and end, a brush flag, a label, an operation status and an answer
 * page address. All members store or return their field without checks. toString prints a subset
 * of them for debugging.
 */
package sx.map.com.bean;

public class ChapterListBean {

    private int chapterCompleteNum;
    private int chapterErrorNum;
    private String chapterId;
    private String chapterName;
    private int chapterTotalNum;
    /**
     * Unlike ChapterBean, doMark here is a String, so the two beans cannot share this value
     * without conversion.
     */
    private String doMark;
    /**
     * Both freeze times and freezeState are kept as text; no parsing or comparison happens in this
     * class, so any date format rules belong to the code that reads them.
     */
    private String freezeEndTime;
    private String freezeStartTime;
    private String freezeState;
    /**
     * An int rather than a boolean, and nothing here limits which values it may take.
     */
    private int isChapterBrush;
    private String labelName;
    private int operationStatus;
    private String studyAnswerH5Url;

    public int getChapterCompleteNum() {
        return chapterCompleteNum;
    }

    public int getChapterErrorNum() {
        return chapterErrorNum;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterTotalNum() {
        return chapterTotalNum;
    }

    public String getDoMark() {
        return doMark;
    }

    public String getFreezeEndTime() {
        return freezeEndTime;
    }

    public String getFreezeStartTime() {
        return freezeStartTime;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public int getIsChapterBrush() {
        return isChapterBrush;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public String getStudyAnswerH5Url() {
        return studyAnswerH5Url;
    }

    public void setChapterCompleteNum(int chapterCompleteNum) {
        this.chapterCompleteNum = chapterCompleteNum;
    }

    public void setChapterErrorNum(int chapterErrorNum) {
        this.chapterErrorNum = chapterErrorNum;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterTotalNum(int chapterTotalNum) {
        this.chapterTotalNum = chapterTotalNum;
    }

    public void setDoMark(String doMark) {
        this.doMark = doMark;
    }

    public void setFreezeEndTime(String freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    public void setFreezeStartTime(String freezeStartTime) {
        this.freezeStartTime = freezeStartTime;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public void setIsChapterBrush(int isChapterBrush) {
        this.isChapterBrush = isChapterBrush;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setStudyAnswerH5Url(String studyAnswerH5Url) {
        this.studyAnswerH5Url = studyAnswerH5Url;
    }

    /**
     * Prints only chapterId, chapterName, chapterTotalNum, studyAnswerH5Url, labelName,
     * operationStatus and isChapterBrush, the last under the label getIsChapterBrush. The complete
     * and error counts, doMark and the freeze fields are left out, so a line from it shows neither
     * progress nor freeze status.
     */
    @Override
    public String toString() {
        return "ChapterListBean{"+
                ", chapterId='" + chapterId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterTotalNum=" + chapterTotalNum +
                ", studyAnswerH5Url='" + studyAnswerH5Url + '\'' +
                ", labelName='" + labelName + '\'' +
                ", operationStatus=" + operationStatus +
                ", getIsChapterBrush=" + isChapterBrush +
                '}';
    }
}
