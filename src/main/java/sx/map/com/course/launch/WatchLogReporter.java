/*
 * Static helpers that turn playback events into fire-and-forget POSTs through PackOkhttpUtils:
 * open-course play counts and play points, per-course watch logs, offline cache watch logs, duty
 * watch logs and progress records. Each method builds a HashMap of string keys, applies its own
 * guard (null bean, minimum span, positive timestamps) and returns without sending when that guard
 * fails. No state is kept between calls. Only postWatchCourseLog and postCourseWatchLog act on a
 * successful response, by posting an event on the default EventBus; the other methods discard the
 * response in an empty onResponse.
 */
package sx.map.com.course.launch;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.event.VideoReplayRecordEvent;
import sx.map.com.bean.event.WatchRecordEvent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import map.com.utils.DateUtils;
import map.com.utils.UserSession;

/**
 * 播放器学习记录上报器
 */
public class WatchLogReporter {

    /**
     * 上报公开课播放次数
     * @param context 网络请求作用域
     * @param openCourseId 公开课ID
     */
    public static void submitPlayTimes(Context context, String openCourseId) {
        // The course ID is the only parameter; nothing is done with the reply.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", openCourseId);
        PackOkhttpUtils.postString(context,
                "sapp/sapp-api/open/submitTimesOfPlay",
                params, new RSPCallback(context) {
                    @Override
                    public void onResponse(String response, int code) {
                    }
                });

    }

    /**
     * 上传公开课播放打点
     *
     * @param context 网络请求作用域
     * @param openCourseId 公开课ID
     * @param type 打点类型，为`3`时同时上报`playTime`
     * @param joinTime 加入房间的时间戳，当类型为`3`时使用；该方法会将`joinTime`与`System.currentTimeMillis()`做差，得到`playTime`
     */
    public static void reportPlayPoint(Context context, String openCourseId, int type, long joinTime) {
        // Types below 3 are always sent; type 3 or higher needs a positive joinTime, because type
        // 3 derives its play time from it. Otherwise nothing is sent.
        if (type < 3 || joinTime > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("openCourseId", openCourseId);
            if (type == 3) {
                // Whole seconds since joining, truncated: joined at 1,000,000 ms and now at
                // 1,095,500 ms gives 95.
                long playTime = (System.currentTimeMillis() - joinTime) / 1000;
                params.put("playTime", playTime);
            }
            // Unlike the other requests here, this one passes a full URL built from getSUBaseUrl
            // instead of a relative path.
            PackOkhttpUtils.postString(context,
                    PackOkhttpUtils.getSUBaseUrl(context) + "services/sapp/app/opencourse/point",
                    params, new RSPCallback(context) {
                        @Override
                        public void onResponse(String response, int code) {
                        }
                    });
        }
    }

    /**
     * 上报课程播放的学习记录
     * @param context 网络请求作用域
     * @param isFinished 视频是否播放结束
     * @param duration 本次播放时长
     */
    public static void postWatchCourseLog(
            Context context,
            boolean isLive,
            boolean isFinished,// 是否播放完毕
            int totalDuration,// 视频总时长
            int duration,// 本次播放时长
            boolean hasNoSchedule,
            final CoursePlanBean coursePlanBean
    ) {
        // A null bean ends the call before any request. A bean with an empty liveEndTime is
        // dropped further down after the map is partly filled, so nothing is sent in that case
        // either.
        if(coursePlanBean == null) return;
        HashMap<String, Object> params = new HashMap<>();
        // Action code "111" marks a finished playback and "112" an unfinished one.
        params.put("action", isFinished ? "111" : "112");
        params.put("coursedutyUid", coursePlanBean.getCoursedutyUid());
        params.put("courseImg", coursePlanBean.getCourseImg());
        params.put("courseName", coursePlanBean.getCourseName());
        params.put("courseTypeName", coursePlanBean.getCourseTypeName());
        params.put("courseUid", coursePlanBean.getCourseId());
        params.put("sdk_id", coursePlanBean.getSdk_id());
        params.put("lectruerId", coursePlanBean.getLectruerId());
        params.put("lectruerName", coursePlanBean.getLectruerName());
        // Sent as text, like the total length below.
        params.put("lengthOfTime", String.valueOf(duration)); //播放时长
        if(TextUtils.isEmpty(coursePlanBean.getLiveEndTime())) {
            return; // 数据错误：直播的结束时间为空
        }
        params.put("liveEndTime", coursePlanBean.getLiveEndTime());
        params.put("liveStartTime", coursePlanBean.getLiveStartTime());
        // isLive switches both the platform code and the source of the three replay fields below:
        // live takes the BaiJiaYun playback token, session ID and class ID; otherwise the bean's
        // own lookpsd, number and roomId are used.
        params.put("livePlatform", isLive ? "2" : "1");// 直播平台；2-百家云
        // 百家云回放相关的属性
        params.put("lookpsd", isLive ? coursePlanBean.getBaiJiaYunPlaybackToken() : coursePlanBean.getLookpsd());
        params.put("number", isLive ? coursePlanBean.getBaiJiaYunPlaybackSessionId() : coursePlanBean.getNumber());
        params.put("roomId", isLive ? coursePlanBean.getBaiJiaYunPlaybackClassid() : coursePlanBean.getRoomId());

        params.put("playurl", coursePlanBean.getPlayurl());

        params.put("memberId", UserSession.getUserId(context));

        String professionId = coursePlanBean.getProfessionId();
        // Falls back to the current profession from ProfessionManager when the bean has none; the
        // success event below reads the bean's professionId directly, without this fallback.
        params.put("professionId", TextUtils.isEmpty(professionId) ? ProfessionManager.getInstance().getCurrentProfession(context).getProfessionId() : professionId);
        params.put("professionName", coursePlanBean.getProfessionName());
        // roomType is "0" when the caller reports no schedule, "1" otherwise.
        params.put("roomType", hasNoSchedule ? "0" : "1");
        params.put("source", "1");
        //视频总时长
        params.put("totalLengthOfTime", String.valueOf(totalDuration));
        params.put("watchType", "2");


        PackOkhttpUtils.postString(context, "/sapp/sapp-api/study/appWatchCourseLog", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean response) {
                // On success, posts a WatchRecordEvent with the finish flag, total length, this
                // session's duration as text and the course identifiers.
                EventBus.getDefault().post(new WatchRecordEvent(isFinished, totalDuration, String.valueOf(duration), coursePlanBean.getProfessionId(), coursePlanBean.getCourseId(), coursePlanBean.getNumber()));
            }
        });
    }

    /**
     * 上传缓存视频观看日志
     * @param context 网络请求作用域
     * @param start 播放任务开始的时间
     * @param end 播放任务终止的时间
     * @param maxDuration 最大总时长
     * @param isLive 当前是否为直播
     * @param professionName 专业名称
     * @param professionId 专业ID
     * @param courseName 课程名称
     * @param courseType 课程类型
     * @param courseUid 课程UID
     * @param dutyUid 课程任务UID
     * @param teacherName 老师名
     */
    public static void postCacheVideoWatchLog(
            Context context,
            long start,
            long end,
            long maxDuration,
            boolean isLive,
            String professionName,
            String professionId,
            String courseName,
            String courseType,
            String courseUid,
            String dutyUid,
            String teacherName
    ) {
        // The span must reach 60,000 ms; 59,999 ms, or a negative span when end precedes start, is
        // not recorded.
        final long duration = end - start;
        if(duration < 60 * 1000) return;// 不足1分钟不予记录
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseName", courseName);
        params.put("courseType", courseType);
        params.put("courseUid", courseUid);
        // Capped at maxDuration: a 5,400,000 ms span with maxDuration 3,600,000 sends "3600000".
        params.put("duration", String.valueOf(duration > maxDuration ? maxDuration : duration));
        params.put("dutyUid", dutyUid);
        params.put("memberName", UserSession.getNickname(context));
        params.put("memberPhone", UserSession.getPhone(context));
        params.put("memberUid", UserSession.getUserId(context));
        // roomType follows whether a course UID is present: empty gives "0", otherwise "1".
        params.put("roomType", TextUtils.isEmpty(courseUid) ? "0" : "1");
        params.put("teacherName", teacherName);
        // Both timestamps are sent as yyyy-MM-dd HH:mm:ss text, while duration stays in
        // milliseconds.
        params.put("triggerEndTime", DateUtils.formatTime(end, "yyyy-MM-dd HH:mm:ss"));
        params.put("triggerTime", DateUtils.formatTime(start, "yyyy-MM-dd HH:mm:ss"));
        params.put("watchType", "2");
        params.put("watchPort", "3");
        params.put("professionId", professionId);
        params.put("professionName", professionName);
        params.put("livePlatform", isLive ? "2" : "1");// 直播平台；2-百家云

        PackOkhttpUtils.postString(context,
                "sapp/sapp-api/study/addAppCacheVideoWatchLog",
                params,
                new RSPCallback(context) {
                    @Override
                    public void onResponse(String response, int code) {
                    }
                }
        );
    }

    /**
     * 上报录播课学习地址点
     * @param context 本次声明周期执行任务的作用域
     * @param start 播放课程视频时的时间戳（毫秒）
     * @param end 退出播放器时的时间戳（毫秒）
     * @param dutyUid 课程的任务UID
     */
    public static void postDutyWatchLog(Context context, String dutyUid, long start, long end) {
        // 大于1分钟即记录
        if(!TextUtils.isEmpty(dutyUid) && start > 0 && (end - start) > 60 * 1000) {
            // Reached only for a non-empty dutyUid, a positive start and a span strictly over
            // 60,000 ms; exactly one minute is not recorded.
            HashMap<String, Object> params = new HashMap<>();
            params.put("watchSource", "0");
            // 开始时间
            params.put("startTime", String.valueOf(start));
            // 结束时间
            params.put("endTime", String.valueOf(end));
            // 课程任务UID
            params.put("lmsCourseRecordDutyUid", String.valueOf(dutyUid));
            PackOkhttpUtils.postString(context,
                    "sapp/sapp-api/lmsCourseRecordDutyWatchLogController/insert",
                    params,
                    new RSPCallback(context) {
                        @Override
                        public void onResponse(String response, int code) {
                            // ignore
                        }
                    }
            );
        }
    }

    /**
     * 上报播放进度，成功后广播播放记录
     *
     * @param context 播放器上下文
     * @param dutyUid 课程任务UID
     * @param dutyType 课程类型
     * @param courseId 课程ID
     * @param professionId 专业ID
     * @param joinElapsedTime 加入页面的系统时间
     * @param leaveElapsedTime 离开页面的系统时间（执行该方法的时间）
     */
    public static void postCourseWatchLog(
            Context context,
            String dutyUid,
            String dutyType,
            String courseId,
            String professionId,
            long joinElapsedTime,
            long leaveElapsedTime,
            long totalDuration,
            long currentProgress,
            boolean isLocal,
            boolean hasNoPlaySchedule
    ) {
        // Both timestamps must be positive or nothing is sent; they are formatted with DateUtils
        // as calendar date-times.
        if(joinElapsedTime > 0 && leaveElapsedTime > 0) {
            // Progress is clamped to the total: progress 7,000 with a total of 6,000 becomes
            // 6,000.
            currentProgress = Math.min(totalDuration, currentProgress);
            HashMap<String, Object> params = new HashMap<>();
            params.put("joinTime", DateUtils.formatTime(joinElapsedTime, "yyyy-MM-dd HH:mm:ss"));
            params.put("leaveTime", DateUtils.formatTime(leaveElapsedTime, "yyyy-MM-dd HH:mm:ss"));
            // duration carries the total length, not the time between join and leave.
            params.put("duration", String.valueOf(totalDuration));
            params.put("dutyType", dutyType);
            params.put("dutyUid", dutyUid);
            params.put("watchSource", isLocal ? "2" : "1");
            // With no play schedule, "-1" is sent in place of the progress.
            params.put("watchSchedule", hasNoPlaySchedule ? "-1" : String.valueOf(currentProgress));
            params.put("courseId", courseId);
            params.put("professionId", professionId);
            // Copied into a final local because currentProgress is reassigned above and the
            // anonymous callback can only capture effectively final variables.
            final long progress = currentProgress;
            PackOkhttpUtils.postString(context,
                    "sapp/appCourseWatchLog/insert",
                    params,
                    new RSPCallback(context) {
                        @Override
                        public void onSuccess(RSPBean response) {
                            // The request is sent regardless, but the event is posted only when
                            // courseId, dutyUid and dutyType are all non-empty.
                            if(
                                    !TextUtils.isEmpty(courseId) &&
                                    !TextUtils.isEmpty(dutyUid) &&
                                    !TextUtils.isEmpty(dutyType)
                            ) {
                                VideoReplayRecordEvent event = new VideoReplayRecordEvent();
                                event.setMajorId(professionId);
                                event.setCourseId(courseId);
                                event.setCourseType(dutyType);
                                event.setDutyUid(dutyUid);
                                event.setStartTime(joinElapsedTime);
                                event.setEndTime(leaveElapsedTime);
                                event.setTotalDuration(totalDuration);
                                event.setCurrentProgress(progress);
                                event.setLocal(isLocal);
                                // Fraction watched, 0 for a zero total: 30 of 6,000 gives 0.005,
                                // raised to 0.01 below, so any nonzero progress shows at least 1%;
                                // exactly 0 stays 0.
                                float percent = totalDuration == 0 ? 0f : (progress * 1.0f) / totalDuration;
                                if(percent < 0.01f && percent > 0f) {
                                    percent = 0.01f;// 最小的进度为1%
                                }
                                event.setWatchSchedulePercentage(percent);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
            );
        }
    }

}
