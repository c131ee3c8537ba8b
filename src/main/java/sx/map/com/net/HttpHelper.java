/*
 * Static wrappers that assemble request parameters for the study, exercise, banner, work-order and
 * community endpoints and hand them, with the caller's callback, to PackOkhttpUtils. Loose
 * parameters are collected in a HashMap and mostly sent with postString, while prepared request
 * beans, and one map, go through postObj; how each of those encodes the payload is decided in
 * PackOkhttpUtils. Several calls stamp a local version number "4.7.7" and client type "1" onto the
 * request, writing them into the caller's bean where one is passed. No method returns a value;
 * every result arrives through the callback.
 */
package sx.map.com.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.request.AnswerRecordReqBean;
import sx.map.com.bean.request.BrushListReqBean;
import sx.map.com.bean.request.ChapterReqBean;
import sx.map.com.bean.request.ExercisesReqBean;
import sx.map.com.bean.request.FreeCourseListRequestBean;
import sx.map.com.bean.request.PublishDynamicBean;
import sx.map.com.bean.request.ReceiveCourseBean;
import sx.map.com.bean.request.RemoveCollectionBean;
import sx.map.com.bean.request.ScoreReportReqBean;
import sx.map.com.bean.request.SubmitAnswerReqBean;

public class HttpHelper {

    /** 获取上传文件凭证 */
    public static void requestFilePushAdmission(Context context, boolean isPrivateBucket, RSPCallback<UploadFileAdmissionBean> callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bucketType", isPrivateBucket ? "0" : "1");
        paramMap.put("type", "0");
        PackOkhttpUtils.postString(context, "file/feign/file/getOssSignByToken", paramMap, callback);
    }

    public static void getCoursePlanDetailList(Context context, FreeCourseListRequestBean requestBean, RSPCallback callback) {

        // Writes the version and client type into the caller's bean before posting, so the bean
        // still carries these values after the call.
        requestBean.setLocalVersionNo("4.7.7");
        requestBean.setClientType("1");
        PackOkhttpUtils.postObj(context, "/sapp/sapp-api/study/getCoursePlanDetailList", requestBean, callback);
    }

    public static void pullExercisesCourseList(Context context, String professionId, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/exercises/new/pullExercisesCourseList", map, callback);
    }

    public static void pullChapterTypeList(Context context, String professionId, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/exercises/pullChapterTypeList", map, callback);
    }

    /**
     * type goes into the map as an Integer, while professionId stays a String.
     */
    public static void pullCollectOrMistakeList(Context context, String professionId, int type, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/exercises/pullCollectOrMistakeList", map, callback);
    }

    public static void pullBrushCourseList(Context context, String professionId, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/exercises/pullBrushCourseList", map, callback);
    }

    /**
     * All three values are put even when null, since HashMap accepts null values.
     */
    public static void getChapterBrushPaper(Context context, String chapterId, String courseId, String chapterName, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("chapterId", chapterId);
        map.put("chapterName", chapterName);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/brush/getChapterBrushPaper", map, callback);
    }

    /**
     * Sends a raw map through postObj rather than a bean, carrying the same version and client
     * type that receiveGiveCourse sets on its bean.
     */
    public static void getFreeListForTime(Context context, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("localVersionNo", "4.7.7");
        paramMap.put("clientType", "1");
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/giveCourse/getMyGiveCourseList", paramMap, callback);
    }

    /**
     * The id array is put into the map as a Java array under paperIds, and paperType is fixed at
     * 2; how the array is serialised depends on PackOkhttpUtils.
     */
    public static void pullBatchExerciseList(Context context, String professionId, String batchIds[], RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("professionId", professionId);
        map.put("paperIds", batchIds);
        map.put("paperType", 2);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/exercises/pullBatchExercisesList", map, callback);
    }

    /**
     * courseDutyId is added only when titleIds is non-empty, so null or "" leaves the key out
     * instead of sending a blank value.
     */
    public static void getShuatiData(Context context, String departmentCourseUid, String courseCode, String titleIds, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("brushNo", departmentCourseUid);
        map.put("courseId", courseCode);
        if (!TextUtils.isEmpty(titleIds)) map.put("courseDutyId", titleIds);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/title/getBrushPaper", map, callback);
    }

    /**
     * The operate value is concatenated onto an empty string, so a null argument is sent as the
     * text "null"; the capacity of 10 is only an initial size.
     */
    public static void savePopup(Context context, String _operate, String popupId, String professionId, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<String, Object>(10);
        map.put("operate", "" + _operate);
        map.put("popupId", popupId);
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/banner/savePopupOperate", map, callback);
    }

    /**
     * Same endpoint as the overload above, without professionId.
     */
    public static void savePopup(Context context, String _operate, String popupId, RSPCallback callback) {
        HashMap<String, Object> map = new HashMap<String, Object>(10);
        map.put("operate", "" + _operate);
        map.put("popupId", popupId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/banner/savePopupOperate", map, callback);
    }

    /**
     * Mutates the passed entity with the version and client type before posting it.
     */
    public static void receiveGiveCourse(Context context, ReceiveCourseBean entity, RSPCallback callback) {
        entity.setLocalVersionNo("4.7.7");
        entity.setClientType("1");
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/giveCourse/receiveGiveCourse", entity, callback);
    }

    /**
     * Posts an empty parameter map.
     */
    public static void qryStudentWorkOrderState(Context context, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        PackOkhttpUtils.postString(context, "sapp/sapp-api/center/qryStudentWorkOrderState", paramMap, callback);
    }

    /**
     * Posts an empty parameter map.
     */
    public static void haveImWindows(Context context, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        PackOkhttpUtils.postString(context, "sapp/sapp-api/push/haveImWindows", paramMap, callback);
    }

    /**
     * workOrderType is sent under the key workOrderState.
     */
    public static void createWorkOrderByStudent(Context context, String memberUid, String remark, int workOrderType, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("memberUid", memberUid);
        paramMap.put("remark", remark);
        paramMap.put("workOrderState", workOrderType);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/center/createWorkOrderByStudent", paramMap, callback);
    }

    /**
     * Posts an empty parameter map to the community endpoint.
     */
    public static void getMyPrivilege(Context context, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        PackOkhttpUtils.postString(context, "community/community-api/my/getMyPrivilege", paramMap, callback);
    }

    /**
     * interactiveGoal "4" is added only when isHaveSmallGoal is true; otherwise the key is absent.
     */
    public static void getArticleContent(Context context, boolean isHaveSmallGoal, String id, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("articleId", id);
        if (isHaveSmallGoal) paramMap.put("interactiveGoal", "4");
        PackOkhttpUtils.postString(context, "sapp/sapp-api/article/getArticleContent", paramMap, callback);
    }

    /**
     * Same version and client type fields as getFreeListForTime, but sent through postString
     * instead of postObj.
     */
    public static void queryGiveCourseList(Context context, RSPCallback callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("localVersionNo", "4.7.7");
        paramMap.put("clientType", "1");
        PackOkhttpUtils.postString(context, "sapp/sapp-api/giveCourse/queryGiveCourseList", paramMap, callback);
    }

    /** 提交练习 */
    public static void saveOrSubmitAnswer(Context context, SubmitAnswerReqBean submitAnswerReqBean, RSPCallback callback) {
        // The bean is forwarded unchanged.
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/saveOrSubmitAnswer", submitAnswerReqBean, callback);
    }

    /** 删除错题收藏 */
    public static void removeCollectOrMistakeList(Context context, RemoveCollectionBean removeRequestBean, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/removeCollectOrMistakeList", removeRequestBean, callback);
    }

    /** 刷题列表查询接口 */
    public static void pullBrushList(Context context, BrushListReqBean exercisesReq, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/pullBrushList", exercisesReq, callback);
    }

    /** 章节列表查询接口 */
    public static void pullChapterList(Context context, ChapterReqBean exercisesReq, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/pullChapterList", exercisesReq, callback);
    }

    /**
     * This and the next two methods forward the prepared bean unchanged through postObj.
     */
    public static void pullAnswerRecordList(Context context, AnswerRecordReqBean exercisesReq, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/pullAnswerRecordList", exercisesReq, callback);
    }

    public static void pullScoreReport(Context context, ScoreReportReqBean exercisesReq, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/pullScoreReport", exercisesReq, callback);
    }

    public static void pullExercisesList(Context context, ExercisesReqBean exercisesReq, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "sapp/sapp-api/exercises/pullExercisesList", exercisesReq, callback);
    }

    /**
     * The uid goes under the key deparmentCourseUid, the same key the courseRecord methods below
     * use.
     */
    public static void studyCourseRecordDetail(Context context, int departmentCourseUid, RSPCallback callback) {
        HashMap map = new HashMap();
        map.put("deparmentCourseUid", departmentCourseUid);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/study/new/list/studyCourseRecordDetail", map, callback);
    }

    /** 获取课程记录列表 */
    public static void courseRecord(Context context, int type,  String professionId, RSPCallback callback) {
        // type is always sent, while professionId is left out when null or empty.
        HashMap map = new HashMap();
        map.put("type", type);
        if (!TextUtils.isEmpty(professionId))
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/study/new/list/courseRecord", map, callback);
    }

    /**
     * start_time_millis is sent as a Long under examTime, and professionId is put even when null.
     */
    public static void courseRecordCarouselCount(Context context, int departmentCourseUid,long start_time_millis, String professionId, RSPCallback callback) {
        HashMap map = new HashMap();
        map.put("deparmentCourseUid", departmentCourseUid);
        map.put("examTime", start_time_millis);
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/study/new/list/courseRecordCarouselCount", map, callback);
    }

    /**
     * carouselCount and the uid are sent as Integers; professionId is put even when null.
     */
    public static void courseRecordDetail(Context context, int carouselCount, int departmentCourseUid, String professionId,  RSPCallback callback) {
        HashMap map = new HashMap();
        map.put("carouselCount", carouselCount);
        map.put("deparmentCourseUid", departmentCourseUid);
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/study/new/list/courseRecordDetail", map, callback);
    }

    /**
     * materialsId is sent under courseId, professionId under courseName, and fileType under
     * materialsTypeId.
     */
    public static void saveDownLoadRecord(Context context, String materialsId, String professionId, int fileType, RSPCallback callback) {
        HashMap map = new HashMap();
        map.put("courseId", materialsId);
        map.put("courseName", professionId);
        map.put("materialsTypeId", fileType);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/materials/saveDownloadRecord", map, callback);
    }
    /**
     * The bean is forwarded unchanged through postObj to the community endpoint.
     */
    public static void publishDynamic(Context context, PublishDynamicBean dynamicBean, RSPCallback callback) {
        PackOkhttpUtils.postObj(context, "community/community-api/dynamic/publishDynamic", dynamicBean, callback);
    }

}
