/*
 * Holds one watch record for a lesson video as a row of the tab_vod table, mapped by ORMLite
 * through the field annotations, with one getter and one setter per column. Every column but
 * course_type is read and written as is. getCourseType fills in a missing type from course_id and
 * stores it back into the object, and isRecordVideo checks that same field for "2". The class
 * implements Serializable and has no transient fields, so every column is also part of its
 * serialized form.
 */
package sx.map.com.data.db.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Queries through BaseDao filter on these column names, not on the Java field names, so a lookup
 * by course must use "course_id" and one by type "course_type".
 */
@DatabaseTable(tableName = "tab_vod")
public class Vod implements Serializable {
    /**
     * Filled by the database on insert. BaseDao.addOrUpdate hands the object to ORMLite's
     * createOrUpdate, which reads this id to choose between insert and update, so a new object
     * left at 0 is inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "sdk_id")
    private String sdk_id;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "file_path")
    private String file_path;
    @DatabaseField(columnName = "watch_date")
    private long watch_date;
    @DatabaseField(columnName = "live_date")
    private String live_date;
    @DatabaseField(columnName = "duration")
    private int duration;
    @DatabaseField(columnName = "watch_duration_live")
    private int watch_duration_live;
    @DatabaseField(columnName = "watch_duration_local")
    private int watch_duration_local;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "domain")
    private String domain;
    @DatabaseField(columnName = "room_number")
    private String room_number;
    @DatabaseField(columnName = "look_pw")
    private String look_pw;
    @DatabaseField(columnName = "nick_name")
    private String nick_name;
    @DatabaseField(columnName = "teacher")
    private String teacher;
    @DatabaseField(columnName = "vid")
    private String vid;
    /**
     * From here on several Java names differ from their columns (course_duty_uid,
     * watch_source_uid, major_id, course_id, course_type), so query strings must use the column
     * form.
     */
    @DatabaseField(columnName = "course_duty_uid")
    private String coursedutyUid;
    @DatabaseField(columnName = "watch_source_uid")
    private String watchSourceUid;
    @DatabaseField(columnName = "major_id")
    private String majorId;
    @DatabaseField(columnName = "major")
    private String major;
    @DatabaseField(columnName = "course_id")
    private String courseId;
    @DatabaseField(columnName = "classy")
    private String classy;
    @DatabaseField(columnName = "course_img")
    private String course_img;
    @DatabaseField(columnName = "week")
    private String week;
    // 课程类型，为空时按 courseId 推断（"-1" 为 1，否则为 0），2：录播课
    @DatabaseField(columnName = "course_type")
    private String courseType;
    @DatabaseField(columnName = "end_time")
    private String end_time;

    public String getClassy() {
        return classy;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * The inferred value is written into the field, so the next save stores it. Example: with
     * courseType null and courseId "-1" it returns "1" and keeps it; with courseId "12" or null it
     * returns "0"; a stored "2" comes back unchanged.
     */
    public String getCourseType() {
        if (TextUtils.isEmpty(courseType)) {
            if (!TextUtils.isEmpty(courseId) && courseId.equals("-1")) {
                courseType = "1";
            } else {
                courseType = "0";
            }
        }
        return courseType;
    }

    public String getCourse_img() {
        return course_img;
    }

    public String getCoursedutyUid() {
        return coursedutyUid;
    }

    public String getDomain() {
        return domain;
    }

    public int getDuration() {
        return duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getId() {
        return id;
    }

    public String getLive_date() {
        return live_date;
    }

    public String getLook_pw() {
        return look_pw;
    }

    public String getMajor() {
        return major;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getVid() {
        return vid;
    }

    public String getWatchSourceUid() {
        return watchSourceUid;
    }

    public long getWatch_date() {
        return watch_date;
    }

    public int getWatch_duration_live() {
        return watch_duration_live;
    }

    public int getWatch_duration_local() {
        return watch_duration_local;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Reads the field directly, not through getCourseType, so an empty type gives false without
     * any inference; only a stored "2" gives true.
     */
    public boolean isRecordVideo() {
        if (TextUtils.isEmpty(courseType)) {
            return false;
        }
        return courseType.equals("2");
    }

    public void setClassy(String classy) {
        this.classy = classy;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Passing null or an empty string lets the next getCourseType call infer and store a value
     * again.
     */
    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setCoursedutyUid(String coursedutyUid) {
        this.coursedutyUid = coursedutyUid;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public void setLook_pw(String look_pw) {
        this.look_pw = look_pw;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWatchSourceUid(String watchSourceUid) {
        this.watchSourceUid = watchSourceUid;
    }

    public void setWatch_date(long watch_date) {
        this.watch_date = watch_date;
    }

    public void setWatch_duration_live(int watch_duration_live) {
        this.watch_duration_live = watch_duration_live;
    }

    public void setWatch_duration_local(int watch_duration_local) {
        this.watch_duration_local = watch_duration_local;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        // courseType is printed as stored, so before any getCourseType call an unset type shows as
        // null; columns such as major, course_id and end_time are not included.
        return "Vod{" +
                "id=" + id +
                ", sdk_id='" + sdk_id + '\'' +
                ", phone='" + phone + '\'' +
                ", file_path='" + file_path + '\'' +
                ", watch_date=" + watch_date +
                ", live_date='" + live_date + '\'' +
                ", duration=" + duration +
                ", watch_duration_live=" + watch_duration_live +
                ", watch_duration_local=" + watch_duration_local +
                ", subject='" + subject + '\'' +
                ", domain='" + domain + '\'' +
                ", room_number='" + room_number + '\'' +
                ", look_pw='" + look_pw + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", teacher='" + teacher + '\'' +
                ", vid='" + vid + '\'' +
                ", watchSourceUid='" + watchSourceUid + '\'' +
                ", courseType='" + courseType + '\'' +
                '}';
    }
}
