/*
 * Holds a course's exam and credit attributes. Exam method and exam type are strings; the
 * public-elective flag, frequent-exam flag, credit and passed flag are ints. It is Parcelable,
 * reading and writing its six fields in one fixed order. getTag turns three of them into labels,
 * which BaseCourseBean.getTagList returns as a list.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 课程标签
 */
public class CourseTag implements Parcelable {

    private String examMethod; //	考核方式:考试/考查
    private int    chooseCourse;   //公选标记(0 非公选|1 公选)
    private String examType; //考核形式:独立考试、联合考试、分散考试
    private int    isExam;     //是否经常考试（0 不经常，1 经常）
    private int    credit;      //课程学分
    private int    isExamSuccess; //该课程是否考试通过


    /**
     * Reads examMethod, chooseCourse, examType, isExam, credit and isExamSuccess in the order
     * writeToParcel writes them; both must change together.
     */
    protected CourseTag(Parcel in) {
        examMethod = in.readString();
        chooseCourse = in.readInt();
        examType = in.readString();
        isExam = in.readInt();
        credit = in.readInt();
        isExamSuccess = in.readInt();

    }

    public static final Creator<CourseTag> CREATOR = new Creator<CourseTag>() {
        @Override
        public CourseTag createFromParcel(Parcel in) {
            return new CourseTag(in);
        }

        @Override
        public CourseTag[] newArray(int size) {
            return new CourseTag[size];
        }
    };

    /**
     * Prints the raw flag and credit numbers, not the labels from getTag.
     */
    @NonNull
    @Override
    public String toString() {
        return "CourseTag{" +
                "examMethod=" + examMethod +
                ", chooseCourse=" + chooseCourse +
                ", examType=" + examType +
                ", isExam=" + isExam +
                ", credit=" + credit +
                ", isExamSuccess=" + isExamSuccess +
                '}';
    }

    /**
     * Leaves every field at null or 0 until the setters run.
     */
    public CourseTag() {
    }

    /**
     * Builds labels in the order exam type, exam method, credit. Credit gets the suffix 分, so 2
     * becomes "2分" and the default 0 becomes "0分", while null strings stay null in the array.
     */
    public String[] getTag() {
        return new String[]{examType, examMethod, credit + "分"};
    }

    public int getChooseCourse() {
        return chooseCourse;
    }

    public int getCredit() {
        return credit;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public String getExamType() {
        return examType;
    }


    public int getIsExam() {
        return isExam;
    }

    public int getIsExamSuccess() {
        return isExamSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.examMethod);
        dest.writeInt(this.chooseCourse);
        dest.writeString(this.examType);
        dest.writeInt(this.isExam);
        dest.writeInt(this.credit);
        dest.writeInt(this.isExamSuccess);

    }

    public void setChooseCourse(int chooseCourse) {
        this.chooseCourse = chooseCourse;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setExamMethod(String examMethod) {
        this.examMethod = examMethod;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    public void setIsExamSuccess(int isExamSuccess) {
        this.isExamSuccess = isExamSuccess;
    }

}
