/*
 * Holds the data of one course session: room ids and tokens for the live platforms, playback and
 * leave details, watch progress, courseware links and freeze dates. Values go in through setters
 * and come out through getters, and a few methods derive answers from them: getDutyType fills in a
 * default from courseId, isBaiJia tests livePlatform, isFreeze tests freezeState and isRecordVideo
 * tests dutyType. Because it implements Parcelable, it can be passed between Android components.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * The nested courseware list travels inside the same Parcel through its own CREATOR.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import sx.map.com.net.download.SxDownloader;

/**
 * Parcelable contract: every field added here must be written in writeToParcel and read back at
 * the matching position in the Parcel constructor, or it arrives at its Java default after the
 * round trip.
 */
public class CoursePlanBean implements Parcelable {

    private String brushH5Url;
    private String courseId;
    private String coursedutyUid;
    private String curSysTime;
    private String date;
    private int duration;
    private String freezeEndTime;
    private String freezeStartTime;
    /**
     * isFreeze reports true only when this is exactly "2"; null, empty or any other value counts
     * as not frozen.
     */
    private String freezeState;
    private String lectruerId;
    private String lectruerName;
    private String levelTypeName;
    private String liveEndTime;
    private String liveNumber;
    /**
     * Only the value 2 is tested here, by isBaiJia; every other value makes isBaiJia false.
     */
    private int livePlatform;
    private String liveStartTime;
    private String liveStatus;
    private String lookpsd;
    private String number;
    private String operationStatus;
    private String playurl;
    private String professionId;
    private String professionName;
    private String recordId;
    private String roomId;
    private int scene;
    private String sdk_id;
    private int sortTime;
    private String studentClientToken;
    private String studentJoinUrl;
    private String studentToken;
    private String subject;
    private String timeSlot;
    private int watchProgress;
    private String week;
    /**
     * Parceled with writeTypedList and rebuilt through CoursewareVoListBean.CREATOR, so a null
     * list comes back as null and a non-empty one comes back as a new list of new elements.
     */
    private List<CoursewareVoListBean> coursewareVoList;
    /**
     * Set only through setFreeze and carried through the Parcel as one byte, but isFreeze does not
     * read it; that method looks only at freezeState.
     */
    private boolean freeze;
    /**
     * No getter or setter touches it; writeToParcel and the Parcel constructor still carry it, so
     * an unparceled copy keeps the same count.
     */
    private int listCount;
    private String studySchedule;
    private String totalLengthOfTime;
    private String liveTime;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so the receiving side
     * gets its own list; null stays null.
     */
    private List<String> assistantIdList;
    //班级
    private int uid;

    //百家云相关
    private String baiJiaYunApiSign;
    private String baiJiaYunDomainUrl;
    private String baiJiaYunDomain;
    private String baiJiaYunPlaybackClassid;
    private String baiJiaYunPlaybackSessionId;
    private String baiJiaYunPlaybackToken;
    private String baiJiaYunUserAvatar;
    private String baiJiaYunUserName;
    /**
     * Held as a long and parceled with writeLong/readLong, so values past the int range survive
     * the round trip.
     */
    private long baiJiaYunUserNumber;
    private int baiJiaYunUserRole;
    /**
     * Spelled with a lower-case "y" unlike the other fields in this group; its getter and setter
     * keep that spelling.
     */
    private String baijiayunRoomId;

    //点播视频播放链接
    private String videoUrl;
    //点播视频名称
    private String videoName;
    //请假时间
    private String leaveTime;
    //请假时间格式2
    private long leaveTimes;
    //观看类型,是否是直播 0非直播，1直播
    private int watchType;
    //观看时长
    private String watchSchedule;
    //观看时长百分比
    private float watchSchedulePercentage;
    //回放来源 0直播回放 1录播回放
    private int watchSource;

    /**
     * dutyType 0-直播,1-录播 2-汇总录播课
     */
    private String dutyType;

    private String courseName;
    /**
     * Public and without accessors, yet it is the very first value in the Parcel, so it must stay
     * first on both the writing and the reading side.
     */
    public String stickyText;
    //课程头图
    private String courseImg;
    //课程所属专业大类或则 课程类型
    private String courseTypeName;

    //直播类型 0-点播, 1-直播, 2-网页录播,
    @SxDownloader.DL_TYPE
    private int type;

    /**
     * Leaves every field at its Java default (null, 0, 0L, 0f, false) until setters run;
     * getDutyType still returns a non-empty value on such an object.
     */
    public CoursePlanBean() {
    }

    public List<String> getAssistantIdList() {
        return assistantIdList;
    }

    public String getBaiJiaYunApiSign() {
        return baiJiaYunApiSign;
    }

    public String getBaiJiaYunDomain() {
        return baiJiaYunDomain;
    }

    public String getBaiJiaYunDomainUrl() {
        return baiJiaYunDomainUrl;
    }

    public String getBaiJiaYunPlaybackClassid() {
        return baiJiaYunPlaybackClassid;
    }

    public String getBaiJiaYunPlaybackSessionId() {
        return baiJiaYunPlaybackSessionId;
    }

    public String getBaiJiaYunPlaybackToken() {
        return baiJiaYunPlaybackToken;
    }

    public String getBaiJiaYunUserAvatar() {
        return baiJiaYunUserAvatar;
    }

    public String getBaiJiaYunUserName() {
        return baiJiaYunUserName;
    }

    public long getBaiJiaYunUserNumber() {
        return baiJiaYunUserNumber;
    }

    public int getBaiJiaYunUserRole() {
        return baiJiaYunUserRole;
    }

    public String getBaijiayunRoomId() {
        return baijiayunRoomId;
    }

    public String getBrushH5Url() {
        return brushH5Url;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getCoursedutyUid() {
        return coursedutyUid;
    }

    public String getCourseware() {
        return courseware;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public List<CoursewareVoListBean> getCoursewareVoList() {
        return coursewareVoList;
    }

    public String getCurSysTime() {
        return curSysTime;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Lazily fills dutyType and stores the result, so later calls return the cached value even if
     * courseId changes afterwards; only setDutyType replaces it. Example: dutyType null and
     * courseId "-1" gives "1"; courseId "57" gives "0"; courseId null or empty also gives "0";
     * dutyType already "2" is returned as is.
     */
    public String getDutyType() {
        // Only a null or empty dutyType triggers the fallback; any non-empty string, even one
        // outside 0/1/2, is returned untouched.
        if (TextUtils.isEmpty(dutyType)) {
            if (!TextUtils.isEmpty(courseId)) {
                // The literal "-1" is the only courseId that selects "1"; every other non-empty id
                // selects "0".
                if (courseId.equals("-1")) {
                    dutyType = "1";
                } else {
                    dutyType = "0";
                }
            } else {
                dutyType = "0";
            }
        }
        return dutyType;
    }

    public String getFreezeEndTime() {
        return freezeEndTime;
    }

    public String getFreezeStartTime() {
        return freezeStartTime;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public String getGenseeDomain() {
        return genseeDomain;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    /**
     * Backed by the field declared in the gensee block further down; it travels through the Parcel
     * right after genseeNickname.
     */
    public int getIsWatch() {
        return isWatch;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public long getLeaveTimes() {
        return leaveTimes;
    }

    public String getLectruerId() {
        return lectruerId;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public int getLivePlatform() {
        return livePlatform;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getLookpsd() {
        return lookpsd;
    }

    public String getNumber() {
        return number;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getScene() {
        return scene;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public int getSortTime() {
        return sortTime;
    }

    public String getStudentClientToken() {
        return studentClientToken;
    }

    public String getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public String getStudentToken() {
        return studentToken;
    }

    public String getStudySchedule() {
        return studySchedule;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getTotalLengthOfTime() {
        return totalLengthOfTime;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public String getWatchSchedule() {
        return watchSchedule;
    }

    public float getWatchSchedulePercentage() {
        return watchSchedulePercentage;
    }

    public int getWatchSource() {
        return watchSource;
    }

    public int getWatchType() {
        return watchType;
    }

    public String getWeek() {
        return week;
    }

    //判断当前直播是否是百家云直播
    public boolean isBaiJia() {
        // True for livePlatform 2 and false for everything else, including the default 0 on a
        // fresh object.
        return livePlatform == 2;
    }

    //直播间是否被冻结
    public boolean isFreeze() {
        // The emptiness check and the equals together mean null, "" and any value other than "2"
        // all return false; the freeze boolean field plays no part.
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public void setAssistantIdList(List<String> assistantIdList) {
        this.assistantIdList = assistantIdList;
    }

    public void setBaiJiaYunApiSign(String baiJiaYunApiSign) {
        this.baiJiaYunApiSign = baiJiaYunApiSign;
    }

    public void setBaiJiaYunDomain(String baiJiaYunDomain) {
        this.baiJiaYunDomain = baiJiaYunDomain;
    }

    public void setBaiJiaYunDomainUrl(String baiJiaYunDomainUrl) {
        this.baiJiaYunDomainUrl = baiJiaYunDomainUrl;
    }

    public void setBaiJiaYunPlaybackClassid(String baiJiaYunPlaybackClassid) {
        this.baiJiaYunPlaybackClassid = baiJiaYunPlaybackClassid;
    }

    public void setBaiJiaYunPlaybackSessionId(String baiJiaYunPlaybackSessionId) {
        this.baiJiaYunPlaybackSessionId = baiJiaYunPlaybackSessionId;
    }

    public void setBaiJiaYunPlaybackToken(String baiJiaYunPlaybackToken) {
        this.baiJiaYunPlaybackToken = baiJiaYunPlaybackToken;
    }

    public void setBaiJiaYunUserAvatar(String baiJiaYunUserAvatar) {
        this.baiJiaYunUserAvatar = baiJiaYunUserAvatar;
    }

    public void setBaiJiaYunUserName(String baiJiaYunUserName) {
        this.baiJiaYunUserName = baiJiaYunUserName;
    }

    public void setBaiJiaYunUserNumber(long baiJiaYunUserNumber) {
        this.baiJiaYunUserNumber = baiJiaYunUserNumber;
    }

    public void setBaiJiaYunUserRole(int baiJiaYunUserRole) {
        this.baiJiaYunUserRole = baiJiaYunUserRole;
    }

    public void setBaijiayunRoomId(String baijiayunRoomId) {
        this.baijiayunRoomId = baijiayunRoomId;
    }

    public void setBrushH5Url(String brushH5Url) {
        this.brushH5Url = brushH5Url;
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

    public void setCoursedutyUid(String coursedutyUid) {
        this.coursedutyUid = coursedutyUid;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public void setCoursewareVoList(List<CoursewareVoListBean> coursewareVoList) {
        this.coursewareVoList = coursewareVoList;
    }

    public void setCurSysTime(String curSysTime) {
        this.curSysTime = curSysTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Passing null or "" clears the cache, so the next getDutyType call derives "0" or "1" from
     * courseId again.
     */
    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    /**
     * Changes only the boolean that goes into the Parcel; isFreeze keeps answering from
     * freezeState.
     */
    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void setFreezeEndTime(String freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    public void setFreezeStartTime(String freezeStartTime) {
        this.freezeStartTime = freezeStartTime;
    }

    /**
     * This, not setFreeze, is what flips isFreeze: "2" makes it true, anything else makes it
     * false.
     */
    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public void setGenseeDomain(String genseeDomain) {
        this.genseeDomain = genseeDomain;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public void setIsWatch(int isWatch) {
        this.isWatch = isWatch;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setLeaveTimes(long leaveTimes) {
        this.leaveTimes = leaveTimes;
    }

    public void setLectruerId(String lectruerId) {
        this.lectruerId = lectruerId;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    /**
     * Setting 2 makes isBaiJia return true.
     */
    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setLookpsd(String lookpsd) {
        this.lookpsd = lookpsd;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setSortTime(int sortTime) {
        this.sortTime = sortTime;
    }

    public void setStudentClientToken(String studentClientToken) {
        this.studentClientToken = studentClientToken;
    }

    public void setStudentJoinUrl(String studentJoinUrl) {
        this.studentJoinUrl = studentJoinUrl;
    }

    public void setStudentToken(String studentToken) {
        this.studentToken = studentToken;
    }

    public void setStudySchedule(String studySchedule) {
        this.studySchedule = studySchedule;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setTotalLengthOfTime(String totalLengthOfTime) {
        this.totalLengthOfTime = totalLengthOfTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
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

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /* ============================================ gensee ============================================ */
    private String genseeDomain;
    private String genseeNickname;
    private int isWatch;

    /* ========================================courseware_info================================ */
    private String coursewareUrl;//讲义Url
    private String courseware;//讲义Url名称
    private String coursewareId;


    //判断是否是录播视频
    public boolean isRecordVideo() {
        // Reads the raw field rather than getDutyType, so no default is applied. Example: dutyType
        // null gives false; "2" gives true; "0" or "1" gives false. Since getDutyType only ever
        // fills in "0" or "1", an object without an explicit "2" is never a recorded video.
        if (TextUtils.isEmpty(dutyType)) {
            return false;
        }
        return dutyType.equals("2");
    }

    /**
     * One courseware entry, a name plus its URL. It is parceled on its own so it can be stored in
     * the outer object's typed list.
     */
    public static class CoursewareVoListBean implements Parcelable {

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

        public CoursewareVoListBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is the correct content flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // courseware goes first and coursewareUrl second; the Parcel constructor below must
            // read them in this same order or the two values swap.
            dest.writeString(this.courseware);
            dest.writeString(this.coursewareUrl);
        }

        /**
         * Convenience constructor that fills both fields at once; the empty constructor leaves
         * both null.
         */
        public CoursewareVoListBean(String courseware, String coursewareUrl) {
            this.courseware = courseware;
            this.coursewareUrl = coursewareUrl;
        }

        /**
         * Mirrors writeToParcel: name first, then URL. readString gives back null where null was
         * written.
         */
        protected CoursewareVoListBean(Parcel in) {
            this.courseware = in.readString();
            this.coursewareUrl = in.readString();
        }

        /**
         * Used by the outer Parcel constructor's createTypedArrayList to rebuild each list
         * element.
         */
        public static final Creator<CoursewareVoListBean> CREATOR = new Creator<CoursewareVoListBean>() {
            @Override
            public CoursewareVoListBean createFromParcel(Parcel source) {
                return new CoursewareVoListBean(source);
            }

            @Override
            public CoursewareVoListBean[] newArray(int size) {
                return new CoursewareVoListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the written data is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads positionally,
        // so adding, removing or reordering a line here without the same change there shifts every
        // later value into the wrong field.
        dest.writeString(this.stickyText);
        dest.writeString(this.baiJiaYunApiSign);
        dest.writeString(this.baiJiaYunDomainUrl);
        dest.writeString(this.baiJiaYunDomain);
        dest.writeString(this.baiJiaYunPlaybackClassid);
        dest.writeString(this.baiJiaYunPlaybackSessionId);
        dest.writeString(this.baiJiaYunPlaybackToken);
        dest.writeString(this.baiJiaYunUserAvatar);
        dest.writeString(this.baiJiaYunUserName);
        // baiJiaYunUserNumber uses writeLong, so the reader must use readLong at this position;
        // readInt would misalign everything after it.
        dest.writeLong(this.baiJiaYunUserNumber);
        dest.writeInt(this.baiJiaYunUserRole);
        dest.writeString(this.baijiayunRoomId);
        dest.writeString(this.brushH5Url);
        dest.writeString(this.courseId);
        dest.writeString(this.courseImg);
        dest.writeString(this.courseName);
        dest.writeString(this.courseTypeName);
        dest.writeString(this.coursedutyUid);
        dest.writeString(this.courseware);
        dest.writeString(this.coursewareId);
        dest.writeString(this.coursewareUrl);
        dest.writeString(this.curSysTime);
        dest.writeString(this.date);
        dest.writeInt(this.duration);
        dest.writeString(this.freezeEndTime);
        dest.writeString(this.freezeStartTime);
        dest.writeString(this.freezeState);
        dest.writeString(this.genseeDomain);
        dest.writeString(this.genseeNickname);
        dest.writeInt(this.isWatch);
        dest.writeString(this.lectruerId);
        dest.writeString(this.lectruerName);
        dest.writeString(this.levelTypeName);
        dest.writeString(this.liveEndTime);
        dest.writeString(this.liveNumber);
        dest.writeInt(this.livePlatform);
        dest.writeString(this.liveStartTime);
        dest.writeString(this.liveStatus);
        dest.writeString(this.lookpsd);
        dest.writeString(this.number);
        dest.writeString(this.operationStatus);
        dest.writeString(this.playurl);
        dest.writeString(this.professionId);
        dest.writeString(this.professionName);
        dest.writeString(this.recordId);
        dest.writeString(this.roomId);
        dest.writeInt(this.scene);
        dest.writeString(this.sdk_id);
        dest.writeInt(this.sortTime);
        dest.writeString(this.studentClientToken);
        dest.writeString(this.studentJoinUrl);
        dest.writeString(this.studentToken);
        dest.writeString(this.subject);
        dest.writeString(this.timeSlot);
        dest.writeInt(this.watchProgress);
        dest.writeString(this.week);
        // A typed list writes its size and then each element through
        // CoursewareVoListBean.writeToParcel; a null list is written as a -1 size.
        dest.writeTypedList(this.coursewareVoList);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and is turned back
        // into a boolean by comparing with 0.
        dest.writeByte(this.freeze ? (byte) 1 : (byte) 0);
        dest.writeInt(this.listCount);
        dest.writeString(this.studySchedule);
        dest.writeString(this.totalLengthOfTime);
        dest.writeString(this.liveTime);
        // A null list is written as a -1 size and comes back as null.
        dest.writeStringList(this.assistantIdList);
        dest.writeInt(this.type);
        dest.writeInt(this.uid);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoName);
        dest.writeString(this.leaveTime);
        dest.writeLong(this.leaveTimes);
        dest.writeInt(this.watchType);
        dest.writeString(this.watchSchedule);
        // The float percentage is written as a float; readFloat must sit at the same position on
        // the reading side.
        dest.writeFloat(this.watchSchedulePercentage);
        dest.writeInt(this.watchSource);
        // Written raw, not through getDutyType, so a never-derived null crosses as null and is
        // derived again on the other side.
        dest.writeString(this.dutyType);
    }

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them; it runs
     * only through CREATOR.
     */
    protected CoursePlanBean(Parcel in) {
        this.stickyText = in.readString();
        this.baiJiaYunApiSign = in.readString();
        this.baiJiaYunDomainUrl = in.readString();
        this.baiJiaYunDomain = in.readString();
        this.baiJiaYunPlaybackClassid = in.readString();
        this.baiJiaYunPlaybackSessionId = in.readString();
        this.baiJiaYunPlaybackToken = in.readString();
        this.baiJiaYunUserAvatar = in.readString();
        this.baiJiaYunUserName = in.readString();
        this.baiJiaYunUserNumber = in.readLong();
        this.baiJiaYunUserRole = in.readInt();
        this.baijiayunRoomId = in.readString();
        this.brushH5Url = in.readString();
        this.courseId = in.readString();
        this.courseImg = in.readString();
        this.courseName = in.readString();
        this.courseTypeName = in.readString();
        this.coursedutyUid = in.readString();
        this.courseware = in.readString();
        this.coursewareId = in.readString();
        this.coursewareUrl = in.readString();
        this.curSysTime = in.readString();
        this.date = in.readString();
        this.duration = in.readInt();
        this.freezeEndTime = in.readString();
        this.freezeStartTime = in.readString();
        this.freezeState = in.readString();
        this.genseeDomain = in.readString();
        this.genseeNickname = in.readString();
        this.isWatch = in.readInt();
        this.lectruerId = in.readString();
        this.lectruerName = in.readString();
        this.levelTypeName = in.readString();
        this.liveEndTime = in.readString();
        this.liveNumber = in.readString();
        this.livePlatform = in.readInt();
        this.liveStartTime = in.readString();
        this.liveStatus = in.readString();
        this.lookpsd = in.readString();
        this.number = in.readString();
        this.operationStatus = in.readString();
        this.playurl = in.readString();
        this.professionId = in.readString();
        this.professionName = in.readString();
        this.recordId = in.readString();
        this.roomId = in.readString();
        this.scene = in.readInt();
        this.sdk_id = in.readString();
        this.sortTime = in.readInt();
        this.studentClientToken = in.readString();
        this.studentJoinUrl = in.readString();
        this.studentToken = in.readString();
        this.subject = in.readString();
        this.timeSlot = in.readString();
        this.watchProgress = in.readInt();
        this.week = in.readString();
        // Rebuilds each element with CoursewareVoListBean.CREATOR; a size of -1 yields null
        // instead of an empty list.
        this.coursewareVoList = in.createTypedArrayList(CoursewareVoListBean.CREATOR);
        // Any non-zero byte counts as true, matching the 1/0 written above.
        this.freeze = in.readByte() != 0;
        this.listCount = in.readInt();
        this.studySchedule = in.readString();
        this.totalLengthOfTime = in.readString();
        this.liveTime = in.readString();
        // Returns a new ArrayList of the strings, or null when a null list was written.
        this.assistantIdList = in.createStringArrayList();
        this.type = in.readInt();
        this.uid = in.readInt();
        this.videoUrl = in.readString();
        this.videoName = in.readString();
        this.leaveTime = in.readString();
        this.leaveTimes = in.readLong();
        this.watchType = in.readInt();
        this.watchSchedule = in.readString();
        this.watchSchedulePercentage = in.readFloat();
        this.watchSource = in.readInt();
        // Last value in the stream; if it arrives null, the first getDutyType call on the copy
        // derives and caches it from courseId.
        this.dutyType = in.readString();
    }

    /**
     * Required by the Parcelable framework to rebuild instances; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<CoursePlanBean> CREATOR = new Creator<CoursePlanBean>() {
        @Override
        public CoursePlanBean createFromParcel(Parcel source) {
            return new CoursePlanBean(source);
        }

        @Override
        public CoursePlanBean[] newArray(int size) {
            return new CoursePlanBean[size];
        }
    };
}
