/*
 * Plays back a recorded training session: intent parameters go to a VodSite, which resolves the
 * session ID, and a VODPlayer then renders the session's video into one view and its shared
 * document into another. SDK callbacks from vodListener and olPlayListener only post numbered
 * handler messages, and handleMessage2 applies them on the main looper to the controller, loading
 * bar, chat and QA fragments and the progress fields. watchProgress, totalDuration, isVodReady,
 * startTime and the cached Vod row are shared state. onDestroy reads them to send watch logs and
 * task points, then saves the Vod row before releasing the player and the site.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.GenseeOLPlayAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.ReplayChatFragment;
import sx.map.com.ui.study.videos.fragment.ReplayQaFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import map.com.utils.DensityUtils;
import map.com.utils.LiveErrorMessages;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.SessionManager;
import map.com.utils.LogHelper;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.videoControl.VideoController;

@SuppressLint("NonConstantResourceId")
public class ReplayActivity extends BaseActivity
        implements View.OnTouchListener, StartPlayView.StartPlayListener, VideoGestureListener {
    public static final String TAG = "Gensee-ReplayActivity";

    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mIc;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R.id.relplay_vp)
    ViewPager mVp;
    @BindView(R.id.replay_block)
    FrameLayout mBlockLayout;
    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.profession_name)
    TextView profession_name;

    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;
    /**
     * 是否播放结束状态
     */
    private boolean isPlaybackEnded = false;

    /**
     * Set just before every seek, from the controller or from continuePlay. While it is true,
     * handleMessage2 drops position ticks (what 7), so an older position cannot pull the bar back.
     * The seek result (what 8, from onSeek) clears it.
     */
    private boolean isSeeking = false;
    /**
     * Read once in initData. screenWidth is the portrait width used for every 4:3 height, and it
     * becomes the height of the top area in landscape.
     */
    private int screenWidth, screenHeight;
    /**
     * Set on successful init and on play(), and cleared by stop(), by completion and by player
     * errors. seekTo pauses again after seeking when this is false. stopPlayback skips stop() when
     * it is false.
     */
    private boolean isPlaying = false;

    /**
     * Created only in startPlayer and nulled in releasePlayer. seekTo does not check it, so each
     * path into seekTo is reached only with a player: the controller, onTouch, and continuePlay,
     * which runs from the player's own init message.
     */
    private VODPlayer player;
    /**
     * True between ACTION_DOWN and ACTION_UP on the controller surface. While a finger is down,
     * position updates leave the progress text alone so a drag is not overwritten.
     */
    private boolean isTouching = false;
    /**
     * When true, swapVideoViews puts the video view in the top area and the document view in the
     * secondary container. When false, it is the other way round. hideCenterView and
     * toggleOrientation hide whichever view is secondary.
     */
    private boolean isDocOnTop = false;
    private ReplayChatFragment chatFragment;
    private ReplayQaFragment qaFragment;
    private VodSite vodSite;
    private Vod vod;
    private VideoDao vodDao;
    /**
     * Stored from the controller's setMuted callback. It picks mCenterRl (true) or the floating
     * mBlockLayout (false) as the container for the secondary view.
     */
    private boolean isFullScreen = false;
    /**
     * True once the close icon has hidden the secondary view. toggleOrientation then does not
     * bring it back when returning to portrait. showVideoView clears it.
     */
    private boolean isControllerHidden = false;
    /**
     * 观看进度
     */
    private int watchProgress = 0;
    /**
     * 总时长
     */
    private int totalDuration = 0;
    /**
     * List order fixes the pager positions: 0 is chat, 1 is QA, 2 is the evaluation page.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private PlayParamsBean playParams;
    /**
     * Set only when the player's init reports return code 0. It gates gestures, double tap and all
     * reporting done in onDestroy.
     */
    private boolean isVodReady = false;
    /**
     * After the first onVodObject, later onVodErr calls from the playback site no longer raise a
     * toast.
     */
    private boolean isVodObjectLoaded = false;
    private boolean isLandscape = false;
    /**
     * True when the course type name is empty or the literal string "null". It is passed through
     * to the study record.
     */
    private boolean hasNoCourseType = false;
    private CoursePlanBean coursePlan;
    private VideoGestureController gestureHelper;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            handleMessage2(message);
        }
    };

    /**
     * Reads the PlayParamsBean stored under "replay_param". With no extras or no bean, vod,
     * playParams and vodSite stay null and nothing is loaded. playParams is assigned first because
     * findOrCreateVod reads the field. The row must exist before fillVodFields writes into it.
     */
    private void parseIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        playParams = (PlayParamsBean) extras.get("replay_param");
        if (playParams != null) {
            vod = findOrCreateVod(playParams.get_sdk_id(), SessionManager.getPhone(mContext));
            fillVodFields(playParams);
            initVodSite(playParams);

            course_name.setText(playParams.getCourseName());
            profession_name.setText(String.format("专业：%s", playParams.getProfessionName()));
            teacher_name.setText(String.format("讲师：%s", playParams.getTeacher()));
        }
    }

    /**
     * The top area gets the full screen width and a 4:3 height. For example, width 1080 gives
     * height 810, because the height assigned on the line before is replaced.
     */
    private void setupLayout() {
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        params.width = params.height = screenWidth;
        params.height = params.width * 3 / 4;
        mTopRl.setLayoutParams(params);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.GRAY);

        // The post runs after layout, so mBlockLayout has a measured width. A left margin of
        // screenWidth minus that width pins the block to the right edge; for example 1080 - 360 =
        // 720.
        mIc.post(() -> {
            if (mBlockLayout != null) {
                RelativeLayout.LayoutParams blockParams =
                        (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
                blockParams.setMargins(screenWidth - mBlockLayout.getWidth(), 0, 0, 0);
                mBlockLayout.setLayoutParams(blockParams);
            }
        });
    }

    /**
     * An empty user ID becomes 0. A non-numeric ID makes Long.parseLong throw
     * NumberFormatException. An empty nickname falls back to "学员". getVodObject works
     * asynchronously and reports back through vodListener.
     */
    private void initVodSite(PlayParamsBean playParams) {
        InitParam initParam = new InitParam();

        String userId = SessionManager.getUserId(this);
        initParam.setUserId(Long.parseLong(TextUtils.isEmpty(userId) ? "0" : userId));
        initParam.setDomain(playParams.get_source());
        initParam.setNumber(playParams.getNumber());
        initParam.setVodPwd(playParams.get_lookpsd());

        if (!TextUtils.isEmpty(playParams.get_nickname())) {
            initParam.setNickName(playParams.get_nickname());
        } else {
            initParam.setNickName("学员");
        }

        initParam.setK(playParams.get_sdk_id());
        initParam.setServiceType(ServiceType.TRAINING);
        vodSite = new VodSite(mContext);
        vodSite.setVodListener(vodListener);
        vodSite.getVodObject(initParam);
    }

    /**
     * The evaluation fragment is always added, but it gets arguments (type "2" and the course
     * bean) only when the intent carries a course bean. An offscreen limit of 3 keeps all three
     * pages alive. Adapter behaviour 1 resumes only the visible fragment.
     */
    private void setupViewPager() {
        Fragment shareFragment = new SoliveEvaluateFragment();
        coursePlan = getIntent().getParcelableExtra("key_course_bean");
        if (coursePlan != null) {
            Bundle args = new Bundle();
            args.putString("type", "2");
            args.putParcelable("coursePlanBean", coursePlan);
            hasNoCourseType = TextUtils.isEmpty(coursePlan.getCourseTypeName()) || "null".equals(coursePlan.getCourseTypeName());

            shareFragment.setArguments(args);
        }
        chatFragment = new ReplayChatFragment();
        qaFragment = new ReplayQaFragment();
        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(shareFragment);
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(pagerAdapter);
        mIc.setVp(mVp);
        mIc.setWeight(3f);
    }

    /**
     * Skipped without a course bean or before a successful init. Progress within 2000 of the end
     * counts as finished: total 600000 and progress 598500 give 600000. It is called with true
     * once at first init and with false from onDestroy.
     */
    private void reportStudyRecord(boolean startRecord) {
        if (coursePlan == null || !isVodReady) return;
        // 打点记录
        if (watchProgress >= totalDuration - 2_000) {
            watchProgress = totalDuration;
        }
        WatchLogReporter
                .postWatchCourseLog(mContext
                        , false
                        , startRecord
                        , totalDuration
                        , watchProgress
                        , hasNoCourseType
                        , coursePlan);
    }

    /**
     * Registered in onCreate and removed in onDestroy. Losing the network pauses active playback.
     * On a mobile network it pauses only when the controller's canSeekTo(2) returns true. On Wi-Fi
     * it only shows a toast.
     */
    private final NetStateListener networkListener = (isAvailable, isWifi) -> {
        if (!isAvailable) {
            ToastUtils.showToast(mContext, getString(R.string.network_connection_disconnect));
            if (isPlaying) mVideoController.pauseVideo();
        } else if (!isWifi) {
            ToastUtils.showToast(mContext, getString(R.string.switch_mobile_network));
            if (isPlaying)
                if (mVideoController.canSeekTo(2)) mVideoController.pauseVideo();
        } else {
            ToastUtils.showToast(mContext, getString(R.string.switch_wifi));
        }
    };

    private final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    };

    /**
     * Maps controller callbacks to activity actions. Several names differ from what they trigger
     * here: pause goes back, resume shows the secondary view, replay resets it, forward downloads,
     * rewind opens attachments, setMuted switches the secondary layout, and release toggles
     * orientation.
     */
    private final PlayerControls controllerListener = new ControllerListenerAdapter() {
        @Override
        public void play() {
            if (player != null) {
                isPlaying = true;
                // After completion, play restarts from position 0 through seekTo instead of
                // resume(). Because isPlaying is already true, seekTo leaves the player running.
                if (isPlaybackEnded) { // 播放结束后重新从头 seek 播放
                    isPlaybackEnded = false;
                    LogHelper.error(TAG, "replay");
                    seekTo(0);
                } else {
                    player.resume();
                }
            }
        }

        @Override
        public void stop() {
            if (player == null) return;
            player.pause();
            isPlaying = false;
        }

        @Override
        public void seekTo(int progress) {
            LogHelper.error(TAG, "onStopTrackingTouch");
            if (player != null) {
                // Flags the seek so that stale position ticks are dropped until onSeek reports the
                // new position.
                isSeeking = true;
                ReplayActivity.this.seekTo(progress);
            }
        }

        @Override
        public void setFullScreen(boolean isFullScreen) {
            swapVideoViews(isFullScreen);
        }

        @Override
        public void pause() {
            onBackPressed();
        }

        @Override
        public void resume() {
            showVideoView();
        }

        @Override
        public void replay() {
            resetPlayerView();
        }

        @Override
        public void forward() {
            download();
        }

        @Override
        public void rewind() {
            AttachmentDownloadActivity.start(ReplayActivity.this, coursePlan, true);
        }

        @Override
        public void setMuted(boolean muted) {
            // The boolean received here is stored as isFullScreen, and the secondary view is moved
            // to match it.
            isFullScreen = muted;
            switchFullScreenLayout(muted);
        }

        @Override
        public void setSpeed(double speed) {
            setPlaySpeed(speed);
        }

        @Override
        public void release() {
            toggleOrientation();
        }
    };

    /**
     * 服务器点播对象信息回调
     */
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {

        // Marks the object as loaded, which silences later errors. It asks the site for details
        // and posts what 4 to hide the loading bar.
        @Override
        public void onVodObject(String vodId) {
            isVodObjectLoaded = true;
            vodSite.getVodDetail(vodId);
            handler.sendEmptyMessage(4);
        }

        // A null detail is ignored. Otherwise the start-play view is shown and playback starts at
        // once on Wi-Fi. On other networks, what 20 hides loading and waits for the user, who
        // starts through onPlay.
        @Override
        public void onVodDetail(VodObject vodObject) {
            if (vodObject == null) {
                return;
            }
            handler.post(() -> {
                mVideoController.showStartPlay(vodObject.getVodId(), vodObject.getStorage(), ReplayActivity.this);

                if (NetworkUtils.isWifiConnected(mContext)) {
                    startPlayer(vodObject.getVodId());
                } else {
                    handler.sendEmptyMessage(20);
                }
            });
        }

        @Override
        public void onVodErr(int errno) {
            // The message is looked up first but posted (what 3) only while no VOD object has
            // loaded yet.
            String errMsg = LiveErrorMessages.getReplayErrorMessage(errno);
            if (isVodObjectLoaded) return;
            handler.sendMessage(handler.obtainMessage(3, errMsg));
        }

        @Override
        public void onChatHistory(String token, List<ChatMsg> chatMsgs, int startPos, boolean eof) {
        }

        @Override
        public void onQaHistory(String token, List<QAMsg> qaMsgs, int startPos, boolean eof) {
            // eof is packed into arg1 as 0 for the end and 1 for more pages. For example, eof true
            // gives arg1 0, which case 2 reads as isEof true.
            handler.sendMessage(handler.obtainMessage(2, eof ? 0 : 1, 0, qaMsgs));
        }
    };

    /**
     * Runs every SDK event on the main looper. It does nothing once ButterKnife's unbind has set
     * the bound views to null. Codes: 1 chat, 2 QA, 7/8 position, 5 init, 3 error text, 13
     * completion, 20 non-Wi-Fi start, 4 object loaded, 6 caching, 9 player error.
     */
    private void handleMessage2(Message msg) {
        if (mVideoController == null) return;
        int arg1;
        int arg2;
        arg1 = msg.arg1;
        arg2 = msg.arg2;
        switch (msg.what) {
            case 1:
                List<ChatMsg> chatMsgs = (List<ChatMsg>) msg.obj;
                if (chatFragment == null) break;
                chatFragment.addMessages(chatMsgs);
                break;
            case 2:
                //arg1==1 为有可能有更多数据。
                boolean isEof = arg1 == 0;

                List<QAMsg> qaMsgs = (List<QAMsg>) msg.obj;
                if (qaFragment == null) break;
                qaFragment.addQaList(qaMsgs, isEof);
                break;
            // A position tick (what 7) is dropped while a seek is pending. Otherwise it falls
            // through into the seek result (what 8). Both clear isSeeking, update watchProgress
            // and cache the position in the Vod row.
            case 7:
                if (isSeeking) {
                    return;
                }
            case 8:
                isSeeking = false;
                int position = (int) msg.obj;
                watchProgress = position;
                // 缓存播放进度
                vod.setWatch_duration_live(position);
                // Leaves the progress text alone while the user is touching the controller.
                if (!isTouching)
                    mVideoController.setProgressText(position);
                break;
            // From onInit: arg1 is the total duration and arg2 the return code. A non-zero code
            // shows a toast and returns, so isVodReady stays false and reporting and gestures stay
            // off.
            case 5:
                int totalTime = arg1;
                int retCode = arg2;
                if (retCode != 0) {
                    LogHelper.debug(TAG, "ON_PLAY_INIT : " + retCode);
                    ToastUtils.showToast(this, LiveErrorMessages.getReplayErrorMessage(retCode));
                    return;
                }
                isPlaying = true;
                isVodReady = true;
                // 记录开始播放时间
                if (startTime == 0) {
                    // startTime is 0 only before the first successful init. A later init after
                    // completion therefore neither resets the start time nor sends a second start
                    // record.
                    startTime = System.currentTimeMillis();
                    reportStudyRecord(true);
                }
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.GONE);
                vod.setDuration(totalTime);
                mVideoController.setDurationText(totalTime);
                // The first init loads QA history from page 1 and resumes the saved position. An
                // init that follows completion only clears chat.
                if (!isPlaybackEnded) { // 播放初始化
                    if (null != vodSite) {
                        vodSite.getQaHistory(vod.getSdk_id(), 1);
                    }

                    // Resume position precedence: the course's watchSchedule, then studySchedule,
                    // then the locally cached value. Empty values and the literal "null" are
                    // skipped. For example, watchSchedule "120000" overrides a cached 50000. A
                    // non-numeric string makes Integer.parseInt throw.
                    int watch_duration = vod.getWatch_duration_live();
                    if (coursePlan != null) {
                        if (!TextUtils.isEmpty(coursePlan.getWatchSchedule()) &&
                                !"null".equals(coursePlan.getWatchSchedule())) {
                            watch_duration = Integer.parseInt(coursePlan.getWatchSchedule());
                        } else if (!TextUtils.isEmpty(coursePlan.getStudySchedule()) &&
                                !"null".equals(coursePlan.getStudySchedule())) {
                            watch_duration = Integer.parseInt(coursePlan.getStudySchedule());
                        }
                    }
                    // A zero or negative value means no saved position, so play starts from the
                    // beginning.
                    if (watch_duration > 0) {// 从历史观看进度继续播放
                        continuePlay(watch_duration);
                    }
                } else {
                    if (chatFragment != null) {
                        chatFragment.clearMessages();
                        // The ended flag is reset only when the chat fragment exists.
                        isPlaybackEnded = false;
                    }
                }
                break;
            case 3:
                ToastUtils.showToast(this, msg.obj.toString());
                break;
            // Posted by onPosition near the end or by onPlayStop. The ended flag makes the next
            // play() seek to 0 instead of resuming.
            case 13:
                LogHelper.error(TAG, "ON_PLAY_COMPLETE");
                mVideoController.setIsPlay(false);
                ToastUtils.showToast(this, getString(R.string.play_end));
                isPlaybackEnded = true;
                isPlaying = false;
                break;
            // Posted when details arrive off Wi-Fi. The loading spinner is removed and starting is
            // left to the start-play view.
            case 20:
                mVideoController.hideLoading();
                mVideoController.checkSeekTo(1, true);
                break;
            case 4:
                mLoadingPb.setVisibility(View.GONE);
                break;
            // Shows the loading bar while the player is buffering and hides it otherwise.
            case 6:
                boolean caching = (boolean) msg.obj;
                mLoadingPb.setVisibility(caching ? View.VISIBLE : View.GONE);
                break;
            case 9: // 错误
                isPlaying = false;
                int errCode = (int) msg.obj;
                ToastUtils.showToast(this, LiveErrorMessages.getReplayErrorMessage(errCode));
                break;
        }
    }

    /**
     * SDK player callbacks. They only store totals and post handler messages; the actual UI work
     * happens in handleMessage2.
     */
    private final GSOLPlayer.OnOLPlayListener olPlayListener = new GenseeOLPlayAdapter() {
        @Override
        public void onInit(int ret, boolean enableChat, int startTime, List<DocInfo> docs) {
            // The third init argument is used as the total duration. It feeds the gesture helper
            // and the clamps in seekTo and onPosition, and it is posted together with the return
            // code.
            totalDuration = startTime;
            gestureHelper.setDuration(startTime);
            handler.sendMessage(handler.obtainMessage(5, startTime, ret));
        }

        @Override
        public void onPosition(int position) {
            // Inside the last 2000 the video is paused and completion (what 13) is posted. With a
            // total of 300000, position 298000 triggers it. The tick is still posted afterwards.
            if (position >= totalDuration - 2_000) {
                handler.post(() -> mVideoController.pauseVideo());
                handler.sendEmptyMessage(13);
            }
            handler.sendMessage(handler.obtainMessage(7, position));
        }

        @Override
        public void onPlayStop() {
            handler.sendEmptyMessage(13);
        }

        @Override
        public void onError(int error) {
            handler.sendMessage(handler.obtainMessage(9, error));
        }

        @Override
        public void onCaching(boolean status) {
            handler.sendMessage(handler.obtainMessage(6, Boolean.valueOf(status)));
        }

        @Override
        public void onSeek(int position) {
            handler.sendMessage(handler.obtainMessage(8, position));
        }

        @Override
        public void onChat(List<ChatMsg> chatMsgs) {
            handler.sendMessage(handler.obtainMessage(1, chatMsgs));
        }
    };

    /**
     * An empty ID is ignored. Chat messages are turned on in the SDK config, and the player is
     * bound to both the document view and the video view before play() is called.
     */
    private void startPlayer(String vodId) {
        if (TextUtils.isEmpty(vodId)) return;

        GenseeConfig.isNeedChatMsg = true;
        player = new VODPlayer();
        player.setGSDocViewGx(mSxdv);
        player.setGSVideoView(mGsvv);
        player.play(vodId, olPlayListener, "", false);
    }

    /**
     * Returns the first stored row for the SDK ID under any phone number, or null when there is
     * none.
     */
    private Vod findVodById(String sdkId) {
        List<Vod> vods = vodDao.getVideoInfo(sdkId);
        if (vods == null || vods.isEmpty()) return null;
        return vods.get(0);
    }

    /**
     * Rows are keyed by SDK ID and phone number. When none exists, a row is built from playParams
     * and inserted, so playParams has to be set before this call. Otherwise the first stored row
     * is reused.
     */
    private Vod findOrCreateVod(String sdkId, String phone) {
        List<Vod> vods = vodDao.getVideoInfoByPhoneId(sdkId, phone);

        Vod result;
        if (vods == null || vods.isEmpty()) {
            result = new Vod();
            result.setSdk_id(sdkId);
            result.setPhone(phone);
            result.setNick_name(SessionManager.getNickname(this));
            result.setLook_pw(playParams.get_lookpsd());
            result.setRoom_number(playParams.getNumber());
            result.setDomain(playParams.get_source());
            result.setLive_date(playParams.getDate());
            result.setVid(playParams.getCourseId());
            result.setTeacher(playParams.getLectruerName());
            result.setSubject(playParams.getCourseTypeName());
            result.setWeek(playParams.getWeek());
            result.setMajor(playParams.getProfessionName());
            result.setEnd_time(playParams.getTimeSlot());
            result.setClassy(playParams.getCourseName());
            result.setCourseId(playParams.getCourseId());
            result.setCourseType(playParams.getDutyType());
            result.setCoursedutyUid(playParams.getCourseDutyUid());
            result.setWatchSourceUid(playParams.getUid());
            result.setCourse_img(playParams.getCourseImg());

            vodDao.addOrUpdate(result);
        } else {
            result = vods.get(0);
        }
        return result;
    }

    /**
     * Stamps the watch date and writes the in-memory row. When a stored row exists, its file path
     * is copied in first, so a recorded download path is not overwritten.
     */
    private void saveVodRecord() {
        vod.setWatch_date(System.currentTimeMillis());

        List<Vod> existVods = vodDao.getVideoInfoByPhoneId(vod.getSdk_id(), vod.getPhone());
        if (existVods == null || existVods.isEmpty()) {
            vodDao.addOrUpdate(vod);
        } else {
            Vod existVod = existVods.get(0);
            vod.setFile_path(existVod.getFile_path());
            vodDao.update(vod);
        }
    }

    /**
     * Stops only active playback, then releases the SDK player and drops the listener reference.
     */
    private void releasePlayer() {
        stopPlayback();
        if (player == null) return;
        player.release();
        vodListener = null;
        player = null;
    }

    /**
     * Detaches the listener first, so that results arriving after destroy do not reach this
     * activity.
     */
    private void releaseVodSite() {
        if (vodSite == null) return;
        vodSite.setVodListener(null);
        vodSite = null;
    }

    private void seekTo(int progress) {
        LogHelper.error(TAG, "seek: " + progress + "/" + totalDuration);
        // The target is clamped to total - 2000 so that a seek never lands inside the window that
        // onPosition treats as completion. With a total of 600000, a request of 599500 becomes
        // 598000.
        if (progress >= totalDuration - 2_000) {
            LogHelper.error(TAG, "progress >= totalDuration - 2000 to seek totalDuration - 2000");
            progress = totalDuration - 2_000;
        }
        player.seekTo(progress);
        mVideoController.setProgressText(progress);
        // A seek made while paused stays paused.
        if (!isPlaying) {
            player.pause();
        }
    }

    /**
     * Restores the secondary view: in full-screen mode the center area gets back its 4:3 height,
     * otherwise the floating block is shown. In landscape the media views keep their current
     * visibility.
     */
    private void showVideoView() {
        if (isFullScreen) {
            ViewGroup.LayoutParams p = mCenterRl.getLayoutParams();
            p.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(p);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (!isLandscape) {
            mSxdv.setVisibility(View.VISIBLE);
            mGsvv.setVisibility(View.VISIBLE);
        }
        isControllerHidden = false;
    }

    /**
     * Also calls videoSet(false, null), the counterpart of the videoSet(true, null) call that
     * hideCenterView makes when it hides the video.
     */
    private void resetPlayerView() {
        showVideoView();
        if (player == null) return;
        player.videoSet(false, null);
    }

    private void stopPlayback() {
        if (player == null || !isPlaying) return;
        player.stop();
    }

    /**
     * Overwrites the cached row with this launch's parameters. vid comes from get_id here, while a
     * newly created row takes getCourseId.
     */
    private void fillVodFields(PlayParamsBean params) {
        vod.setNick_name(params.get_nickname());
        vod.setLook_pw(params.get_lookpsd());
        vod.setRoom_number(params.getNumber());
        vod.setDomain(params.get_source());
        vod.setLive_date(params.getDate());
        vod.setSdk_id(params.get_sdk_id());
        vod.setVid(params.get_id());
        vod.setTeacher(params.getTeacher());
        String courseTypeName = params.getCourseTypeName();
        vod.setSubject(courseTypeName);
        String phone = SessionManager.getPhone(mContext);
        vod.setPhone(phone);

        vod.setCourseType(params.getDutyType());
        vod.setCoursedutyUid(params.getCourseDutyUid());
    }

    /**
     * 上报回放观看记录
     */
    private void reportWatchRecord() {
        if (!isVodReady || coursePlan == null || !coursePlan.isRecordVideo()) {
            return;
        }

        // When the row has no source ID, the ID from the parameters is used and stored, so later
        // sessions have it. endTime is set in onDestroy just before this call.
        String srcWatchId = vod.getWatchSourceUid();
        if (TextUtils.isEmpty(srcWatchId)) {
            srcWatchId = playParams.getUid();
            if (!TextUtils.isEmpty(srcWatchId)) {
                vod.setWatchSourceUid(srcWatchId);
                vodDao.addOrUpdate(vod);
            }
        }
        WatchLogReporter.postDutyWatchLog(mContext, srcWatchId, startTime, endTime);
    }

    /**
     * 上报课程观看进度
     */
    private void reportCourseProgress() {
        // Requires positive progress and duration. Progress beyond the total, or within 2000 of
        // it, is sent as the total. For example, with a total of 600000, both 605000 and 598500
        // become 600000.
        if (!isVodReady || watchProgress <= 0 || totalDuration <= 0 || coursePlan == null)
            return;
        if (watchProgress <= totalDuration) {
            if (watchProgress >= totalDuration - 2_000) {
                watchProgress = totalDuration;
            }
        } else {
            watchProgress = totalDuration;
        }

        WatchLogReporter.postCourseWatchLog(mContext,
                coursePlan.getCoursedutyUid(),
                coursePlan.getDutyType(),
                coursePlan.getCourseId(),
                coursePlan.getProfessionId(),
                startTime, endTime, totalDuration,
                watchProgress, false,
                false);
    }

    /**
     * Refuses when there is no row or no SDK ID. It also refuses when the downloader already has
     * an entry with the same ID, so one session gets at most one download task.
     */
    private void download() {
        if (null == vod) {
            ToastUtils.showToast(mContext, getString(R.string.please_log_out_and_download_again));
            return;
        }
        String key = vod.getSdk_id();
        if (key == null) {
            ToastUtils.showToast(mContext, getString(R.string.please_log_out_and_download_again));
            return;
        }
        List<VodDownLoadEntity> logs = SxDownloader.instance().getZhanshiDownloader().getDownloadList();
        for (VodDownLoadEntity downLoadLog : logs) {
            if (key.equals(downLoadLog.getDownLoadId())) {
                ToastUtils.showToast(mContext, getString(R.string.do_not_repeat_the_download_task));
                return;
            }
        }
        downloadVod(playParams);
        ToastUtils.showToast(mContext, getString(R.string.downloading));
    }

    /**
     * Only exact values 1, 1.25, 1.5 and 2 change the speed, and all four are exact in binary. Any
     * other value leaves the current speed unchanged.
     */
    private void setPlaySpeed(double speed) {
        if (player == null) return;
        if (speed == 1) {
            player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
        } else if (speed == 1.25) {
            player.setSpeed(PlaySpeed.SPEED_125, null);
        } else if (speed == 1.5) {
            player.setSpeed(PlaySpeed.SPEED_150, null);
        } else if (speed == 2) {
            player.setSpeed(PlaySpeed.SPEED_200, null);
        }
    }

    /**
     * Empties both containers, then adds the secondary media view, the close icon and the loading
     * bar to the chosen one. Views added later draw on top. In full-screen mode the center area
     * height is width × 3/4, for example 810 for 1080; otherwise it is 0.
     */
    private void switchFullScreenLayout(boolean isFullScreen) {
        ViewGroup.LayoutParams p = mCenterRl.getLayoutParams();
        p.height = isFullScreen ? (screenWidth * 3 / 4) : 0;
        mCenterRl.setLayoutParams(p);
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        ViewGroup parent = isFullScreen ? mCenterRl : mBlockLayout;
        parent.addView(isDocOnTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);
        mBlockLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds all three containers from the new flag. The controller is added after the top media
     * view so it draws above it. In landscape only the top view is kept visible.
     */
    private void swapVideoViews(boolean isDocOnTop) {
        this.isDocOnTop = isDocOnTop;
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        mTopRl.addView(isDocOnTop ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);
        ViewGroup parent = isFullScreen ? mCenterRl : mBlockLayout;
        parent.addView(isDocOnTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);

        if (isLandscape) {
            if (isDocOnTop) {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the video is the secondary view, its rendering is switched off through videoSet(true,
     * null). The center area collapses to height 0, the block is hidden and the controller's zoom
     * state is refreshed.
     */
    private void hideCenterView() {
        if (!isDocOnTop) {
            if (player != null) player.videoSet(true, null);
        }
        ViewGroup.LayoutParams p = mCenterRl.getLayoutParams();
        p.height = 0;
        mCenterRl.setLayoutParams(p);
        mBlockLayout.setVisibility(View.GONE);
        if (isDocOnTop) {
            mSxdv.setVisibility(View.GONE);
        } else {
            mGsvv.setVisibility(View.GONE);
        }
        mVideoController.updateZoomState();
        isControllerHidden = true;
    }

    /**
     * isSeeking is set so that ticks from the old position are ignored until onSeek confirms the
     * resume point.
     */
    private void continuePlay(int progress) {
        LogHelper.error(TAG, "continuePlay");
        isSeeking = true;
        ReplayActivity.this.seekTo(progress);
        ToastUtils.showToast(this, getString(R.string.play_continue));
    }

    /**
     * Uses a separate VodSite with the download flag set, reporting to downloadListener. That site
     * is not kept in a field. A row is inserted only when no row for this SDK ID exists under any
     * phone number.
     */
    private void downloadVod(PlayParamsBean playParams) {
        if (null == playParams) return;
        InitParam initParam = new InitParam();
        initParam.setDomain(playParams.get_source());
        initParam.setNumber(playParams.getNumber());
        initParam.setVodPwd(playParams.get_lookpsd());
        String nickname = playParams.get_nickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = SessionManager.getNickname(this);
        }
        if (!TextUtils.isEmpty(nickname))
            initParam.setNickName(nickname);
        else
            initParam.setNickName("学员");
        initParam.setDownload(true);
        initParam.setK(playParams.get_sdk_id());
        initParam.setServiceType(ServiceType.TRAINING);
        VodSite site = new VodSite(this);
        site.setVodListener(downloadListener);
        site.getVodObject(initParam);
        Vod repeat = findVodById(playParams.get_sdk_id());
        if (repeat == null) {
            Vod vod = new Vod();
            vod.setNick_name(SessionManager.getNickname(this));
            vod.setLook_pw(playParams.get_lookpsd());
            vod.setRoom_number(playParams.getNumber());
            vod.setDomain(playParams.get_source());
            vod.setLive_date(playParams.getDate());
            vod.setSdk_id(playParams.get_sdk_id());
            vod.setVid(playParams.getCourseId());
            vod.setTeacher(playParams.getLectruerName());
            vod.setSubject(playParams.getCourseTypeName());
            vod.setWeek(playParams.getWeek());
            vod.setMajor(playParams.getProfessionName());
            vod.setEnd_time(playParams.getTimeSlot());
            vod.setClassy(playParams.getCourseName());
            vod.setCourseId(playParams.getCourseId());
            vod.setCourseType(playParams.getDutyType());
            vod.setCoursedutyUid(playParams.getCourseDutyUid());
            vod.setCourse_img(playParams.getCourseImg());
            vod.setPhone(SessionManager.getPhone(this));
            vodDao.addOrUpdate(vod);
        }
    }

    /**
     * The choice is made from the requested orientation: anything other than portrait or
     * sensor-portrait is treated as landscape and switched back. On 1080×2160 with a 120
     * navigation bar showing, landscape gives a top area of 2280×1080.
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams lp = mTopRl.getLayoutParams();
        int currentOrientation = getRequestedOrientation();
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 切换为竖屏
            ScreenUtils.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            lp.width = screenWidth;
            lp.height = lp.width * 3 / 4;
            isLandscape = false;

            // Going back to portrait restores the secondary view unless the close icon hid it.
            if (!isControllerHidden) { // 恢复音视频layout
                if (isDocOnTop) {
                    showVideoView();
                } else {
                    resetPlayerView();
                }
            }
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            ScreenUtils.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            boolean hasNavBar = NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShown(this);
            int addedWidth = hasNavBar ? NavBarUtils.getNavigationBarHeight(this) : 0;
            lp.height = screenWidth;
            lp.width = screenHeight + addedWidth;
            isLandscape = true;

            // In landscape the secondary media view is hidden, so only the top area shows.
            if (isDocOnTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        mTopRl.setLayoutParams(lp);
        setRequestedOrientation(currentOrientation);
        mVideoController.setFullScreen(isLandscape);
    }

    /**
     * 下载回调
     */
    private final VodSite.OnVodListener downloadListener = new VodSite.OnVodListener() {

        @Override
        public void onVodObject(String vodId) {
            // Once the download site resolves the object, the download is queued under that VOD
            // ID.
            SxDownloader.instance().getZhanshiDownloader().download(vodId);
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
        }

        @Override
        public void onChatHistory(String token, List<ChatMsg> chatMsgs, int startPos,
                                  boolean eof) {
        }

        @Override
        public void onQaHistory(String token, List<QAMsg> qaMsgs, int startPos, boolean eof) {
        }

        @Override
        public void onVodErr(int errno) {
            // Errors from the download site are shown through the same toast message (what 3) used
            // for playback errors.
            handler.sendMessage(handler.obtainMessage(3, LiveErrorMessages.getReplayErrorMessage(errno)));
        }
    };

    /**
     * Requests QA history starting at startPos. It does nothing once the site has been released or
     * the row has no SDK ID. Results arrive through onQaHistory.
     */
    public void loadQaHistory(int startPos) {
        String id = vod.getSdk_id();
        if (vodSite == null || id == null)
            return;
        vodSite.getQaHistory(vod.getSdk_id(), startPos);
    }

    @Override
    public void onPlay(int playAction, String url) {
        // playAction 2 only tells the controller to start. Any other value shows loading and
        // builds a player for url, which here carries the VOD ID handed to startPlayer.
        if (playAction == 2) {
            mVideoController.startPlay();
        } else {
            mVideoController.showLoading();
            startPlayer(url);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns the last position taken from a tick or a seek result.
        return watchProgress;
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * startTime stays 0 until the first successful init. endTime is set only in onDestroy. Both go
     * into the watch and course logs.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    /**
     * vodDao has to exist before parseIntentExtras queries it, and the screen size has to be read
     * before setupLayout uses it. The gesture helper is created last; olPlayListener uses it only
     * after an asynchronous init.
     */
    @Override
    public void initData() {
        mContext = this;
        vodDao = new VideoDao(this);

        int[] size = DensityUtils.getScreenSize(mContext);
        screenWidth = size[0];
        screenHeight = size[1];
        setupLayout();
        setupViewPager();
        parseIntentExtras();
        gestureHelper = new VideoGestureController(this, this);
    }

    /**
     * Touch input is taken only from the controller's content view. onTouch ignores anything that
     * is not a FrameLayout.
     */
    @Override
    public void initListener() {
        View cv = mVideoController.getContentView();
        if (cv != null) {
            cv.setOnTouchListener(this);
        }
        mVideoController.setOnControllerListener(controllerListener);
    }

    @Override
    public void onGestureProgress(int action, int from, int to) {
        // Action 1 updates the preview and actions 2 and 3 go to the controller's seek handler.
        // The seek itself is committed in onTouch on ACTION_UP.
        switch (action) {
            case 1:
                mVideoController.updateGestureProgress(from, to);
                break;
            case 2:
            case 3:
                mVideoController.handleSeekGesture(action, from);
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector gets the event first unless the controller is locked, and a
        // consumed gesture ends handling. The method always returns true, so no other listener
        // sees these events.
        if (!(v instanceof FrameLayout)) return true;
        if (!mVideoController.isLocked()) {
            if (gestureHelper.getGestureDetector().onTouchEvent(event)) {
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                mVideoController.toggleControls();
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                mVideoController.delayHideControls();
                // 横向滑动调整进度后松手时跳转
                if (!mVideoController.isLocked() &&
                        gestureHelper.getGestureMode() == 1 &&
                        player != null) {
                    seekTo(gestureHelper.getProgress());
                    mVideoController.updateGestureProgress(-1, 0);
                }
                break;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_gensee_record_replay;
    }

    @Override
    public boolean isGestureEnabled() {
        // Also used by onDestroy as the test that playback actually initialized.
        return isVodReady && player != null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The light status bar exists from API 23 and the status bar colour from API 21. Together
        // they give dark icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
        }
        ShareManager.getInstance().addNetStateListener(this, networkListener);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait. It leaves the screen only from portrait,
        // pausing the player on the way.
        if (isLandscape) {
            toggleOrientation();
            return;
        }
        if (null != player) {
            player.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reporting runs only after a successful init. endTime is set first because the watch and
        // course logs read it.
        if (isGestureEnabled()) {
            endTime = System.currentTimeMillis();
            // 记录回放上课时间
            reportWatchRecord();
            // 记录课程观看进度
            reportCourseProgress();
            // 打点记录
            reportStudyRecord(false);

            if (coursePlan != null) {
                if (coursePlan.isRecordVideo()) { // 任务点上报 回放
                    TaskPointReporter.reportStudyDuration(mContext, startTime);
                } else { // 任务点上报 观看
                    TaskPointReporter.reportReadDuration(mContext, startTime);
                }
            }
        }
        // Saving comes before releasing, and queued messages are removed so pending SDK events
        // cannot reach views that unbind is about to null.
        saveVodRecord();
        releasePlayer();
        releaseVodSite();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ShareManager.getInstance().removeNetStateListener(this, networkListener);
        mSxdv.destroy();
        unbinder.unbind();
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean onDoubleTap() {
        // Before init a double tap is consumed without toggling playback.
        if (!isVodReady) return true;
        mVideoController.togglePlay();
        return true;
    }

    /**
     * The close icon hides the secondary view and marks it hidden.
     */
    @OnClick(R.id.replay_close_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.replay_close_iv) {
            hideCenterView();
        }
    }
}
