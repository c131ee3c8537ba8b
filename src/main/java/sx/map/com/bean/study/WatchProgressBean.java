/*
 * Holds one watch-progress record and carries it between Android components as a Parcelable. The
 * record has join and leave times, duration, schedule position, duty type and id, source, course
 * id and profession id. The class has only accessors and Parcel code. Because the class is final,
 * no subclass can extend the Parcel layout.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public final class WatchProgressBean implements Parcelable {
    private String joinTime;
    private String leaveTime;
    /**
     * duration and watchSchedule are longs written with writeLong. The watchSchedule in
     * RecordCourseBean is a String instead.
     */
    private long duration;
    private long watchSchedule;
    /**
     * This is an int, while RecordCourseBean and its LiveCourseBean copy use a String duty type.
     */
    private int dutyType;
    private String dutyUid;
    private int watchSource;
    private String courseId;
    private String professionId;


    public String getCourseId() {
        return courseId;
    }

    public long getDuration() {
        return duration;
    }

    public int getDutyType() {
        return dutyType;
    }

    public String getDutyUid() {
        return dutyUid;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getProfessionId() {
        return professionId;
    }

    public long getWatchSchedule() {
        return watchSchedule;
    }

    public int getWatchSource() {
        return watchSource;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDutyType(int dutyType) {
        this.dutyType = dutyType;
    }

    public void setDutyUid(String dutyUid) {
        this.dutyUid = dutyUid;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setWatchSchedule(long watchSchedule) {
        this.watchSchedule = watchSchedule;
    }

    public void setWatchSource(int watchSource) {
        this.watchSource = watchSource;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout that the Parcel constructor reads back.
        // Change both together, or values land in the wrong fields.
        dest.writeString(this.joinTime);
        dest.writeString(this.leaveTime);
        dest.writeLong(this.duration);
        dest.writeLong(this.watchSchedule);
        dest.writeInt(this.dutyType);
        dest.writeString(this.dutyUid);
        dest.writeInt(this.watchSource);
        dest.writeString(this.courseId);
        dest.writeString(this.professionId);
    }

    public WatchProgressBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. CREATOR calls this constructor
     * to rebuild an instance.
     */
    protected WatchProgressBean(Parcel in) {
        this.joinTime = in.readString();
        this.leaveTime = in.readString();
        this.duration = in.readLong();
        this.watchSchedule = in.readLong();
        this.dutyType = in.readInt();
        this.dutyUid = in.readString();
        this.watchSource = in.readInt();
        this.courseId = in.readString();
        this.professionId = in.readString();
    }

    public static final Creator<WatchProgressBean> CREATOR = new Creator<WatchProgressBean>() {
        @Override
        public WatchProgressBean createFromParcel(Parcel source) {
            return new WatchProgressBean(source);
        }

        @Override
        public WatchProgressBean[] newArray(int size) {
            return new WatchProgressBean[size];
        }
    };
}
