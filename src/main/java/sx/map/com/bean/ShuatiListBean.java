/*
 * Describes one practice set in a list, as plain fields with getters and setters and no logic.
 * Every value is stored exactly as set, with no range, order or consistency checks between fields.
 */
package sx.map.com.bean;

/**
 * 刷题列表
 */

public class ShuatiListBean {

    /**
     * adviseTime : 210
     * brushH5Url : upload/brush/20190506/884C3A23006FF2799A09AEEC0ED4E9A0.png
     * brushName : 这是一份刷题
     * brushNo : 8544815bdde947e2b16aa3c8218da327
     * courseId : 4af6ffb32c6f400a89974ef0b2e93571
     * createTime : 1557132127000
     * endTime : 1557132346000
     * exerciseCount : 20
     * exerciseValue : 100
     * operationStatus : 1 -> 正常状态,2 答题中
     */

    private String adviseTime;
    /**
     * The sample value above is a relative path with no scheme or host; the bean stores it
     * unchanged.
     */
    private String brushH5Url;
    private String brushName;
    private String brushNo;
    private String courseId;
    /**
     * createTime and endTime are longs, so values beyond int range fit. Nothing here checks that
     * endTime is not earlier than createTime.
     */
    private long createTime;
    private long endTime;
    /**
     * exerciseCount and exerciseValue are set independently; neither is derived from the other or
     * from any question list.
     */
    private int exerciseCount;
    private int exerciseValue;
    /**
     * Any int is accepted and stored as is; no check limits it to the two values named in the
     * comment above.
     */
    private int operationStatus;

    public String getAdviseTime() {
        return adviseTime;
    }

    public String getBrushH5Url() {
        return brushH5Url;
    }

    public String getBrushName() {
        return brushName;
    }

    public String getBrushNo() {
        return brushNo;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExerciseValue() {
        return exerciseValue;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setAdviseTime(String adviseTime) {
        this.adviseTime = adviseTime;
    }

    public void setBrushH5Url(String brushH5Url) {
        this.brushH5Url = brushH5Url;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    public void setBrushNo(String brushNo) {
        this.brushNo = brushNo;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setExerciseValue(int exerciseValue) {
        this.exerciseValue = exerciseValue;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }
}
