/*
 * Holds one downloadable course item as a row of the ORMLite table tb_fileInfo, where the TYPE_
 * constants name the item kinds. Each row carries the item's download details (paths, URLs, size,
 * progress, state) and the details a player needs to open it. Fields marked with @DatabaseField
 * are columns. A handful are not marked, so they exist only on the object and in its Java
 * serialized form, and they return to their initial values whenever a row is read back. Nearly
 * every accessor reads or writes its field directly; the exception is getCourseType, which fills
 * in and stores a default when no type was set.
 */
package sx.map.com.data.db.bean;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述:  文件的包装类
 */

@DatabaseTable(tableName = "tb_fileInfo")
public class FileInfo implements Serializable {
    /**
     * 视频文件类型
     */
    public static final String TYPE_VIDEO_MP4 = "record_course";
    /**
     * 视频文件类型
     */
    public static final String TYPE_VIDEO_BAIJIA = "baijia_video";
    /**
     * 材料
     */
    public static final String TYPE_MATERIALS = "materials";
    /**
     * 课件
     */
    public static final String TYPE_KE_JIAN = "kejian";
    /**
     * 其他文件类型
     */
    public static final String TYPE_NOTICE_FILE = "notice_file";

    /**
     * 凭证文件类型都是pdf
     */
    public static final String FILE_NAME = "pdf";
    /*
     * 电子书的名称id
     * */
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    /**
     * 课程id
     */
    @DatabaseField(columnName = "courseId")
    private String courseId;
    /**
     * 讲次ID
     */
    @DatabaseField(columnName = "lectruerId")
    private String lectruerId;
    /**
     * 课程封面图片
     */
    @DatabaseField(columnName = "courseImg")
    private String courseImg;
    /**
     * 课程名称
     */
    @DatabaseField(columnName = "courseName")
    private String courseName;
    /**
     * 文件名称
     */
    @DatabaseField(columnName = "ebookName")
    private String ebookName;
    /**
     * Mapped to its own fileName column, kept apart from ebookName; toString prints neither of
     * them.
     */
    @DatabaseField(columnName = "fileName")
    private String fileName;
    /**
     * 数据库存储自增ID
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 文件保存全路径
     */
    @DatabaseField(columnName = "filePath")
    private String filePath;
    /**
     * 文件下载路径
     */
    @DatabaseField(columnName = "downloadUrl")
    private String downloadUrl;
    /**
     * 文件下载路径的短地址
     */
    @DatabaseField(columnName = "downloadDecodeUrl")
    private String downloadDecodeUrl;
    /**
     * 对课程的描述
     */
    @DatabaseField(columnName = "title")
    private String title;
    /**
     * 文件大小 KB单位
     */
    @DatabaseField(columnName = "fileSize")
    private int fileSize;
    /**
     * 下载中的下载进度
     */
    @DatabaseField(columnName = "downloadProgress")
    private int downloadProgress;
    /**
     * 课程的类型
     */
    @DatabaseField(columnName = "course_type")
    private String courseType;
    /**
     * 课程类型名称
     */
    @DatabaseField(columnName = "courseTypeName")
    private String courseTypeName;
    /**
     * 文件的下载状态
     * -1 未下载
     * 0 下载中
     * 1 下载完成
     * 2 暂停下载
     * 3 删除下载
     */
    @DatabaseField(columnName = "state")
    private int state = -1;
    /**
     * 年份
     */
    @DatabaseField(columnName = "version")
    private String version;
    /**
     * 专业名称
     */
    @DatabaseField(columnName = "major")
    private String major;
    /**
     * 层次
     */
    @DatabaseField(columnName = "classy")
    private String classy;
    /**
     * 专业ID
     */
    @DatabaseField(columnName = "major_id")
    private String majorId;
    /**
     * 文件属性
     */
    @DatabaseField(columnName = "property")
    private String property;
    /**
     * 科目
     */
    @DatabaseField(columnName = "subject")
    private String subject;
    /**
     * 考试或学习属性
     */
    @DatabaseField(columnName = "examTerm")
    private String examTerm;
    /**
     * 视频上传路径
     */
    @DatabaseField(columnName = "signalPath")
    private String signalPath;
    /**
     * 视频上传日期（将要）
     */
    @DatabaseField(columnName = "date")
    private String date;
    /**
     * 视频教师（将要）
     */
    @DatabaseField(columnName = "teacher")
    private String teacher;
    /**
     * 视频安排的星期几
     */
    @DatabaseField(columnName = "week")
    private String week;
    /**
     * 视频安排的几节课
     */
    @DatabaseField(columnName = "timeSlot")
    private String timeSlot;
    /**
     * 视频的播放通道
     */
    @DatabaseField(columnName = "sdk_id")
    private String sdk_id;
    /**
     * 视频短地址
     */
    @DatabaseField(columnName = "shortPath")
    private String shortPath;
    /**
     * 视频播放结束结束时间
     */
    @DatabaseField(columnName = "end_time")
    private String end_time;
    /**
     * 观看进度(当前播放的时间)
     */
    @DatabaseField(columnName = "watch_progress")
    private String watchProgress;
    /**
     * 观看人的UID
     */
    @DatabaseField(columnName = "watch_uid")
    private String watch_uid;
    /**
     * 百家云视频ID(白板课)
     */
    @DatabaseField(columnName = "baijiayunRoomId")
    private String baijiayunRoomId;
    /**
     * 百家云视频会话id （语音课）
     */
    @DatabaseField(columnName = "baiJiaYunPlaybackSessionId")
    private String baiJiaYunPlaybackSessionId;
    /**
     * 百家云视频token
     */
    @DatabaseField(columnName = "baiJiaYunPlaybackToken")
    private String baiJiaYunPlaybackToken;
    private String zsNickName;
    private String zsDomain;
    private String zsPassword;
    private String zsRoomNumber;
    /**
     * The annotation here closes the run of four unmapped fields above, so from this field on the
     * values are columns again.
     */
    @DatabaseField(columnName = "coursedutyUid")
    private String coursedutyUid;
    /**
     * 直播结束时间
     */
    @DatabaseField(columnName = "live_end_time")
    private String liveEndTime;
    /**
     * 主题地址
     */
    @DatabaseField(columnName = "subjectImageUrl")
    private String subjectImageUrl;

    /**
     * 分类地址 其值代表分类的筛选类别
     */
    private int categoryId = -1;
    /**
     * 是否选中
     */
    private boolean isSelect = false;



    public String getBaiJiaYunPlaybackSessionId() {
        return baiJiaYunPlaybackSessionId;
    }

    public String getBaiJiaYunPlaybackToken() {
        return baiJiaYunPlaybackToken;
    }

    public String getBaijiayunRoomId() {
        return baijiayunRoomId;
    }

    /**
     * Starts at -1 and has no column, so every FileInfo loaded from the table reports -1 here
     * until setCategoryId is called.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }


    public String getClassy() {
        return classy;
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

    /**
     * Derives the type lazily when the stored one is null or empty, and writes it back, so later
     * calls and any later save see the same value. Example: courseType null with courseId "-1"
     * returns "1"; courseType null with courseId "57", empty or null returns "0"; a courseType
     * already set, such as "2", comes back unchanged.
     */
    public String getCourseType() {
        if (TextUtils.isEmpty(courseType)) {
            // The isEmpty test must come first because it guards the equals call, which would
            // throw on a null courseId.
            if (!TextUtils.isEmpty(courseId) && courseId.equals("-1")) {
                courseType = "1";//视频
            } else {
                courseType = "0";//文件
            }
        }
        return courseType;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getCoursedutyUid() {
        return coursedutyUid;
    }

    public String getDate() {
        return date;
    }

    public String getDownloadDecodeUrl() {
        return downloadDecodeUrl;
    }

    /**
     * This is the persisted download progress; the separate progress field below has no column and
     * is not tied to this value.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEbookName() {
        return ebookName;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExamTerm() {
        return examTerm;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Stays 0 until ORMLite inserts the row and writes the generated key back into this field.
     */
    public int getId() {
        return id;
    }

    public String getLectruerId() {
        return lectruerId;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getMajor() {
        return major;
    }

    public String getMajorId() {
        return majorId;
    }

    /**
     * Unlike downloadProgress this has no column, so it is 0 on every FileInfo loaded from the
     * table; setProgress marks 0 to 100 as its range.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }

    public String getProperty() {
        return property;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public String getShortPath() {
        return shortPath;
    }

    public String getSignalPath() {
        return signalPath;
    }

    /**
     * Returns -1 for a FileInfo built in code until setState runs; rows read from the table carry
     * the stored code instead.
     */
    public int getState() {
        return state;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectImageUrl() {
        return subjectImageUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public String getWatch_uid() {
        return watch_uid;
    }

    public String getWeek() {
        return week;
    }

    public String getZsDomain() {
        return zsDomain;
    }

    public String getZsNickName() {
        return zsNickName;
    }

    public String getZsPassword() {
        return zsPassword;
    }

    public String getZsRoomNumber() {
        return zsRoomNumber;
    }

    /**
     * Has no column, so it is false on every row read from the table; selection survives only on
     * the same object or through serialization.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setBaiJiaYunPlaybackSessionId(String baiJiaYunPlaybackSessionId) {
        this.baiJiaYunPlaybackSessionId = baiJiaYunPlaybackSessionId;
    }

    public void setBaiJiaYunPlaybackToken(String baiJiaYunPlaybackToken) {
        this.baiJiaYunPlaybackToken = baiJiaYunPlaybackToken;
    }

    public void setBaijiayunRoomId(String baijiayunRoomId) {
        this.baijiayunRoomId = baijiayunRoomId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setClassy(String classy) {
        this.classy = classy;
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

    /**
     * Passing null or an empty string makes the next getCourseType derive a value from courseId
     * again and store it.
     */
    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCoursedutyUid(String coursedutyUid) {
        this.coursedutyUid = coursedutyUid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadDecodeUrl(String downloadDecodeUrl) {
        this.downloadDecodeUrl = downloadDecodeUrl;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }


    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Update and delete through an ORMLite DAO find the row by this id, so it has to match a
     * stored row for them to take effect.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLectruerId(String lectruerId) {
        this.lectruerId = lectruerId;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    /**
     * IntRange is a lint-time hint only; nothing here clamps a value outside 0 to 100, so the
     * caller has to keep it in range.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShortPath(String shortPath) {
        this.shortPath = shortPath;
    }

    public void setSignalPath(String signalPath) {
        this.signalPath = signalPath;
    }

    /**
     * Takes any int; the codes listed on the field are not checked here, so an unlisted value is
     * stored as is.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectImageUrl(String subjectImageUrl) {
        this.subjectImageUrl = subjectImageUrl;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWatchProgress(String watchProgress) {
        this.watchProgress = watchProgress;
    }

    public void setWatch_uid(String watch_uid) {
        this.watch_uid = watch_uid;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setZsDomain(String zsDomain) {
        this.zsDomain = zsDomain;
    }

    public void setZsNickName(String zsNickName) {
        this.zsNickName = zsNickName;
    }

    public void setZsPassword(String zsPassword) {
        this.zsPassword = zsPassword;
    }

    public void setZsRoomNumber(String zsRoomNumber) {
        this.zsRoomNumber = zsRoomNumber;

    }

    /**
     * Prints only id, paths, URLs, size, progress, state, sdk_id and the selection flag; every
     * other field is left out.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadDecodeUrl='" + downloadDecodeUrl + '\'' +
                ", fileSize=" + fileSize +
                ", downloadProgress=" + downloadProgress +
                ", state=" + state +
                ", sdk_id='" + sdk_id + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
