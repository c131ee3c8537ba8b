/*
 * Describes one free-trial offering: a level and a profession, each by id and name, plus a
 * trial-code string, a number and the list of courses it contains. Each course carries its own
 * string id and int id, name, image, validity period and profession id. Values pass through the
 * accessors unchanged, and nothing here checks that a course's professionId matches the outer one.
 */
package sx.map.com.bean;

import java.util.List;

public class FreeCourseBean {

    private String levelId;
    private String levelName;
    /**
     * Kept as a string rather than a boolean, and no meaning is attached to its value here.
     */
    private String needTrialCode;
    private String professionId;
    private String professionName;
    /**
     * Null until setCourseList is called, so getCourseList can return null.
     */
    private List<CourseListBean> courseList;
    /**
     * Package-private with no modifier, so code in this package can read or write it without going
     * through the accessors.
     */
    int number;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNeedTrialCode() {
        return needTrialCode;
    }

    public int getNumber() {
        return number;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNeedTrialCode(String needTrialCode) {
        this.needTrialCode = needTrialCode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public static class CourseListBean {
        /**
         * courseId : 13bb44a5e3d849bdb2c7d332fd3c2460
         * courseImg :
         * courseName : 初一语文
         * id : 76
         * periodValidity : 360
         */

        private String courseId;
        private String courseImg;
        private String courseName;
        /**
         * An int id held alongside the String courseId; the two are separate fields.
         */
        private int id;
        /**
         * An int that defaults to 0 when not set.
         */
        private int periodValidity;
        private String professionId;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getId() {
            return id;
        }

        public int getPeriodValidity() {
            return periodValidity;
        }

        public String getProfessionId() {
            return professionId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPeriodValidity(int periodValidity) {
            this.periodValidity = periodValidity;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }
    }
}
