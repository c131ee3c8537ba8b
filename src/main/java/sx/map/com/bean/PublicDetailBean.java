/*
 * Carries the details of one public class: course and lecturer names, live-session times and
 * status, room and join data, media and courseware URLs, and a reminder reservation status. Every
 * field is private, with a matching getter and setter and no logic. Implementing Serializable lets
 * the whole object be written out as one unit, since all its fields are String or int.
 */
package sx.map.com.bean;

import java.io.Serializable;

/**
 * 公开课详情
 */
public class PublicDetailBean implements Serializable {
    /**
     * Ids here and below are held as strings, and only livePlatform and reservationStatus are
     * ints.
     */
    private String assistantId;
    private String assistantName;
    /**
     * Image, name and type of the course are strings, so courseType is not an int code here.
     */
    private String courseImg;
    private String courseName;
    private String courseType;
    private String coursedutyUid;
    /**
     * Courseware name and URL belong together but are set independently.
     */
    private String coursewareName;
    private String coursewareUrl;
    private String genseeDomain;
    private String genseeNickname;
    private String id;
    private String introduce;
    private String lectruerId;
    private String lectruerName;
    /**
     * Start and end times are kept as raw strings, and this class neither parses nor checks them,
     * so their order and format come from whoever sets them.
     */
    private String liveEndTime;
    private String liveNumber;
    /**
     * An int code whose values are not interpreted here; it is 0 until set.
     */
    private int livePlatform;
    private String liveStartTime;
    /**
     * Unlike livePlatform, the live status is a string code, so comparisons on it must be string
     * comparisons.
     */
    private String liveStatus;
    private String lookpsd;
    private String number;
    /**
     * The URL fields in this bean are plain strings with no format check, and each is null until
     * set.
     */
    private String openClassDetailH5Url;
    /**
     * playFrequency is text, so any count in it needs parsing first.
     */
    private String playFrequency;
    private String playurl;
    /**
     * Room, token and join data are stored as given and returned unchanged by their getters.
     */
    private String roomId;
    private String studentClientToken;
    private String studentJoinUrl;
    /**
     * Time slot and week are free text alongside liveStartTime and liveEndTime, and nothing here
     * keeps them consistent.
     */
    private String timeSlot;
    private String videoUrl;
    private String week;
    private String sdk_id;
    /**
     * Being an int, this is 0 until setReservationStatus runs.
     */
    private int reservationStatus;//直播开播提醒预约状态

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCoursedutyUid() {
        return coursedutyUid;
    }

    public void setCoursedutyUid(String coursedutyUid) {
        this.coursedutyUid = coursedutyUid;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public String getGenseeDomain() {
        return genseeDomain;
    }

    public void setGenseeDomain(String genseeDomain) {
        this.genseeDomain = genseeDomain;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLectruerId() {
        return lectruerId;
    }

    public void setLectruerId(String lectruerId) {
        this.lectruerId = lectruerId;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    /**
     * Returns 0 when the platform was never set, so here 0 cannot be told apart from an unset
     * value.
     */
    public int getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Returns the raw status string, or null if it was never set.
     */
    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLookpsd() {
        return lookpsd;
    }

    public void setLookpsd(String lookpsd) {
        this.lookpsd = lookpsd;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOpenClassDetailH5Url() {
        return openClassDetailH5Url;
    }

    public void setOpenClassDetailH5Url(String openClassDetailH5Url) {
        this.openClassDetailH5Url = openClassDetailH5Url;
    }

    public String getPlayFrequency() {
        return playFrequency;
    }

    public void setPlayFrequency(String playFrequency) {
        this.playFrequency = playFrequency;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the stored token string as is.
     */
    public String getStudentClientToken() {
        return studentClientToken;
    }

    public void setStudentClientToken(String studentClientToken) {
        this.studentClientToken = studentClientToken;
    }

    public String getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public void setStudentJoinUrl(String studentJoinUrl) {
        this.studentJoinUrl = studentJoinUrl;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * The only snake_case field name in this bean, and its accessors keep that spelling.
     */
    public String getSdk_id() {
        return sdk_id;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    /**
     * Returns 0 when unset, the same as an explicit 0 from the setter.
     */
    public int getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }
}
