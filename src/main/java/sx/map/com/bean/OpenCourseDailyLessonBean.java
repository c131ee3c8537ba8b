/*
 * Holds one daily open-course lesson: a countdown as a long, the start time as a string, a name,
 * an image and two int status codes, all set and read without checks.
 */
package sx.map.com.bean;

public class OpenCourseDailyLessonBean {

    /**
     * Kept as a long and not derived from liveStartTime; the two are set independently, so nothing
     * keeps them consistent.
     */
    private long countdowntime;
    private String liveStartTime;
    private String courseName;
    /**
     * Raw int codes; this class gives them no meaning or range.
     */
    private int reservationStatus;
    private int liveStatus;
    private String courseImg;

    public long getCountdowntime() {
        return countdowntime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCountdowntime(long countdowntime) {
        this.countdowntime = countdowntime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }
}
