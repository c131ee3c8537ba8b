/*
 * Holds one recorded-course history entry: course, type, department, level and lecturer data,
 * timestamps and counters, plus an LmsCourseRecordBean with the video details. Both classes are
 * plain accessor beans with no logic. The outer bean keeps a reference to the nested record and
 * hands back that same object from getLmsCourseRecord.
 */
package sx.map.com.bean;

public class RecordCourseHistoryBean {


    /**
     * The id-like fields mix types: most are int, but departmentUid and levelTypeUid are strings,
     * so they cannot be compared with the int ids without conversion.
     */
    private int areaId;
    /**
     * An int counter, 0 until set.
     */
    private int carouselCount;
    private String courseName;
    private int courseRecordUid;
    private String courseTypeName;
    private int courseTypeUid;
    private int courseUid;
    /**
     * courseware and coursewareUrl are separate strings, set independently.
     */
    private String courseware;
    private String coursewareUrl;
    private String createBy;
    /**
     * createDate, examTime, updateDate and validTime are longs whose unit is not fixed here, and
     * each is 0 until set.
     */
    private long createDate;
    /**
     * An int id, unlike departmentUid, which is a string.
     */
    private int deparmentCourseUid;
    private String departmentName;
    private String departmentUid;
    private long examTime;
    private String lectruerName;
    private String lecturerCode;
    private String levelTypeName;
    private String levelTypeUid;
    /**
     * Null until setLmsCourseRecord runs, so reads through it need a null check.
     */
    private LmsCourseRecordBean lmsCourseRecord;
    /**
     * sortNum and state are ints, and this class defines no ordering or codes for them.
     */
    private int sortNum;
    private int state;
    /**
     * This uid belongs to the outer entry, and the nested record has a separate uid.
     */
    private int uid;
    private long updateDate;
    private long validTime;


    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCarouselCount() {
        return carouselCount;
    }

    public void setCarouselCount(int carouselCount) {
        this.carouselCount = carouselCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseRecordUid() {
        return courseRecordUid;
    }

    public void setCourseRecordUid(int courseRecordUid) {
        this.courseRecordUid = courseRecordUid;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public int getCourseTypeUid() {
        return courseTypeUid;
    }

    public void setCourseTypeUid(int courseTypeUid) {
        this.courseTypeUid = courseTypeUid;
    }

    public int getCourseUid() {
        return courseUid;
    }

    public void setCourseUid(int courseUid) {
        this.courseUid = courseUid;
    }

    public String getCourseware() {
        return courseware;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getDeparmentCourseUid() {
        return deparmentCourseUid;
    }

    public void setDeparmentCourseUid(int deparmentCourseUid) {
        this.deparmentCourseUid = deparmentCourseUid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentUid() {
        return departmentUid;
    }

    public void setDepartmentUid(String departmentUid) {
        this.departmentUid = departmentUid;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public String getLecturerCode() {
        return lecturerCode;
    }

    public void setLecturerCode(String lecturerCode) {
        this.lecturerCode = lecturerCode;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public String getLevelTypeUid() {
        return levelTypeUid;
    }

    public void setLevelTypeUid(String levelTypeUid) {
        this.levelTypeUid = levelTypeUid;
    }

    /**
     * Returns the stored nested object itself, so changes made through it show up in this bean.
     */
    public LmsCourseRecordBean getLmsCourseRecord() {
        return lmsCourseRecord;
    }

    public void setLmsCourseRecord(LmsCourseRecordBean lmsCourseRecord) {
        this.lmsCourseRecord = lmsCourseRecord;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Returns 0 when unset, the same as an explicit state of 0.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the outer uid, not the uid of lmsCourseRecord.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns 0 when validTime was never set.
     */
    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /**
     * Video details of one course record, held inside the outer entry; its courseName and
     * courseUid are kept apart from the outer ones and are not synced with them.
     */
    public static class LmsCourseRecordBean {
        private String courseName;
        private int courseUid;
        /**
         * createDate and updateDate are longs that default to 0, the same type as the outer bean's
         * date fields.
         */
        private long createDate;
        private String format;
        /**
         * state and uid are ints local to this record.
         */
        private int state;
        private int uid;
        private String updateBy;
        private long updateDate;
        /**
         * videoId and videoNumber are strings, unlike the int uid and courseUid.
         */
        private String videoId;
        private String videoName;
        private String videoNumber;
        /**
         * videoSize is text, not a number, so any size math needs parsing first.
         */
        private String videoSize;
        /**
         * Stored and returned as given.
         */
        private String videoToken;
        /**
         * An int code, 0 until set; its values are not named here.
         */
        private int videoType;
        /**
         * A plain string with no format check.
         */
        private String videoUrl;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseUid() {
            return courseUid;
        }

        public void setCourseUid(int courseUid) {
            this.courseUid = courseUid;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Returns this record's own uid, which is separate from the outer one.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoNumber() {
            return videoNumber;
        }

        public void setVideoNumber(String videoNumber) {
            this.videoNumber = videoNumber;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getVideoToken() {
            return videoToken;
        }

        public void setVideoToken(String videoToken) {
            this.videoToken = videoToken;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        /**
         * Returns the stored string unchanged, or null if it was never set.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
