/*
 * Mutable data holder for one course record: a name, two ids, a nested tag object and a nested
 * duty object, each reached through plain getter/setter pairs with no validation or derived
 * values. The two static nested classes are separate beans that the outer class only references.
 * Callers fill them on their own and attach them through setCourseTag and setLmsCourseRecordDuty.
 * Until set, object fields read as null, numbers as 0 and booleans as false, so readers must
 * null-check the nested references before using them.
 */
package sx.map.com.bean.request;

public class CourseRecordBean {
    private String courseName;
    /**
     * Null until setCourseTag is called; getCourseTag returns this same reference, so changes made
     * through it show up in this record.
     */
    private CourseTagBean courseTag;
    /**
     * courseUid and uid are separate ids that both start at 0, so a 0 here cannot be told apart
     * from a value never set.
     */
    private int courseUid;
    /**
     * Null until setLmsCourseRecordDuty is called; the duty object's own uid and courseRecordUid
     * are separate fields, and nothing here keeps them in step with this record's ids.
     */
    private LmsCourseRecordDutyBean lmsCourseRecordDuty;
    private int uid;

    public String getCourseName() {
        return courseName;
    }

    public CourseTagBean getCourseTag() {
        return courseTag;
    }

    public int getCourseUid() {
        return courseUid;
    }

    public LmsCourseRecordDutyBean getLmsCourseRecordDuty() {
        return lmsCourseRecordDuty;
    }

    public int getUid() {
        return uid;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTag(CourseTagBean courseTag) {
        this.courseTag = courseTag;
    }

    public void setCourseUid(int courseUid) {
        this.courseUid = courseUid;
    }

    public void setLmsCourseRecordDuty(LmsCourseRecordDutyBean lmsCourseRecordDuty) {
        this.lmsCourseRecordDuty = lmsCourseRecordDuty;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Flags and text describing one course; credit is kept as a String, so any numeric use needs
     * the caller to parse it and to handle null.
     */
    public static class CourseTagBean {
        private boolean chooseCourse;
        private String credit;
        /**
         * examMethod and examType are free-form Strings accepted as given, with no check against
         * any fixed set of values.
         */
        private String examMethod;
        private String examType;
        /**
         * Read through isIsExam and written through setIsExam; under JavaBeans naming that pair
         * maps to a property called isExam, not exam.
         */
        private boolean isExam;

        public String getCredit() {
            return credit;
        }

        public String getExamMethod() {
            return examMethod;
        }

        public String getExamType() {
            return examType;
        }

        public boolean isChooseCourse() {
            return chooseCourse;
        }

        public boolean isIsExam() {
            return isExam;
        }

        public void setChooseCourse(boolean chooseCourse) {
            this.chooseCourse = chooseCourse;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setExamMethod(String examMethod) {
            this.examMethod = examMethod;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public void setIsExam(boolean isExam) {
            this.isExam = isExam;
        }
    }

    /**
     * Flat holder of duty details; each of its eighteen fields has exactly one getter and one
     * setter that copy the value unchanged.
     */
    public static class LmsCourseRecordDutyBean {
        private int areaId;
        private int carouselCount;
        private int courseRecordUid;
        private String courseTypeName;
        private int courseTypeUid;
        /**
         * courseware and coursewareUrl are stored independently; neither is derived from or
         * checked against the other.
         */
        private String courseware;
        private String coursewareUrl;
        private String createBy;
        /**
         * The long fields createDate, examTime, updateDate and validTime all start at 0, so 0
         * reads the same as never set.
         */
        private long createDate;
        /**
         * Spelled deparmentCourseUid in the field, getter and setter alike, and any code matching
         * accessor names must use that exact spelling.
         */
        private int deparmentCourseUid;
        private long examTime;
        /**
         * Spelled lectruerName throughout, while lecturerCode below uses a different spelling, so
         * the two accessor names do not share a prefix.
         */
        private String lectruerName;
        private String lecturerCode;
        /**
         * sortNum is only stored; this class does no ordering, so sorting by it is left to
         * callers.
         */
        private int sortNum;
        private int state;
        private int uid;
        private long updateDate;
        private long validTime;

        public int getAreaId() {
            return areaId;
        }

        public int getCarouselCount() {
            return carouselCount;
        }

        public int getCourseRecordUid() {
            return courseRecordUid;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public int getCourseTypeUid() {
            return courseTypeUid;
        }

        public String getCourseware() {
            return courseware;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getDeparmentCourseUid() {
            return deparmentCourseUid;
        }

        public long getExamTime() {
            return examTime;
        }

        public String getLectruerName() {
            return lectruerName;
        }

        public String getLecturerCode() {
            return lecturerCode;
        }

        public int getSortNum() {
            return sortNum;
        }

        public int getState() {
            return state;
        }

        public int getUid() {
            return uid;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setCarouselCount(int carouselCount) {
            this.carouselCount = carouselCount;
        }

        public void setCourseRecordUid(int courseRecordUid) {
            this.courseRecordUid = courseRecordUid;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public void setCourseTypeUid(int courseTypeUid) {
            this.courseTypeUid = courseTypeUid;
        }

        public void setCourseware(String courseware) {
            this.courseware = courseware;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDeparmentCourseUid(int deparmentCourseUid) {
            this.deparmentCourseUid = deparmentCourseUid;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }

        public void setLectruerName(String lectruerName) {
            this.lectruerName = lectruerName;
        }

        public void setLecturerCode(String lecturerCode) {
            this.lecturerCode = lecturerCode;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }
    }
}
