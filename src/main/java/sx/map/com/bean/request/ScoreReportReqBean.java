/*
 * Request holder for a score report, naming the paper by id, type and creation time, plus client
 * type and local version.
 */
package sx.map.com.bean.request;

public class ScoreReportReqBean {


    /**
     * clientType : 0
     * localVersionNo :
     * paperCreateTime : 0
     * paperId :
     * paperType : 0
     */

    private int clientType;
    private String localVersionNo;
    /**
     * A long, like paperCreateTime in the answer-record request; it defaults to 0 when unset.
     */
    private long paperCreateTime;
    private String paperId;
    private int paperType;

    public int getClientType() {
        return clientType;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public long getPaperCreateTime() {
        return paperCreateTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getPaperType() {
        return paperType;
    }

    /**
     * Setters store values without checks, so a clientType or paperType that was never set reads
     * back as 0.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public void setPaperCreateTime(long paperCreateTime) {
        this.paperCreateTime = paperCreateTime;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }
}
