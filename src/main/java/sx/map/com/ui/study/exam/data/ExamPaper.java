/*
 * Describes one exam paper: course, timing, scoring, sign-up window and the address of its
 * question snapshot. It is Parcelable so it can be passed between Android components: the Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The status codes 1,
 * 2 and 3 drive isPre, isProcessing and isOver. compareTo uses the same codes to put papers with
 * status 2 first. Some getters change the stored value: empty course text becomes "--", the limit
 * is turned from minutes into milliseconds, and the snapshot address is cut down to a file name.
 */
package sx.map.com.ui.study.exam.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class ExamPaper implements Comparable<ExamPaper>, Parcelable {

    /**
     * Android uses this factory to rebuild papers and paper arrays from a Parcel.
     */
    public static final Creator<ExamPaper> CREATOR = new Creator<ExamPaper>() {
        @Override
        public ExamPaper createFromParcel(Parcel in) {
            return new ExamPaper(in);
        }

        @Override
        public ExamPaper[] newArray(int size) {
            return new ExamPaper[size];
        }
    };

    private int status;

    private int id;

    private int courseId;

    private String courseCode;

    private String courseName;

    private String examRule;

    private int examRuleReadTime;

    private int examCourseId;

    private String examPaperName;

    private int limitTime;

    private int passScore;

    private String startTime;

    private String endTime;

    private int score;

    private String signupStartTime;

    private String signupEndTime;

    private String exerciseSnapshotUrl;

    public ExamPaper() {}

    /**
     * The read order must match writeToParcel field by field; if only one side is reordered,
     * values land in the wrong fields or the wrong type is read.
     */
    protected ExamPaper(Parcel in) {
        id = in.readInt();
        courseId = in.readInt();
        courseCode = in.readString();
        courseName = in.readString();
        examCourseId = in.readInt();
        examPaperName = in.readString();
        passScore = in.readInt();
        limitTime = in.readInt();
        status = in.readInt();
        score = in.readInt();
        signupStartTime = in.readString();
        signupEndTime = in.readString();
        examRule = in.readString();
        examRuleReadTime = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        exerciseSnapshotUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourseCode() {
        // Both null and "" come back as "--", so callers always get display text; getCourseName
        // does the same.
        return TextUtils.isEmpty(courseCode) ? "--" : courseCode;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return TextUtils.isEmpty(courseName) ? "--" : courseName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamCourseId() {
        return examCourseId;
    }

    public String getExamPaperName() {
        return examPaperName;
    }

    public String getExamRule() {
        return examRule;
    }

    public int getExamRuleReadTime() {
        return examRuleReadTime;
    }

    public String getExerciseSnapshotUrl() {
        return exerciseSnapshotUrl;
    }

    /**
     * Returns the part of the address after "json" plus the path separator. For example,
     * ".../json/paper12.json" gives "paper12.json". A null or empty address returns null.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(exerciseSnapshotUrl)) {
            String split = "json" + File.separator;
            int i = exerciseSnapshotUrl.indexOf(split);
            return exerciseSnapshotUrl.subSequence(i + split.length(), exerciseSnapshotUrl.length()).toString();
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public int getLimitTime() {
        // limitTime is kept in minutes and returned in milliseconds, so 90 becomes 5,400,000. Pass
        // minutes to setLimitTime, not this getter's result.
        return limitTime * 60 * 1000;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getScore() {
        return score;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public String getSignupStartTime() {
        return signupStartTime;
    }

    public String getStartTime() {
        return startTime;
    }


    public int getStatus() {
        return status;
    }

    /**
     * Status codes used here: 1 is not started (isPre), 2 is in progress (isProcessing), 3 is
     * finished (isOver).
     */
    public boolean isOver() {
        return status == 3;
    }

    public boolean isPre() {
        return status == 1;
    }

    public boolean isProcessing() {
        return status == 2;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamCourseId(int examCourseId) {
        this.examCourseId = examCourseId;
    }

    public void setExamPaperName(String examPaperName) {
        this.examPaperName = examPaperName;
    }

    public void setExamRule(String examRule) {
        this.examRule = examRule;
    }

    public void setExamRuleReadTime(int examRuleReadTime) {
        this.examRuleReadTime = examRuleReadTime;
    }

    public void setExerciseSnapshotUrl(String exerciseSnapshotUrl) {
        this.exerciseSnapshotUrl = exerciseSnapshotUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSignupEndTime(String signupEndTime) {
        this.signupEndTime = signupEndTime;
    }

    public void setSignupStartTime(String signupStartTime) {
        this.signupStartTime = signupStartTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets only the status; every other field keeps its default, such as 0 or null.
     */
    public ExamPaper(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(ExamPaper o) {
        // Equal statuses count as equal, status 2 always sorts first, and the others go in
        // ascending order. For example, statuses {3, 1, 2} sort to 2, 1, 3.
        if (status == o.status) return 0;
        if (status == 2) return -1;
        if (o.status == 2) return 1;
        return Integer.compare(status, o.status);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes limitTime in raw minutes, not the milliseconds from getLimitTime, so the
        // receiving side gets the same stored value.
        dest.writeInt(id);
        dest.writeInt(courseId);
        dest.writeString(courseCode);
        dest.writeString(courseName);
        dest.writeInt(examCourseId);
        dest.writeString(examPaperName);
        dest.writeInt(passScore);
        dest.writeInt(limitTime);
        dest.writeInt(status);
        dest.writeInt(score);
        dest.writeString(signupStartTime);
        dest.writeString(signupEndTime);
        dest.writeString(examRule);
        dest.writeInt(examRuleReadTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(exerciseSnapshotUrl);
    }
}
