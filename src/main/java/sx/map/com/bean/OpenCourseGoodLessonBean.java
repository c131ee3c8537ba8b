/*
 * Holds one page of open courses: the total and the list are filled through setters, and each
 * ListBean row carries an id, a name, a cover image address and a play count. The class has no
 * logic of its own, and list stays null until it is set.
 */
package sx.map.com.bean;

import java.util.List;

/** A page of the open courses ("good lessons"): each with its name, cover and play count. */
public class OpenCourseGoodLessonBean {

    /**
     * Not derived from list; it stays 0 unless set, even when list holds rows.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String courseName;
        private String courseImg;
        /**
         * Kept as text, not a number, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String playFrequency;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPlayFrequency() {
            return playFrequency;
        }

        public void setPlayFrequency(String playFrequency) {
            this.playFrequency = playFrequency;
        }
    }
}
