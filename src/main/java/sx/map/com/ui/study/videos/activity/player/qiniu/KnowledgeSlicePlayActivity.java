/*
 * Plays one knowledge-slice video full screen and reports how far the user watched. launch packs
 * the slice bean and video URL into the intent; initData reads them, builds a MediaPlayerControl
 * and attaches a fresh texture view, and onPrepared then hands the player and the controller
 * listener to the VideoControllerNew. Horizontal drags on the controller's content view are turned
 * by ScrollGestureListener into a previewed seek offset, which onTouch applies on finger-up.
 * onStop saves and posts the watch progress and releases the player, and onRestart builds a new
 * player and texture view so playback begins again.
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

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.utils.CacheManager;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.SxMediaPlayer.MediaPlayerControl;
import sx.map.com.view.SxMediaPlayer.SxTextureView;
import sx.map.com.view.VideoControllerNew;
import sx.map.com.view.toast.ToastUtils;

public class KnowledgeSlicePlayActivity extends BaseActivity
        implements VideoControllerNew.ControllerVisibilityListener, View.OnTouchListener,
        PlaybackListener {
    @BindView(R.id.surface_container)
    FrameLayout textureViewContainer;

    @BindView(R.id.controller_load_iv)
    ImageView controller_load_iv;
    @BindView(R.id.video_controller_new)
    VideoControllerNew mVideoController;
    private GestureDetector gestureDetector;

    private MediaPlayerControl player;
    private String contentUrl;
    /**
     * Set only in onPrepared; onStop reports a partial watch only when this is true.
     */
    private boolean prepared = false;
    /**
     * Set by onCompletion and cleared by play or onRestart; it makes play restart from 0 and
     * onStop report the full duration.
     */
    private boolean completed = false;
    private KnowledgeSliceBean sliceBean;
    private TextureView textureView;
    /**
     * currentPosition, seekOffset and seekMode are written by onScroll while dragging and read by
     * onTouch on ACTION_UP to perform the seek.
     */
    private int currentPosition = 0;
    private int duration = 0;
    private int seekOffset = 0;
    /**
     * 0 means the target is inside the video, 1 means it falls at or before the start, 2 means it
     * reaches or passes the end.
     */
    private int seekMode = 0;
    private View contentView;
    /**
     * One map reused for every record post; postPlayRecord clears it each time.
     */
    private HashMap<String, String> params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_solice_play_layout;
    }

    /**
     * initData reads the bean with getSerializableExtra and dereferences it, so bean must be a
     * non-null Serializable.
     */
    public static void launch(Context context, KnowledgeSliceBean bean, String contentUrl) {
        Intent i = new Intent();
        i.setClass(context, KnowledgeSlicePlayActivity.class);
        i.putExtra("sliceBean", bean);
        i.putExtra("contentUrl", contentUrl);
        context.startActivity(i);
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onProgress(int percent) {

    }

    PlayerControlListener controllerListener = new PlayerControlListener() {
        @Override
        public void onRewind() {
        }

        @Override
        public void onFastForward() {
        }

        @Override
        public void onVolumeClick() {
        }

        @Override
        public void onSeek(int progress) {
            // Unlike play, this has no null check; the listener is only installed in onPrepared,
            // when a player exists.
            player.seekTo(progress);
        }

        @Override
        public void play() {
            if (player == null) {
                return;
            }
            // After completion, play restarts from the beginning: it seeks to 0 and starts.
            if (completed) {
                completed = false;
                player.seekTo(0);
                resumePlayer();
            } else {
                resumePlayer();
            }

        }

        @Override
        public void stop() {
            pausePlayer();
        }

        @Override
        public void onQualityChanged(boolean isTh) {

        }

        @Override
        public void onBackClick() {
        }

        @Override
        public void onFullScreenToggle(boolean isLand) {
        }

        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onSpeedChanged(double ratio) {
            setPlaybackRatio(ratio);
        }

        @Override
        public void onRefocus() {
        }

        @Override
        public void onLockChanged(boolean show) {
        }

        @Override
        public void onScreenshot() {
        }
    };

    /**
     * 设置播放倍速
     *
     * @param ratio 倍速
     */
    private void setPlaybackRatio(double ratio) {
        if (player == null) {
            return;
        }
        // setSpeed is called only on API 23 (M) or later; older devices get a toast and keep the
        // current speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setSpeed((float) ratio);
        } else {
            ToastUtils.show(mContext, "很抱歉,安卓系统版本过低~");
        }
    }

    private void showLoading() {
        int res = R.mipmap.controller_load;
        // The loading image is loaded through Glide so it can animate; hideLoading pauses this
        // activity's Glide requests to stop it.
        Glide.with(this).load(res).apply(new RequestOptions().fitCenter()).into(controller_load_iv);
        controller_load_iv.setVisibility(View.VISIBLE);
    }

    private void postPlayRecord(String type) {
        if (sliceBean == null) {
            return;
        }
        // The "state" field is "0" for a partial watch and "1" for a finished one, matching the
        // calls in onStop; player must still exist because its position is read below.
        String url = "sapp/sapp-api/video/submitCourseVideoRecord";
        params.clear();
        params.put("courseId", sliceBean.getCourseId());
        params.put("courseName", sliceBean.getCourseName());
        params.put("courseVideoUid", sliceBean.getId());
        params.put("lengthOfTime", "" + player.getCurrentPosition());
        params.put("state", type);
        params.put("videoName", sliceBean.getVideoName());
        params.put("videoUrl", sliceBean.getVideoUrl());
        params.put("professionId", sliceBean.getProfessionId());
        params.put("professionName", sliceBean.getProfessionName());
        // The callback ignores the reply, so a failed post leaves no trace on screen.
        PackOkhttpUtils.postString(this, url, params, new RSPCallback(KnowledgeSlicePlayActivity.this, false, false) {
            @Override
            public void onSuccess(RSPBean data) {

            }
        });
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.start();
        }
    }


    public void hideLoading() {
        // pauseRequests halts every Glide request tied to this activity, which stops the loading
        // animation before it is hidden.
        Glide.with(this).pauseRequests();
        controller_load_iv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onCompletion() {
        // Only flags completion; the restart to 0 happens when the user presses play again.
        mVideoController.setIsPlay(false);
        completed = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        contentUrl = getIntent().getStringExtra("contentUrl");
        sliceBean = (KnowledgeSliceBean) getIntent().getSerializableExtra("sliceBean");
        // The title comes from the slice bean, so a launch without a bean fails here.
        mVideoController.setTitleText(sliceBean.getVideoName());
        showLoading();
        gestureDetector = new GestureDetector(this, new ScrollGestureListener());
        // The player must exist before setupTextureView, which gives it the URL and makes it the
        // texture view's surface listener.
        player = new MediaPlayerControl(this);
        setupTextureView();
    }

    public void setupTextureView() {
        player.setVideoPath(contentUrl);
        // On restart the old texture view is still in the container; removing it first keeps
        // exactly one surface in the container.
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        textureView = new SxTextureView(getApplicationContext());
        // The player receives the surface-texture callbacks, so it learns when the new surface
        // becomes available.
        textureView.setSurfaceTextureListener(player);
        player.setTextureView(textureView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        textureViewContainer.addView(textureView, layoutParams);
    }

    @Override
    protected void initListener() {
        // Touches on the controller's content view go to onTouch, which feeds the gesture detector
        // and applies drag seeks.
        contentView = mVideoController
                .getmContentView();
        if (null != contentView) {
            contentView.setOnTouchListener(this);
        }
    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onHide() {
        textureViewContainer.setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        player = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onPrepared() {
        // The controller gets its listener and player only once playback is prepared, so its
        // buttons do nothing while loading.
        mVideoController.setOnControllerListener(controllerListener);
        mVideoController.setShowOrHiede(this);
        mVideoController.setmMediaPlayer(player);
        hideLoading();
        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText((int) player.getDuration());
        // Cached for the drag gesture, which scales offsets by it and clamps targets to it.
        duration = (int) player.getDuration();
        prepared = true;
        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText((int) player.getDuration());
        duration = (int) player.getDuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The internal mediaPlayer is also checked, so onResume does not start a player whose
        // media is not set up yet.
        if (player != null && player.mediaPlayer != null) {
            player.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The record is cached under "knowledge_slice_current" in every case, holding only the id
        // when playback was neither prepared nor finished.
        SliceRecordBean slice = new SliceRecordBean();
        slice.setId(sliceBean.getId());
        // A partial watch is reported only if the video was prepared, is not finished and has
        // moved past position 0.
        if (!completed && prepared) {
            if (player.getCurrentPosition() > 0) {
                slice.setCurrentPosition("" + player.getCurrentPosition());
                slice.setState("0");
                postPlayRecord("0");
            }
        }
        if (completed) {
            slice.setCurrentPosition("" + player.getDuration());
            slice.setState("1");
            postPlayRecord("1");
        }
        CacheManager.getInstance().put("knowledge_slice_current", slice);
        if (textureViewContainer != null) {
            textureViewContainer.setSystemUiVisibility(View.VISIBLE);
        }
        // Release must come after the records above, since postPlayRecord reads the player's
        // position; onRestart rebuilds it.
        if (player != null) {
            player.release();
            player = null;
        }
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Flags reset so the rebuilt player reports from scratch and play does not treat the new
        // video as finished.
        prepared = false;
        completed = false;
        showLoading();
        player = new MediaPlayerControl(this);
        setupTextureView();
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            // x is the horizontal distance from the gesture's first touch, so the offset follows
            // the whole drag rather than each step.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float endY = e2.getRawY();
            float endX = e2.getRawX();
            float x = (int) endX - mOldX;
            float abs = Math.abs(x);
            if (abs == 0) {
                return false;
            }
            if (player == null) {
                return false;
            }
            // 竖向滑动不处理
            if (Math.abs(distanceX) <= Math.abs(distanceY)) {
                return false;
            }

            // 滑动距离过小不处理
            if (Math.abs(distanceX) < 1.5) {
                return false;
            }

            // 按滑动距离占屏幕宽度的比例计算进度偏移
            float speed = x / getWindowManager().getDefaultDisplay().getWidth();
            currentPosition = (int) player.getCurrentPosition();
            seekOffset = ((int) (speed * duration)) / 3;

            // 计算目标进度并限制在 0 到总时长之间
            int targetNow = 0;
            // Continuing the example, at position 550000 the sum 650000 is at least the duration,
            // so seekMode becomes 2 and the target is clamped to 600000.
            if (seekOffset + currentPosition >= duration) {
                seekMode = 2; // 超出总时长
            } else if (seekOffset + currentPosition <= 0) {
                seekMode = 1; // 小于起点
            } else {
                seekMode = 0; // 范围内
            }
            // In mode 1 targetNow stays 0, so a drag before the start previews position 0.
            if (seekMode == 0) {
                targetNow = seekOffset + currentPosition;
            } else if (seekMode == 1) { // 起点

            } else if (seekMode == 2) { // 终点
                targetNow = duration;
            }
            // Only updates the controller's preview; the actual seek happens in onTouch on
            // ACTION_UP.
            mVideoController.updateGesture(targetNow, seekOffset);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener's own overrides and the inherited defaults all return false, so ACTION_DOWN
        // and ACTION_UP still reach the switch below.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVideoController.handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                mVideoController.delayHideController();
                if (player != null) {
                    // Re-read at release so the offset is applied to the position the video has
                    // reached by then.
                    currentPosition = (int) player.getCurrentPosition();
                    // Drags whose offset is under 5000 in either direction only preview; a larger
                    // one seeks, with mode 1 leaving newPosition at 0.
                    if (Math.abs(seekOffset) >= 5000) {
                        int newPosition = 0;
                        if (seekMode == 0) {
                            newPosition = seekOffset + currentPosition;
                        } else if (seekMode == 2) {
                            newPosition = duration;
                        }
                        player.seekTo(newPosition);
                        mVideoController.setProgressText(newPosition);
                    }
                }
                // Resetting the offset keeps the next ACTION_UP from seeking again, and ends the
                // gesture preview even after a short drag.
                seekOffset = 0;
                mVideoController.updateGesture(-1, seekOffset);

                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture's events, including
        // ACTION_UP.
        return true;
    }

    @Override
    public void show() {
        // Mirrors onHide, resetting the container's system UI visibility when the controller
        // appears.
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }

}
