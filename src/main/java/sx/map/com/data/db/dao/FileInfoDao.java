/*
 * Looks up downloaded files in the FileInfo table by their kind, stored in the classy column
 * (record_course, baijia_video, materials, kejian). It also matches by subject, sdk id, url, file
 * path or room id, with each query a thin call to a BaseDao helper. Two lookups first strip a
 * marker from the id they get, and two return only the first match. fileInfoToCoursePlanBean
 * copies a stored row into a CoursePlanBean.
 */
package sx.map.com.data.db.dao;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.data.db.bean.FileInfo;

/**
 * @func:文件信息表Dao
 */
public class FileInfoDao extends BaseDao<FileInfo> {

    /**
     * Column names, not field names: the file kind is kept in the classy column.
     */
    private static  final String SUBJECT = "subject";
    private static  final String FILE_TYPE = "classy";

    public FileInfoDao(Context context) {
        super(context);
    }

    /**
     * 获取所有录播及百家云视频数据
     */
    public List<FileInfo> getAllVideoInfo() {
        // Matches classy = record_course OR classy = baijia_video.
        return queryByColumn(FILE_TYPE, "record_course", "baijia_video");
    }

    /**
     * 根据sdkId获取第一条百家云视频数据
     */
    public FileInfo getBJYFileInfo(String sdkId) {
        List<FileInfo> fileInfoList = getBaiJiaYunVideoInfo(sdkId);
        // Null when nothing matches or the query fails; otherwise the first row in the order the
        // database returns.
        if (fileInfoList != null && fileInfoList.size() > 0)
            return fileInfoList.get(0);
        else
            return null;
    }

    /**
     * 由百家云RoomId获取录播Info
     */
    public List<FileInfo> getBJYVideoInfoByRoomId(long baijiayunRoomId){
        return queryByColumn("baijiayunRoomId", baijiayunRoomId);
    }

    /**
     * 根据sdkId获取百家云视频数据
     */
    public List<FileInfo> getBaiJiaYunVideoInfo(String sdkId) {
        //去掉"this_video_baijiayun"前缀（20个字符）
        if (!TextUtils.isEmpty(sdkId) && sdkId.contains("this_video_baijiayun"))
            sdkId = sdkId.substring(20);
        return queryByTwoColumns("sdk_id", sdkId, FILE_TYPE, "baijia_video");
    }

    /**
     * 获取课程资料数据
     */
    public List<FileInfo> getCourseMaterials() {
        return queryByColumn(FILE_TYPE, "materials");
    }

    /**
     * 获取课件PPT数据
     */
    public List<FileInfo> getCoursePPT() {
        return queryByColumn(FILE_TYPE, "kejian");
    }

    /**
     * 根据sdkId查询数据
     */
    public List<FileInfo> getInfoListBySDKId(String sdk_id) {
        return queryByColumn("sdk_id", sdk_id);
    }

    /**
     * 根据downloadUrl查询数据
     */
    public List<FileInfo> getInfoListByUrl(String downloadUrl) {
        return queryByColumn("downloadUrl", downloadUrl);
    }

    /**
     * 根据downloadDecodeUrl获取七牛云录播数据
     */
    public List<FileInfo> getQiNiuVideoByUrl(String filePath) {
        // Same record_course filter as getRecordVideoByUrl, but on downloadDecodeUrl instead of
        // downloadUrl.
        return queryByTwoColumns("downloadDecodeUrl", filePath, FILE_TYPE, "record_course");
    }

    /**
     * 根据filePath获取第一条录播数据
     */
    public FileInfo getRecordFileInfo(String filePath) {
        List<FileInfo> fileInfoList = getRecordVideoInfo(filePath);
        if (fileInfoList != null && fileInfoList.size() > 0)
            return fileInfoList.get(0);
        else
            return null;
    }

    /**
     * 根据downloadUrl获取录播数据
     */
    public List<FileInfo> getRecordVideoByUrl(String filePath) {
        return queryByTwoColumns("downloadUrl", filePath, FILE_TYPE, "record_course");
    }

    /**
     * 根据filePath获取录播数据
     */
    public List<FileInfo> getRecordVideoInfo(String filePath) {
        //去掉"record_video_"前缀（13个字符）
        if (!TextUtils.isEmpty(filePath) && filePath.contains("record_video_"))
            filePath = filePath.substring(13);

        return queryByTwoColumns("filePath", filePath, FILE_TYPE, "record_course");
    }

    /**
     * 根据subject获取课程资料数据
     */
    public List<FileInfo> getSpecificSubjectMaterials(String course_subject) {
        // Both must match: classy = materials AND subject = course_subject.
        return queryByTwoColumns(FILE_TYPE, "materials", SUBJECT, course_subject);
    }

    /**
     * 根据subject获取课件PPT数据
     *
     * @param course_subject 课程名
     * @return 数据
     */
    public List<FileInfo> getSpecificSubjectPPT(String course_subject) {
        return queryByTwoColumns(FILE_TYPE, "kejian", SUBJECT, course_subject);
    }

    /**
     * 根据subject获取录播及百家云视频数据
     *
     * @param course_subject 课程名
     * @return 视频数据
     */
    public List<FileInfo> getSpecificSubjectVideoInfo(String course_subject) {
        // Gives subject = course_subject AND (classy = record_course OR classy = baijia_video).
        return queryByTwoColumns(SUBJECT, course_subject, FILE_TYPE, "record_course", "baijia_video");
    }

    /**
     * The lesson of a downloaded Baijiayun replay, as CourseLauncher fills it for
     * local playback; a watch id that is not a number leaves uid 0.
     */
    public CoursePlanBean fileInfoToCoursePlanBean(FileInfo info) {
        CoursePlanBean bean = new CoursePlanBean();
        bean.setCourseName(info.getSubject());
        bean.setLectruerName(info.getTeacher());
        bean.setProfessionName(info.getMajor());
        bean.setTimeSlot(info.getTimeSlot());
        bean.setLectruerId(info.getLectruerId());
        bean.setCourseId(info.getCourseId());
        bean.setCoursedutyUid(info.getCoursedutyUid());
        bean.setCourseTypeName(info.getCourseTypeName());
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing watch id
            // gives uid 0 as well.
            bean.setUid(Integer.parseInt(info.getWatch_uid()));
        } catch (NumberFormatException e) {
            bean.setUid(0);
        }
        // The stored course type becomes the plan's duty type.
        bean.setDutyType(info.getCourseType());
        bean.setProfessionId(info.getMajorId());
        bean.setCourseImg(info.getCourseImg());
        // The live start time comes from the row's date field.
        bean.setLiveStartTime(info.getDate());
        bean.setLiveEndTime(info.getLiveEndTime());
        // The one stored room id fills both the room id and the playback class id.
        bean.setBaijiayunRoomId(info.getBaijiayunRoomId());
        bean.setBaiJiaYunPlaybackClassid(info.getBaijiayunRoomId());
        bean.setBaiJiaYunPlaybackToken(info.getBaiJiaYunPlaybackToken());
        bean.setBaiJiaYunPlaybackSessionId(info.getBaiJiaYunPlaybackSessionId());
        return bean;
    }
}
