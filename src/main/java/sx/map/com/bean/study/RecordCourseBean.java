/*
 * Holds one recorded course item and passes it between Android components as a Parcelable;
 * compareTo orders items by sortNum. Getters and setters expose every field. The nested
 * RecordVideoBean carries the playback record, and toLiveCourseBean reads it to choose which
 * replay details to build. toLiveCourseBean copies this item's fields, plus a profession name and
 * id from the caller, into a new LiveCourseBean. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel stores values by position, not by name.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import sx.map.com.bean.CoursePlanBean;

/**
 * Comparable lets lists of items be sorted by sortNum, and Parcelable lets an item be put into an
 * Intent or Bundle and rebuilt on the other side.
 */
public class RecordCourseBean implements Comparable<RecordCourseBean>, Parcelable {

    private String deparmentCourseUid;

    private String courseTypeName;

    private String courseTypeUid;

    private String lecturerCode;

    private String uid;

    private String coursewareUrl;

    private String validTime;

    private int sortNum;

    private int carouselCount;

    private String examTime;

    private String lectruerName;



    private String courseware;
    private String courseName;

    private String lecturerHeadPortrait;

    private String courseImg;

    private String watchSchedule;

    private int watchSource;

    private float watchSchedulePercentage;

    /**
     * An instance made with the no-arg constructor starts with "2". A Parcel copy takes whatever
     * value was written instead, which may be null.
     */
    private String dutyType="2";

    private String courseId;

    /**
     * isLastWatch returns true only for the value 1. toLiveCourseBean copies the value unchanged
     * into the LiveCourseBean.
     */
    private int watchCurrentDutyScheduleStatus;

    /**
     * This list goes through writeTypedList, so a null list comes back from a Parcel as null and
     * an empty list as empty.
     */
    private List<CoursePlanBean.CoursewareVoListBean> coursewareVoList;

    /**
     * This is the playback record. toLiveCourseBean uses it several times without a null check, so
     * it must be set before that call.
     */
    private RecordVideoBean lmsCourseRecordRespVO;


    public int getCarouselCount() {
        return this.carouselCount;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getCourseImg() {
        return this.courseImg;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getCourseTypeName() {
        return this.courseTypeName;
    }

    public String getCourseTypeUid() {
        return this.courseTypeUid;
    }

    public String getCourseware() {
        return this.courseware;
    }

    public String getCoursewareUrl() {
        return this.coursewareUrl;
    }

    public List<CoursePlanBean.CoursewareVoListBean> getCoursewareVoList() {
        return this.coursewareVoList;
    }

    public String getDeparmentCourseUid() {
        return this.deparmentCourseUid;
    }

    public String getDutyType() {
        return this.dutyType;
    }

    public String getExamTime() {
        return this.examTime;
    }

    public String getLectruerName() {
        return this.lectruerName;
    }

    public String getLecturerCode() {
        return this.lecturerCode;
    }

    public String getLecturerHeadPortrait() {
        return this.lecturerHeadPortrait;
    }

    public RecordVideoBean getLmsCourseRecordRespVO() {
        return this.lmsCourseRecordRespVO;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public String getUid() {
        return this.uid;
    }

    public String getValidTime() {
        return this.validTime;
    }

    public int getWatchCurrentDutyScheduleStatus() {
        return this.watchCurrentDutyScheduleStatus;
    }

    public String getWatchSchedule() {
        return this.watchSchedule;
    }

    public float getWatchSchedulePercentage() {
        return this.watchSchedulePercentage;
    }

    public int getWatchSource() {
        return this.watchSource;
    }

    public void setCarouselCount(int carouselCount) {
        this.carouselCount = carouselCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCourseTypeUid(String courseTypeUid) {
        this.courseTypeUid = courseTypeUid;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public void setCoursewareVoList(List<CoursePlanBean.CoursewareVoListBean> coursewareVoList) {
        this.coursewareVoList = coursewareVoList;
    }

    public void setDeparmentCourseUid(String deparmentCourseUid) {
        this.deparmentCourseUid = deparmentCourseUid;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public void setLecturerCode(String lecturerCode) {
        this.lecturerCode = lecturerCode;
    }

    public void setLecturerHeadPortrait(String lecturerHeadPortrait) {
        this.lecturerHeadPortrait = lecturerHeadPortrait;
    }

    public void setLmsCourseRecordRespVO(RecordVideoBean lmsCourseRecordRespVO) {
        this.lmsCourseRecordRespVO = lmsCourseRecordRespVO;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setWatchCurrentDutyScheduleStatus(int watchCurrentDutyScheduleStatus) {
        this.watchCurrentDutyScheduleStatus = watchCurrentDutyScheduleStatus;
    }

    public void setWatchSchedule(String watchSchedule) {
        this.watchSchedule = watchSchedule;
    }

    public void setWatchSchedulePercentage(float watchSchedulePercentage) {
        this.watchSchedulePercentage = watchSchedulePercentage;
    }

    public void setWatchSource(int watchSource) {
        this.watchSource = watchSource;
    }


    /**
     * The result comes straight from the int status, with no stored flag. For example, status 1
     * gives true, and 0 or 2 give false.
     */
    public boolean isLastWatch() {
        return 1 == watchCurrentDutyScheduleStatus;
    }


    /**
     * Builds a new LiveCourseBean on each call and does not change this object. It needs
     * lmsCourseRecordRespVO to be non-null, or it throws NullPointerException. It also needs uid
     * to parse as an int, or it throws NumberFormatException.
     */
    public LiveCourseBean toLiveCourseBean(String professionName, String professionId) {
        LiveCourseBean courseBean = new LiveCourseBean();

        //课表Uid
        courseBean.setDepartmemtCourseUid(deparmentCourseUid);
        //课表项的播放次数
        courseBean.setCarouselCount(carouselCount);
        //课程分类名称
        courseBean.setCourseTypeName(courseTypeName);
        //课程类型标识
        courseBean.setCourseTypeUid(courseTypeUid);
        //录制记录标识
        courseBean.setRecordId(lmsCourseRecordRespVO.getUid());
        //考核时间
        courseBean.setExamTime(examTime);
        //主讲老师名称
        courseBean.setLectruerName(lectruerName);
        //主讲老师编码
        courseBean.setLecturerCode(lecturerCode);
        //主讲老师头像
        courseBean.setLecturerHeadPortrait(lecturerHeadPortrait);
        //课程sdkid
        courseBean.setSdkId(lmsCourseRecordRespVO.getVideoId());
        //课程标识
        courseBean.setCourseDutyUid(uid);
        //清空主讲老师头像
        courseBean.setLecturerHeadPortrait("");
        //课程资料列表
        courseBean.setCoursewareVoList(coursewareVoList);
        //课程名称
        courseBean.setCourseName(courseName);
        //课程图片链接
        courseBean.setCourseImg(courseImg);

        // The record's videoType chooses which replay details are attached. The value 3 fills a
        // BjyReplayBean, 2 fills a GenseeReplayBean, and any other value attaches neither. For
        // example, videoType 3 gives livePlatform 2 and type 1.
        if (lmsCourseRecordRespVO.getVideoType() == 3) {
            courseBean.setLivePlatform(2);
            courseBean.setType(1);

            // classId and roomId both come from the record's single roomId, and the record's
            // videoToken becomes the token.
            BjyReplayBean playBack = new BjyReplayBean();
            playBack.setClassId(lmsCourseRecordRespVO.getRoomId());
            playBack.setRoomId(lmsCourseRecordRespVO.getRoomId());
            playBack.setSessionId(lmsCourseRecordRespVO.getSessionId());
            playBack.setToken(lmsCourseRecordRespVO.getVideoToken());

            courseBean.setBaiJiaYunPlayBackCourseVO(playBack);
        } else if (lmsCourseRecordRespVO.getVideoType() == 2) {
            courseBean.setLivePlatform(1);
            courseBean.setType(2);
            // In this branch the record's videoToken goes into lookpsd. The other branch puts the
            // same videoToken into the token.
            courseBean.setGenseePlayBackCourseVO(new GenseeReplayBean());
            courseBean.getGenseePlayBackCourseVO().setLookpsd(lmsCourseRecordRespVO.getVideoToken());
            courseBean.getGenseePlayBackCourseVO().setGenseeDomain(lmsCourseRecordRespVO.getDomain());
            String nickName = lmsCourseRecordRespVO.getNickname();
            // TextUtils.isEmpty is true for both null and "", so a missing nickname is replaced by
            // a fixed default string. The replay therefore always gets a non-empty nickname.
            courseBean.getGenseePlayBackCourseVO().setGenseeNickname(TextUtils.isEmpty(nickName) ? "学员" : nickName);
            courseBean.getGenseePlayBackCourseVO().setNumber(lmsCourseRecordRespVO.getVideoNumber());

            // This id and the recordId set earlier both come from the record's uid. This sdkId
            // repeats the videoId already set on the course bean.
            courseBean.getGenseePlayBackCourseVO().setId(lmsCourseRecordRespVO.getUid());
            courseBean.getGenseePlayBackCourseVO().setSdkId(lmsCourseRecordRespVO.getVideoId());
        } else {
            // This branch covers every other videoType, including 0 from a record whose type was
            // never set. No replay bean is attached, and type becomes -1.
            courseBean.setLivePlatform(3);
            courseBean.setType(-1);
        }


        // uid is stored as a String, but LiveCourseBean takes an int. A null or non-numeric uid
        // such as "a12" makes parseInt throw NumberFormatException. At that point the partly
        // filled bean is never returned.
        courseBean.setUid(Integer.parseInt(uid));
        //课程直播视频名称
        courseBean.setVideoName(lmsCourseRecordRespVO.getVideoName());
        //当前集数
        courseBean.setSortNumber(sortNum);
        //观看类型
        courseBean.setWatchType(1);
        //直播状态
        courseBean.setLiveStatus(1);
        //视频链接
        courseBean.setVideoUrl(lmsCourseRecordRespVO.getVideoUrl());


        // The profession name and id come only from the caller, because this bean stores neither.
        courseBean.setProfessionName(professionName);

        courseBean.setProfessionId(professionId);

        // The watch progress values are copied as they are, with no conversion between the String
        // schedule and the float percentage.
        courseBean.setWatchSchedule(watchSchedule);
        courseBean.setWatchSchedulePercentage(watchSchedulePercentage);
        courseBean.setWatchSource(watchSource);

        // The copy's duty type is always the literal "2", whatever this object's dutyType field
        // holds.
        courseBean.setDutyType("2");
        courseBean.setCourseId(courseId);
        courseBean.setWatchCurrentDutyScheduleStatus(watchCurrentDutyScheduleStatus);


        return courseBean;

    }

    @Override
    public String toString() {
        // The text lists only some of the fields. courseName, courseImg, lecturerHeadPortrait,
        // dutyType and watchCurrentDutyScheduleStatus are left out, and null fields print as null.
        return "RecordCourseBean{" +
                "deparmentCourseUid='" + deparmentCourseUid + '\'' +
                ", courseTypeName='" + courseTypeName + '\'' +
                ", courseTypeUid='" + courseTypeUid + '\'' +
                ", lecturerCode='" + lecturerCode + '\'' +
                ", uid='" + uid + '\'' +
                ", coursewareUrl='" + coursewareUrl + '\'' +
                ", validTime='" + validTime + '\'' +
                ", sortNum=" + sortNum +
                ", carouselCount=" + carouselCount +
                ", examTime='" + examTime + '\'' +
                ", lectruerName='" + lectruerName + '\'' +
                ", courseware='" + courseware + '\'' +
                ", courseId='" + courseId + '\'' +
                ", watchSource='" + watchSource + '\'' +
                ", watchSchedule='" + watchSchedule + '\'' +
                ", watchSchedulePercentage='" + watchSchedulePercentage + '\'' +
                ", coursewareVoList=" + coursewareVoList +
                ", lmsCourseRecordRespVO=" + lmsCourseRecordRespVO +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout, and the Parcel constructor reads the
        // same fields in the same sequence. Add, remove or reorder a field in both places, or
        // later values are read into the wrong fields.
        dest.writeString(this.deparmentCourseUid);
        dest.writeString(this.courseTypeName);
        dest.writeString(this.courseTypeUid);
        dest.writeString(this.lecturerCode);
        dest.writeString(this.uid);
        dest.writeString(this.coursewareUrl);
        dest.writeString(this.validTime);
        dest.writeInt(this.sortNum);
        dest.writeInt(this.carouselCount);
        dest.writeString(this.examTime);
        dest.writeString(this.lectruerName);
        dest.writeString(this.courseware);
        dest.writeString(this.courseName);
        dest.writeString(this.lecturerHeadPortrait);
        dest.writeString(this.courseImg);
        dest.writeString(this.watchSchedule);
        dest.writeInt(this.watchSource);
        dest.writeFloat(this.watchSchedulePercentage);
        dest.writeString(this.dutyType);
        dest.writeString(this.courseId);
        dest.writeInt(this.watchCurrentDutyScheduleStatus);
        // A null list is written as a -1 length marker, and createTypedArrayList turns that back
        // into null.
        dest.writeTypedList(this.coursewareVoList);
        // A null record is written as a null class name and read back as null. Otherwise
        // RecordVideoBean.writeToParcel writes its fields after the class name.
        dest.writeParcelable(this.lmsCourseRecordRespVO, flags);
    }

    @Override
    public int compareTo(RecordCourseBean o) {
        // The subtraction gives a negative, zero or positive result, so sorting is ascending by
        // sortNum. For example, 3 against 5 returns -2, so the item with 3 comes first.
        return sortNum - o.getSortNum();
    }

    /**
     * Every field keeps its default value except dutyType, which starts as "2".
     */
    public RecordCourseBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. CREATOR calls this
     * constructor to rebuild an instance.
     */
    protected RecordCourseBean(Parcel in) {
        this.deparmentCourseUid = in.readString();
        this.courseTypeName = in.readString();
        this.courseTypeUid = in.readString();
        this.lecturerCode = in.readString();
        this.uid = in.readString();
        this.coursewareUrl = in.readString();
        this.validTime = in.readString();
        this.sortNum = in.readInt();
        this.carouselCount = in.readInt();
        this.examTime = in.readString();
        this.lectruerName = in.readString();
        this.courseware = in.readString();
        this.courseName = in.readString();
        this.lecturerHeadPortrait = in.readString();
        this.courseImg = in.readString();
        this.watchSchedule = in.readString();
        this.watchSource = in.readInt();
        this.watchSchedulePercentage = in.readFloat();
        this.dutyType = in.readString();
        this.courseId = in.readString();
        this.watchCurrentDutyScheduleStatus = in.readInt();
        // Rebuilds each list entry with the element type's own CREATOR.
        this.coursewareVoList = in.createTypedArrayList(CoursePlanBean.CoursewareVoListBean.CREATOR);
        // readParcelable needs the RecordVideoBean class loader to find that class and its
        // CREATOR.
        this.lmsCourseRecordRespVO = in.readParcelable(RecordVideoBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling. newArray builds
     * typed arrays of this class.
     */
    public static final Creator<RecordCourseBean> CREATOR = new Creator<RecordCourseBean>() {
        @Override
        public RecordCourseBean createFromParcel(Parcel source) {
            return new RecordCourseBean(source);
        }

        @Override
        public RecordCourseBean[] newArray(int size) {
            return new RecordCourseBean[size];
        }
    };
}
