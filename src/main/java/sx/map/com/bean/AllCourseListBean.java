/*
 * Holds one profession of the course list as parsed, with plain getters and setters. Only two
 * members add logic: isFreeze turns the text freeze code into a flag, and setCourseList keeps the
 * course list non-null so screens can loop over it without a null test. Each nested CourseListBean
 * is one question bank with its name, image, progress counts and choice flag, all kept as text.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One profession of /title/allCourseList: its level, freeze state, collected and wrong question
 * counts, and the question banks (courses) it holds.
 */
public class AllCourseListBean {

    private String professionId;
    private String professionName;
    private String levelName;
    /** "2" marks a frozen profession. */
    private String freezeState;
    /**
     * Counts stay as text as parsed; parse them before any arithmetic or numeric comparison.
     */
    private String collectionNumber;
    private String wrongNumber;
    /**
     * Starts as an empty list, and setCourseList swaps null for a new empty one, so through these
     * methods getCourseList does not return null.
     */
    private List<CourseListBean> courseList = new ArrayList<>();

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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    /**
     * True only for exactly "2": null and empty fail the isEmpty guard, and any other code, such
     * as "1", means not frozen.
     */
    public boolean isFreeze() {
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(String wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here;
     * null becomes a new empty list.
     */
    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList == null ? new ArrayList<CourseListBean>() : courseList;
    }

    /** A question bank of the profession; isChoice "1" = the student chose it for practice. */
    public static class CourseListBean {
        private String courseId;
        private String courseName;
        private String courseImg;
        /**
         * Both progress counts are text; compare them as numbers, since as strings "9" sorts after
         * "10".
         */
        private String completeTitleNum;
        private String totalTitleNum;
        private String isChoice;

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

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getCompleteTitleNum() {
            return completeTitleNum;
        }

        public void setCompleteTitleNum(String completeTitleNum) {
            this.completeTitleNum = completeTitleNum;
        }

        public String getTotalTitleNum() {
            return totalTitleNum;
        }

        public void setTotalTitleNum(String totalTitleNum) {
            this.totalTitleNum = totalTitleNum;
        }

        public String getIsChoice() {
            return isChoice;
        }

        public void setIsChoice(String isChoice) {
            this.isChoice = isChoice;
        }
    }
}
