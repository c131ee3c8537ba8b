/*
 * Holds one knowledge-slice video for lists and the player: its ids, name, address, cover, length,
 * watch state, and its course and profession, all as text. It is Serializable, so a whole item can
 * go into an Intent extra. setUrl and setVideoUrl both write videoUrl, so whichever runs last
 * decides what getVideoUrl returns.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** A knowledge-slice video: its file, length (seconds, as text), watch state and the course/profession it belongs to. */
public class KnowledgeSliceBean implements Serializable {

    /**
     * Id of the video itself, apart from courseId and professionId.
     */
    private String id;
    private String videoName;
    private String videoUrl;
    private String videoImg;
    /**
     * Seconds as text, for example "90" for a minute and a half; parse it before formatting.
     */
    private String lengthOfTime;
    /**
     * Watch state code kept as text; this class does not interpret it.
     */
    private String state;
    private String courseId;
    private String courseName;
    private String professionId;
    private String professionName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The signed address the player opens (from fileOauth), in place of the stored one. */
    public void setUrl(String url) {
        // Overwrites the stored address: after setUrl, getVideoUrl returns the signed one, and the
        // earlier value is gone.
        this.videoUrl = url;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(String lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
