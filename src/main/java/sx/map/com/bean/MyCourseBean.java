/*
 * Holds one course entry as 14 private String fields with a plain getter and setter each; nothing
 * is parsed or validated, and every field is null until set. It implements Serializable, and since
 * every field is a String the whole object serializes without further work.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class MyCourseBean implements Serializable {

    private String broadcastNo;//直播号
    private String chooseCourse;
    private String courseCode;
    private String courseId;
    /**
     * Status-like fields such as courseLiveStatus, haveLiveBroadcast, chooseCourse and isExam are
     * Strings, not booleans or ints, so callers must compare them as text with equals.
     */
    private String courseLiveStatus;
    private String courseName;
    private String courseTerm;
    /**
     * startTime and endTime are text too; ordering or duration checks need parsing by the caller.
     */
    private String endTime;
    private String examMethod;
    /**
     * courseTerm and examTerm are separate fields; this class never fills one from the other.
     */
    private String examTerm;
    private String examType;
    private String haveLiveBroadcast;
    private String isExam;
    private String startTime;


    public String getBroadcastNo() {
        return broadcastNo;
    }

    public String getChooseCourse() {
        return chooseCourse;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseLiveStatus() {
        return courseLiveStatus;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTerm() {
        return courseTerm;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public String getExamTerm() {
        return examTerm;
    }

    public String getExamType() {
        return examType;
    }

    /**
     * Returns the raw string, so null means never set rather than false.
     */
    public String getHaveLiveBroadcast() {
        return haveLiveBroadcast;
    }

    public String getIsExam() {
        return isExam;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBroadcastNo(String broadcastNo) {
        this.broadcastNo = broadcastNo;
    }

    public void setChooseCourse(String chooseCourse) {
        this.chooseCourse = chooseCourse;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseLiveStatus(String courseLiveStatus) {
        this.courseLiveStatus = courseLiveStatus;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTerm(String courseTerm) {
        this.courseTerm = courseTerm;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamMethod(String examMethod) {
        this.examMethod = examMethod;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setHaveLiveBroadcast(String haveLiveBroadcast) {
        this.haveLiveBroadcast = haveLiveBroadcast;
    }

    public void setIsExam(String isExam) {
        this.isExam = isExam;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
