/*
 * Holds the lesson calendar as a tree: years, each with months, each with the days that have
 * lessons, all as text. Screens walk livezb to mark those days. Each year also carries monthList,
 * a grid that the calendar screens build themselves. Because monthList is transient, serialization
 * skips it, and it holds only what was built locally.
 */
package sx.map.com.bean;

import java.util.ArrayList;
import java.util.List;

/** The days that have lessons, by year, month and day (livezb), for the course calendar. */
public class HaveCourseBean {

    private List<LivezbBean> livezb;

    public List<LivezbBean> getLivezb() {
        return livezb;
    }

    public void setLivezb(List<LivezbBean> livezb) {
        this.livezb = livezb;
    }

    public static class LivezbBean {

        private String year;
        /**
         * Months of this year that have lessons; null until set, since no default is given.
         */
        private List<MontBean> mont;
        /** Filled by the calendar screens: 12 months of day cells, not from the server. */
        private transient List<List<CalendarBean>> monthList = new ArrayList<>();

        /**
         * Returns the live list, not a copy, so screens fill it in place; the field starts as an
         * empty list.
         */
        public List<List<CalendarBean>> getMonthList() {
            return monthList;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<MontBean> getMont() {
            return mont;
        }

        public void setMont(List<MontBean> mont) {
            this.mont = mont;
        }

        public static class MontBean {

            private String month;
            private List<DayBean> day;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public List<DayBean> getDay() {
                return day;
            }

            public void setDay(List<DayBean> day) {
                this.day = day;
            }

            public static class DayBean {

                private String daye;

                public String getDaye() {
                    return daye;
                }

                public void setDaye(String daye) {
                    this.daye = daye;
                }
            }
        }
    }
}
