/*
 * A mutable holder for one open-course live session: course and courseware details, assistant and
 * lectruer ids and names, session date and times, live room and playback fields, and a reservation
 * status. Each value sits in a private field behind a plain getter and setter, with nothing
 * computed or checked. A value read back is the last one set, or null (0 for the int fields) if it
 * was never set. Because the class implements Serializable, an instance can go through Java
 * serialization as long as the objects held in its Object-typed fields are serializable too.
 */
package sx.map.com.bean;

import java.io.Serializable;

/**
 * Marked deprecated, so the compiler warns wherever it is used. The class itself still works in
 * full.
 */
@Deprecated
public class OpenCourseDailyLiveDetailBean implements Serializable {
    private String assistantId;
    private String assistantName;
    private String courseImg;
    private String courseName;
    private String courseType;
    private String coursedutyUid;
    private String coursewareName;
    private String coursewareUrl;
    /**
     * Date, week, time slot and the live start and end times are kept as raw strings. No format is
     * checked here, so anyone who parses or orders them must handle bad or missing values.
     */
    private String date;
    /**
     * This field and the other Object-typed ones (liveNumber, lookpsd, number, playurl, sdk_id,
     * studentClientToken, studentJoinUrl) hold whatever value their setter receives. Readers must
     * test the runtime type with instanceof before casting, because a wrong cast throws
     * ClassCastException.
     */
    private Object genseeDomain;
    private String genseeNickname;
    /**
     * An int that defaults to 0 when never set, so an unset id reads the same as an explicit 0.
     * The same holds for livePlatform and reservationStatus.
     */
    private int id;
    private String introduce;
    private String lectruerId;
    private String lectruerName;
    private String liveEndTime;
    private Object liveNumber;
    private int livePlatform;
    private String liveStartTime;
    private String liveStatus;
    private Object lookpsd;
    private Object number;
    private String openClassDetailH5Url;
    private String playFrequency;
    private Object playurl;
    private int reservationStatus;
    private String roomId;
    private Object sdk_id;
    private Object studentClientToken;
    private Object studentJoinUrl;
    private String timeSlot;
    private String videoUrl;
    private String week;

    public String getAssistantId() {
        return assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCoursedutyUid() {
        return coursedutyUid;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored reference itself and makes no copy. If the value is a mutable object,
     * changes made through it show up in this bean.
     */
    public Object getGenseeDomain() {
        return genseeDomain;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLectruerId() {
        return lectruerId;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public Object getLiveNumber() {
        return liveNumber;
    }

    public int getLivePlatform() {
        return livePlatform;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public Object getLookpsd() {
        return lookpsd;
    }

    public Object getNumber() {
        return number;
    }

    public String getOpenClassDetailH5Url() {
        return openClassDetailH5Url;
    }

    public String getPlayFrequency() {
        return playFrequency;
    }

    public Object getPlayurl() {
        return playurl;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * The underscore is kept in the accessor name, so bean introspection sees a property called
     * sdk_id.
     */
    public Object getSdk_id() {
        return sdk_id;
    }

    public Object getStudentClientToken() {
        return studentClientToken;
    }

    public Object getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Setters accept null and any value without validation. Only the last call for a field counts.
     */
    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCoursedutyUid(String coursedutyUid) {
        this.coursedutyUid = coursedutyUid;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGenseeDomain(Object genseeDomain) {
        this.genseeDomain = genseeDomain;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLectruerId(String lectruerId) {
        this.lectruerId = lectruerId;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveNumber(Object liveNumber) {
        this.liveNumber = liveNumber;
    }

    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLookpsd(Object lookpsd) {
        this.lookpsd = lookpsd;
    }

    public void setNumber(Object number) {
        this.number = number;
    }

    public void setOpenClassDetailH5Url(String openClassDetailH5Url) {
        this.openClassDetailH5Url = openClassDetailH5Url;
    }

    public void setPlayFrequency(String playFrequency) {
        this.playFrequency = playFrequency;
    }

    public void setPlayurl(Object playurl) {
        this.playurl = playurl;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSdk_id(Object sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setStudentClientToken(Object studentClientToken) {
        this.studentClientToken = studentClientToken;
    }

    public void setStudentJoinUrl(Object studentJoinUrl) {
        this.studentJoinUrl = studentJoinUrl;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
