package sx.map.com.bean;

/** The lessons the student has booked, and how many bookings are left (num). */
public class BookCourseReservedBean {

    private String num;
    private MyCourseListVOPageInfoBean myCourseListVOPageInfo;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public MyCourseListVOPageInfoBean getMyCourseListVOPageInfo() {
        return myCourseListVOPageInfo;
    }

    public void setMyCourseListVOPageInfo(MyCourseListVOPageInfoBean myCourseListVOPageInfo) {
        this.myCourseListVOPageInfo = myCourseListVOPageInfo;
    }

    /** A page of the booked lessons: the same page as the lessons open for booking. */
    public static class MyCourseListVOPageInfoBean extends BookCourseListAllBean {
    }
}
