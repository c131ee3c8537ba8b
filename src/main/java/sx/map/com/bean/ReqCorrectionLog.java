/*
 * Holds one correction type's id and display name as two plain strings. The getters and setters do
 * no checks, so either value stays null until it is set.
 */
package sx.map.com.bean;

/**
 * 校正日志数据包装类
 */
public class ReqCorrectionLog {

    private String correctionTypeId; //校正类型id
    private String correctionTypeName;  //校正类型名称

    public String getCorrectionTypeId() {
        return correctionTypeId;
    }
    public String getCorrectionTypeName() {
        return correctionTypeName;
    }
    public void setCorrectionTypeId(String correctionTypeId) {
        this.correctionTypeId = correctionTypeId;
    }
    public void setCorrectionTypeName(String correctionTypeName) {
        this.correctionTypeName = correctionTypeName;
    }
}
