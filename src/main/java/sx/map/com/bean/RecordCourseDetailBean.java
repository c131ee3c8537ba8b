/*
 * Holds one recorded-course replay as a serializable bean: flat course, lecturer, department and
 * timing fields, plus a nested video record (LmsCourseRecordBean) and a list of courseware
 * entries. Apart from plain getters and setters, the only logic is toCoursePlanBean. It copies the
 * video record's identifiers, name, URL, domain, token and number, this bean's uid and its single
 * courseware pair into a new CoursePlanBean. Because it reads lmsCourseRecord directly,
 * setLmsCourseRecord must have been called with a non-null value first.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程回放详情实体
 */

public class RecordCourseDetailBean implements Serializable {

    //课件名称
    private String courseware;
    //文档下载地址
    private String coursewareUrl;
    //场地id
    private int areaId;
    //轮播图片总数
    private int carouselCount;
    //课程名称
    private String courseName;
    //主播名称
    private String lectruerName;
    //课程回放id
    private int courseRecordUid;
    //课程类型名称
    private String courseTypeName;
    //课程类型Uid
    private int courseTypeUid;
    //课程ID
    private int courseUid;
    //课件文档列表
    private List<CoursewareVoList> coursewareVoList;
    /**
     * Creator and creation time are stored as received; within this class they are only reachable
     * through their getters and are not copied by toCoursePlanBean.
     */
    private String createBy;
    private long createDate;
    //所属部门
    private String departmentName;
    /**
     * Unlike courseUid and courseTypeUid, which are ints, this department key is a String, so its
     * getter and setter take and return text.
     */
    private String departmentUid;
    /**
     * Kept as a raw long with no conversion or range check here.
     */
    private long examTime;
    //主播编号
    private String lecturerCode;
    //级别类型名称
    private String levelTypeName;
    /**
     * Also a String key, matching departmentUid rather than the int course keys.
     */
    private String levelTypeUid;
    //视频详情
    private LmsCourseRecordBean lmsCourseRecord;

    private int sortNum;
    private int state;
    /**
     * This is the id that toCoursePlanBean passes to CoursePlanBean.setUid; courseUid and
     * courseRecordUid are not carried over.
     */
    private int uid;
    private long updateDate;
    private long validTime;

    public int getAreaId() {
        return areaId;
    }

    // 视频类型为1时返回-1，其余返回2
    private int videoTypeToDownloadType() {
        // Only videoType 1 maps to -1; every other value, including 0 from an unset int, maps to
        // 2. For example, videoType 3 gives 2. A null lmsCourseRecord throws NullPointerException
        // here, though toCoursePlanBean already dereferences it before calling this method.
        if (lmsCourseRecord.getVideoType() == 1) {
            return -1;
        }
        return 2;
    }

    public int getCarouselCount() {
        return carouselCount;
    }

    public String getCourseName() {
        return courseName;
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

    public int getCourseUid() {
        return courseUid;
    }

    public String getCourseware() {
        return courseware;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's list too.
     */
    public List<CoursewareVoList> getCoursewareVoList() {
        return coursewareVoList;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentUid() {
        return departmentUid;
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

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public String getLevelTypeUid() {
        return levelTypeUid;
    }

    /**
     * Returns the same nested instance held by this bean, so edits through it show up in later
     * toCoursePlanBean results.
     */
    public LmsCourseRecordBean getLmsCourseRecord() {
        return lmsCourseRecord;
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

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public void setCourseUid(int courseUid) {
        this.courseUid = courseUid;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    /**
     * Keeps the caller's list reference rather than a separate list.
     */
    public void setCoursewareVoList(List<CoursewareVoList> coursewareVoList) {
        this.coursewareVoList = coursewareVoList;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentUid(String departmentUid) {
        this.departmentUid = departmentUid;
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

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setLevelTypeUid(String levelTypeUid) {
        this.levelTypeUid = levelTypeUid;
    }

    /**
     * toCoursePlanBean depends on this being set; leaving it null makes that method throw.
     */
    public void setLmsCourseRecord(LmsCourseRecordBean lmsCourseRecord) {
        this.lmsCourseRecord = lmsCourseRecord;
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


    /**
     * 转换为课程计划实体
     */
    public CoursePlanBean toCoursePlanBean() {
        CoursePlanBean coursePlanBean = new CoursePlanBean();
        // First read of lmsCourseRecord, so a missing video record fails here, before any other
        // field of the new bean is set.
        coursePlanBean.setSdk_id(lmsCourseRecord.getVideoId());
        // Maps the video type to -1 for type 1 and 2 for any other type, as worked out in
        // videoTypeToDownloadType.
        coursePlanBean.setType(videoTypeToDownloadType());
        coursePlanBean.setUid(uid);
        // The plan's course name comes from the video record's videoName, not from this bean's
        // courseName field.
        coursePlanBean.setCourseName(lmsCourseRecord.getVideoName());
        // Only the top-level courseware name and URL are copied; entries in coursewareVoList are
        // not carried into the plan.
        coursePlanBean.setCourseware(courseware);
        coursePlanBean.setCoursewareUrl(coursewareUrl);
        coursePlanBean.setVideoUrl(lmsCourseRecord.getVideoUrl());
        // The video record's domain is passed to the Gensee domain setter, which pairs with the
        // com.gensee download types used elsewhere in this package.
        coursePlanBean.setGenseeDomain(lmsCourseRecord.getDomain());
        // The video token goes into the setLookpsd field of the plan.
        coursePlanBean.setLookpsd(lmsCourseRecord.getVideoToken());
        coursePlanBean.setNumber(lmsCourseRecord.getVideoNumber());

        // Each call builds a fresh CoursePlanBean, but String values are shared with this bean and
        // its video record.
        return coursePlanBean;
    }

    //----------------------------------------------------Inner Entity-------------------------------------------------------------------

    /**
     * 视频详情实体
     */
    public static class LmsCourseRecordBean implements Serializable {

        /**
         * Being a static nested class, this video record can be created and serialized without an
         * outer RecordCourseDetailBean. Of its fields, toCoursePlanBean reads only videoId,
         * videoType, videoName, videoUrl, domain, videoToken and videoNumber.
         */
        private String courseName;
        private int courseUid;
        private long createDate;
        private String domain;
        private String format;
        private String nikename;
        private int state;
        private int uid;
        private String updateBy;
        private long updateDate;
        private String videoId;
        private String videoName;
        private String videoNumber;
        /**
         * Size is held as text, not as a number, so no arithmetic is done on it here.
         */
        private String videoSize;
        private String videoToken;
        /**
         * The only value tested anywhere in this class is 1, in videoTypeToDownloadType.
         */
        private int videoType;
        private String videoUrl;

        public String getCourseName() {
            return courseName;
        }

        public int getCourseUid() {
            return courseUid;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDomain() {
            return domain;
        }

        public String getFormat() {
            return format;
        }

        public String getNikename() {
            return nikename;
        }

        public int getState() {
            return state;
        }

        public int getUid() {
            return uid;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoNumber() {
            return videoNumber;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public String getVideoToken() {
            return videoToken;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseUid(int courseUid) {
            this.courseUid = courseUid;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setNikename(String nikename) {
            this.nikename = nikename;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setVideoNumber(String videoNumber) {
            this.videoNumber = videoNumber;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public void setVideoToken(String videoToken) {
            this.videoToken = videoToken;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * 课件实体
     */
    private class CoursewareVoList implements Serializable {

        /**
         * This class is a private, non-static inner class. Each entry therefore keeps a reference
         * to an enclosing RecordCourseDetailBean and cannot be created without one, and code
         * outside this class cannot name the type in its own declarations.
         */
        private String courseware;
        private String coursewareUrl;

        public String getCourseware() {
            return courseware;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public void setCourseware(String courseware) {
            this.courseware = courseware;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }
    }
}
