/*
 * Watch-record event with public, mutable fields. The constructor fills every field except
 * startTime, which callers may assign directly.
 */
package sx.map.com.bean.event;

public class WatchRecordEvent {
    public boolean isStart;
    public String courseId;
    public int totalDuration;
    public String currentProgress;
    public String professionId;
    /**
     * 课队 id
     */
    public String number;

    /**
     * @param currentProgress 滑动进度
     */
    public WatchRecordEvent(boolean isStart, int totalDuration, String currentProgress, String professionId, String courseId, String number){
        this.isStart = isStart;
        this.totalDuration = totalDuration;
        this.currentProgress = currentProgress;
        this.professionId = professionId;
        this.courseId = courseId;
        this.number = number;
    }

    /**
     * Not set by the constructor, so it stays 0 until it is assigned.
     */
    public long startTime;
}
