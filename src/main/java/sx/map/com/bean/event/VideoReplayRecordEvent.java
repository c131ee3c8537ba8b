/*
 * Plain mutable holder for one playback record: course and duty identifiers, start and end times,
 * current progress, total duration, a watched-percentage figure and a local flag. Each field has
 * one getter and one setter that store and return the value unchanged. Nothing is validated or
 * derived, so keeping the numbers consistent with each other is left to whoever fills the object.
 */
package sx.map.com.bean.event;

public class VideoReplayRecordEvent {

    private String courseId;
    private String courseType;
    /**
     * 当前进度
     */
    private long currentProgress;
    private String dutyUid;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * The accessors for this field are isLocal() and setLocal(), the JavaBeans boolean pattern, so
     * bean introspection exposes it as a property named local.
     */
    private boolean isLocal;
    private String majorId;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 总时长
     */
    private long totalDuration;
    /**
     * 观看进度百分比
     */
    private float watchSchedulePercentage;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public String getDutyUid() {
        return dutyUid;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMajorId() {
        return majorId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public float getWatchSchedulePercentage() {
        return watchSchedulePercentage;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setDutyUid(String dutyUid) {
        this.dutyUid = dutyUid;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Stored as given; nothing here ties it to currentProgress or totalDuration, so it can
     * disagree with them.
     */
    public void setWatchSchedulePercentage(float watchSchedulePercentage) {
        this.watchSchedulePercentage = watchSchedulePercentage;
    }
}
