/*
 * Carries one course score that belongs to a scholarship application, and lets Android move it
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the five
 * fields in the same order: score, scholarId, courseName, id, courseId. CREATOR calls that
 * constructor when the platform rebuilds an instance or needs a typed array.
 */
package sx.map.com.bean.scholarship;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseGradeBean implements Parcelable {
    private int score;    //课程成绩
    private int scholarId;//申请奖学金学生办id
    private String courseName; //课程名称
    private int id;
    private String courseId;  //课程id

    /**
     * Ints start at 0 and strings start as null until the setters fill them.
     */
    public CourseGradeBean() {
    }
    public String getCourseId() {
        return courseId;
    }
    public String getCourseName() {
        return courseName;
    }
    public int getId() {
        return id;
    }
    public int getScholarId() {
        return scholarId;
    }
    public int getScore() {
        return score;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public void setId(int id) {

        this.id = id;
    }
    public void setScholarId(int scholarId) {
        this.scholarId = scholarId;
    }
    public void setScore(int score) {
        this.score = score;
    }
    @Override
    public String toString() {
        return "CourseGradeBean{" +
                "score=" + score +
                ", scholarId=" + scholarId +
                ", courseName='" + courseName + '\'' +
                ", id=" + id +
                ", courseId='" + courseId + '\'' +
                '}';
    }
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeInt(this.scholarId);
        dest.writeString(this.courseName);
        dest.writeInt(this.id);
        dest.writeString(this.courseId);
    }
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Changing one side without
     * the other would shift values into the wrong fields.
     */
    protected CourseGradeBean(Parcel in) {
        this.score = in.readInt();
        this.scholarId = in.readInt();
        this.courseName = in.readString();
        this.id = in.readInt();
        this.courseId = in.readString();
    }
    /**
     * Parcel looks up this field by the name CREATOR, so it must stay public static final.
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<CourseGradeBean> CREATOR = new Creator<CourseGradeBean>() {
        @Override
        public CourseGradeBean createFromParcel(Parcel source) {
            return new CourseGradeBean(source);
        }
        @Override
        public CourseGradeBean[] newArray(int size) {
            return new CourseGradeBean[size];
        }
    };
}
