/*
 * Holds today's and total counts plus a list of per-course entries, each with a course id, name,
 * exercise count and two display flags. All members just store and return values, and the outer
 * counts are not derived from the list.
 */
package sx.map.com.bean;

import java.util.List;

public class CollectionBean {
    private int todayNumber;
    private int totalNumber;
    private List<CollectOrMistakeCourseListBean> collectOrMistakeCourseList;

    public List<CollectOrMistakeCourseListBean> getCollectOrMistakeCourseList() {
        return collectOrMistakeCourseList;
    }

    public int getTodayNumber() {
        return todayNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setCollectOrMistakeCourseList(List<CollectOrMistakeCourseListBean> collectOrMistakeCourseList) {
        this.collectOrMistakeCourseList = collectOrMistakeCourseList;
    }

    public void setTodayNumber(int todayNumber) {
        this.todayNumber = todayNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public static class CollectOrMistakeCourseListBean {
        private int exercisesNumber;
        private String courseId;
        private String courseName;
        /**
         * isShow and isSelect both start false and are never filled from the other fields; their
         * accessors are isShow/setShow and isSelect/setSelect.
         */
        private boolean isShow;
        private boolean isSelect;

        public boolean isSelect() { return isSelect; }

        public boolean isShow() { return isShow; }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getExercisesNumber() {
            return exercisesNumber;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setExercisesNumber(int exercisesNumber) {
            this.exercisesNumber = exercisesNumber;
        }

        public void setSelect(boolean select) { isSelect = select; }

        public void setShow(boolean show) { isShow = show; }
    }
}
