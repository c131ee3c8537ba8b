package sx.map.com.bean;

import java.io.Serializable;

/**
 * One entry of the flattened practice answer card: either a type header (bigNo and smallNo
 * empty) or a question cell tagged with its type. Passed back in an Intent, hence Serializable.
 */
public class ChapterAnswerCardBeanNew implements Serializable {

    private String titleTypeName;
    private String titleTypeId;
    private String answered;
    private String bigNo;
    private String isCurrent;
    private String smallNo;
    private String seqNo;

    public String getTitleTypeName() {
        return titleTypeName;
    }

    public void setTitleTypeName(String titleTypeName) {
        this.titleTypeName = titleTypeName;
    }

    public String getTitleTypeId() {
        return titleTypeId;
    }

    public void setTitleTypeId(String titleTypeId) {
        this.titleTypeId = titleTypeId;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    public String getBigNo() {
        return bigNo;
    }

    public void setBigNo(String bigNo) {
        this.bigNo = bigNo;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getSmallNo() {
        return smallNo;
    }

    public void setSmallNo(String smallNo) {
        this.smallNo = smallNo;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
