/*
 * Holds a count summary (today's additions and a total, both as strings) plus one
 * CollectionVOListBean per course with its image, name, count, new flag and an H5 URL. All members
 * are private with plain getters and setters, and no totals are computed here.
 */
package sx.map.com.bean;

import java.util.List;

public class ExamAddcountBean {

    /**
     * Kept as text, so callers must parse it before doing any arithmetic; it is null until set.
     */
    private String todayAddNumber;
    private String totalNum;
    /**
     * Null until setCollectionVOList is called; the getter returns the stored reference itself.
     */
    private List<CollectionVOListBean> collectionVOList;

    public String getTodayAddNumber() {
        return todayAddNumber;
    }

    public void setTodayAddNumber(String todayAddNumber) {
        this.todayAddNumber = todayAddNumber;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<CollectionVOListBean> getCollectionVOList() {
        return collectionVOList;
    }

    public void setCollectionVOList(List<CollectionVOListBean> collectionVOList) {
        this.collectionVOList = collectionVOList;
    }

    public static class CollectionVOListBean {

        /**
         * Int flag with no meaning assigned in this class; a new instance holds 0.
         */
        private int isNew;
        private String courseId;
        private String courseImg;
        private String courseName;
        /**
         * Per-course count held as an int, separate from totalNum; nothing here adds the num
         * values up into it.
         */
        private int num;
        private String studyAnswerH5Url;

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getStudyAnswerH5Url() {
            return studyAnswerH5Url;
        }

        public void setStudyAnswerH5Url(String studyAnswerH5Url) {
            this.studyAnswerH5Url = studyAnswerH5Url;
        }
    }
}
