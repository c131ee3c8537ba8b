/*
 * Parcelable course item whose six fields are flattened by writeToParcel and restored by the
 * Parcel constructor in the same fixed order. CREATOR is the hook Android uses to rebuild
 * instances and typed arrays from a Parcel. Two type constants are declared, but setType accepts
 * any int.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class MyStudyCourseBean implements Parcelable {
    /**
     * Candidate values for type; nothing in this class checks that type holds one of them.
     */
    public static final int RECORD = 11;
    public static final int HISTORY = 12;

    private int carouselCount;
    private long examTime;
    private String lectruerName;
    private long liveStartTime;
    private String courseName;

    private int type;

    public int getCarouselCount() {
        return carouselCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getExamTime() {
        return examTime;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public int getType() {
        return type;
    }

    public void setCarouselCount(int carouselCount) {
        this.carouselCount = carouselCount;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes only carouselCount, examTime and lectruerName; courseName, liveStartTime and
        // type do not appear in the string.
        return "MyStudyCourseBean{" +
                "carouselCount=" + carouselCount +
                ", examTime=" + examTime +
                ", lectruerName='" + lectruerName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, long, String, long, String, int and must match the reads in the
        // Parcel constructor exactly; a new field must go at the same position in both.
        dest.writeInt(this.carouselCount);
        dest.writeLong(this.examTime);
        dest.writeString(this.lectruerName);
        dest.writeLong(this.liveStartTime);
        dest.writeString(this.courseName);
        dest.writeInt(this.type);
    }

    /**
     * Leaves strings null and numbers 0 for callers that fill the fields through setters.
     */
    public MyStudyCourseBean() {
    }

    /**
     * Reads each field in the order writeToParcel wrote it; one mismatched read would shift and
     * misread every later value.
     */
    protected MyStudyCourseBean(Parcel in) {
        this.carouselCount = in.readInt();
        this.examTime = in.readLong();
        this.lectruerName = in.readString();
        this.liveStartTime = in.readLong();
        this.courseName = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<MyStudyCourseBean> CREATOR = new Creator<MyStudyCourseBean>() {
        @Override
        public MyStudyCourseBean createFromParcel(Parcel source) {
            return new MyStudyCourseBean(source);
        }

        @Override
        public MyStudyCourseBean[] newArray(int size) {
            return new MyStudyCourseBean[size];
        }
    };
}
