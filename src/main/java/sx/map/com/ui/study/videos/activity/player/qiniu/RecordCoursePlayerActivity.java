/*
 * Plays a recorded course video full screen, either from a network address that a server call
 * authorizes or from a local file path held in a static field. The two static launchers start the
 * activity. initData reads the course bean from the intent, creates the MediaPlayerControl and
 * attaches a new texture view, and onPrepared then wires up the VideoControllerNew and stores the
 * duration. Horizontal drags on the controller's content view become a previewed seek offset,
 * which onTouch applies when the finger lifts. onStop saves progress to CacheManager, and
 * onDestroy releases the player and posts a watch log running from the first start until
 * destruction.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.RecordCourseDetailBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.utils.CacheManager;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.SxMediaPlayer.MediaPlayerControl;
import sx.map.com.view.SxMediaPlayer.SxTextureView;
import sx.map.com.view.VideoControllerNew;
import sx.map.com.view.toast.ToastUtils;

public class RecordCoursePlayerActivity extends BaseActivity implements View.OnTouchListener, VideoControllerNew.ControllerVisibilityListener, PlaybackListener {
    /**
     * Intent extra key for the serialized RecordCourseDetailBean; both launchers set it, and
     * initData needs it to be present.
     */
    public static final String KEY_RECORD_BEAN="key_record_bean";
    private MediaPlayerControl mediaPlayer;

    /**
     * Set in onPrepared; onStop saves a mid-video position only once this is true.
     */
    private boolean prepared = false;
    /**
     * Last position read from the player, refreshed at each horizontal scroll step and again on
     * finger lift.
     */
    private int currentPosition = 0;
    /**
     * Copied from the player in onPrepared and 0 until then, so a drag before preparation gives
     * newValue 0 and therefore a zero seek offset.
     */
    private int duration = 0;
    private RecordCourseDetailBean recordBean;
    /**
     * Static so that launchWithLocalPath can hand the path to the instance it starts; it also
     * decides watchSource in reportWatchLog and is cleared in onDestroy.
     */
    private static String localVideoPath ;//如果是本地缓存视频，则使用这个变量存储播放该视频的本地路径

    @BindView(R.id.surface_container)
    FrameLayout textureViewContainer;

    @BindView(R.id.controller_load_iv)
    ImageView controller_load_iv;


    private TextureView textureView;

    @BindView(R.id.video_controller_new)
    VideoControllerNew mVideoController;

    /**
     * Clamp modes for a gesture seek: CURRENT uses position plus offset, FORWARD clamps to
     * duration and BACKWARD clamps to 0.
     */
    private static final int SEEK_MODE_CURRENT = 0;
    private static final int SEEK_MODE_BACKWARD = 1;
    private static final int SEEK_MODE_FORWARD = 2;
    /**
     * One third of the drag's share of the duration, built by the scroll gesture; onTouch applies
     * it on ACTION_UP only if it is at least 5000 in size, then resets it to 0.
     */
    private int seekOffset = 0;
    private int seekMode = SEEK_MODE_CURRENT;
    private View contentView;
    private GestureDetector gestureDetector;
    /**
     * Set by onPlaybackEnded; play() then rewinds to 0, and onStop records the full duration with
     * state "1".
     */
    private boolean ended = false;
    /**
     * Set by stop() and cleared by play(); while it is true, onResume does not restart playback.
     */
    private boolean isPausedByUser = false;//是否用户手动暂停


    /**
     * Handed to the controller only in onPrepared, so these callbacks arrive only after the player
     * is prepared; only play, stop, seek, speed and back act.
     */
    PlayerControlListener controlListener = new PlayerControlListener() {
        @Override
        public void onLockClick() {

        }

        @Override
        public void play() {
            if (mediaPlayer == null) {
                return;
            }
            isPausedByUser = false;
            // After the end, play rewinds to 0 and starts. Clearing ended lets the next play
            // resume normally.
            if (ended){//视频播放完,点击需要重新播放
                ended=false;
                mediaPlayer.seekTo(0L);
                resumePlayback();
            }else{
                resumePlayback();
            }
        }

        @Override
        public void stop() {
            isPausedByUser = true;
            pausePlayback();
        }


        @Override
        public void onDownloadClick() {

        }

        @Override
        public void onSeekTo(int seekTo) {
            // The controller receives this listener only in onPrepared, after mediaPlayer has been
            // created.
            mediaPlayer.seekTo(seekTo);

        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onSettingClick() {

        }

        @Override
        public void onPreviousClick() {

        }

        @Override
        public void onNextClick() {

        }

        @Override
        public void onBeautySelected(boolean isSelectBeauty) {

        }

        @Override
        public void onSpeedChanged(double s) {
            //设置播放器倍速播放
            setPlaybackSpeed(s);
        }

        @Override
        public void onFullScreenClick(boolean fullScreen) {

        }

        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onFullScreenChanged(boolean fullscreen) {

        }
    };

    /**
     * Speed change needs API level 23 (M) or later; on older systems a toast is shown and the
     * speed stays unchanged.
     */
    private void setPlaybackSpeed(double s) {
        if (mediaPlayer==null){
            return;
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            mediaPlayer.setSpeed((float) s);
        }else{
            ToastUtils.show(mContext, "很抱歉,安卓系统版本过低~");
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * watchStartTime is set only on the first start, so later pause and resume cycles do not move
     * the start of the watch log.
     */
    public void resumePlayback() {
        if (mediaPlayer != null){
            mediaPlayer.start();
            if (watchStartTime==0){
                watchStartTime=System.currentTimeMillis();
            }
        }
    }

    private void showLoadingIcon() {
        // Shows the animated loading image until onPrepared calls hideLoadingIcon.
        Glide.with(this).load(R.mipmap.controller_load).apply(new RequestOptions().fitCenter()).into(controller_load_iv); //加载图片
        controller_load_iv.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIcon() {
        // Pauses all of this activity's Glide requests, which stops the loading image along with
        // hiding it.
        Glide.with(this).pauseRequests();
        controller_load_iv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlaybackEnded() {
        mVideoController.setIsPlay(false);
        ended=true;
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_solice_play_layout;
    }

    @Override
    protected void initData() {
        // Sole source of recordBean; the title, the video URL, the progress id and the watch log
        // all read from it.
        recordBean = (RecordCourseDetailBean) getIntent().getSerializableExtra(KEY_RECORD_BEAN);

        mVideoController.setTitleText(recordBean.getLmsCourseRecord().getVideoName());
        showLoadingIcon();

        // Fed from onTouch; its listener only previews seeks, and the seek itself happens on
        // ACTION_UP.
        gestureDetector = new GestureDetector(this, new GestureSeekListener());

        // The player must exist before setupTextureView, which sets its video path and makes it
        // the surface listener.
        mediaPlayer = new MediaPlayerControl(this);
        setupTextureView();
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void initListener() {
        // Touch handling is attached only to the controller's content view; if that view is null,
        // no drag seeking happens.
        contentView =mVideoController.getmContentView();
        if (null != contentView) {
            contentView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    private class GestureSeekListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // ex is the current raw screen x minus the down event's x within the view, and it
            // serves as the total drag distance.
            float x = e1.getX();
            float y = e1.getY();
            int rawY = (int) e2.getRawY();
            int rawX = (int) e2.getRawX();
            float ex = rawX - x;

            // A drag with no horizontal distance never seeks.
            if (Math.abs(ex) == 0) {
                return false;
            }
            if (mediaPlayer == null) {
                return false;
            }
            // Acts only when this scroll step is mostly horizontal and at least 1.5 pixels, so
            // vertical swipes leave progress alone.
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) >= 1.5) {//上下滑动的过程中不拖动进度条

                // Example: width 1080 and ex 540 give ratio 0.5; with duration 600000, newValue is
                // 300000 and seekOffset is 100000; at position 550000 the sum 650000 is at least
                // duration, so the mode is FORWARD and seekStep is 600000.
                float ratio = ex / RecordCoursePlayerActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                RecordCoursePlayerActivity.this.currentPosition = (int) mediaPlayer.getCurrentPosition();
                int newValue = (int) (ratio * RecordCoursePlayerActivity.this.duration);

                seekOffset = newValue / 3;
                if (seekOffset + RecordCoursePlayerActivity.this.currentPosition >= RecordCoursePlayerActivity.this.duration) {
                    seekMode = SEEK_MODE_FORWARD;
                } else if (seekOffset + RecordCoursePlayerActivity.this.currentPosition <= 0) {
                    seekMode = SEEK_MODE_BACKWARD;
                } else {
                    seekMode = SEEK_MODE_CURRENT;
                }
                int seekStep = 0;
                switch (seekMode) {
                    case SEEK_MODE_CURRENT:
                        seekStep = RecordCoursePlayerActivity.this.currentPosition + seekOffset;
                        break;
                    case SEEK_MODE_FORWARD:
                        seekStep = RecordCoursePlayerActivity.this.duration;
                        break;
                    case SEEK_MODE_BACKWARD:
                        seekStep = 0;
                        break;
                }
                // Only previews the target; the player seeks when the finger lifts in onTouch.
                mVideoController.showSeekProgress(seekStep, seekOffset);

                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            return false;
        }
    }

    /**
     * 获取视频授权地址后打开播放页面
     */
    public static void openWithAuthorizedUrl(Context cxt, RecordCourseDetailBean bean){
        // The server swaps the stored video URL for an authorized address; cxt must be a
        // BaseActivity, because it is cast for the load dialog.
        Map<String,String> map=new HashMap<>();
        map.put("filePath",bean.getLmsCourseRecord().getVideoUrl());
        ((BaseActivity)cxt).showLoadDialog();
        PackOkhttpUtils.postString(cxt, "sapp/fileController/qiniu/fileOauth", map, new RSPCallback(cxt,false,true) {
            @Override
            public void onSuccess(RSPBean rb) {
                ((BaseActivity)cxt).closeLoadDialog();

                String data= rb.getData();

                // Replaces the URL inside the caller's bean with the returned address before the
                // bean goes into the intent.
                bean.getLmsCourseRecord().setVideoUrl(data);

                Intent intent=new Intent();
                intent.setClass(cxt, RecordCoursePlayerActivity.class);
                intent.putExtra(KEY_RECORD_BEAN,  bean);
                cxt.startActivity(intent);
            }
            @Override
            protected void onFail(RSPBean rb) {
                ((BaseActivity)cxt).closeLoadDialog();
                ToastUtils.show(cxt, "网络请求失败!");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 传递本地地址字段的启动方式会使用本地文件路径进行播放
     * @param cxt
     * @param localPath 本地文件地址
     */
    public static void launchWithLocalPath(Context cxt, RecordCourseDetailBean bean, String localPath){
        // Paths of 10 characters or fewer are ignored and no activity starts; setupTextureView
        // applies the same length check.
        if (localPath!=null && localPath.length()>10) {
            Intent intent = new Intent();
            intent.setClass(cxt, RecordCoursePlayerActivity.class);
            intent.putExtra(KEY_RECORD_BEAN, bean);
            cxt.startActivity(intent);
            // startActivity returns before the new activity is created on the main thread, so the
            // path is in place when that instance's setupTextureView reads it.
            localVideoPath=localPath;
        }
    }

    @Override
    public void onHide() {
        textureViewContainer.setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reportWatchLog uses only the timestamps, the bean's uid and localVideoPath, so it can
        // run after release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        reportWatchLog();
        mediaPlayer = null;

        // Cleared after reportWatchLog, which reads it to choose watchSource.
        localVideoPath=null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on leaving the foreground; onResume restarts playback unless the user had paused.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared() {
        // The controller is wired only here, so its buttons and seek bar do nothing until the
        // player reports it is prepared.
        mVideoController.setOnControllerListener(controlListener);
        mVideoController.setShowOrHiede(this);
        mVideoController.setmMediaPlayer(mediaPlayer);

        hideLoadingIcon();

        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText((int) mediaPlayer.getDuration());
        // Needed by the drag seek math and the FORWARD clamp.
        duration = (int) mediaPlayer.getDuration();

        prepared = true;
        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText((int) mediaPlayer.getDuration());
        duration = (int) mediaPlayer.getDuration();
        // Starts the watch clock at preparation if play has not started it already.
        if (watchStartTime==0){
            watchStartTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when the texture view has already given the player a surface and the user
        // did not pause.
        if (mediaPlayer != null && mediaPlayer.surface != null && !isPausedByUser) {
            mediaPlayer.start();
        }
    }


    /**
     * Epoch milliseconds of the first start; 0 means playback never started, and then
     * reportWatchLog posts nothing.
     */
    private long watchStartTime;//观看视频的起始时间

    /**
     * 上传观看日志
     */
    private void reportWatchLog() {
        if (watchStartTime>0){
            Map<String,String > map=new HashMap<>();
            // "0" marks online playback and "1" marks a local file, depending on whether
            // localVideoPath is set.
            if (localVideoPath ==null){
                map.put("watchSource","0");//source 0录播线上 1录播离线
            }else {
                map.put("watchSource","1");//source 0录播线上 1录播离线
            }

            map.put("startTime",String.valueOf(watchStartTime));
            // The watch span runs from the first start to the time the log is sent in onDestroy.
            map.put("endTime",String.valueOf(System.currentTimeMillis()));
            map.put("lmsCourseRecordDutyUid",String.valueOf(recordBean.getUid()));
            PackOkhttpUtils.postString(this, "sapp//sapp-api/lmsCourseRecordDutyWatchLogController/insert", map, new RSPCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        //记录学习进度
        SliceRecordBean bean=new SliceRecordBean();
        bean.setId(recordBean.getLmsCourseRecord().getVideoId());//主键id
        if (!ended && prepared && mediaPlayer.getCurrentPosition()>0) {
            bean.setCurrentPosition("" + mediaPlayer.getCurrentPosition());//当前播放位置
            bean.setState("0");//状态 0 播放中 1 播放完
        }
        if (ended) {
            bean.setCurrentPosition("" + mediaPlayer.getDuration());//当前播放位置
            bean.setState("1");//状态 0 播放中 1 播放完
        }
        CacheManager.getInstance().put("knowledge_slice_current", bean);
        if (textureViewContainer!=null){
            textureViewContainer.setSystemUiVisibility(View.VISIBLE);
        }
        // The player is paused on stop and released in onDestroy. onResume calls start only when
        // the player still holds a surface.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }



    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Events the detector reports as handled skip the down/up handling below.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVideoController.onTouchDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                mVideoController.onTouchUp();

                if (mediaPlayer != null) {
                    currentPosition = (int) mediaPlayer.getCurrentPosition();
                    // Offsets under 5000 in size are dropped. Example: CURRENT mode, position
                    // 200000 and offset 100000 seek to 300000.
                    if (Math.abs(seekOffset) >= 5 * 1000) {
                        int seekStep = 0;
                        switch (seekMode) {
                            case SEEK_MODE_CURRENT:
                                seekStep = currentPosition + seekOffset;
                                break;
                            case SEEK_MODE_FORWARD:
                                seekStep = duration;
                                break;
                            case SEEK_MODE_BACKWARD:
                                seekStep = 0;
                                break;
                        }
                        mediaPlayer.seekTo(seekStep);
                        mVideoController.setProgressText(seekStep);
                    }
                }
                // Reset also after a short drag, so the gesture preview ends.
                seekOffset = 0;
                mVideoController.showSeekProgress(-1, 0);
                break;

        }

        // Always consumes the event, so the content view gets the whole gesture sequence.
        return true;
    }

    /**
     * Prefers the local path when it is longer than 10 characters, otherwise uses the bean's URL,
     * then swaps in a new texture view so the container holds only one.
     */
    public void setupTextureView() {
        //如果本地地址不为空，就使用本地地址进行播放
        if (localVideoPath!=null && localVideoPath.length()>10) {
            mediaPlayer.setVideoPath(localVideoPath);
        }else{
            mediaPlayer.setVideoPath(recordBean.getLmsCourseRecord().getVideoUrl());
        }

        if (textureView != null) {//去除TextureView
            textureViewContainer.removeView(textureView);
        }
        textureView = new SxTextureView(getApplicationContext());
        // The player is the surface listener, so it gets its surface once the view is attached and
        // its texture becomes available.
        textureView.setSurfaceTextureListener(mediaPlayer);
        mediaPlayer.setTextureView(textureView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(textureView, layoutParams);
    }
}
