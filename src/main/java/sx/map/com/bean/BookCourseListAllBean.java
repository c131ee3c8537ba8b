/*
 * Holds one page of bookable lessons: the total and the rows, each a ListBean with lecturer, live
 * start and end times, status codes and counts. ListBean rows sort by live start time through
 * compareTo, so Collections.sort puts the earliest lesson first. The sx_type field lets the
 * adapter mix its own rows into the same list, and BookCourseReservedBean reuses this page shape
 * for booked lessons.
 */
package sx.map.com.bean;

import java.util.List;

/** A page of the lessons open for booking (mine/bookcourse). */
public class BookCourseListAllBean {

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

    /**
     * Ordered by live start alone; none of the other fields affect the order.
     */
    public static class ListBean implements Comparable<ListBean> {

        /** A row type of the adapter (ReservedCourseAdapter.TYPE_SPECIAL), not from the server. */
        public int sx_type;

        private String subscribeUid;
        private String courseName;
        private String lecturerName;
        /**
         * Only liveStartTime takes part in compareTo; the smaller value sorts first, and
         * liveEndTime plays no part.
         */
        private long liveStartTime;
        private long liveEndTime;
        private int courseStatus;
        private int reservationStatus;
        private int num;
        private int removeDate;

        public String getSubscribeUid() {
            return subscribeUid;
        }

        public void setSubscribeUid(String subscribeUid) {
            this.subscribeUid = subscribeUid;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public int getReservationStatus() {
            return reservationStatus;
        }

        public void setReservationStatus(int reservationStatus) {
            this.reservationStatus = reservationStatus;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getRemoveDate() {
            return removeDate;
        }

        public void setRemoveDate(int removeDate) {
            this.removeDate = removeDate;
        }


        /** Earliest lesson first. */

        @Override

        public int compareTo(ListBean other) {

            // Long.compare avoids subtracting two longs and casting to int, which could overflow
            // and flip the sign: starts 1000 and 5000 give a negative result, so the 1000 lesson
            // comes first. Equal starts give 0, so a stable sort keeps their incoming order, and
            // the order does not match equals.
            return Long.compare(liveStartTime, other.liveStartTime);

        }
    }
}
