/*
 * Carries a course flag and two integer state codes, with toString rendering all three as one line
 * for logging.
 */
package sx.map.com.bean;

public class CalendarBean {
    /**
     * Defaults are explicit: haveCourse starts false and both state codes start at -1, so a fresh
     * bean can be told apart from one whose codes were set to 0.
     */
    private boolean haveCourse = false;
    private int bgState = -1;
    private int weekBgState = -1;

    public int getBgState() {
        return bgState;
    }

    public int getWeekBgState() {
        return weekBgState;
    }

    public boolean isHaveCourse() {
        return haveCourse;
    }

    public void setBgState(int bgState) {
        this.bgState = bgState;
    }

    public void setHaveCourse(boolean haveCourse) {
        this.haveCourse = haveCourse;
    }

    public void setWeekBgState(int weekBgState) {
        this.weekBgState = weekBgState;
    }

    @Override
    public String toString() {
        return "CalendarBean{" +
                "haveCourse=" + haveCourse +
                ", bgState=" + bgState +
                ", weekBgState=" + weekBgState +
                '}';
    }
}
