/*
 * Plays one knowledge-slice video with PLMediaPlayer and reports how far the learner got.
 * startActivity passes the stream URL and a KnowledgeSliceBean. initData builds AVOptions,
 * including a start position, and the SurfaceHolder callback builds the player once the surface
 * exists and detaches it when the surface goes. Player listeners drive the loading image, error
 * recovery and closing on completion, while VideoControllerNew forwards play, pause, seek and
 * speed actions. onStop submits a progress record, posts it on RxBus under knowledge_slice_current
 * and releases the player.
 */
package sx.map.com.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.bean.SxBean;
import sx.map.com.listener.VideoControllerListener;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.RxBus;
import sx.map.com.view.VideoControllerNew;

public class KnowledgeSlicePlayActivity extends BaseActivity implements VideoControllerNew.VisibilityCallback {

    @BindView(R.id.video_controller_new)
    VideoControllerNew mVideoController;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.controller_load_iv)
    ImageView controller_load_iv;

    private KnowledgeSliceBean sliceBean;
    /**
     * These options outlive each player instance: restartPlayer and onStop overwrite
     * start-position here before a new PLMediaPlayer is built from them.
     */
    private AVOptions options;
    private PLMediaPlayer player;
    /**
     * Set in onPrepared and reset in onStop after release; onStop reads the player position for a
     * partial record only while this is true.
     */
    private boolean prepared = false;
    private String url;//视频播放地址
    /**
     * Set only by the completion listener; once true, onStop reports state 1 with the full
     * duration and does not store a resume position.
     */
    private boolean completed = false;
    /**
     * One map is reused for every submit and cleared first, so keys from an earlier request never
     * carry over.
     */
    private HashMap<String, String> params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_solice_play_layout_new;
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        url = getIntent().getStringExtra("url");
        sliceBean = (KnowledgeSliceBean) getIntent().getSerializableExtra("sliceBean");
        options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
// 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        options.setInteger("mediacodec", codec);
        // A bean state of "1" forces start position 0. Otherwise lengthOfTime is parsed, and an
        // empty value also gives 0; e.g. lengthOfTime "45000" sets start-position to 45000.
        boolean isLiveStreaming = "1".equals(sliceBean.getState());
        int startPosition = isLiveStreaming ? 0 :
                TextUtils.isEmpty(sliceBean.getLengthOfTime()) ? 0 : Integer.parseInt(sliceBean.getLengthOfTime());
        options.setInteger("start-position", startPosition);
        // The player is created in surfaceCreated rather than here, because setDisplay needs a
        // holder whose surface already exists.
        surfaceView.getHolder().addCallback(surfaceCallback);
        mVideoController.setTitleText(sliceBean.getVideoName());
        // The loading image stays visible until onPrepared or one of the info events calls
        // stopGif.
        showLoading();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void doBusiness() {

    }

    /**
     * With an existing player, such as after releaseWithoutStop, only the display is reattached
     * and playback keeps its state. Otherwise a new player is built, given the URL and prepared
     * asynchronously, and playback starts in preparedListener. When isRestart is true, the
     * controller listener and visibility callback are not registered again because the first build
     * already set them.
     */
    private void startPlayer(boolean isRestart) {
        if (player != null) {
            player.setDisplay(surfaceView.getHolder());
        } else {
            try {
                player = new PLMediaPlayer(this, options);
                player.setLooping(getIntent().getBooleanExtra("loop", false));
                player.setOnPreparedListener(preparedListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);
                player.setOnInfoListener(infoListener);
                player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                player.setDataSource(url);
                player.setDisplay(surfaceView.getHolder());
                player.prepareAsync();
                mVideoController.setmMediaPlayer(player);
                if (!isRestart) {
                    mVideoController.setOnControllerListener(controllerListener);
                    mVideoController.setShowOrHiede(KnowledgeSlicePlayActivity.this);
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            } catch (IOException e) {
                // On an IOException the partly built player is released and nulled before the
                // screen closes with a toast.
                e.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
                finish();
                showToast("视频打开失败 !");
            }
        }
    }

    /**
     * Detaches only the display and keeps the player and its position, so a later surfaceCreated
     * just reattaches it through startPlayer.
     */
    public void releaseWithoutStop() {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /**
     * Full teardown; the next startPlayer builds a fresh player from options.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Only the four controller speeds 1, 1.25, 1.5 and 2 are mapped to player values; any other
     * speed leaves the current rate as it is.
     */
    private void setPlaySpeed(double speed) {
        if (player != null) {
            if (speed == 1) {
                player.setPlaySpeed(65537);
            } else if (speed == 1.25) {
                player.setPlaySpeed(327684);
            } else if (speed == 1.5) {
                player.setPlaySpeed(393220);
            } else if (speed == 2) {
                player.setPlaySpeed(131073);
            }
        }
    }

    public void onClickPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onClickResume() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Starts playback as soon as preparation finishes and gives the controller the duration for
     * its time label. Glide.with rejects a destroyed activity, hence the isDestroyed guard before
     * stopGif.
     */
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int wi) {
            // A prepare callback that arrives after release finds player null and is ignored.
            if (player == null) {
                return;
            }
            if (!isDestroyed()) {
                stopGif();
            }
            prepared = true;
            player.start();
            mVideoController.setInitVideoSuccess(true);
            mVideoController.setDurationText((int) player.getDuration());
        }
    };

    private void showLoading() {
        Glide.with(this)
                .load(R.mipmap.controller_load)
                .apply(new RequestOptions().fitCenter())
                .into(controller_load_iv);
        controller_load_iv.setVisibility(View.VISIBLE);
    }

    public void stopGif() {
        Glide.with(this).pauseRequests();
        controller_load_iv.setVisibility(View.INVISIBLE);
    }

    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 701: // buffering start
                    showLoading();
                    break;
                case 3: // video rendering start
                    stopGif();
                    break;
                case 10002: // audio rendering start
                    stopGif();
                    break;
                case 702: // buffering end
                    stopGif();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true for each code handled here, and -3 alone returns false to the player. -4
     * rebuilds the player from the controller's seek position, -2 closes the screen with a toast,
     * and any other code only shows a toast.
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            boolean handled = true;
            switch (errorCode) {
                case -4:
                    restartPlayer();
                    break;
                case -3:
                    return false;
                case -2:
                    finish();
                    showToast("视频打开失败 !");
                    break;
                default:
                    showToast("未知错误，请联系客服 !");
                    break;
            }
            return handled;
        }
    };

    /**
     * The video is marked complete before finish(), so the onStop that follows reports state 1
     * with the duration.
     */
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            mVideoController.setIsPlay(false);
            completed = true;
            finish();
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPlayer(false);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseWithoutStop();
        }
    };

    VideoControllerListener controllerListener = new VideoControllerListener() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onPlayClick() {
            if (player != null) {
                if (completed) {
                    player.start();
                } else {
                    onClickResume();
                }
            }
        }

        @Override
        public void onPauseClick() {
            onClickPause();
        }

        @Override
        public void onFullScreen() {

        }

        @Override
        public void onExitFullScreen() {

        }

        @Override
        public void onShowController() {

        }

        @Override
        public void onHideController() {

        }

        @Override
        public void onMoreClick() {

        }

        @Override
        public void onPlayStateChanged(boolean isPlay) {

        }

        @Override
        public void onMuteChanged(boolean isMute) {

        }

        @Override
        public void onLockChanged(boolean isLock) {

        }

        @Override
        public void onSpeedChanged(double speed) {
             setPlaySpeed(speed);
        }

        @Override
        public void onSeekTo(int progress) {
            player.seekTo(progress);
        }
    };

    /**
     * Pausing follows the activity's lifecycle. If player is still null, as before the surface
     * exists, neither this nor onResume does anything.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    /**
     * Saves the controller's seek position as start-position, then rebuilds with isRestart true.
     * If player is already null, nothing is rebuilt.
     */
    private void restartPlayer() {
        options.setInteger("start-position", (int) mVideoController.getSeekPosition());
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            startPlayer(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Only sliceBean and url are put, so the loop extra read in startPlayer falls back to false
     * for this entry point.
     */
    public static void startActivity(Context context, KnowledgeSliceBean bean, String url) {
        Intent intent = new Intent();
        intent.setClass(context, KnowledgeSlicePlayActivity.class);
        intent.putExtra("sliceBean", bean);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * An unfinished video that was prepared and has moved past 0 is reported with state 0 and its
     * current position. A completed one is reported with state 1 and its duration. Otherwise the
     * record carries only the id, and it is posted on RxBus in every case, even when nothing is
     * submitted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SliceRecordBean recordBean = new SliceRecordBean();
        recordBean.setId(sliceBean.getId());
        if (!completed && prepared && player.getCurrentPosition() > 0) {
            recordBean.setCurrentPosition(player.getCurrentPosition() + "");
            recordBean.setState("0");
            submitRecord("0");
        }
        if (completed) {
            recordBean.setCurrentPosition(player.getDuration() + "");
            recordBean.setState("1");
            submitRecord("1");
        }
        RxBus.getInstance().post("knowledge_slice_current", recordBean);
        if (surfaceView != null)
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Stopped and released here; surfaceCreated rebuilds it from the saved position.
        if (player != null) {
            if (prepared && !completed)
                options.setInteger("start-position", (int) player.getCurrentPosition());
            release();
            // prepared is reset so that the next onStop does not read a position from a player
            // that has not been prepared.
            prepared = false;
        }
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.release();
        player = null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * Sends course, profession and video fields from sliceBean to submitCourseVideoRecord.
     * lengthOfTime is the player's current position for both states, unlike the RxBus record,
     * which uses the duration on completion. The response is ignored, and nothing is sent when
     * sliceBean is null.
     */
    private void submitRecord(final String isCompeted) {
        if (sliceBean != null) {
            params.clear();
            params.put("courseId", sliceBean.getCourseId());
            params.put("courseName", sliceBean.getCourseName());
            params.put("courseVideoUid", sliceBean.getId());
            params.put("lengthOfTime", player.getCurrentPosition() + "");
            params.put("state", isCompeted);
            params.put("videoName", sliceBean.getVideoName());
            params.put("videoUrl", sliceBean.getVideoUrl());
            params.put("professionId", sliceBean.getProfessionId());
            params.put("professionName", sliceBean.getProfessionName());
            ApiClient.request(this, "sapp/sapp-api/video/submitCourseVideoRecord", params, new ApiCallback2(this, false, false) {
                @Override
                public void onSuccess(SxBean sxBean) {

                }
            });
        }
    }

    /**
     * VisibilityCallback hook: when the controller appears, the system UI flags go back to
     * visible.
     */
    @Override
    public void show() {
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * When the controller hides, the surface asks for fullscreen, so the status bar hides along
     * with the controls.
     */
    @Override
    public void hide() {
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
