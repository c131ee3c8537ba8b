/*
 * Plays one video full screen from a course plan, a downloaded file or a knowledge slice, and
 * reports the viewing when the screen closes. The start methods put a type and a payload into an
 * Intent. initData loads them into a VideoSource, wires the controller to the IjkVideoView and
 * sets the data source. The player's onStateChanged callback then reads the duration and starts
 * playback. The controller drives the player through controlListener, and touches go first to a
 * VideoGestureController for seek gestures. onStop captures the position, and onDestroy uses it
 * with the start and exit times to send reports that depend on the video type.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import map.com.utils.EventBus;
import map.com.utils.NetworkUtils;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.media.IjkVideoView;
import sx.map.com.view.media.MediaPlayerListener;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video play activity
 */

public class VideoPlayerActivity extends BaseActivity implements View.OnTouchListener, MediaPlayerListener,
        StartPlayView.StartPlayListener, VideoGestureListener {

    @BindView(R.id.video_view)
    IjkVideoView mMediaPlayer;

    @BindView(R.id.video_controller_new)
    VideoController2 mVideoController;

    /**
     * Holds the payload and type read from the launch Intent; every report and getter below reads
     * through it, so initData loads it before anything else uses it.
     */
    private final VideoSource videoSource = new VideoSource();

    /**
     * Total length as reported by the player, set in onStateChanged; it stays zero until then,
     * which makes saveProgress skip.
     */
    private long duration;

    private long firstPlayTime; // 首次播放时间
    private long exitTime;      // 退出视频时间
    /**
     * Captured in onStop and read in onDestroy, which runs after it; saveProgress clamps it to
     * duration.
     */
    private long playPosition; // 播放停止时间

    private VideoGestureController progressHelper;

    /**
     * Set on the first play; gates gestures, double tap and every progress report.
     */
    private boolean started = false; // 是否开始了播放
    /**
     * Set by onCompletion so the next play rewinds to the start.
     */
    private boolean ended = false;
    /**
     * Whether playback was running when onStop paused it; onResume resumes only in that case.
     */
    private boolean controlsWereShown = false;
    /**
     * Set by onBackPressed so the onStop that follows pauses instead of enabling background play;
     * every onStop resets it.
     */
    private boolean exiting = false;

    /**
     * Registered only for streamed (non-file) videos. A lost connection pauses running playback; a
     * switch to mobile data pauses only when the controller's isStartPlayAt(2) check also holds;
     * Wi-Fi only shows a toast.
     */
    private final NetStateListener networkListener = (connected, wifi) -> {
        if (!connected) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mVideoController.pause();
            }
            ToastHelper.showToast(mContext, getString(R.string.network_connection_disconnect));
        } else {
            if (!wifi) {
                ToastHelper.showToast(mContext, getString(R.string.switch_mobile_network));
                if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mVideoController.isStartPlayAt(2)) {
                    mVideoController.pause();
                }
            } else {
                ToastHelper.showToast(mContext, getString(R.string.switch_wifi));
            }
        }
    };

    private PlayerControls controlListener = new ControllerListenerAdapter() {

        @Override
        public void play() {
            if (mMediaPlayer == null) {
                return;
            }

            // After completion the position sits at the end, so play rewinds before starting.
            if (ended) {
                ended = false;
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.start();
            // Marks that playback has begun, which turns on gestures, double tap and progress
            // saving.
            started = true;
        }

        @Override
        public void pause() {
            VideoPlayerActivity.this.onBackPressed();
        }

        @Override
        public void release() {
            VideoPlayerActivity.this.onBackPressed();
        }

        @Override
        public void stop() {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void seekTo(int progress) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void setSpeed(double speed) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSpeed((float) speed);
            }
        }
    };


    /**
     * Exchanges the stored video URL at the qiniu file auth endpoint for a playable one, writes it
     * back into the plan, then opens the player as a course video. On failure only a toast is
     * shown and no screen opens; the loading dialog appears only when the context is a
     * BaseActivity, and onFinish closes it in every case.
     */
    public static void startFromCoursePlan(Context context, CoursePlanBean coursePlan) {
        HashMap<String, String> map = new HashMap<>();
        map.put("filePath", coursePlan.getVideoUrl());

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadDialog();
        }
        PackOkhttpUtils.postString(context, "sapp/fileController/qiniu/fileOauth", map, new RSPCallback(context, false) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                String videoUrl = rspBean.getData();
                coursePlan.setVideoUrl(videoUrl);

                Intent intent = new Intent();
                intent.setClass(context, VideoPlayerActivity.class);
                intent.putExtra(VideoSource.EXTRA_VIDEO_TYPE, VideoSource.TYPE_COURSE);
                // The cast picks the Parcelable overload, which matches getParcelableExtra in
                // VideoSource.loadFromIntent.
                intent.putExtra(VideoSource.EXTRA_DATA, (android.os.Parcelable) coursePlan);
                context.startActivity(intent);
            }

            @Override
            protected void onFail(RSPBean bean) {
                ToastHelper.showToast(context, "网络请求失败!");
            }

            @Override
            protected void onFinish() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoadDialog();
                }
            }
        });
    }

    public static void startFromKnowledgeSlice(Context context, KnowledgeSliceBean knowledgeSlice) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra(VideoSource.EXTRA_VIDEO_TYPE, VideoSource.TYPE_KNOWLEDGE);
        intent.putExtra(VideoSource.EXTRA_DATA, knowledgeSlice);
        context.startActivity(intent);
    }

    public static void startFromFileInfo(Context context, FileInfo fileInfo) {
        // Nothing opens for a null file, an empty path, or a path of ten characters or fewer.
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFilePath()) || fileInfo.getFilePath().length() <= 10) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra(VideoSource.EXTRA_VIDEO_TYPE, VideoSource.TYPE_FILE);
        intent.putExtra(VideoSource.EXTRA_DATA, fileInfo);
        context.startActivity(intent);
    }

    /**
     * Sends a knowledge slice watch record; it reads the slice directly, so onDestroy calls it
     * only for the knowledge type. The response is ignored.
     */
    private void submitRecord(String state) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", videoSource.getCourseId());
        map.put("courseName", videoSource.getKnowledgeSlice().getCourseName());
        map.put("courseVideoUid", videoSource.getId());
        map.put("lengthOfTime", String.valueOf(playPosition));
        map.put("state", state);
        map.put("videoName", videoSource.getVideoName());
        map.put("videoUrl", videoSource.getKnowledgeSlice().getVideoUrl());
        map.put("professionId", videoSource.getProfessionId());
        map.put("professionName", videoSource.getKnowledgeSlice().getProfessionName());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/video/submitCourseVideoRecord", map, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean rspBean) {
            }
        });
    }

    /**
     * 上传时间服务器
     */
    private void uploadWatchTime() {
        // Local files skip the duty watch log.
        if (videoSource.isFileType()) {
            return;
        }
        WatchLogReporter.postDutyWatchLog(mContext, videoSource.getWatchUid(), firstPlayTime, exitTime);
    }

    /**
     * 保存进度
     */
    private void saveProgress() {
        // Nothing is reported before playback started, or when no duration or position was
        // captured.
        if (!started || duration <= 0 || playPosition <= 0) {
            return;
        }
        // Clamps an overshooting position: with a duration of 60000, a position of 61000 is sent
        // as 60000.
        if (playPosition > duration) {
            playPosition = duration;
        }
        WatchLogReporter.postCourseWatchLog(mContext, videoSource.getDutyUid(), videoSource.getCourseType(),
                videoSource.getCourseId(), videoSource.getProfessionId(), firstPlayTime, exitTime, duration,
                playPosition, videoSource.isFileType(), false);
        // Files also store the position in the local database, so the next open resumes there
        // through getWatchProgress.
        if (videoSource.isFileType()) {
            videoSource.saveWatchProgress(mContext, String.valueOf(playPosition));
        }
    }

    @Override
    public void onPlay(int initState, String currentUrl) {
        mVideoController.play();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void onStateChanged(int initState) {
        // Runs once the player is prepared. The listener and duration are set here rather than in
        // initData because the duration is only known at this point.
        mVideoController.setOnControllerListener(controlListener);
        mVideoController.hideLoading();
        mVideoController.setInitVideoSuccess(true);

        // 获取总时长
        duration = mMediaPlayer.getDuration();
        mVideoController.setDurationText((int) duration);

        // progressHelper is created at the end of initData, so it already exists when this
        // callback arrives.
        progressHelper.setDuration((int) duration);
        // 设置开始播放时间
        if (firstPlayTime == 0) {
            firstPlayTime = System.currentTimeMillis();
        }

        // Local files start at once; streamed videos show the start view and play only when a
        // network is available.
        if (videoSource.isFileType()) {
            mVideoController.play();
        } else {
            mVideoController.showStartPlay(videoSource.getVideoUrl(), initState, this);
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                mVideoController.play();
            } else {
                mVideoController.isStartPlayAt(1);
            }
        }
    }

    @Override
    public void onCompletion() {
        mVideoController.setIsPlay(false);
        // Read by controlListener.play to rewind before replaying.
        ended = true;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onCancel() {
        // Cancelling from the start view closes the screen.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_solice_play_layout_new;
    }

    @Override
    protected void initData() {
        ScreenUtils.setImmersive(this, true);
        mMediaPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Must come first: everything below reads the type and payload.
        videoSource.loadFromIntent(getIntent());

        // Network changes matter only for streamed videos; onDestroy removes the listener for
        // every type.
        if (!videoSource.isFileType()) {
            ShareManager.getInstance().addNetStateListener(this, networkListener);
        }

        mVideoController.setControl(mMediaPlayer);
        // 设置标题
        mVideoController.setTitle(videoSource.getVideoName());
        // 全屏显示
        mVideoController.enterFullscreen();
        mVideoController.hideLockButton();
        // 设置是否是本地文件
        mVideoController.setIsLocal(videoSource.isFileType());

        // 初始化播放器
        mMediaPlayer.initPlayer();
        mMediaPlayer.setMediaCallBackListener(this);
        mMediaPlayer.setDataSource(videoSource.isFileType(), videoSource.getVideoUrl());
        // 从上次观看进度继续播放
        String watchProgress = videoSource.getWatchProgress();
        // The resume position applies only when it is a plain digit string: "90000" seeks to
        // 90000, while an empty or "1:30" value is ignored.
        if (!TextUtils.isEmpty(watchProgress) && TextUtils.isDigitsOnly(watchProgress)) {
            mMediaPlayer.seekTo(Integer.parseInt(watchProgress));
        }

        // Created last; onStateChanged and onTouch both use it.
        progressHelper = new VideoGestureController(this, this);
    }

    @Override
    protected void initListener() {
        View contentView = mVideoController.getContentView();
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
    }

    @Override
    public void onGestureProgress(int state, int seekToPosition, int duration) {
        // State 1 updates the gesture preview, states 2 and 3 go to the controller with the target
        // position, and any other state is ignored.
        if (state == 1) {
            mVideoController.updateGestureProgress(seekToPosition, duration);
        } else if (state == 2 || state == 3) {
            mVideoController.onPlayerState(state, seekToPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the coming onStop that the user is leaving, so it pauses rather than keeping
        // background playback.
        exiting = true;
        super.onBackPressed();
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // The player is released and the field nulled first, so later null checks in the
            // callbacks skip it.
            mMediaPlayer.release(true);
        }
        mMediaPlayer = null;

        ShareManager.getInstance().removeNetStateListener(this, networkListener);

        // 界面关闭时上传播放时间
        exitTime = System.currentTimeMillis();
        // isCourseType is also true for downloaded files, so both take this branch.
        if (videoSource.isCourseType()) {
            // 上传时长
            uploadWatchTime();
            saveProgress();
            TaskPointReporter.reportStudyDuration(mContext, firstPlayTime);
        } else if (videoSource.isKnowledgeType()) {
            SliceRecordBean sliceRecord = new SliceRecordBean();
            sliceRecord.setId(videoSource.getId());
            // A record is always published, but position, state and the server record are set only
            // when playback started and onStop captured a position. State is "1" only when the
            // position equals the duration exactly: 60000 of 60000 gives "1", and 59990 gives "0".
            if (started && playPosition > 0) {
                sliceRecord.setCurrentPosition(String.valueOf(playPosition));
                sliceRecord.setState(duration == playPosition ? "1" : "0");
                submitRecord(duration == playPosition ? "1" : "0");
            }
            EventBus.getInstance().publish("knowledge_slice_current", sliceRecord);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean onDoubleTap() {
        // Before the first play a double tap is consumed but does nothing.
        if (started) {
            if (mVideoController.isPlaying()) {
                mVideoController.pause();
            } else {
                mVideoController.play();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if playback was running when onStop paused it.
        if (controlsWereShown) {
            mVideoController.play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving without the back key keeps playing in the background when the view supports it.
        // Otherwise the playing state is saved for onResume, and both controller and player are
        // paused.
        if (!exiting && mMediaPlayer.supportsBackgroundPlay()) {
            mMediaPlayer.enableBackgroundPlay();
        } else {
            controlsWereShown = mVideoController.isPlaying();
            mVideoController.pause();
            mMediaPlayer.pausePlayback();
        }
        // Reset so a later stop without the back key counts as going to the background again.
        exiting = false;

        // Rendering stops in both branches; the position read next is what onDestroy reports.
        mMediaPlayer.stopRendering();
        // 获取当前播放位置
        playPosition = mMediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the controls are unlocked, a touch that the gesture detector consumes skips the tap
        // handling below.
        if (!mVideoController.isLocked() && progressHelper.getGestureDetector().onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mVideoController.toggleControlsVisibility();
                break;
            case MotionEvent.ACTION_UP:
                mVideoController.delayHideControls();
                // 手势模式 1 时松手跳转到手势进度
                if (!mVideoController.isLocked() && progressHelper.getGestureMode() == 1 &&
                        mMediaPlayer != null) {
                    int progress = progressHelper.getProgress();
                    mMediaPlayer.seekTo(progress);
                    mVideoController.setProgressText(progress);
                    mVideoController.updateGestureProgress(-1, 0);
                }
                break;
        }
        // Every touch is consumed, including actions other than down and up.
        return true;
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures work only after playback started and while the player still exists.
        return started && mMediaPlayer != null;
    }
}
