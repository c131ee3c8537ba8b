/*
 * Runs a live class screen: it reads a course plan and play parameters from the launch intent,
 * enters a live room through LiveSDK, and once the launch succeeds attaches the PPT view, chat
 * fragment and room player to that room. A top area holds one main view (video or PPT) plus the
 * VideoController, while a draggable small window or a zoomed center area holds the other view.
 * setZoomed, swapVideoAndPpt, setFullScreen and hidePlayerArea move views between these
 * containers, and isPptMain, isZoomed and isFullScreen record the current arrangement. onCreate
 * must build the listeners before the views, and the views before entering the room.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k_2;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.gensee.view.ChatEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.manager.ShareManager;
import sx.map.com.manager.listener.NetworkChangeListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment.BaijiaLiveChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import sx.map.com.utils.NavBarUtils;
import sx.map.com.utils.ScreenUtils;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.VideoController;
import sx.map.com.view.toast.ToastUtils;

/**
 * Also the touch listener for the controller's content view and the small window; onTouch treats
 * any FrameLayout as the seek surface and every other view as the draggable window.
 */
public class BaijiaLivePlayerActivity extends BaseActivity implements View.OnTouchListener {

    public static final String LOG_TAG = "Baijiayun_TAG";

    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.profession_name)
    TextView professionName;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.continue_play)
    TextView continuePlay;
    @BindView(R.id.relplay_vp)
    ViewPager relplayVp;
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator replayIc;
    @BindView(R.id.videoview)
    LPVideoView videoview;
    @BindView(R.id.replay_block)
    BlockEvenLayout replayBlock;
    @BindView(R.id.replay_sxdv)
    PPTView pptView;
    @BindView(R.id.replay_root_rl)
    RelativeLayout replayRootRl;
    @BindView(R.id.replay_close_iv)
    ImageView replayCloseIv;
    @BindView(R.id.replay_top_rl)
    RelativeLayout replayTopRl;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.replay_center_rl)
    RelativeLayout replayCenterRl;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar replayVideoLoadingPb;
    @BindView(R.id.ll_no_wifi)
    LinearLayout llNoWifi;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.ll_sendmsg)
    LinearLayout ll_sendmsg;
    @BindView(R.id.ll_course_profession_teacher)
    LinearLayout llCourseProfessionTeacher;
    @BindView(R.id.replay_func_ll)
    LinearLayout replayFuncLl;
    @BindView(R.id.solive_chat_cet)
    ChatEditText solive_chat_cet;
    @BindView(R.id.solive_chat_send_bt)
    Button solive_chat_send_bt;
    @BindView(R.id.layout_reconnect)
    LinearLayout layoutReconnect;
    @BindView(R.id.tv_reEnter)
    TextView tvReenter;

    /**
     * Every use is guarded by a null check except seekTo, and releasePlayer sets it back to null
     * so those checks turn later calls into no-ops.
     */
    private IBJYVideoPlayer player;
    /**
     * Starts false; message 5 clears the chat only while it is true, and onBackPressed stops the
     * player only while it is false.
     */
    private boolean isFirstPlay = false;
    /**
     * Set by seekTo; while true, case 7 progress ticks are dropped, and only a case 8 message
     * clears it.
     */
    private boolean isSeeking = false;
    /**
     * True between a touch down and up on either touch target; the handler skips updating the
     * progress text while it is set.
     */
    private boolean isDragging = false;
    private AlertDialog downloadDialog;
    /**
     * When true, pptView sits in the small window (or zoomed center) and videoview in the top
     * area; when false it is the other way round. hidePlayerArea, showPpt, setZoomed and
     * setFullScreen all use it to pick the secondary view.
     */
    private boolean isPptMain = false;
    /**
     * Rebuilt on every active-user emission in onRoomReady and holds only the models whose video
     * is on.
     */
    List<IMediaModel> activeMediaModels = new ArrayList<>();
    private boolean isVideoReady = false;
    private boolean isAudioReady = false;
    private boolean isMicOn = false;
    private boolean isCameraOn = false;
    private boolean isHandUp = false;
    private boolean isPlaying = false;
    private boolean isFullScreen = false;
    private boolean isZoomed = false;
    /**
     * Last position delivered by a case 7 or 8 message; gesture seeks are computed relative to it.
     */
    private int playedProgress = 0;
    /**
     * Upper clamp for gesture seeks and the scale for seekProgress percentages; while it is 0,
     * onScroll always computes a seekOffset of 0.
     */
    private int videoDuration = 0;
    /**
     * Signed offset computed by the last scroll and consumed on ACTION_UP in onTouch, which resets
     * it to 0 after seeking.
     */
    private int seekOffset = 0;
    /**
     * Shared between onScroll and onTouch so a release uses the clamp chosen during the last
     * scroll.
     */
    private int seekDirection = 0;
    /**
     * List order is the pager order: index 0 is the chat page and index 1 the evaluation page,
     * which onPageSelected and setFullScreen rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();

    GestureDetector gestureDetector;
    /**
     * Raw screen coordinates of the previous touch event, used to compute drag deltas for the
     * small window.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Filled once in initViews; portrait layout math derives the 4:3 top-area height from
     * screenWidth.
     */
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    PlayerControlListener controllerListener;
    LPPlayerListener playerListener;
    private CoursePlanBean coursePlan;
    private PlayParamsBean playParams;
    private String roomInfo;
    SoliveEvaluateFragment evaluateFragment;
    BaijiaLiveChatFragment chatFragment;
    NetworkChangeListener networkListener;
    public static final String EXTRA_COURSE_BEAN = "key_course_bean";
    public static final String EXTRA_DETAIL_BEAN = "detailBean";
    /**
     * Assigned by each enterLiveRoom call and again by onRoomReady with the launched room.
     */
    private LiveRoom liveRoom;
    private LPPlayer lpPlayer;
    private List<IMediaModel> mediaModels;
    LPLaunchListener launchListener;

    /**
     * Cached from the room's chat-forbid observables and checked before sending a chat message;
     * the room-wide flag is checked first.
     */
    private boolean isRoomMuted = false;
    private boolean isSelfMuted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_baijia;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: //视频可以播放了
                    int duration = msg.arg1;
                    mVideoController.setInitVideoSuccess(true);
                    replayVideoLoadingPb.setVisibility(View.INVISIBLE);
                    mVideoController.setDurationText(duration);
                    boolean isFirst = isFirstPlay;
                    // Chat is cleared only on the first ready message; resetting isFirstPlay keeps
                    // later ready messages from wiping it again.
                    if (chatFragment != null && isFirstPlay) {
                        chatFragment.clearChat();
                        isFirstPlay = false;
                    }
                    break;
                case 6: //视频加载状态
                    boolean loading = (boolean) msg.obj;
                    replayVideoLoadingPb.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 7: //进度更新
                    // A progress tick during a seek returns here so an older position cannot
                    // overwrite the seek target shown by seekTo.
                    if (isSeeking) {
                        return;
                    }
                case 8: //拖动快进完成
                    isSeeking = false;
                    // msg.obj must be a boxed Integer; the cast unboxes it and would throw for any
                    // other type.
                    int progress = (int) msg.obj;
                    playedProgress = progress;
                    if (!isDragging) {
                        mVideoController.setProgressText(progress);
                    }
                    break;
                case 4:
                    // Uses GONE rather than INVISIBLE as the other cases do, so the bar also gives
                    // up its layout space.
                    replayVideoLoadingPb.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置是否需要放大播放
     */
    private void setZoomed(boolean zoom) {
        this.isZoomed = zoom;
        ViewGroup.LayoutParams params = replayCenterRl.getLayoutParams();
        params.height = zoom ? 3 * screenWidth / 4 : 0;
        replayCenterRl.setLayoutParams(params);
        if (zoom) {
            replayBlock.removeView(replayCloseIv);
            replayBlock.removeView(replayVideoLoadingPb);
            replayBlock.removeView(isPptMain ? pptView : videoview);
            replayCenterRl.addView(isPptMain ? pptView : videoview);
            replayCenterRl.addView(replayCloseIv);
            replayCenterRl.addView(replayVideoLoadingPb);
        } else {
            replayCenterRl.removeView(replayCloseIv);
            replayCenterRl.removeView(replayVideoLoadingPb);
            replayCenterRl.removeView(isPptMain ? pptView : videoview);
            replayBlock.addView(isPptMain ? pptView : videoview);
            replayBlock.addView(replayCloseIv);
            replayBlock.addView(replayVideoLoadingPb);
        }
        replayBlock.setVisibility(zoom ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 切换主讲视图和PPT视图
     */
    private void swapVideoAndPpt(boolean isPlayMain) {
        isPptMain = isPlayMain;
        replayTopRl.removeView(isPlayMain ? pptView : videoview);
        replayTopRl.removeView(mVideoController);
        ViewGroup parent = isZoomed ? replayCenterRl : replayBlock;
        parent.removeView(replayCloseIv);
        parent.removeView(isPlayMain ? videoview : pptView);
        parent.removeView(replayVideoLoadingPb);
        replayTopRl.addView(isPlayMain ? videoview : pptView);
        replayTopRl.addView(mVideoController);
        parent.addView(isPlayMain ? pptView : videoview);
        parent.addView(replayCloseIv);
        parent.addView(replayVideoLoadingPb);
        if (isFullScreen) {
            if (!isPptMain) {
                videoview.setVisibility(View.GONE);
                pptView.setVisibility(View.VISIBLE);
            } else {
                videoview.setVisibility(View.VISIBLE);
                pptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏播放视图
     */
    private void hidePlayerArea() {
        if (!isPptMain && player != null) {
            player.pause();
        }
        if (isZoomed) {
            ViewGroup.LayoutParams params = replayCenterRl.getLayoutParams();
            params.height = 0;
            replayCenterRl.setLayoutParams(params);
        } else {
            if (isPptMain) {
                pptView.setVisibility(View.GONE);
            } else {
                videoview.setVisibility(View.GONE);
            }
            replayBlock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isSeeking is set before seeking so progress ticks arriving before the case 8 message cannot
     * move the progress text back; player must be non-null here.
     */
    private void seekTo(int progress) {
        isSeeking = true;
        player.seek(progress);
        mVideoController.setProgressText(progress);
        ToastUtils.show(this, this.getString(R.string.play_continue));
    }


    /**
     * Only shows a toast; no download is started.
     */
    private void showDownloadUnavailable(PlayParamsBean playParams) {
        ToastUtils.show(this, this.getString(R.string.please_log_out_and_download_again));
    }

    /**
     * onCreate calls this after initViews because evaluateFragment is created there; a null bean
     * returns early, leaving the labels and fragment arguments unset.
     */
    private void bindCourseInfo(CoursePlanBean coursePlanBean) {
        if (coursePlanBean == null) return;
        courseName.setText(coursePlanBean.getCourseName());
        professionName.setText("专业：" + coursePlanBean.getProfessionName());
        teacherName.setText("讲师：" + coursePlanBean.getLectruerName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("coursePlanBean", coursePlanBean);
        bundle.putString("type", "1");
        evaluateFragment.setArguments(bundle);
    }

    /**
     * Only creates the listener objects and the gesture detector; they are registered later by
     * initViews, enterLiveRoom and onRoomReady, so this must run first.
     */
    private void initListeners() {

        launchListener = new LPLaunchListener() {
            @Override
            public void onLaunchError(LPError error) {
                // Launch errors are only logged; no UI state is changed here.
                LogUtils.debug(LOG_TAG, "onLaunchError  " + error.getMessage());
            }

            @Override
            public void onLaunchSteps(int step, int totalStep) {
                LogUtils.debug(LOG_TAG, "onLaunchSteps  " + step + "/" + totalStep);
                // Every launch step asks the controller to show loading until the player reports
                // it is ready.
                mVideoController.showLoading();
            }

            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                LogUtils.debug(LOG_TAG, "onLaunchSuccess");
                // Hands the launched room to onRoomReady, which wires the views and subscriptions.
                onRoomReady(liveRoom);
            }
        };

        /**
         * 监听网络变化
         */
        networkListener = new NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean connect, boolean isWifi) {
                // The no-wifi bar is shown only on mobile data, where the continue_play button
                // dismisses it and resumes; disconnect and wifi both hide it.
                if (!connect) {
                    ToastUtils.show(BaijiaLivePlayerActivity.this, BaijiaLivePlayerActivity.this.getString(R.string.network_connection_disconnect));
                    llNoWifi.setVisibility(View.GONE);
                } else if (isWifi) {
                    ToastUtils.show(BaijiaLivePlayerActivity.this, BaijiaLivePlayerActivity.this.getString(R.string.switch_wifi));
                    llNoWifi.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(BaijiaLivePlayerActivity.this, BaijiaLivePlayerActivity.this.getString(R.string.switch_mobile_network));
                    llNoWifi.setVisibility(View.VISIBLE);
                }
            }
        };

        /**
         * 播放器控制操作监听
         */
        controllerListener = new PlayerControlListener() {
            @Override
            public void back() {
                LogUtils.debug(LOG_TAG, "back()");
                onBackPressed();
            }

            @Override
            public void play() {
                LogUtils.debug(LOG_TAG, "play()");
                // Controller callbacks that touch the player return early while it is null.
                if (player == null) return;
                player.play();
            }

            @Override
            public void stop() {
                LogUtils.debug(LOG_TAG, "stop()");
                if (player == null) return;
                player.pause();
            }

            @Override
            public void video() {
                LogUtils.debug(LOG_TAG, "video()");
                showVideo();
            }

            @Override
            public void ppt() {
                LogUtils.debug(LOG_TAG, "ppt()");
                showPpt();
            }

            @Override
            public void zoom(boolean zoom) {
                LogUtils.debug(LOG_TAG, "zoom()" + zoom);
                setZoomed(zoom);
            }

            @Override
            public void fullScreen(boolean fullscreen) {
                LogUtils.debug(LOG_TAG, "fullScreen()" + fullscreen);
                setFullScreen(fullscreen);
            }

            @Override
            public void handUp() {
                LogUtils.debug(LOG_TAG, "handup()");
            }

            @Override
            public void extraAction() {
            }

            @Override
            public void speed(double rate) {
                LogUtils.debug(LOG_TAG, "speed()" + rate);
                if (player == null) return;
                player.setPlayRate((float) rate);
            }

            @Override
            public void location(boolean isPptMain) {
                LogUtils.debug(LOG_TAG, "location()" + isPptMain);
                swapVideoAndPpt(isPptMain);
            }

            @Override
            public void seekProgress(int progress) {
                LogUtils.debug(LOG_TAG, "seekProgress()" + progress);
                if (player == null) return;
                // progress is a percentage of videoDuration computed in integer math with the
                // multiplication first: a duration of 600000 and progress 25 give 150000.
                player.seek(videoDuration * progress / 100);
            }

            @Override
            public void download() {
                LogUtils.debug(LOG_TAG, "video()");
                showDownloadUnavailable(playParams);
            }

            @Override
            public void reloadVideo() {
                LogUtils.debug(LOG_TAG, "reLoadVedio()");
            }
        };

        /**
         * 进度条拖动监听
         */
        gestureDetector = new GestureDetector(BaijiaLivePlayerActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float diff = e2.getRawX() - e1.getX();
                // A zero horizontal distance returns false without changing seek state.
                if (diff == 0)
                    return false;
                // The horizontal distance as a fraction of the display width is scaled to a third
                // of the duration: with a duration of 900000, a half-width swipe gives 0.5 *
                // 900000 / 3 = 150000.
                float percent = (diff / getWindowManager().getDefaultDisplay().getWidth());
                seekOffset = (int) (percent * videoDuration) / 3;
                // 0: within range, 1: before start, 2: past end
                if (seekOffset + playedProgress >= videoDuration) {
                    seekDirection = 2;
                } else if (seekOffset + playedProgress <= 0) {
                    seekDirection = 1;
                } else {
                    seekDirection = 0;
                }
                // Clamps the preview target using seekDirection: playedProgress 100000 with
                // seekOffset -150000 sums below 0, so direction 1 gives a target of 0.
                int targetTime = 0;
                switch (seekDirection) {
                    case 0:
                        targetTime = playedProgress + seekOffset;
                        break;
                    case 1:
                        targetTime = 0;
                        break;
                    case 2:
                        targetTime = videoDuration;
                        break;
                }
                // Only previews the target; the actual seek happens on ACTION_UP in onTouch.
                mVideoController.showSeekProgress(targetTime, seekOffset);
                // The superclass result is false, so the scroll does not make onTouch return early
                // and its ACTION_UP branch can still perform the seek.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });

        // Keeps the controller's play state in step with the room player: ready marks it playing
        // and hides the loading bar, close marks it stopped.
        playerListener = new LPPlayerListener() {
            @Override
            public void onPlayAudioSuccess(String s) {
                LogUtils.debug(LOG_TAG, "onPlayAudioSuccess");
            }

            @Override
            public void onPlayClose(String s) {
                LogUtils.debug(LOG_TAG, "onPlayClose");
                mVideoController.setIsPlay(false);
            }

            @Override
            public void onPlayVideoSuccess(String s) {
                LogUtils.debug(LOG_TAG, "onPlayVideoSuccess");

            }

            @Override
            public void onReadyToPlay(String s) {
                LogUtils.debug(LOG_TAG, "onReadyToPlay");
                mVideoController.setIsPlay(true);
                replayVideoLoadingPb.setVisibility(View.INVISIBLE);
            }
        };

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Both touch targets share onTouch, which tells them apart by view type.
        mVideoController.getmContentView().setOnTouchListener(this);
        replayBlock.setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);
        mVideoController.setmIsLive(false);

        // Screen and navigation bar sizes are read once here; onTouch and setFullScreen reuse them
        // without re-measuring.
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(mContext);
        int[] screenParams = ScreenUtils.getScreenSize(mContext);
        screenWidth = screenParams[0];
        screenHeight = screenParams[1];

        // The top area is sized 4:3 from the screen width: 1080 wide gives 810 high.
        ViewGroup.LayoutParams replayTopRlVGLP = replayTopRl.getLayoutParams();
        replayTopRlVGLP.width = screenWidth;
        replayTopRlVGLP.height = screenWidth * 3 / 4;
        replayTopRl.setLayoutParams(replayTopRlVGLP);
        RelativeLayout.LayoutParams replayBlockRLLP = (RelativeLayout.LayoutParams) replayBlock.getLayoutParams();
        // Posted so it runs after layout, when replayBlock.getWidth() is measured; the left margin
        // pushes the block to the right edge, e.g. 1080 - 360 = 720, 10px from the top.
        replayTopRl.post(new Runnable() {
            @Override
            public void run() {
                replayBlockRLLP.setMargins(screenWidth - replayBlock.getWidth(), 10, 0, 0);
                replayBlock.setLayoutParams(replayBlockRLLP);
            }
        });

        // Creating both fragments here is why bindCourseInfo and onRoomReady must run after
        // initViews.
        evaluateFragment = new SoliveEvaluateFragment();
        chatFragment = new BaijiaLiveChatFragment();
        fragments.add(chatFragment);
        fragments.add(evaluateFragment);

        // With only two pages, an offscreen limit of 1 keeps both fragments alive while either is
        // shown.
        relplayVp.setOffscreenPageLimit(1);
        // Pages come straight from the fragments list, so its order is the page order.
        relplayVp.setAdapter(new k_2(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        relplayVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug(LOG_TAG, "onPageScrolled()");
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug(LOG_TAG, "onPageSelected()");
                // The send bar belongs to the chat page at index 0 and is hidden on the evaluation
                // page.
                if (position == 0) {
                    ll_sendmsg.setVisibility(View.VISIBLE);
                } else {
                    ll_sendmsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug(LOG_TAG, "onPageScrollStateChanged()");
            }
        });
        replayIc.setVp(relplayVp);
        replayIc.setWeight(3.0f);

        //注册网络变化监听广播
        ShareManager.getInstance().register(mContext.getApplicationContext(), 1, networkListener);
    }

    /**
     * Stops, then releases, then nulls the player so later guarded calls become no-ops; a null
     * player returns immediately.
     */
    private void releasePlayer() {
        if (player == null) return;
        player.stop();
        if (player == null)
            return;
        player.release();
        player = null;
    }

    /**
     * 显示ppt
     */
    private void showPpt() {
        if (isZoomed) {
            ViewGroup.LayoutParams params = replayCenterRl.getLayoutParams();
            params.height = 3 * screenWidth / 4;
            replayCenterRl.setLayoutParams(params);
        } else {
            replayBlock.setVisibility(View.VISIBLE);
        }
        if (isPptMain) {
            pptView.setVisibility(View.VISIBLE);
        } else {
            videoview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示视频
     */
    private void showVideo() {
        // Reuses showPpt to reveal the secondary view, then pauses the player when one exists.
        showPpt();
        if (player == null)
            return;
        player.pause();
    }

    /**
     * onCreate reads these extras back under the same keys, the course bean as a Parcelable and
     * the play bean as a Serializable.
     */
    public static void start(Context context, CoursePlanBean bean, PlayParamsBean playBean) {
        Intent intent = new Intent(context, BaijiaLivePlayerActivity.class);
        intent.putExtra(EXTRA_COURSE_BEAN, bean);
        intent.putExtra(EXTRA_DETAIL_BEAN, playBean);
        context.startActivity(intent);
    }

    /**
     * Requires a non-null bean whose room id parses as a long; Long.parseLong throws otherwise.
     * The user number is turned into a string by concatenation.
     */
    public void enterLiveRoom(Context context, CoursePlanBean bean) {
        liveRoom = LiveSDK.enterRoom(context, Long.parseLong(bean.getBaijiayunRoomId()), bean.getBaiJiaYunUserNumber() + "", bean.getBaiJiaYunUserName(), LPConstants.LPUserType.Student, "", bean.getBaiJiaYunApiSign(), launchListener);
        // For error code -12 the room is quit, the PPT view's children are cleared and the
        // reconnect layout is shown; tapping it calls enterLiveRoom again, which creates a new
        // room and replaces this listener and the click handler.
        liveRoom.setOnLiveRoomListener(error -> {
            if (error.getCode() == -12) {
                layoutReconnect.setVisibility(View.VISIBLE);
                liveRoom.quitRoom();
                pptView.removeAllViews();
                tvReenter.setOnClickListener(v -> {
                    enterLiveRoom(context, bean);
                    layoutReconnect.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * Runs from the launch listener's success callback, so pptView, chatFragment and
     * playerListener must already exist.
     */
    public void onRoomReady(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        this.pptView.setBackgroundColor(Color.WHITE);
        this.pptView.attachLiveRoom(liveRoom);
        lpPlayer = this.liveRoom.getPlayer();
        lpPlayer.addPlayerListener(playerListener);
        chatFragment.bindLiveRoom(this.liveRoom);
        // Each emission replaces activeMediaModels and starts audio and video for every video-on
        // user into videoview; unlike the media-publish subscription below, it has no observeOn,
        // so it runs on whatever thread the SDK emits on.
        this.liveRoom.getSpeakQueueVM().getObservableOfActiveUsers().subscribe(new Consumer<List<IMediaModel>>() {
            @Override
            public void accept(List<IMediaModel> iMediaModels) {
                activeMediaModels.clear();
                if (iMediaModels != null) {
                    for (IMediaModel model : iMediaModels) {
                        if (model.isVideoOn()) {
                            activeMediaModels.add(model);
                            String uid = model.getMediaId();
                            lpPlayer.playAudio(uid);
                            lpPlayer.playVideo(uid, videoview);
                        }
                    }
                }
            }
        });
        // Requested after the subscription is in place so the reply has a subscriber.
        this.liveRoom.getSpeakQueueVM().requestActiveUsers();
        this.liveRoom.getSpeakQueueVM()
                .getObservableOfMediaPublish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IMediaModel>() {
                    @Override
                    public void accept(IMediaModel iMediaModel) {
                        LogUtils.debug(LOG_TAG, "accept() getMediaId: " + iMediaModel.getMediaId());
                    }
                });

        // Caches whether the current user is forbidden to chat; the send button reads it.
        this.liveRoom.getObservableOfIsSelfChatForbid().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isMeMute) {
                isSelfMuted = isMeMute;
                LogUtils.info(LOG_TAG, "isMeMute=" + isSelfMuted);
            }
        });
        this.liveRoom.getSpeakQueueVM().requestActiveUsers();
        // Caches the room-wide chat ban from the result's isForbid flag; the send button checks
        // this before the per-user flag.
        this.liveRoom.getObservableOfForbidAllChatStatus().subscribe(new Consumer<LPRoomForbidChatResult>() {
            @Override
            public void accept(LPRoomForbidChatResult mute) throws Exception {
                isRoomMuted = mute.isForbid;
                LogUtils.info(LOG_TAG, "isRoomMute=" + isRoomMuted);
            }
        });

    }

    /**
     * In full screen, Back only leaves full screen and syncs the controller's button; the activity
     * closes only when not in full screen.
     */
    @Override
    public void onBackPressed() {
        if (player != null && !isFirstPlay)
            player.stop();
        if (isFullScreen) {
            setFullScreen(false);
            mVideoController.setFullScreenState(false);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 设置全屏/退出全屏
     */
    private void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        ViewGroup.LayoutParams params = replayTopRl.getLayoutParams();
        int direction = getRequestedOrientation();
        if (direction == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || direction == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            direction = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            replayTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            boolean navBarShown = NavBarUtils.hasNavigationBar(BaijiaLivePlayerActivity.this) && NavBarUtils.isNavigationBarVisible(BaijiaLivePlayerActivity.this);
            params.height = screenWidth;
            params.width = screenHeight + (navBarShown ? NavBarUtils.getNavigationBarHeight(BaijiaLivePlayerActivity.this) : 0);
            if (isPptMain) {
                pptView.setVisibility(View.GONE);
            } else {
                videoview.setVisibility(View.GONE);
            }
            ll_sendmsg.setVisibility(View.GONE);
        } else {
            direction = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            replayTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            params.width = screenWidth;
            params.height = screenWidth * 3 / 4;
            if (isPptMain) {
                showPpt();
            } else {
                showVideo();
            }
            mVideoController.onExitFullScreen();
            if (relplayVp.getCurrentItem() == 0) {
                ll_sendmsg.setVisibility(View.VISIBLE);
            }
        }
        // Both backgrounds are reset to white after every switch.
        pptView.setBackground(ContextCompat.getDrawable(this, R.color.white));
        replayTopRl.setBackground(ContextCompat.getDrawable(this, R.color.white));
        replayTopRl.setLayoutParams(params);
        setRequestedOrientation(direction);
        isPadHideControlView(mVideoController, direction);
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (savedInstanceState != null) {
            // Dropping the saved fragment state keeps the FragmentManager from restoring old
            // fragment instances next to the new ones that initViews creates.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        coursePlan = getIntent().getParcelableExtra(EXTRA_COURSE_BEAN);
        playParams = (PlayParamsBean) getIntent().getSerializableExtra(EXTRA_DETAIL_BEAN);
        initListeners();
        initViews();
        enterLiveRoom(mContext, coursePlan);
        bindCourseInfo(coursePlan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (liveRoom != null && liveRoom.getCurrentUser() != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            liveRoom.requestClassEnd();
        }
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        //解绑网络变化监听广播
        ShareManager.getInstance().unregister(mContext.getApplicationContext(), 1, networkListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) return;
        if (!player.isPlaying()) {
            player.play();
        }
    }

    /**
     * 拖动屏幕和进度条监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof FrameLayout) {
            // A consumed gesture returns at once, skipping the down/up bookkeeping below for that
            // event.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: //按下
                    isDragging = true;
                    mVideoController.onTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP: //松开
                    isDragging = false;
                    mVideoController.onTouchUp();
                    // Releases with an offset below 5000 in magnitude, a zero offset or no player
                    // end here without seeking.
                    if (Math.abs(seekOffset) < 5000 || player == null || seekOffset == 0) {
                        break;
                    }
                    int targetTime = 0;
                    switch (seekDirection) {
                        case 0:
                            targetTime = playedProgress + seekOffset;
                            break;
                        case 1:
                            targetTime = 0;
                            break;
                        case 2:
                            targetTime = videoDuration;
                            break;
                    }
                    if (seekOffset < 10) return false;
                    // Seeks to the target clamped by seekDirection, then resets seekOffset so the
                    // next release starts from zero.
                    player.seek(targetTime);
                    mVideoController.setProgressText(targetTime);
                    seekOffset = 0;
                    mVideoController.showSeekProgress(-1, 0);
                    break;
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                // Raw coordinates are used so the deltas stay correct while the view itself moves
                // under the finger.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // performClick keeps the view's click and accessibility behavior when this
                // listener consumes the touch.
                v.performClick();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Stores the dragged position as margins, subtracting the top-area height
                // 3*screenWidth/4 (810 for a 1080 width) from the current top, so a later layout
                // pass keeps it.
                params.setMargins(v.getLeft(), v.getTop() - (3 * screenWidth / 4), 0, 0);
                v.setLayoutParams(params);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rx = (int) event.getRawX();
                int ry = (int) event.getRawY();
                int dx = rx - lastTouchX;
                int dy = ry - lastTouchY;
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                // Each clamp moves the opposite edge with it so the view keeps its size: with a
                // 1080 width, a top below 810 is raised to 810 and the bottom becomes 810 plus the
                // height.
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (top < 3 * screenWidth / 4) {
                    top = 3 * screenWidth / 4;
                    bottom = top + v.getHeight();
                }
                if (bottom > screenHeight - navigationBarHeight) {
                    bottom = screenHeight - navigationBarHeight;
                    top = bottom - v.getHeight();
                }
                v.layout(left, top, right, bottom);
                lastTouchX = rx;
                lastTouchY = ry;
                break;
        }
        return true;
    }

    @OnClick({R.id.replay_close_iv, R.id.continue_play, R.id.solive_chat_send_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_close_iv:
                // The controller is told first, then the secondary area is hidden with
                // hidePlayerArea.
                mVideoController.onSmallWindowClosed();
                hidePlayerArea();
                break;
            case R.id.continue_play:
                llNoWifi.setVisibility(View.GONE);
                if (player != null) {
                    player.play();
                }
                break;
            case R.id.solive_chat_send_bt:
                // Whitespace-only input only shows a toast; otherwise the room-wide ban is checked
                // before the per-user ban, and either ban clears the input without sending.
                // liveRoom is set by enterLiveRoom during onCreate.
                String content = solive_chat_cet.getText().toString();
                if (content.trim().equals("")) {
                    ToastUtils.show(mContext, "请输入内容");
                } else {
                    if (isRoomMuted) {
                        ToastUtils.show(mContext, "直播间处于全体禁言状态，无法发送消息");
                        solive_chat_cet.setText("");
                        return;
                    }
                    if (isSelfMuted) {
                        ToastUtils.show(mContext, getString(R.string.solive_chat_jinyan));
                        solive_chat_cet.setText("");
                        return;
                    }

                    liveRoom.getChatVM().sendMessage(content);
                    solive_chat_cet.setText("");
                }
                break;
        }

    }


}
