/*
 * Collects the relative endpoint paths of the app's HTTP backend as string constants, plus one
 * OkHttp MediaType for JSON request bodies. Every field of an interface is implicitly public,
 * static and final, so callers read them as ApiPaths.login. Because the String values are
 * compile-time constants, they are copied into each caller's class when it is compiled, and
 * changing a value needs those callers rebuilt. The first segment groups the paths by backend
 * area, most often sapp, and otherwise community, services, file or member among others. A few
 * entries are templates rather than complete paths: two end in a query key waiting for a token,
 * and two carry a %s placeholder for an id.
 */
package sx.map.com.constants;

import okhttp3.MediaType;

/**
 * 接口路径
 */

public interface ApiPaths {

    /**
     * Shares its final segment getAllCourse with getAllStudyCourse and searchGetAllCourse, so only
     * the segments before it tell the three endpoints apart; copy the whole string when reusing
     * one.
     */
    String getPlanAllCourse = "sapp/study/plan/getAllCourse";

    /**
     * 登录
     */
    String login = "sapp/sapp-api/notfilter/member/login";
    /**
     * Sits under the community root, while getIMMessageList on the next line sits under
     * sapp/sapp-api/notfilter, so the two message lists come from different path roots.
     */
    String getMessageList = "community/community-api/message/getMessageList";
    String getIMMessageList = "sapp/sapp-api/notfilter/getIMMessageList";

    /**
     * The only path here rooted at member/ rather than sapp, community, services or file.
     */
    String authorizeWechat = "member/notcheck/wechat/authorize";

    String captcha = "sapp/sapp-api/notfilter/member/captcha";

    /**
     * Differs from checkCodeSendMessageV2 only by the v2 segment placed before the final name;
     * both are defined and address distinct endpoints.
     */
    String checkCodeSendMessage = "sapp/sapp-api/notfilter/member/checkCodeSendMessage";

    /**
     * Unlike the nearby sign-in calls, it has no notfilter/member segments and hangs directly off
     * sapp/sapp-api.
     */
    String checkPhoneVerificationCode = "sapp/sapp-api/checkPhoneVerificationCode";

    /**
     * Ends in a query key rather than a resource name, so a token is appended straight after it;
     * with token abc the result is myHeadmaster?token=abc, and nothing here escapes the appended
     * value.
     */
    String myHeadmasterToken = "myHeadmaster?token=";

    /**
     * 注册接口
     */
    String register = "sapp/sapp-api/notfilter/member/register";

    String checkCodeSendMessageV2 = "sapp/sapp-api/notfilter/member/v2/checkCodeSendMessage";

    String getProfessionWithStudyByMemberNew = "sapp/sapp-api/center/getProfessionWithStudyByMemberNew";

    String cellphoneSendMessage = "sapp/sapp-api/notfilter/member/cellphoneSendMessage";

    /**
     * 获取注册协议
     */
    String queryRegisterAgreement = "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement";

    /**
     * 验证码登录
     */
    String loginCode = "sapp/sapp-api/notfilter/member/loginCode";

    /**
     * Lacks the notfilter segment that login and loginCode carry, although all three sit under the
     * member directory.
     */
    String loginCallBack = "sapp/sapp-api/member/loginCallBack";


    String annualReport = "sapp/sapp-api/learningReport/annualReport";
    /**
     * Shares the sapp/sapp-api/learningReport directory with annualReport above and differs only
     * in its last segment.
     */
    String isOpenAnnualReport = "sapp/sapp-api/learningReport/isOpenAnnualReport";
    /**
     * A token template like myHeadmasterToken, not an API path; appending token abc gives
     * annualReport?token=abc.
     */
    String annualReportToken = "annualReport?token=";

    /**
     * queryMemberPath and updateMemberPath on the next line share the member directory and differ
     * only in their last segment.
     */
    String queryMemberPath = "sapp/sapp-api/member/queryMemberPath";
    String updateMemberPath = "sapp/sapp-api/member/updateMemberPath";

    /**
     * 退出
     */
    String logout = "sapp/sapp-api/member/logout";

    /**
     * Lives in the push directory shared with getPushInfo, getNoticePushInfo and the other push
     * paths further down.
     */
    String haveImWindows = "sapp/sapp-api/push/haveImWindows";

    /**
     * 提交反馈
     */
    String submitFeedback = "sapp/sapp-api/feedback/submitFeedback";

    /**
     * 提交报错
     */
    String submitErrorCorrection = "sapp/sapp-api/title/submitErrorCorrection";

    /**
     * Shares sapp/sapp-api/member with upatePhoneApp on the next line; both strings must match the
     * server path exactly.
     */
    String editMemberMessage = "sapp/sapp-api/member/editMemberMessage";

    String upatePhoneApp = "sapp/sapp-api/member/upatePhoneApp";

    /**
     * 获取提交过的反馈
     */
    String getSappFeedbackSubmit = "sapp/sapp-api/feedback/getSappFeedbackSubmit";

    /**
     * 获取用户权限
     */
    String getMyPrivilege = "community/community-api/my/getMyPrivilege";

    /**
     * 问题查询
     */
    String getHelperProblemList = "sapp/sapp-api/feedback/getHelperProblemList";

    /**
     * 问题搜索
     */
    String searchHelperProblem = "sapp/sapp-api/feedback/searchHelperProblem";

    String checkVersion = "sapp/sapp-api/setup/checkVersion";

    /**
     * This and setUpNotice on the next line share the setUpNoticeInfo directory.
     */
    String queryNoticeInfoList = "sapp/sapp-api/setUpNoticeInfo/queryNoticeInfoList";
    String setUpNotice = "sapp/sapp-api/setUpNoticeInfo/setUpNotice";

    /**
     * The topic paths use community/app, not the community/community-api prefix used by the
     * message, discussion and follow endpoints.
     */
    String topicList = "community/app/topic/list";

    String topicGet = "community/app/topic/get";

    /**
     * 插入观看记录
     */
    String insertWatchRecord = "community/app/topic/insertWatchRecord";


    /**
     * 预约列表
     */
    String queryMySubscribeCourse = "sapp/sapp-api/subscribe/queryMySubscribeCourse";

    /**
     * Pairs with queryMySubscribeCourse above; both sit in the subscribe directory with
     * subscribeCourse and cancelSubscribeCourse.
     */
    String queryAllSubscribeCourse = "sapp/sapp-api/subscribe/queryAllSubscribeCourse";

    /**
     * 预约课程
     */
    String subscribeCourse = "sapp/sapp-api/subscribe/subscribeCourse";


    /**
     * 取消预约
     */
    String cancelSubscribeCourse = "sapp/sapp-api/subscribe/cancelSubscribeCourse";

    /**
     * 判断当前用户是否具有申请投诉权限
     */
    String haveComplainPermission = "sapp/complain/haveComplainPermission";

    /**
     * The complaint endpoints from here to submitComplain use sapp/complain with no sapp-api
     * segment, unlike most sapp paths.
     */
    String getComplainObjectList = "sapp/complain/getComplainObjectList";

    String getComplainStarList =  "sapp/complain/getComplainStarList";

    /**
     *  获取登录用户的投诉工单列表
     */
    String queryComplainList =  "sapp/complain/queryComplainList";

    String queryComplainDetail =  "sapp/complain/queryComplainDetail";

    String complainReply =  "sapp/complain/complainReply";

    /**
     *  对投诉工单进行评分
     */
    String complainEvaluate =  "sapp/complain/complainEvaluate";

    /**
     * 提交投诉
     */
    String submitComplain =  "sapp/complain/submitComplain";

    /**
     * 推送消息
     */
    String getPushInfo =  "sapp/sapp-api/push/getPushInfo";
    /**
     * Uses the same push directory as getPushInfo above and differs only in its last segment.
     */
    String getNoticePushInfo = "sapp/sapp-api/push/getNoticePushInfo";

    String getHistoryPushRecord =  "sapp/sapp-api/push/getHistoryPushRecord";

    String getLearningWeeklyList = "sapp/sapp-api/push/getLearningWeeklyList";

    /**
     * Shares the title directory with submitErrorCorrection above.
     */
    String haveStudyCourse =  "sapp/sapp-api/title/haveStudyCourse";

    String getBrushPaper = "sapp/sapp-api/title/getBrushPaper";

    /**
     * 点赞文章
     */
    String newVersionThumbsUp = "sapp/sapp-api/article/newVersionThumbsUp";
    /**
     * Holds exactly the same string as newVersionThumbsUp, so either constant reaches the same
     * endpoint.
     */
    String newVersionThumbsUpAlt = "sapp/sapp-api/article/newVersionThumbsUp";

    String queryMyCollectArticle = "sapp/sapp-api/article/queryMyCollectArticle";

    String getArticleList = "sapp/sapp-api/article/getArticleList";

    String getArticleContent = "sapp/sapp-api/article/getArticleContent";

    String getThumbsUpList = "sapp/sapp-api/article/getThumbsUpList";

    String getArticleComment = "sapp/sapp-api/article/getArticleComment";

    /**
     * 首页弹窗
     */
    String indexPopup = "sapp/sapp-api/banner/indexPopup";

    /**
     * 更新首页弹窗状态
     */
    String savePopupOperate = "sapp/sapp-api/banner/savePopupOperate";

    /**
     * Sits in the banner directory with indexPopup, savePopupOperate and getIndexBanner.
     */
    String examinationCountDown = "sapp/sapp-api/banner/examinationCountDown";

    /**
     * 获取banner图数据
     */
    String getIndexBanner = "sapp/sapp-api/banner/getIndexBanner";

    /**
     * 公开课列表
     */
    String getAllOpenCourse = "sapp/sapp-api/open/getAllOpenCourse";

    /**
     * This and getDailyOpenCourse on the next line share the open directory with the other open
     * course paths.
     */
    String getAllDailyOpenCourse = "sapp/sapp-api/open/getAllDailyOpenCourse";

    String getDailyOpenCourse = "sapp/sapp-api/open/getDailyOpenCourse";

    /**
     * 公开课详情
     */
    String getOpenCourseDetail = "sapp/sapp-api/open/getOpenCourseDetail";

    /**
     * 预约公开课
     */
    String reserveOpenCourse = "sapp/sapp-api/open/reserveOpenCourse";

    /**
     * Another member of the open directory, next to reserveOpenCourse and openCourseBanner.
     */
    String submitTimesOfPlay = "sapp/sapp-api/open/submitTimesOfPlay";

    /**
     * 公开课Banner
     */
    String openCourseBanner = "sapp/sapp-api/open/openCourseBanner";

    /**
     * 公开课学习积分
     */
    String opencoursePoint = "services/sapp/app/opencourse/point";

    /**
     * Sits under services/sapp/scholarship with the scholarship endpoints further down, not under
     * the sapp/sapp-api group used by the open course paths above.
     */
    String getDeclareRule = "services/sapp/scholarship/getDeclareRule";

    /**
     * This path and the next three begin with a slash, unlike most entries; joining one to a base
     * URL that ends in a slash by plain concatenation yields a double slash.
     */
    String getCourseVideoStudyRecord = "/sapp/sapp-api/study/getCourseVideoStudyRecord";

    String getCoursePlanDetailList = "/sapp/sapp-api/study/getCoursePlanDetailList";

    String chooseCourseList = "/sapp/sapp-api/study/chooseCourseList";

    String submitAnswer = "/sapp/sapp-api/study/submitAnswer";

    /**
     * This and getRecordCourseList on the next line use sapp/myStudy without the sapp-api segment.
     */
    String getMyStudyCourseVideoList = "sapp/myStudy/getCourseVideoList";

    String getRecordCourseList = "sapp/myStudy/getRecordCourseList";

    /**
     * The five evaluation paths from here share sapp/sapp-api/evaluate and differ only in their
     * last segment.
     */
    String evaluLabel = "sapp/sapp-api/evaluate/label";
    String evaluTeacher = "sapp/sapp-api/evaluate/evaluTeacher";
    String evaluLecturerAndAssistant = "sapp/sapp-api/evaluate/evaluLecturerAndAssistant";
    String getEvaluAssistantInfo = "sapp/sapp-api/evaluate/getEvaluAssistantInfo";
    String checkEnableEvaluation = "sapp/sapp-api/evaluate/checkEnableEvaluation";


    /**
     * 重置密码
     */
    String findPassword = "sapp/sapp-api/notfilter/member/findPassword";
    /**
     * 启动页
     */
    String getStartPage = "sapp/startupItem/getStartPage";
    /**
     * 成长记录接口
     */
    String courseRecord = "sapp/sapp-api/study/new/list/courseRecord";

    /**
     * Shares sapp/sapp-api/study/new/list with courseRecord, courseRecordDetail and
     * studyCourseRecordDetail.
     */
    String courseRecordCarouselCount = "sapp/sapp-api/study/new/list/courseRecordCarouselCount";


    /**
     * 获取学习历程
     */
    String courseRecordDetail = "sapp/sapp-api/study/new/list/courseRecordDetail";

    String studyCourseRecordDetail = "sapp/sapp-api/study/new/list/studyCourseRecordDetail";


    /**
     * 获取所有学习的课程
     */
    String getAllStudyCourse = "sapp/study/getAllCourse";

    /**
     * See getPlanAllCourse: the search segment is all that separates this path from
     * getAllStudyCourse.
     */
    String searchGetAllCourse = "sapp/search/getAllCourse";

    /**
     * 获取直播课数据
     */
    String getTodayStudyLiveCourseList = "sapp/study/getTodayStudyLiveCourseList";

    /**
     * Rooted under sapp/sapp-api/video, while getOssPrivateBucketFilesUrl on the next line is
     * rooted at file/feign, the prefix it shares with getOssSignByToken.
     */
    String getQiNiuOssPrivateBucketFilesUrl = "sapp/sapp-api/video/getQiNiuOssPrivateBucketFilesUrl";

    String getOssPrivateBucketFilesUrl = "file/feign/file/getOssPrivateBucketFilesUrl";


    /**
     * The three giveCourse paths share one directory and differ only in their last segment.
     */
    String queryGiveCourseList = "sapp/sapp-api/giveCourse/queryGiveCourseList";
    String receiveGiveCourse = "sapp/sapp-api/giveCourse/receiveGiveCourse";
    String getMyGiveCourseList = "sapp/sapp-api/giveCourse/getMyGiveCourseList";

    /**
     * The five discussRecord paths from here share community/community-api/discussRecord.
     */
    String handleDynamic = "community/community-api/discussRecord/handleDynamic";
    String cancelDynamic = "community/community-api/discussRecord/cancelDynamic";
    String queryThumbsupList = "community/community-api/discussRecord/queryThumbsupList";
    String publishDiscussRecord = "community/community-api/discussRecord/publishDiscussRecord";
    String queryDiscussRecordList = "community/community-api/discussRecord/queryDiscussRecordList";


    /**
     * 提交观看课程信息
     */
    String submitCourseVideoRecord = "sapp/sapp-api/video/submitCourseVideoRecord";

    /**
     * Starts with a slash like the study paths above, so a base URL ending in a slash gets a
     * double slash if the two are concatenated as plain strings.
     */
    String appWatchCourseLog = "/sapp/sapp-api/study/appWatchCourseLog";

    /**
     * The calendar paths use sapp/study, while the next two use sapp/myStudy; neither pair has a
     * sapp-api segment.
     */
    String getCalendar = "sapp/study/getCalendar";
    String getCalendarCourseDutyRespVOList = "sapp/study/getCalendarCourseDutyRespVOList";
    String getAppCourseDutyRespVOList = "sapp/myStudy/getAppCourseDutyRespVOList";
    String getRecordCourseAndBackPlay = "sapp/myStudy/getRecordCourseAndBackPlay";

    /**
     * The three watch log inserts from here sit in three different directories, so each must be
     * called with its own constant.
     */
    String appCourseWatchLogInsert = "sapp/appCourseWatchLog/insert";
    String lmsCourseRecordDutyWatchLogInsert = "sapp/sapp-api/lmsCourseRecordDutyWatchLogController/insert";
    String addAppCacheVideoWatchLog = "sapp/sapp-api/study/addAppCacheVideoWatchLog";


    /**
     * The five appExamResource paths from here are the only ones rooted at services/examv2.
     */
    String getExamPaperEntranceStatus = "services/examv2/api/appExamResource/getExamPaperEntranceStatus";

    String getExamPapers = "services/examv2/api/appExamResource/getExamPapers";

    String getMemberExamRecords = "services/examv2/api/appExamResource/getMemberExamRecords";

    String addMemberExamRecords = "services/examv2/api/appExamResource/addMemberExamRecords";

    String pushExamPaper = "services/examv2/api/appExamResource/pushExamPaper";

    String pullScoreReport = "sapp/sapp-api/exercises/pullScoreReport";

    /**
     * Begins with a slash, unlike the other exam paths, which start with sapp/sapp-api/exam.
     */
    String updateIconforAdmissionTicket = "/sapp/sapp-api/exam/updateIconforAdmissionTicket";

    /**
     * 获取准考证
     */
    String queryAdmissionTicket = "sapp/sapp-api/exam/queryAdmissionTicket";

    String queryExamReport = "sapp/sapp-api/exam/queryExamReport";

    String examProvinces = "sapp/sapp-api/exam/examProvinces";
    /**
     * 毕业预测
     */
    String graduationPrediction = "sapp/sapp-api/exam/graduationPrediction";

    /**
     * 毕业预测结果
     */
    String graduationPredictionResult = "sapp/sapp-api/exam/graduationPredictionResult";

    /**
     * 考试链接
     */
    String examLink = "sapp/sapp-api/exam/examLink";

    String queryExamInfo = "sapp/sapp-api/exam/queryExamInfo";

    String getExamIdentityCard = "sapp/sapp-api/exam/getExamIdentityCard";

    String enterAdmissionTicket = "sapp/sapp-api/exam/enterAdmissionTicket";

    String isOverdue = "sapp/sapp-api/member/isOverdue";

    /**
     * Adds an update segment to the isOverdue path, so the string of isOverdue is a prefix of this
     * one.
     */
    String updateIsOverdue = "sapp/sapp-api/member/isOverdue/update";

    String myAgreementByOrderUidNew = "sapp/sapp-api/agreement/myAgreementByOrderUidNew";


    /**
     * 分类
     */
    String getClassify = "sapp/sapp-api/classify/getClassify";
    /**
     * 课程
     */
    String getCourseSelectList = "sapp/sapp-api/video/getCourseSelectList";
    /**
     * The final segment here is getCourseVideoList, the same as in getMyStudyCourseVideoList,
     * though the directories differ: video here and myStudy there.
     */
    String getVideoCourseList = "sapp/sapp-api/video/getCourseVideoList";


    /**
     * The statistics paths from here use sapp/appMemberStudyStatistics, and the two learn paths
     * add one more learn segment.
     */
    String getStudyStatisticals = "sapp/appMemberStudyStatistics/getStudyStatisticals";
    String insertStudyStatisticals = "sapp/appMemberStudyStatistics/insertStudyStatisticals";

    String getLearnRateDetailNew = "sapp/appMemberStudyStatistics/learn/getLearnRateDetailNew";
    String getCourseLearnRateDetailNew = "sapp/appMemberStudyStatistics/learn/getCourseLearnRateDetailNew";

    String saveDownloadRecord = "sapp/sapp-api/materials/saveDownloadRecord";

    /**
     * Built once when the interface is initialized; MediaType.parse returns null for a malformed
     * string, but this literal is well formed, so JSON bodies carry a UTF-8 charset. Unlike the
     * String fields, it is not a compile-time constant and is not copied into callers.
     */
    MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 获取还款状态
     */
    String getLoanRepaymentStatus = "services/sapp/app/order/getLoanRepaymentStatus";

    /**
     * Rooted at sapp/refundOrders, apart from the order paths under sapp/sapp-api/order and
     * services/sapp/app/order.
     */
    String getRefundOrdersState = "sapp/refundOrders/getRefundOrdersState";

    /**
     * 获取奖学金列表
     */
    String scholarshipList = "services/sapp/scholarship/scholarshipList";

    /**
     * 申请奖学金
     */
    String applyForScholarship = "services/sapp/scholarship/applyForScholarship";

    /**
     * 获取可申请奖学金的专业
     */
    String professionForApply = "services/sapp/scholarship/professionForApply";

    /**
     * 获取可申请奖学金的课程
     */
    String courseListForApply = "services/sapp/scholarship/courseListForApply";

    /**
     * 是否可以申请奖学金
     */
    String permissionToApply = "services/sapp/scholarship/permissionToApply";
    /**
     * 取消奖学金
     */
    String revokeScholarship = "services/sapp/scholarship/revokeScholarship";

    /**
     * The three member score paths from here share services/sapp/app and differ only in their last
     * segment.
     */
    String memberScore = "services/sapp/app/memberScore";

    String memberScoresRule = "services/sapp/app/memberScoresRule";

    String memberScoresLog = "services/sapp/app/memberScoresLog";
    /**
     * 获取我的订单
     */
    String myOrderList = "sapp/sapp-api/order/myOrderList";
    /**
     * 获取订单详情
     */
    String qryOrderDetailByStudent = "sapp/sapp-api/order/qryOrderDetailByStudent";

    String getStudyDatumByProfessionNew = "sapp/sapp-api/study/getStudyDatumByProfessionNew";

    String getStudyDatumByCourse = "sapp/sapp-api/study/getStudyDatumByCourse";

    /**
     * orderAll, orderOperate and appOrder all share services/sapp/app/order, which is also the
     * fixed part of orderWithIdFormat.
     */
    String orderAll = "services/sapp/app/order/all";

    String orderOperate = "services/sapp/app/order/operate";

    /**
     * A String.format template: String.format(orderWithIdFormat, 42) gives
     * services/sapp/app/order/42, and a null argument is inserted as the text null.
     */
    String orderWithIdFormat = "services/sapp/app/order/%s";

    String appOrder = "services/sapp/app/order";
    /**
     * 获取奖品列表
     */
    String giftAll = "services/sapp/app/gift/all";

    /**
     * The task paths share services/sapp/app/task, which appears alone as sappTask and is extended
     * by point, pointMuti and receive.
     */
    String taskPoint = "services/sapp/app/task/point";

    String taskPointMuti = "services/sapp/app/task/pointMuti";

    String sappTask = "services/sapp/app/task";

    String addedServices = "services/sapp/app/added/services";
    /**
     * 推荐商品列表
     */
    String giftRecomment = "services/sapp/app/gift/recomment";
    /**
     * 商品详情
     */
    String giftWithIdFormat = "services/sapp/app/gift/%s";

    String receiveTask = "services/sapp/app/task/receive";
    /**
     * 是否开启积分商城
     */
    String scoreShopIsOpen = "services/sapp/app/scoreShop/isOpen";

    /**
     * The exercise paths from here share sapp/sapp-api/exercises; only pullExercisesCourseList
     * adds a new segment before its name.
     */
    String pullHomeWork = "sapp/sapp-api/exercises/pullHomeWork";

    String pullExercisesList = "sapp/sapp-api/exercises/pullExercisesList";

    String pullBatchExercisesList = "sapp/sapp-api/exercises/pullBatchExercisesList";

    String pullChapterList = "sapp/sapp-api/exercises/pullChapterList";

    String pullChapterTypeList = "sapp/sapp-api/exercises/pullChapterTypeList";

    String pullBrushList = "sapp/sapp-api/exercises/pullBrushList";

    String pullExercisesCourseList = "sapp/sapp-api/exercises/new/pullExercisesCourseList";

    String pullCollectOrMistakeList = "sapp/sapp-api/exercises/pullCollectOrMistakeList";

    String removeCollectOrMistakeList = "sapp/sapp-api/exercises/removeCollectOrMistakeList";

    /**
     * This and scoreReceive on the next line extend the scoreShop directory used by
     * scoreShopIsOpen with a score segment.
     */
    String scoreBirthday = "services/sapp/app/scoreShop/score/birthday";

    String scoreReceive = "services/sapp/app/scoreShop/score/receive";

    /**
     * The netReportData paths put a verb segment (get, insert, send, check) before the final name.
     */
    String netReportData = "sapp/netReportData/get/netReportData";

    String netReportDataRemarksInsert = "sapp/netReportData/insert/netReportDataRemarks";
    /**
     * 发送验证码
     */
    String sendPhoneCode = "sapp/netReportData/send/phoneCode";

    /**
     * Shares services/sapp/sappImageAudit with getAllSappImageTypes and sappImageAuditInsert.
     */
    String prohibitCurrentMonthLoadRemind = "services/sapp/sappImageAudit/prohibitCurrentMonthLoadRemind";

    String getAllSappImageTypes = "services/sapp/sappImageAudit/getAllSappImageTypes";

    /**
     * 验证码验证
     */
    String checkPhoneCode = "sapp/netReportData/check/phoneCode";
    /**
     * 上传材料
     */
    String sappImageAuditInsert = "services/sapp/sappImageAudit/insert";

    /**
     * Rooted at file/feign like getOssPrivateBucketFilesUrl, while qiniuFileOauth on the next line
     * sits under sapp/fileController.
     */
    String getOssSignByToken = "file/feign/file/getOssSignByToken";

    String qiniuFileOauth = "sapp/fileController/qiniu/fileOauth";

    String pullAnswerRecordList = "sapp/sapp-api/exercises/pullAnswerRecordList";

    String saveOrSubmitAnswer = "sapp/sapp-api/exercises/saveOrSubmitAnswer";

    /**
     * The six work order paths from here share sapp/sapp-api/center with
     * getProfessionWithStudyByMemberNew.
     */
    String qryWorkOrdersByStudent = "sapp/sapp-api/center/qryWorkOrdersByStudent";
    String workOrdersViewByStudent = "sapp/sapp-api/center/workOrdersViewByStudent";
    String addRemindByStudent = "sapp/sapp-api/center/addRemindByStudent";
    String createWorkOrderByStudent = "sapp/sapp-api/center/createWorkOrderByStudent";
    String qryCreatableWorkOrders = "sapp/sapp-api/center/qryCreatableWorkOrders";
    String qryStudentWorkOrderState = "sapp/sapp-api/center/qryStudentWorkOrderState";

    /**
     * 关注用户
     */
    String followMember = "community/community-api/follow/followMember";
    /**
     * 投诉用户
     */
    String followComplain = "community/community-api/follow/complain";
    /**
     * 关注用户列表
     */
    String queryFollowList = "community/community-api/follow/queryFollowList";
    /**
     * 粉丝用户列表
     */
    String queryFansList = "community/community-api/follow/queryFansList";
    /**
     * 查询用户的信息
     */
    String queryMemberInfoByMemberId = "community/community-api/follow/queryMemberInfoByMemberId";

    /**
     * Shares community/community-api/my with getMyPrivilege.
     */
    String getMyInteractionCount = "community/community-api/my/getMyInteractionCount";
    /**
     * 发布动态
     */
    String publishDynamic = "community/community-api/dynamic/publishDynamic";
    /**
     * 动态列表
     */
    String queryDynamicList = "community/community-api/dynamic/queryDynamicList";
    /**
     * 精华
     */
    String queryEssenceDynamicList = "community/community-api/dynamic/queryEssenceDynamicList";
    /**
     * 我的
     */
    String queryMyDynamicList = "community/community-api/dynamic/queryMyDynamicList";

    /**
     * Part of the community dynamic directory, along with publishDynamic, the list queries and
     * deleteDynamic.
     */
    String queryMyFollowedDynamic = "community/community-api/dynamic/queryMyFollowedDynamic";

    String queryMyCollectDynamicList = "community/community-api/dynamic/queryMyCollectDynamicList";

    String deleteDynamic = "community/community-api/dynamic/deleteDynamic";

    /**
     * The appraise paths share sapp/sapp-api/appraise, while getChapterBrushPaper uses a separate
     * brush directory.
     */
    String getAppraiseLables = "sapp/sapp-api/appraise/getAppraiseLables";

    String getChapterBrushPaper = "sapp/sapp-api/brush/getChapterBrushPaper";

    /**
     * 插入章节评价
     */
    String insertChapterLabelAppraise = "sapp/sapp-api/appraise/insertChapterLabelAppraise";

    String insertMaterialsTypeAppraise = "sapp/sapp-api/appraise/insertMaterialsTypeAppraise";

    String getMaterialsTypeAppraiseStatus = "sapp/sapp-api/appraise/getMaterialsTypeAppraiseStatus";

    String getHistoryAppraiseLables = "sapp/sapp-api/appraise/getHistoryAppraiseLables";

    String pullBrushCourseList = "sapp/sapp-api/exercises/pullBrushCourseList";

    /**
     * This and havePermissionLogoff on the next line sit under sapp/sapp-api/member, without the
     * notfilter segment used by the binding paths.
     */
    String memberLogoff = "sapp/sapp-api/member/memberLogoff";

    String havePermissionLogoff = "sapp/sapp-api/member/havePermissionLogoff";

    /**
     * 绑定手机号
     */
    String bindingPhone = "sapp/sapp-api/notfilter/member/bindingPhone";

    /**
     * Like bindingPhone above, it sits under the notfilter member group.
     */
    String continueBindingPhone = "sapp/sapp-api/notfilter/member/continueBindingPhone";

    /**
     * The three address paths share sapp/sapp-api/receive/address, and deleteAddress ends in del.
     */
    String addressInfo = "sapp/sapp-api/receive/address/info";
    String saveOrUpdateAddress = "sapp/sapp-api/receive/address/saveOrUpdate";
    String deleteAddress = "sapp/sapp-api/receive/address/del";
}
