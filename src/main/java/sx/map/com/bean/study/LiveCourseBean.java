/*
 * Holds one course task entry and carries it two ways: across Android components through Parcel,
 * and into the home-page CoursePlanBean through toCoursePlanBean. Flat fields describe the course,
 * teachers, schedule and watch progress. Four optional nested beans hold platform room data: two
 * for live sessions and two for replays. The conversion copies the flat fields first and then
 * fills platform fields from whichever nested beans are present. It also writes the BJY domain
 * into the global LiveSDK.customEnvironmentPrefix. writeToParcel and the Parcel constructor walk
 * the same fields in the same order, so the two must change together.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baijiayun.livecore.LiveSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.net.download.SxDownloader;

/**
 * Instances are filled either by setters or by the Parcel constructor. Natural ordering is
 * ascending sortNumber, so Collections.sort on beans with sortNumber 3, 1, 2 yields the order 1,
 * 2, 3.
 */
public class LiveCourseBean implements Parcelable, Comparable<LiveCourseBean> {

    /**
     * 科目名称
     */
    private String courseName;
    /**
     * 科目类型
     */
    private String courseTypeUid;
    /**
     * 科目类型名称
     */
    private String courseTypeName;
    /**
     * 科目ID
     */
    private String courseId;
    /**
     * 课程大纲ID
     */
    private String departmemtCourseUid;
    /**
     * 科目类型UID，可以关联相应的数据项
     */
    private String attachCourseUid;
    /**
     * 课程职责id
     */
    private String courseDutyUid;
    /**
     * 任务类型
     */
    private String dutyType;
    /**
     * 如果是考试任务，需要给出开始时间
     */
    private String examTime;
    /**
     * Passed through unchanged to CoursePlanBean.setBrushH5Url; nothing else in this class reads
     * it.
     */
    private String brushH5Url;

    /**
     * 专业ID
     * */
    private String professionId;
    /**
     * 专业名称
     * */
    private String professionName;

    /**
     * 主讲老师业务ID
     */
    private String lecturerCode;
    /**
     * 主讲老师姓名
     */
    private String lectruerName;
    /**
     * 主讲老师头像
     */
    private String lecturerHeadPortrait;
    /**
     * 助教老师业务ID
     */
    private String assistantCode;
    /**
     * 助教老师姓名
     */
    private String assistantName;
    /**
     * Drives the live status reported by toCoursePlanBean: the value 1 forces status "1", and any
     * other value lets liveStatus through as text.
     */
    private int watchType;

    /**
     * 课程状态 0:未开课 1:直播中 2:已结束
     * */
    private int liveStatus;

    /**
     * 直播开始时间
     */
    private String liveStartTime;
    /**
     * 直播结束时间
     */
    private String liveEndTime;
    /**
     * 周几
     */
    private String week;
    /**
     * 课程轮播数量
     * */
    private int carouselCount;
    /**
     * 直播课方式
     * */
    private int livePlatform;
    /**
     * Kept as a string and copied as-is to the plan bean's operation status.
     */
    private String operationStatus;
    /**
     * Copied to the plan bean's image unchanged.
     */
    private String courseImg;
    /**
     * Optional live-room data. When non-null, its sign, domain, room id and user fields are copied
     * in toCoursePlanBean, and its domain is also written to the static
     * LiveSDK.customEnvironmentPrefix.
     */
    private BjyLiveBean baiJiaYunLiveCourseVO;
    /**
     * Optional; toCoursePlanBean reads it only when baiJiaYunPlayBackCourseVO is null.
     */
    private GenseeLiveBean genseeLiveCourseVO;
    /**
     * 百家云直播回看
     * */
    private BjyReplayBean baiJiaYunPlayBackCourseVO;
    /**
     * 展示互动回看
     * */
    private GenseeReplayBean genseePlayBackCourseVO;
    /**
     * 课件名称
     * */
    private String courseware;
    /**
     * 课件链接
     * */
    private String coursewareUrl;
    /**
     * 课件id
     * */
    private String coursewareId;
    /**
     * 课件列表
     * */
    private List<CoursePlanBean.CoursewareVoListBean> coursewareVoList;
    /**
     * 课件名称
     * */
    private String courseWare;
    /**
     * 课件id
     * */
    private String courseWareId;
    /**
     * 课件链接
     * */
    private String courseWareUrl;

    /**
     * Copied to the plan bean first. It is then replaced by genseePlayBackCourseVO's sdk id when
     * that replay bean is the one applied. It is filled as roomId_sessionId from
     * baiJiaYunPlayBackCourseVO when still empty.
     */
    private String sdkId;

    /**
     * 回看地址
     */
    private String videoUrl;
    /**
     * Copied to the plan bean, but overwritten by genseePlayBackCourseVO's id when that bean is
     * applied, which happens only if baiJiaYunPlayBackCourseVO and genseeLiveCourseVO are both
     * null.
     */
    private String recordId;
    /**
     * 回看视频序号
     */
    private int sortNumber;
    /**
     * 回看视频名称
     */
    private String videoName;
    /**
     * Parcelled with the other fields but not copied into the plan bean by toCoursePlanBean.
     */
    private int isWatch;
    /**
     * Stored as a long and written with writeLong, so it must be read back with readLong at the
     * same position; it is not copied into the plan bean.
     */
    private long duration;
    /**
     * Constrained by the SxDownloader.DL_TYPE annotation; toCoursePlanBean copies it unchanged to
     * the plan bean's type.
     */
    @SxDownloader.DL_TYPE
    private int type;
    /**
     * 视频UID，方便相关的视频操作
     */
    private int uid;

    /**
     * Copied to the plan bean's time slot. In the parcel it sits after uid and before week.
     */
    private String timeSlot;
    /**
     * Progress text passed to the plan bean together with watchSchedulePercentage and watchSource.
     */
    private String watchSchedule;
    /**
     * Copied unchanged to the plan bean's watch source.
     */
    private int watchSource;
    /**
     * Float progress value written with writeFloat, so the Parcel constructor must read it with
     * readFloat at the same position.
     */
    private float watchSchedulePercentage;
    /**
     * 课程时间安排状态,1:	当前学习科目,之前未学习
     */
    private int watchCurrentDutyScheduleStatus;


    /**
     * Leaves every field at its Java default (null references, 0 for numbers, 0.0f for the
     * percentage) until setters fill them.
     */
    public LiveCourseBean() {

    }

    /**
     * 设置引流班课程学习列表兼容首页数据
     */
    public static List<CoursePlanBean> toCoursePlanList(List<LiveCourseBean> list) {
        // Builds a new list in input order, one CoursePlanBean per entry. An empty input gives an
        // empty list, and a null input throws NullPointerException at the loop.
        List<CoursePlanBean> resultList = new ArrayList<>();
        for (LiveCourseBean courseBean : list) {
            // Each conversion may overwrite LiveSDK.customEnvironmentPrefix, so after the loop it
            // holds the domain of the last entry that had a baiJiaYunLiveCourseVO.
            resultList.add(courseBean.toCoursePlanBean());
        }
        return resultList;
    }

    /**
     * 转化成首页直播集合对象
     */
    public CoursePlanBean toCoursePlanBean() {
        // Copies the flat fields first and the platform blocks after. The later blocks can
        // overwrite the sdk id, record id and room id set earlier, so the order of these steps
        // decides the final values.
        CoursePlanBean planBean = new CoursePlanBean();
        // A null or empty assistant code leaves the plan's assistant list unset instead of
        // creating a one-element list.
        if (!TextUtils.isEmpty(assistantCode)) {
            planBean.setAssistantIdList(Collections.singletonList(assistantCode));
        }
        planBean.setCourseImg(courseImg);
        // Only courseware, coursewareId and coursewareUrl are copied here; the courseWare,
        // courseWareId and courseWareUrl fields are not read by this method.
        planBean.setCourseware(courseware);
        planBean.setCoursewareId(coursewareId);
        planBean.setCoursewareUrl(coursewareUrl);
        planBean.setCoursewareVoList(coursewareVoList);
        planBean.setSdk_id(sdkId);
        planBean.setType(type);
        planBean.setVideoUrl(videoUrl);
        planBean.setRecordId(recordId);
        planBean.setUid(uid);
        planBean.setVideoName(videoName);

        planBean.setProfessionName(professionName);
        planBean.setProfessionId(professionId);
        planBean.setWatchType(watchType);
        planBean.setWatchSchedule(watchSchedule);
        planBean.setWatchSchedulePercentage(watchSchedulePercentage);
        planBean.setWatchSource(watchSource);
        planBean.setDutyType(dutyType);
        // Example: watchType 1 with liveStatus 2 gives "1", while watchType 0 with liveStatus 2
        // gives "2".
        if (watchType == 1) {
            planBean.setLiveStatus("1");
        } else {
            planBean.setLiveStatus(String.valueOf(liveStatus));
        }
        planBean.setOperationStatus(operationStatus);
        planBean.setBrushH5Url(brushH5Url);
        planBean.setCoursedutyUid(courseDutyUid);
        planBean.setCourseId(courseId);
        planBean.setCourseName(courseName);
        planBean.setCourseTypeName(courseTypeName);
        // The plan's date takes the same liveStartTime string that is also set as its start time a
        // few steps below.
        planBean.setDate(liveStartTime);
        planBean.setLectruerId(lecturerCode);
        planBean.setLectruerName(lectruerName);
        planBean.setLiveEndTime(liveEndTime);
        planBean.setTimeSlot(timeSlot);
        planBean.setLiveStartTime(liveStartTime);
        planBean.setLivePlatform(livePlatform);
        planBean.setWeek(week);
        // This block stands apart from the else-if chain below, so live BJY data is applied
        // alongside whichever one replay or Gensee block runs next.
        if (baiJiaYunLiveCourseVO != null) {
            planBean.setBaiJiaYunApiSign(baiJiaYunLiveCourseVO.getSign());
            // Writes a static field of the SDK, so this conversion changes process-wide state seen
            // by every later BJY session, not only this plan.
            LiveSDK.customEnvironmentPrefix = baiJiaYunLiveCourseVO.getDomain();
            planBean.setBaiJiaYunDomainUrl(baiJiaYunLiveCourseVO.getDomain());
            planBean.setBaiJiaYunDomain(baiJiaYunLiveCourseVO.getDomain());
            planBean.setBaijiayunRoomId(baiJiaYunLiveCourseVO.getRoomId());
            planBean.setBaiJiaYunUserAvatar(baiJiaYunLiveCourseVO.getUserAvatar());
            planBean.setBaiJiaYunUserName(baiJiaYunLiveCourseVO.getUserName());
            // Parsed only when non-empty; a non-numeric user number makes Long.parseLong throw
            // NumberFormatException out of toCoursePlanBean.
            if (!TextUtils.isEmpty(baiJiaYunLiveCourseVO.getUserNumber())) {
                planBean.setBaiJiaYunUserNumber(Long.parseLong(baiJiaYunLiveCourseVO.getUserNumber()));
            }
            planBean.setBaiJiaYunUserRole(baiJiaYunLiveCourseVO.getUserRole());
            planBean.setScene(baiJiaYunLiveCourseVO.getScene());

            if (!TextUtils.isEmpty(baiJiaYunLiveCourseVO.getRoomId())) {
                planBean.setBaijiayunRoomId(baiJiaYunLiveCourseVO.getRoomId());
            }
        }
        // At most one of the three branches runs, checked in this order: BJY replay, then Gensee
        // live, then Gensee replay. For example, with both a BJY replay and a Gensee live bean
        // present, the Gensee live fields are ignored.
        if (baiJiaYunPlayBackCourseVO != null) {
            planBean.setBaiJiaYunPlaybackClassid(baiJiaYunPlayBackCourseVO.getClassId());
            planBean.setBaiJiaYunPlaybackSessionId(baiJiaYunPlayBackCourseVO.getSessionId());
            planBean.setBaiJiaYunPlaybackToken(baiJiaYunPlayBackCourseVO.getToken());

            // A non-empty replay room id replaces any room id taken from baiJiaYunLiveCourseVO
            // above.
            if (!TextUtils.isEmpty(baiJiaYunPlayBackCourseVO.getRoomId())) {
                planBean.setBaijiayunRoomId(baiJiaYunPlayBackCourseVO.getRoomId());
            }
            // Example: with no sdkId, room id "100" and session id "7" produce "100_7". A
            // non-empty sdkId copied from this bean is kept.
            if (TextUtils.isEmpty(planBean.getSdk_id())) {
                planBean.setSdk_id(baiJiaYunPlayBackCourseVO.getRoomId() + "_" + baiJiaYunPlayBackCourseVO.getSessionId());
            }
        }
        else if (genseeLiveCourseVO!=null){
            // Unlike the Gensee replay branch, this one leaves the sdk id and record id as copied
            // from the flat fields. It sets the room id only when the Gensee room id is non-empty.
            planBean.setLiveNumber(genseeLiveCourseVO.getNumber());
            planBean.setGenseeDomain(genseeLiveCourseVO.getGenseeDomain());
            planBean.setGenseeNickname(genseeLiveCourseVO.getGenseeNickname());
            planBean.setLookpsd(genseeLiveCourseVO.getLookpsd());
            planBean.setStudentClientToken(genseeLiveCourseVO.getLookpsd());
            planBean.setScene(genseeLiveCourseVO.getScene());
            if (!TextUtils.isEmpty(genseeLiveCourseVO.getRoomId())) {
                planBean.setRoomId(genseeLiveCourseVO.getRoomId());
            }
        }
        else if (genseePlayBackCourseVO!=null){
            // The record id and sdk id are set unconditionally here, replacing the values copied
            // from this bean's own recordId and sdkId.
            planBean.setNumber(genseePlayBackCourseVO.getNumber());
            planBean.setGenseeDomain(genseePlayBackCourseVO.getGenseeDomain());
            planBean.setGenseeNickname(genseePlayBackCourseVO.getGenseeNickname());
            planBean.setLookpsd(genseePlayBackCourseVO.getLookpsd());
            planBean.setRecordId(genseePlayBackCourseVO.getId());
            planBean.setSdk_id(genseePlayBackCourseVO.getSdkId());
            // An empty Gensee replay room id leaves the plan's room id untouched.
            if (!TextUtils.isEmpty(genseePlayBackCourseVO.getRoomId())) {
                planBean.setRoomId(genseePlayBackCourseVO.getRoomId());
            }
    }
        return planBean;
    }




    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTypeUid() {
        return courseTypeUid;
    }

    public void setCourseTypeUid(String courseTypeUid) {
        this.courseTypeUid = courseTypeUid;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDepartmemtCourseUid() {
        return departmemtCourseUid;
    }

    public void setDepartmemtCourseUid(String departmemtCourseUid) {
        this.departmemtCourseUid = departmemtCourseUid;
    }

    public String getAttachCourseUid() {
        return attachCourseUid;
    }

    public void setAttachCourseUid(String attachCourseUid) {
        this.attachCourseUid = attachCourseUid;
    }

    public String getCourseDutyUid() {
        return courseDutyUid;
    }

    public void setCourseDutyUid(String courseDutyUid) {
        this.courseDutyUid = courseDutyUid;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getBrushH5Url() {
        return brushH5Url;
    }

    public void setBrushH5Url(String brushH5Url) {
        this.brushH5Url = brushH5Url;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getLecturerCode() {
        return lecturerCode;
    }

    public void setLecturerCode(String lecturerCode) {
        this.lecturerCode = lecturerCode;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public String getLecturerHeadPortrait() {
        return lecturerHeadPortrait;
    }

    public void setLecturerHeadPortrait(String lecturerHeadPortrait) {
        this.lecturerHeadPortrait = lecturerHeadPortrait;
    }

    public String getAssistantCode() {
        return assistantCode;
    }

    public void setAssistantCode(String assistantCode) {
        this.assistantCode = assistantCode;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public int getWatchType() {
        return watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getCarouselCount() {
        return carouselCount;
    }

    public void setCarouselCount(int carouselCount) {
        this.carouselCount = carouselCount;
    }

    public int getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public BjyLiveBean getBaiJiaYunLiveCourseVO() {
        return baiJiaYunLiveCourseVO;
    }

    public void setBaiJiaYunLiveCourseVO(BjyLiveBean baiJiaYunLiveCourseVO) {
        this.baiJiaYunLiveCourseVO = baiJiaYunLiveCourseVO;
    }

    public GenseeLiveBean getGenseeLiveCourseVO() {
        return genseeLiveCourseVO;
    }

    public void setGenseeLiveCourseVO(GenseeLiveBean genseeLiveCourseVO) {
        this.genseeLiveCourseVO = genseeLiveCourseVO;
    }

    public BjyReplayBean getBaiJiaYunPlayBackCourseVO() {
        return baiJiaYunPlayBackCourseVO;
    }

    public void setBaiJiaYunPlayBackCourseVO(BjyReplayBean baiJiaYunPlayBackCourseVO) {
        this.baiJiaYunPlayBackCourseVO = baiJiaYunPlayBackCourseVO;
    }

    public GenseeReplayBean getGenseePlayBackCourseVO() {
        return genseePlayBackCourseVO;
    }

    public void setGenseePlayBackCourseVO(GenseeReplayBean genseePlayBackCourseVO) {
        this.genseePlayBackCourseVO = genseePlayBackCourseVO;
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

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public List<CoursePlanBean.CoursewareVoListBean> getCoursewareVoList() {
        return coursewareVoList;
    }

    public void setCoursewareVoList(List<CoursePlanBean.CoursewareVoListBean> coursewareVoList) {
        this.coursewareVoList = coursewareVoList;
    }

    public String getCourseWare() {
        return courseWare;
    }

    public void setCourseWare(String courseWare) {
        this.courseWare = courseWare;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getCourseWareUrl() {
        return courseWareUrl;
    }

    public void setCourseWareUrl(String courseWareUrl) {
        this.courseWareUrl = courseWareUrl;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(int isWatch) {
        this.isWatch = isWatch;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(@SxDownloader.DL_TYPE int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getWatchSchedule() {
        return watchSchedule;
    }

    public void setWatchSchedule(String watchSchedule) {
        this.watchSchedule = watchSchedule;
    }

    public int getWatchSource() {
        return watchSource;
    }

    public void setWatchSource(int watchSource) {
        this.watchSource = watchSource;
    }

    public float getWatchSchedulePercentage() {
        return watchSchedulePercentage;
    }

    public void setWatchSchedulePercentage(float watchSchedulePercentage) {
        this.watchSchedulePercentage = watchSchedulePercentage;
    }

    public int getWatchCurrentDutyScheduleStatus() {
        return watchCurrentDutyScheduleStatus;
    }

    public void setWatchCurrentDutyScheduleStatus(int watchCurrentDutyScheduleStatus) {
        this.watchCurrentDutyScheduleStatus = watchCurrentDutyScheduleStatus;
    }

    /**
     * True only when watchCurrentDutyScheduleStatus is 1; 0 and every other value give false.
     */
    public boolean isLastWatch() {
        return watchCurrentDutyScheduleStatus == 1;
    }

    /**
     * Lists a subset of fields for logging. Nested beans appear through their own toString, or as
     * null when absent.
     */
    @Override
    public String toString() {
        return "LiveCourseBean{" +
                "courseName='" + courseName + '\'' +
                ", courseTypeUid='" + courseTypeUid + '\'' +
                ", courseTypeName='" + courseTypeName + '\'' +
                ", courseId='" + courseId + '\'' +
                ", departmemtCourseUid='" + departmemtCourseUid + '\'' +
                ", attachCourseUid='" + attachCourseUid + '\'' +
                ", courseDutyUid='" + courseDutyUid + '\'' +
                ", dutyType=" + dutyType +
                ", examTime='" + examTime + '\'' +
                ", brushH5Url='" + brushH5Url + '\'' +
                ", lecturerCode='" + lecturerCode + '\'' +
                ", lectruerName='" + lectruerName + '\'' +
                ", lecturerHeadPortrait='" + lecturerHeadPortrait + '\'' +
                ", assistantCode='" + assistantCode + '\'' +
                ", assistantName='" + assistantName + '\'' +
                ", liveStatus=" + liveStatus +
                ", liveStartTime='" + liveStartTime + '\'' +
                ", liveEndTime='" + liveEndTime + '\'' +
                ", week='" + week + '\'' +
                ", carouselCount=" + carouselCount +
                ", livePlatform=" + livePlatform +
                ", baiJiaYunLiveCourseVO=" + baiJiaYunLiveCourseVO +
                ", genseeLiveCourseVO=" + genseeLiveCourseVO +
                ", baiJiaYunPlayBackCourseVO=" + baiJiaYunPlayBackCourseVO +
                ", genseePlayBackCourseVO=" + genseePlayBackCourseVO +
                ", watchSchedule=" + watchSchedule +
                ", watchSource=" + watchSource +
                ", watchSchedulePercentage=" + watchSchedulePercentage +
                '}';
    }

    /**
     * Orders ascending by sortNumber using subtraction. For example, sortNumber 2 compared with 5
     * returns -3, placing this bean first.
     */
    @Override
    public int compareTo(LiveCourseBean o) {
        return this.sortNumber - o.getSortNumber();
    }

    /**
     * Reports no special parcel contents for this bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout. The Parcel constructor reads the same fields in
     * the same order and types, so adding, removing or reordering a field needs the same change in
     * both; a mismatch shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseName);
        dest.writeString(this.courseTypeUid);
        dest.writeString(this.courseTypeName);
        dest.writeString(this.courseId);
        dest.writeString(this.departmemtCourseUid);
        dest.writeString(this.attachCourseUid);
        dest.writeString(this.courseDutyUid);
        dest.writeString(this.dutyType);
        dest.writeString(this.examTime);
        dest.writeString(this.brushH5Url);
        dest.writeString(this.professionId);
        dest.writeString(this.professionName);
        dest.writeString(this.lecturerCode);
        dest.writeString(this.lectruerName);
        dest.writeString(this.lecturerHeadPortrait);
        dest.writeString(this.assistantCode);
        dest.writeString(this.assistantName);
        dest.writeInt(this.watchType);
        dest.writeInt(this.liveStatus);
        dest.writeString(this.liveStartTime);
        dest.writeString(this.liveEndTime);
        dest.writeInt(this.carouselCount);
        dest.writeInt(this.livePlatform);
        dest.writeString(this.operationStatus);
        dest.writeString(this.courseImg);
        // Nested beans go through writeParcelable, which also records null, so absent platform
        // beans come back as null after reading.
        dest.writeParcelable(this.baiJiaYunLiveCourseVO, flags);
        dest.writeParcelable(this.genseeLiveCourseVO, flags);
        dest.writeParcelable(this.baiJiaYunPlayBackCourseVO, flags);
        dest.writeParcelable(this.genseePlayBackCourseVO, flags);
        dest.writeString(this.courseware);
        dest.writeString(this.coursewareUrl);
        dest.writeString(this.coursewareId);
        // writeTypedList marks a null list, and createTypedArrayList returns null for that mark,
        // so a missing courseware list stays null rather than becoming empty.
        dest.writeTypedList(this.coursewareVoList);
        dest.writeString(this.courseWare);
        dest.writeString(this.courseWareId);
        dest.writeString(this.courseWareUrl);
        dest.writeString(this.sdkId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.recordId);
        dest.writeInt(this.sortNumber);
        dest.writeString(this.videoName);
        dest.writeInt(this.isWatch);
        dest.writeLong(this.duration);
        dest.writeInt(this.type);
        dest.writeInt(this.uid);
        dest.writeString(this.timeSlot);
        // week is written here, after timeSlot, not beside liveEndTime where it is declared; the
        // constructor reads it at this same position.
        dest.writeString(this.week);
        dest.writeString(this.watchSchedule);
        dest.writeInt(this.watchSource);
        dest.writeFloat(this.watchSchedulePercentage);
        // Last value in the layout; it must also stay the last read in the constructor.
        dest.writeInt(this.watchCurrentDutyScheduleStatus);
    }

    /**
     * Rebuilds a bean from the output of writeToParcel; every read must mirror the matching write
     * in position and type.
     */
    protected LiveCourseBean(Parcel in) {
        this.courseName = in.readString();
        this.courseTypeUid = in.readString();
        this.courseTypeName = in.readString();
        this.courseId = in.readString();
        this.departmemtCourseUid = in.readString();
        this.attachCourseUid = in.readString();
        this.courseDutyUid = in.readString();
        this.dutyType = in.readString();
        this.examTime = in.readString();
        this.brushH5Url = in.readString();
        this.professionId = in.readString();
        this.professionName = in.readString();
        this.lecturerCode = in.readString();
        this.lectruerName = in.readString();
        this.lecturerHeadPortrait = in.readString();
        this.assistantCode = in.readString();
        this.assistantName = in.readString();
        this.watchType = in.readInt();
        this.liveStatus = in.readInt();
        this.liveStartTime = in.readString();
        this.liveEndTime = in.readString();
        this.carouselCount = in.readInt();
        this.livePlatform = in.readInt();
        this.operationStatus = in.readString();
        this.courseImg = in.readString();
        // Each nested bean is read with its own class's loader so that bean's CREATOR can be
        // located.
        this.baiJiaYunLiveCourseVO = in.readParcelable(BjyLiveBean.class.getClassLoader());
        this.genseeLiveCourseVO = in.readParcelable(GenseeLiveBean.class.getClassLoader());
        this.baiJiaYunPlayBackCourseVO = in.readParcelable(BjyReplayBean.class.getClassLoader());
        this.genseePlayBackCourseVO = in.readParcelable(GenseeReplayBean.class.getClassLoader());
        this.courseware = in.readString();
        this.coursewareUrl = in.readString();
        this.coursewareId = in.readString();
        // Relies on CoursewareVoListBean.CREATOR to rebuild the entries that writeTypedList wrote.
        this.coursewareVoList = in.createTypedArrayList(CoursePlanBean.CoursewareVoListBean.CREATOR);
        this.courseWare = in.readString();
        this.courseWareId = in.readString();
        this.courseWareUrl = in.readString();
        this.sdkId = in.readString();
        this.videoUrl = in.readString();
        this.recordId = in.readString();
        this.sortNumber = in.readInt();
        this.videoName = in.readString();
        this.isWatch = in.readInt();
        this.duration = in.readLong();
        this.type = in.readInt();
        this.uid = in.readInt();
        this.timeSlot = in.readString();
        // Mirrors the write position of week, after timeSlot.
        this.week = in.readString();
        this.watchSchedule = in.readString();
        this.watchSource = in.readInt();
        this.watchSchedulePercentage = in.readFloat();
        // Read last, matching the final writeInt in writeToParcel.
        this.watchCurrentDutyScheduleStatus = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when a bean or a list of
     * them is passed in an Intent.
     */
    public static final Parcelable.Creator<LiveCourseBean> CREATOR = new Parcelable.Creator<LiveCourseBean>() {
        @Override
        public LiveCourseBean createFromParcel(Parcel source) {
            return new LiveCourseBean(source);
        }

        @Override
        public LiveCourseBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new LiveCourseBean[size];
        }
    };
}
