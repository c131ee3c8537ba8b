/*
 * Holds the paper identifier, model, type, creation time and timestamp for one answer-record
 * query, each behind a plain getter and setter.
 */
package sx.map.com.bean.request;

public class AnswerRecordReqBean {


    /**
     * paperCreateTime : 0
     * paperId :
     * paperModel : 0
     * paperType : 0
     * timeStamp : 0
     */

    private long paperCreateTime;
    /**
     * Without a setter call, paperId stays null rather than the empty value in the sample block
     * above, and the numeric fields stay 0.
     */
    private String paperId;
    private int paperModel;
    private int paperType;
    /**
     * No unit is fixed here; the value is stored exactly as passed.
     */
    private long timeStamp;

    public long getPaperCreateTime() {
        return paperCreateTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getPaperModel() {
        return paperModel;
    }

    public int getPaperType() {
        return paperType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setPaperCreateTime(long paperCreateTime) {
        this.paperCreateTime = paperCreateTime;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperModel(int paperModel) {
        this.paperModel = paperModel;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
