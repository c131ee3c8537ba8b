/*
 * Holds a count and a list of per-course records, read and written through plain getters and
 * setters that do no checks. Only the nested record class implements Serializable; the outer class
 * does not. That lets the records be serialized on their own, for example inside
 * CourseListSeriBean's list.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseBean {
    private int brushCourseAmount;
    /**
     * The list starts empty rather than null, so a fresh instance's getter returns a usable list.
     */
    private List<RespPullExercisesCourseVosBean> respPullExercisesCourseVos = new ArrayList<>();

    public int getBrushCourseAmount() {
        return brushCourseAmount;
    }

    public List<RespPullExercisesCourseVosBean> getRespPullExercisesCourseVos() {
        // Returns the stored list itself, not a copy, so adding to or removing from the result
        // changes this object's contents.
        return respPullExercisesCourseVos;
    }

    public void setBrushCourseAmount(int brushCourseAmount) {
        this.brushCourseAmount = brushCourseAmount;
    }

    /**
     * Stores the given reference as is, so a null argument makes later
     * getRespPullExercisesCourseVos calls return null.
     */
    public void setRespPullExercisesCourseVos(List<RespPullExercisesCourseVosBean> respPullExercisesCourseVos) {
        this.respPullExercisesCourseVos = respPullExercisesCourseVos;
    }


    // Serializable so that lists of courses can be passed inside CourseListSeriBean
    public static class RespPullExercisesCourseVosBean implements Serializable {
        /**
         * No serialVersionUID is declared, so the Java runtime computes one from the class shape,
         * and adding, removing or retyping fields changes it.
         */
        private int completeTitleNum;
        private String courseId;
        private String courseImg;
        private String courseName;
        private int isChoice;
        private int practiceCompleteTitleNum;
        /**
         * Nothing ties completeTitleNum or practiceCompleteTitleNum to totalTitleNum, so a
         * completed count above the total is accepted as is.
         */
        private int totalTitleNum;

        public int getCompleteTitleNum() {
            return completeTitleNum;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getIsChoice() {
            return isChoice;
        }

        public int getPracticeCompleteTitleNum() {
            return practiceCompleteTitleNum;
        }

        public int getTotalTitleNum() {
            return totalTitleNum;
        }

        public void setCompleteTitleNum(int completeTitleNum) {
            this.completeTitleNum = completeTitleNum;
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

        public void setIsChoice(int isChoice) {
            this.isChoice = isChoice;
        }

        public void setPracticeCompleteTitleNum(int practiceCompleteTitleNum) {
            this.practiceCompleteTitleNum = practiceCompleteTitleNum;
        }

        public void setTotalTitleNum(int totalTitleNum) {
            this.totalTitleNum = totalTitleNum;
        }
    }
}
