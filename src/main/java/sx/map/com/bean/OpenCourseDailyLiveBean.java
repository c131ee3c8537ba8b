/*
 * Holds one daily open-course live session: ids, name, image, start and end times, status codes
 * and a play count, each behind a plain getter and setter. toString gives a short multi-line
 * summary of a subset of these fields.
 */
package sx.map.com.bean;

public class OpenCourseDailyLiveBean {

    /**
     * A long, unlike the int id; getUid and setUid are its only access, and toString does not
     * print it.
     */
    private long uid;
    /**
     * 课程icon
     */
    private String courseImg;
    /**
     * 课程id
     */
    private int id;
    /**
     * 直播结束时间
     */
    private String liveEndTime;
    /**
     * 直播开始时间
     */
    private String liveStartTime;
    /**
     * 直播开始时间
     */
    private long liveStartTimeStamp;
    /**
     * 直播名称
     */
    private String courseName;
    /**
     * “3”：直播结束，“2”：直播中，“1”直播未开始
     */
    private int liveStatus;
    /**
     * An int code whose values this class does not define; like liveStatus, it is stored as given.
     */
    private int reservationStatus;
    private int courseType;
    /**
     * 直播回放播放次数（直播开课、点播回放）
     */
    private String playFrequency;


    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getId() {
        return id;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * Numeric form of the start time, set separately from the liveStartTime string; nothing here
     * checks that the two agree, and its unit is whatever the caller supplies.
     */
    public long getLiveStartTimeStamp() {
        return liveStartTimeStamp;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPlayFrequency() {
        return playFrequency;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public long getUid() {
        return uid;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveStartTimeStamp(long liveStartTimeStamp) {
        this.liveStartTimeStamp = liveStartTimeStamp;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setPlayFrequency(String playFrequency) {
        this.playFrequency = playFrequency;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Prints id, courseName, courseImg, courseType, liveStartTime and liveStartTimeStamp, one per
     * line after the first; uid, liveEndTime, both status codes and playFrequency are left out.
     * Example: id 5 and courseName "A" give "[OpenCourseDailyLiveBean]: id=5", then "courseName=A"
     * on the next line, and so on.
     */
    @Override
    public String toString() {
        return "[OpenCourseDailyLiveBean]: id=" + id
                + "\ncourseName="+courseName
                + "\ncourseImg="+courseImg
                + "\ncourseType="+courseType
                + "\nliveStartTime="+liveStartTime
                + "\nliveStartTimeStamp="+liveStartTimeStamp;
    }
}
