/*
 * Picks a player screen for a course plan or a public course and starts it. launchCourse first
 * rejects frozen, finished-today and not-yet-started courses. startIfDownloaded then looks for a
 * finished download for the bean's platform and, if it finds one, hands the bean to
 * playDownloaded; otherwise startOnlinePlayback builds the online launch. Platform codes 1, 2 and
 * 3 lead to the players in the gensee, baijiayun and qiniu packages. startPublicCourse dispatches
 * public-course details on their own and may first fetch a playable URL from the server. All
 * methods are static and share no state.
 */
package sx.map.com.course.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gensee.download.VodDownLoadEntity;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.ZhanshiDownloader;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaLivePlayerActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.PublicCourseReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SmallClassActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SolivePublicCourseActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.PublicVideoPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.VideoPlayerActivity;
import map.com.utils.DateUtils;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.toast.ToastUtils;

/**
 * @desc 课程启动器，此类封装了启动播放Activity的逻辑
 */
public class CourseLauncher {

    /**
     * 查询本地下载，有则播放返回true，没有则返回false
     */
    private static boolean startIfDownloaded(Context context, CoursePlanBean bean) {
        // An empty sdkId cannot match any download record, so the caller falls through to online
        // playback.
        String sdkId = bean.getSdk_id();
        if (TextUtils.isEmpty(sdkId)) {
            return false;
        }

        int livePlatform = bean.getLivePlatform();
        switch (livePlatform) {
            case 1:
                //列表查询是否下载完成
                int state = -1;
                for (VodDownLoadEntity entry : SxDownloader.instance().getZhanshiDownloader().getDownloadList()) {
                    // Matching uses contains, not equality, so an sdkId that merely includes an
                    // entry's download id counts as a match.
                    if (sdkId.contains(entry.getDownLoadId())) {
                        state = ZhanshiDownloader.getState(entry.getStatus());
                    }
                }
                // State 4 is the value this class treats as "download finished" on every platform,
                // here and in the FileInfo checks below.
                if (state == 4) {
                    playDownloaded(context, bean);
                    return true;
                }
                return false;
            case 2:
                FileInfo bjybfileInfo = new FileInfoDao(context).getBJYFileInfo(sdkId);
                if (bjybfileInfo != null && bjybfileInfo.getState() == 4) {
                    //已下载，播放本地视频
                    playDownloaded(context, bean);
                    return true;
                }
                return false;

            // Covers platform 3 and any other platform value, all looked up in the record file
            // table.
            default:
                //查询数据库，如果成功，说明有本地文件
                FileInfo fileInfo = new FileInfoDao(context).getRecordFileInfo(sdkId);
                if (fileInfo != null && fileInfo.getState() == 4) {
                    //已下载，播放本地视频
                    playDownloaded(context, bean);
                    return true;
                }
                return false;

        }

    }

    /**
     * @desc 通过sdkId播放已下载的视频
     * @param context 上下文
     * @param sdkId  videoid
     * @param livePlatform 直播平台
     * @param professionId 专业id
     * @param dutyType 职责类型
     * @param coursedutyUid 职责id
     */
    public static void startCourseById(Context context, String sdkId, int livePlatform, String professionId, String dutyType, String coursedutyUid) {
        // Builds a bean holding only the fields that playDownloaded reads. The platform 1 path
        // uses these fields as given. Platforms 2 and 3 query the database again, and platform 2
        // replaces them with stored values.
        CoursePlanBean bean = new CoursePlanBean();
        bean.setSdk_id(sdkId);
        bean.setLivePlatform(livePlatform);
        bean.setDutyType(dutyType);
        bean.setCoursedutyUid(coursedutyUid);
        bean.setProfessionId(professionId);
        playDownloaded(context,bean);
    }


    /**
     * 播放本地视频
     */
    private static void playDownloaded(Context context, CoursePlanBean bean) {
        // A null bean or empty sdkId returns without any message to the user.
        if (bean==null || TextUtils.isEmpty(bean.getSdk_id())){
            return;
        }

        String sdkId = bean.getSdk_id();
        int livePlatform = bean.getLivePlatform();
        String dutyType = bean.getDutyType();
        String coursedutyUid = bean.getCoursedutyUid();
        String professionId = bean.getProfessionId();

        FileLogger.error("VideoStarter", "isLocalVideo：" + sdkId + "type：" + livePlatform);

        switch (livePlatform) {
            case 1: //sj

                // Platform 1 plays from the stored Vod record. A missing record or an empty file
                // path shows a toast asking the user to delete and re-download.
                Vod videoInfo = new VideoDao(context).getVideoInfoBySdkId(sdkId);
                if (videoInfo == null ||
                        TextUtils.isEmpty(videoInfo.getFile_path())) {

                    ToastUtils.showToast(context, "文件路径丢失，请删除后重新下载");
                    return;
                }
                // Copies the caller's duty and profession identifiers onto the record so the
                // download player receives them along with the file path.
                videoInfo.setCoursedutyUid(coursedutyUid);
                videoInfo.setMajorId(professionId);
                videoInfo.setCourseType(dutyType);
                ReplayDownloadActivity.start(context, videoInfo, bean);
                break;
            case 2://bjy

                FileInfo bjyFileInfo = new FileInfoDao(context).getBJYFileInfo(sdkId);
                // 查询数据库，如果成功，说明有本地文件
                if (bjyFileInfo != null && bjyFileInfo.getState() == 4) {
                        // Overwrites the bean's display and playback fields with the values saved
                        // at download time. This includes coursedutyUid, dutyType and
                        // professionId, so the caller's values are discarded on this path.
                        bean.setCourseName(bjyFileInfo.getSubject());
                        bean.setLectruerName(bjyFileInfo.getTeacher());
                        bean.setProfessionName(bjyFileInfo.getMajor());
                        bean.setTimeSlot(bjyFileInfo.getTimeSlot());
                        bean.setLectruerId(bjyFileInfo.getLectruerId());
                        bean.setCourseId(bjyFileInfo.getCourseId());
                        bean.setCoursedutyUid(bjyFileInfo.getCoursedutyUid());
                        bean.setCourseTypeName(bjyFileInfo.getCourseTypeName());
                        // Integer.parseInt throws NumberFormatException if the stored watch uid is
                        // null or not numeric.
                        bean.setUid(Integer.parseInt(bjyFileInfo.getWatch_uid()));
                        bean.setDutyType(bjyFileInfo.getCourseType());
                        bean.setProfessionId(bjyFileInfo.getMajorId());
                        bean.setCourseImg(bjyFileInfo.getCourseImg());
                        bean.setLiveStartTime(bjyFileInfo.getDate());
                        // Keeps an end time already on the bean and only fills it from the record
                        // when empty.
                        if(TextUtils.isEmpty(bean.getLiveEndTime()))
                        bean.setLiveEndTime(bjyFileInfo.getLiveEndTime());
                        bean.setBaijiayunRoomId(bjyFileInfo.getBaijiayunRoomId());
                        // The playback class id is taken from the stored room id, not from a
                        // separate field.
                        bean.setBaiJiaYunPlaybackClassid(bjyFileInfo.getBaijiayunRoomId());
                        bean.setBaiJiaYunPlaybackToken(bjyFileInfo.getBaiJiaYunPlaybackToken());
                        bean.setBaiJiaYunPlaybackSessionId(bjyFileInfo.getBaiJiaYunPlaybackSessionId());
                        //已下载，播放本地视频
                        BaijiaReplayPlayerActivity.startLocalPlayback(context,bean);

                }
                break;
            case 3: //qn

                // If the record is missing or its state is not 4, this branch starts nothing and
                // shows no message.
                FileInfo fileInfo = new FileInfoDao(context).getRecordFileInfo(sdkId);
                // 查询数据库，如果成功，说明有本地文件
                if (fileInfo != null && fileInfo.getState() == 4) {
                    fileInfo.setCoursedutyUid(coursedutyUid);
                    fileInfo.setMajorId(professionId);
                    fileInfo.setCourseType(dutyType);
                    //已下载，播放本地视频
                    VideoPlayerActivity.startFromFileInfo(context, fileInfo);
                }
                break;
        }

    }

    /**
     * @desc 在线播放
     * @param context 上下文
     * @param bean    课程计划CoursePlanBean，专业为空时从当前专业补全
     */
    private static void startOnlinePlayback(Context context, CoursePlanBean bean) {
        // When the profession name is empty, both name and id come from the current profession, so
        // they stay consistent with each other.
        if (TextUtils.isEmpty(bean.getProfessionName())) {
            bean.setProfessionName(ProfessionManager.getInstance().getCurrentProfession(context).getProfessionName());
            bean.setProfessionId(ProfessionManager.getInstance().getCurrentProfession(context).getProfessionId());
        }

        PlayParamsBean replayParam;
        Intent intent = null;
        Bundle bundle = null;

        int livePlatform = bean.getLivePlatform();
        switch (livePlatform) {
            case 1: //sj
                // Live status "0" is treated as live, which selects the student client token and
                // the live number. Any other status uses the look password and the ordinary
                // number. The title text joins date and time slot with two spaces.
                replayParam = new PlayParamsBean(bean.getRecordId(), "0".equals(bean.getLiveStatus()) ?
                        bean.getStudentClientToken() : bean.getLookpsd(),
                        bean.getGenseeNickname(), "0".equals(bean.getLiveStatus()) ? bean.getLiveNumber() : bean.getNumber(),
                        bean.getSdk_id(), bean.getGenseeDomain(), bean.getLectruerName(), bean.getCourseName(), bean.getDate() + "  " + bean.getTimeSlot());
                replayParam.setDate(bean.getDate());
                replayParam.setTimeSlot(bean.getTimeSlot());
                replayParam.setWeek(bean.getWeek());
                replayParam.setCourseTypeName(bean.getCourseTypeName());
                replayParam.setCourseId(bean.getCourseId());
                replayParam.setCourseName(bean.getCourseName());
                replayParam.setProfessionName(bean.getProfessionName());
                replayParam.setLectruerName(bean.getLectruerName());
                replayParam.setCourseImg(bean.getCourseImg());
                replayParam.setPlayTime(DateUtils.combineDateAndTime(bean.getDate(),bean.getTimeSlot()));
                replayParam.setUid(String.valueOf(bean.getUid()));
                replayParam.setDutyType(bean.getDutyType());
                replayParam.setCourseDutyUid(bean.getCoursedutyUid());

                bundle = new Bundle();
                // Status "1" opens the replay screen with the params under "replay_param". Every
                // other status goes to a live screen under the key "live".
                if ("1".equals(bean.getLiveStatus()))//回放
                {
                    bundle.putSerializable("replay_param", replayParam);
                    intent = new Intent(context, ReplayActivity.class);
                } else {
                    //根据场景选择直播页面
                    if ( bean.getScene() == 0) {
                        intent = new Intent(context, SoliveActivity.class);
                    } else {
                        intent = new Intent(context, SmallClassActivity.class);
                    }
                    bundle.putSerializable("live", replayParam);
                }
                // The cast requires CoursePlanBean to implement Parcelable; otherwise it fails at
                // runtime with ClassCastException.
                intent.putExtra("key_course_bean", (android.os.Parcelable) bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 2: //bjy

                // Only status "0" starts the live player; every other status goes to replay.
                if ("0".equals(bean.getLiveStatus())){
                     BaijiaLivePlayerActivity.start(context, bean);
                }else {
                    BaijiaReplayPlayerActivity.startPlayback(context, bean);
                }

                break;

            default: //qn
                // Only beans whose type is -1 are started; for any other type this branch does
                // nothing.
                if(bean.getType()==-1)
                    VideoPlayerActivity.startFromCoursePlan(context, bean);
                break;
        }

    }

    /**
     * @desc 启动公共课
     * @param context 上下文，通过传入的activity得到
     * @param data    公共课详情
     */
    public static void startPublicCourse(Context context, PublicDetailBean data) {
        // A null detail or empty course type returns silently. Course types other than "0", "1"
        // and "2" also do nothing.
        if (data==null) return;
        String courseType = data.getCourseType();
        if (TextUtils.isEmpty(courseType))return;

        switch (courseType){
            case "0":
                String liveStatus = data.getLiveStatus();
                // "1" means replay and "0" means live. Any other status shows the not-started
                // toast.
                if ("1".equals(liveStatus)){
                    PublicCourseReplayActivity.launch(context, data);
                }else if ("0".equals(liveStatus)){
                    SolivePublicCourseActivity.start(context, data);
                }else {
                    ToastUtils.showToast(context, context.getString(R.string.live_future_not_start));
                }

                break;
            case "1":
            case "2":
                // 非http地址需先换取七牛私有空间的访问链接
                if (!data.getVideoUrl().startsWith("http")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fileNamePath", data.getVideoUrl());
                    PackOkhttpUtils.postString(context, "sapp/sapp-api/video/getQiNiuOssPrivateBucketFilesUrl", params, new RSPCallback(context) {

                        @Override
                        public void onSuccess(RSPBean rspBean) {
                            String videoUrl = rspBean.getData();
                            data.setVideoUrl(videoUrl);
                            PublicVideoPlayerActivity.launch(context,data);
                        }

                        @Override
                        protected void onFail(RSPBean rspBean) {
                            // On failure the player is not started; only a toast is shown.
                            ToastUtils.showToast(context, "获取视频链接失败");
                        }
                    });
                 }else {
                    PublicVideoPlayerActivity.launch(context,data);
                }

                break;
        }

    }

    /**
     * @desc 开始播放课程
     * @param context 上下文
     * @param bean    课程计划
     */
    public static void launchCourse(Context context, CoursePlanBean bean) {
        // These checks run before the download lookup, so a frozen course does not play even from
        // a local copy. Freezing returns without a message.
        if (bean.isFreeze())
            return;

        // Watch type 0 with status "1" means replay is not offered, so the user sees a
        // finished-today toast instead.
        if (bean.getWatchType() == 0 && "1".equals(bean.getLiveStatus())) {
            ToastUtils.showToast(context, context.getString(R.string.live_today_finished));
            return;
        }
        // Statuses "2" and "3" both mean the course has not started yet.
        if ("2".equals(bean.getLiveStatus())||"3".equals(bean.getLiveStatus())) {//即将直播
            ToastUtils.showToast(context, context.getString(R.string.live_future_not_start));
            return;
        }
        //判断是否下载，有则播放下载；没有则播放在线
        boolean isLocalVideo = startIfDownloaded(context, bean);
        // startIfDownloaded has already launched the local player when it returns true, so the
        // method stops here.
        if (isLocalVideo) {//播放下载
            return;
        }

        //播放在线
        startOnlinePlayback(context, bean);

    }

    /**
     * Knowledge slices skip all status and download checks and go straight to the video player.
     */
    public static void playKnowledgeSlice(Context context, KnowledgeSliceBean bean) {
        VideoPlayerActivity.startFromKnowledgeSlice(context, bean);
    }

    /**
     * Maps a video id prefix to the platform codes used above. For example, "record_video_42"
     * gives 3 and "this_video_baijiayun_7" gives 2. Any other id, including an empty one, gives 1.
     * A null id throws NullPointerException.
     */
    public static int getVideoSourceType(String videoId) {
        if (videoId.startsWith("record_video_"))
            return 3;
        else if (videoId.startsWith("this_video_baijiayun"))
            return 2;
        else
            return 1;
    }
}
