/*
 * Request holder for fetching a paper's exercises: client type, local version, paper id, model and
 * type, profession id and a timestamp. Each accessor reads or writes one field with no checks, so
 * any field that is never set keeps its Java default.
 */
package sx.map.com.bean.request;

public class ExercisesReqBean {


    /**
     * clientType : 0
     * localVersionNo :
     * paperId :
     * paperModel : 0
     * paperType : 0
     * professionId :
     * timeStamp : 0
     */

    private int clientType;
    /**
     * Like the other String identifiers, it starts null, not as the empty string shown in the
     * sample above.
     */
    private String localVersionNo;
    private String paperId;
    private int paperModel;
    private int paperType;
    private String professionId;
    private long timeStamp;

    public int getClientType() {
        return clientType;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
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

    public String getProfessionId() {
        return professionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * clientType and the other int fields default to 0 when never set, which matches the sample
     * values.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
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

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
