/*
 * Plays back a recorded public course through the VOD SDK, showing video and the slide document
 * side by side. A chat tab, a Q&A tab, an evaluation tab and an introduction tab sit underneath.
 * The flow is a chain of callbacks. requestVodObject asks the site for the VOD object, and
 * onVodObject then fetches the detail. onVodDetail either auto-plays on Wi-Fi or waits on the
 * start view. The player's onInit then enables control, restores the saved position and requests
 * Q&A history. Every SDK callback is turned into a numbered Message on handler, so all view and
 * state updates run on the main looper. The local Vod record holds the watch position and is
 * written back in onPause, so the next session resumes from it.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.GenseeOLPlayAdapter;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.CourseIntroduceFragment;
import sx.map.com.ui.study.videos.fragment.ReplayChatFragment;
import sx.map.com.ui.study.videos.fragment.ReplayQaFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import map.com.utils.DensityUtils;
import map.com.utils.LiveErrorMessages;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.SxDocView;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.videoControl.VideoController;

/**
 * 公开课回放页面
 */
@SuppressLint("NonConstantResourceId")
public class PublicCourseReplayActivity extends BaseActivity implements View.OnTouchListener,
        StartPlayView.StartPlayListener , VideoGestureListener {

    // 顶部区域
    @BindView(R.id.course_name)
    TextView course_name;

    @BindView(R.id.teacher_name)
    TextView teacher_name;

    //--- 现有视频相关视图 ---
    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_block)
    FrameLayout mBlockLayout;
    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;

    // 指示器+ViewPager
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mIc;
    @BindView(R.id.relplay_vp)
    ViewPager mVp;

    // Fragment
    private CourseIntroduceFragment introduceFragment;
    private SoliveEvaluateFragment evaluateFragment;
    private ReplayChatFragment chatFragment;
    private ReplayQaFragment qaFragment;

    // 数据库
    private VideoDao videoDao;

    // SDK 相关
    private VODPlayer player;
    private VodSite vodSite;
    private Vod vod;
    private String vodId;   // 首次播放所用的点播ID

    // 传入参数
    private PublicDetailBean detailBean;

    // 状态标志
    private boolean playEnded = false;
    /**
     * Set before every seekTo and cleared by the next seek (what 8) or position (what 7) message.
     * While it is true, position messages are dropped so the progress bar does not jump back to
     * the old position.
     */
    private boolean seeking = false;
    private boolean playing = false;
    /**
     * True between ACTION_DOWN and ACTION_UP on the controller overlay. While it is true, incoming
     * positions still update the record but not the progress text, so the text does not fight the
     * user's drag.
     */
    private boolean touching = false;
    /**
     * Mirrors the isVideoTop flag passed to switchVideoView. When it is true, mGsvv is in the top
     * area and mSxdv is in the secondary slot; when it is false, the two are the other way round.
     */
    private boolean docOnTop = false;     // 默认文档在上
    /**
     * Chooses the container for the secondary view. When true it is the inline mCenterRl, whose
     * height is set to 3/4 of the width; when false it is the floating mBlockLayout.
     */
    private boolean centerMode = false;   // 默认: 悬浮窗模式
    /**
     * Set by closeVideo and cleared by showVideo. While it is set, returning to portrait does not
     * bring the secondary view back.
     */
    private boolean videoClosed = false;

    // ViewPager fragment 列表
    private final List<Fragment> fragments = new ArrayList<>();

    // 屏幕尺寸
    private int screenWidth;
    private int screenHeight;

    /**
     * Becomes true only on a successful onInit (what 5). Double-tap play toggling and
     * isGestureEnabled depend on it.
     */
    private boolean initSuccess = false;
    /**
     * Stays 0 until the first successful init. The guard in what 5 makes the start report fire
     * once per activity even though onInit repeats after a replay. A nonzero value makes onDestroy
     * send the closing report.
     */
    private long watchStartTime = 0;

    /**
     * Once the VOD object has arrived, later onVodErr callbacks no longer show a toast.
     */
    private boolean vodObjectReceived = false;

    // 横竖屏状态
    private boolean landscape = false;

    /**
     * Last position taken from what 7 or what 8 messages; returned to the start view through
     * getCurrentPosition.
     */
    private int position = 0;

    /**
     * Created at the end of onCreate. onInit hands it the duration so that seek gestures know the
     * full length.
     */
    private VideoGestureController gestureHelper;

    /**
     * 监听网络切换
     */
    private final NetStateListener networkListener = new NetStateListener() {
        // Only shows toasts, except that switching to mobile data pauses playback. Regaining Wi-Fi
        // does not resume anything.
        @Override
        public void onNetStateChanged(boolean isOnline, boolean isWifi) {
            if (!isOnline) {
                // 网络断开
                ToastUtils.showToast(mContext, getString(R.string.network_connection_disconnect));
            } else {
                if (isWifi) {
                    ToastUtils.showToast(mContext,
                                         getString(R.string.switch_wifi));
                } else {
                    //切换到流量后暂停播放
                    ToastUtils.showToast(mContext,
                                         getString(R.string.switch_mobile_network));
                    // Pauses only while playing and when the controller's canSeekTo(2) check
                    // returns true.
                    if (playing && mVideoController.canSeekTo(2)) {
                        mVideoController.pauseVideo();
                    }
                }
            }

        }
    };


    /**
     * 处理回放相关消息
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Handler() with no looper binds to the thread that builds the activity, the main one.
        // Because the listeners below post here, every case may touch views. Each what code is
        // produced by exactly one callback in vodListener or olPlayListener, or by onVodDetail for
        // 20.
        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            switch (msg.what) {
                // Setting playEnded makes the next play() call restart the stream with player.play
                // instead of resume. It also makes the following init skip position restore and
                // Q&A history.
                case 13: // onPlayStop -> 回放结束
                    mVideoController.setIsPlay(false);
                    ToastUtils.showToast(mContext, getString(R.string.play_end));
                    playEnded = true;
                    playing = false;
                    break;

                // List comes from olPlayListener.onChat. If the fragment is not yet created, the
                // batch is dropped.
                case 1:  // 聊天回调
                {
                    @SuppressWarnings("unchecked")
                    List<ChatMsg> chatList = (List<ChatMsg>) msg.obj;
                    if (chatFragment == null) {
                        return;
                    }
                    chatFragment.addMessages(chatList);
                    break;
                }

                case 2:  // QA消息
                {
                    // onQaHistory encodes polling as arg1 0 and non-polling as 1, so this
                    // comparison restores the original flag.
                    boolean isPolling = msg.arg1 == 0;
                    @SuppressWarnings("unchecked")
                    List<QAMsg> qaList = (List<QAMsg>) msg.obj;
                    if (qaFragment == null) {
                        return;
                    }
                    qaFragment.addQaList(qaList, isPolling);
                    break;
                }

                case 3:  // 点播信息错误
                {
                    // obj is the already translated error text built in onVodErr.
                    String errorMsg = msg.obj.toString();
                    ToastUtils.showToast(mContext, errorMsg);
                    break;
                }

                case 4:  // VodObject回来后, 关闭加载圈
                    mLoadingPb.setVisibility(View.GONE);
                    break;

                case 5:  // onInit -> 初始化完成
                    // arg1 is the duration and arg2 the initState passed by onInit. Any nonzero
                    // state only shows a toast and returns, so initSuccess, playing and the
                    // spinner stay as they were.
                    int duration = msg.arg1;
                    int retCode  = msg.arg2;
                    if (retCode != 0) {
                        String errorMsg = LiveErrorMessages.getReplayErrorMessage(retCode);
                        ToastUtils.showToast(mContext, errorMsg);
                        return;
                    }

                    initSuccess = true;
                    // 成功则开始播放
                    playing = true;

                    // Only the first successful init of this activity records the start time and
                    // reports; an init after a replay keeps the old start time.
                    if (watchStartTime == 0) {
                        watchStartTime = System.currentTimeMillis();
                        if (detailBean != null) {
                            WatchLogReporter.submitPlayTimes(mContext, detailBean.getId());
                            WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(),
                                                             2,
                                                             0L);
                        }
                    }
                    // 初始化视频控制器
                    mVideoController.setInitVideoSuccess(true);
                    mLoadingPb.setVisibility(View.GONE);
                    // Storing the duration on vod lets saveWatchRecord persist it with the watch
                    // position.
                    vod.setDuration(duration);

                    mVideoController.setDurationText(duration);

                    // The results return through onQaHistory as what 2. After a finished
                    // playthrough this request is skipped, so the Q&A list is not loaded twice.
                    if (vodSite != null && !playEnded) {
                        vodSite.getQaHistory(vod.getSdk_id(), 1);
                    }
                    // Restores the saved watch position unless this init follows the end of
                    // playback. For example, a saved value of 300 goes to resumeFromPosition(300),
                    // which seeks there and sets seeking. The replay after an end therefore starts
                    // from the beginning.
                    int watchPos = vod.getWatch_duration_live();
                    if (!playEnded && watchPos > 0) {
                        resumeFromPosition(watchPos);
                    }
                    // A restart after the end replays chat from the beginning, so the old messages
                    // are cleared first and the end flag is reset here.
                    if (chatFragment != null && playEnded) {
                        chatFragment.clearMessages();
                        playEnded = false;
                    }
                    break;

                case 6: // onCaching -> 是否正在缓冲
                    // obj is the Boolean boxed by onCaching; the spinner tracks buffering state.
                    boolean isCaching = (Boolean) msg.obj;
                    mLoadingPb.setVisibility(isCaching ? View.VISIBLE : View.GONE);
                    break;

                // Position messages deliberately fall through into the seek-complete case once no
                // seek is pending, so both share the same update code.
                case 7: // onPosition -> 播放进度
                    // 若正在seek中，则不更新进度
                    if (seeking) {
                        return;
                    }
                    // 继续执行进度更新
                case 8: // onSeek -> seek完成
                {
                    // Any message that reaches this point ends the pending seek. The position is
                    // written to vod, so saveWatchRecord stores it and the next init resumes from
                    // it.
                    seeking = false;
                    int currentPos = (Integer) msg.obj;
                    position = currentPos;
                    vod.setWatch_duration_live(currentPos);
                    if (!touching) {
                        mVideoController.setProgressText(currentPos);
                    }
                    break;
                }

                case 9: // onError -> 播放错误
                {
                    int code = (Integer) msg.obj;
                    String err = LiveErrorMessages.getReplayErrorMessage(code);
                    ToastUtils.showToast(mContext, err);
                    break;
                }

                // Sent when not on Wi-Fi, instead of auto-play. The start view stays up until the
                // user chooses, which calls back into onPlay.
                case 20: // 显示开始播放界面
                {
                    mVideoController.hideLoading();
                    mVideoController.canSeekTo(1);
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * SDK 点播信息回调
     */
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {

        @Override
        public void onQaHistory(String serial, List<QAMsg> qaMsgs, int total, boolean isPolling) {
            // Packs the polling flag into arg1 (0 for polling) because Message has no boolean
            // field; what 2 decodes it.
            handler.sendMessage(handler.obtainMessage(2,
                                                      isPolling ? 0 : 1,
                                                      0,
                                                      qaMsgs));
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            // A null detail is ignored, so neither the start view nor playback appears.
            if (vodObject == null) {
                return;
            }
            // Posted to the handler because the controller views and the player must be set up on
            // the main thread. playVod therefore always runs after onCreate has returned.
            handler.post(() -> {
                mVideoController.showStartPlay(vodObject.getVodId(),vodObject.getStorage(),PublicCourseReplayActivity.this);
                // Only a Wi-Fi connection starts playing at once. On other networks what 20 shows
                // the start view, and playback waits for onPlay.
                if (!NetworkUtils.isWifiConnected(mContext)) {
                    handler.sendEmptyMessage(20);
                }else{
                    playVod(vodObject.getVodId());
                }
            });
        }

        @Override
        public void onVodErr(int retCode) {
            String errorMsg = LiveErrorMessages.getReplayErrorMessage(retCode);
            // Errors after the VOD object has arrived are ignored; only lookup failures before
            // that point reach the user.
            if(vodObjectReceived) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(3, errorMsg));
        }

        @Override
        public void onVodObject(String vodId) {
            // Second step of the lookup chain: the VOD id is exchanged for its detail, which
            // arrives in onVodDetail. The loading spinner is hidden at once.
            vodObjectReceived = true;
            vodSite.getVodDetail(vodId);
            // 关闭加载指示
            handler.sendEmptyMessage(4);
        }

        // Chat history is not used here; chat arrives through olPlayListener.onChat instead.
        @Override
        public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2, boolean arg3) {
        }
    };

    /**
     * 回放播放器监听
     */
    private final GSOLPlayer.OnOLPlayListener olPlayListener = new GenseeOLPlayAdapter() {
        @Override
        public void onCaching(boolean isCaching) {
            handler.sendMessage(handler.obtainMessage(6, isCaching));
        }

        @Override
        public void onChat(List<ChatMsg> chatMsgs) {
            handler.sendMessage(handler.obtainMessage(1, chatMsgs));
        }

        @Override
        public void onError(int errorCode) {
            handler.sendMessage(handler.obtainMessage(9, errorCode));
        }

        @Override
        public void onInit(int initState, boolean supportBreakPoint, int duration,
                List<DocInfo> docInfos) {
            // The duration goes to the gesture helper straight from the callback, before the
            // message is handled, so that swipe seeks can be limited to the stream length.
            gestureHelper.setDuration(duration);
            handler.sendMessage(handler.obtainMessage(5, duration, initState));
        }

        @Override
        public void onPlayStop() {
            handler.sendEmptyMessage(13);
        }

        @Override
        public void onPosition(int position) {
            handler.sendMessage(handler.obtainMessage(7, position));
        }

        @Override
        public void onSeek(int timestamp) {
            handler.sendMessage(handler.obtainMessage(8, timestamp));
        }
    };

    /**
     * 点击事件
     */
    @OnClick({ R.id.replay_close_iv})
    public void onViewClicked(View v) {
        // Only the close icon is bound; it collapses the secondary view through closeVideo.
        int viewId = v.getId();
        if (viewId == R.id.replay_close_iv) {
            // 关闭观看区域
            closeVideo();
        }
    }

    private void setPlaySpeed(double speed) {
        if (player == null) {
            return;
        }

        // Exact double comparisons against the speeds the controller offers. A value that matches
        // none of them, for example 1.75, leaves the current speed unchanged.
        if (speed == 1) {
            player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
        }else if (speed == 1.25) {
            player.setSpeed(PlaySpeed.SPEED_125, null);
        }else if (speed == 1.5) {
            player.setSpeed(PlaySpeed.SPEED_150, null);
        }else if (speed == 2) {
            player.setSpeed(PlaySpeed.SPEED_200, null);
        }
    }

    /**
     * 设置中央区域布局
     */
    private void layoutCenterView(boolean toggle) {
        // 根据 toggle 控制中央区域高度(宽高比为4:3)
        ViewGroup.LayoutParams clp = mCenterRl.getLayoutParams();
        // Inline mode gives the center area a 4:3 height, for example 1080 px wide gives 1080 * 3
        // / 4 = 810 px. Otherwise the height is 0 and the floating block is shown instead.
        clp.height = toggle ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(clp);

        // 清空并添加到中央区域
        mBlockLayout.removeAllViews();
        mCenterRl.removeAllViews();
        // 添加需要显示在中央的 View
        // 文档在顶部，则中央放视频；视频在顶部，则中央放文档
        ViewGroup parent = centerMode ? mCenterRl : mBlockLayout;
        // Puts in the secondary slot whichever view is not at the top, plus the close icon and
        // spinner that always go with that slot.
        parent.addView(docOnTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);
        // 根据 toggle 控制悬浮窗显示
        mBlockLayout.setVisibility(toggle ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换视频文档显示顶层
     */
    private void switchVideoView(boolean toggle) {
        // toggle true -> 视频在顶部, false -> 文档在顶部
        docOnTop = toggle;
        // 从顶部与中央区域移除视图
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();

        // 顶部放视频或文档
        mTopRl.addView(toggle ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);

        // 中央放另一路（与 mTopRl 相反）
        ViewGroup parent = centerMode ? mCenterRl : mBlockLayout;
        parent.addView(toggle ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);

        // In landscape, only the top area is visible full screen. The secondary view is hidden and
        // the top one is forced visible.
        if (landscape) {
            if (docOnTop) {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 关闭视频播放区域
     */
    private void closeVideo() {
        // The video track is switched off only when mGsvv is the view being closed, that is when
        // it sits in the secondary slot. closeVideo passes true and hideVideo passes false to the
        // same videoSet call.
        if (!docOnTop) {
            // 关闭视频轨
            if (player != null) {
                player.videoSet(true,null);
            }
        }
        // 隐藏播放器相关视图
        ViewGroup.LayoutParams clp = mCenterRl.getLayoutParams();
        clp.height = 0;
        mCenterRl.setLayoutParams(clp);
        mBlockLayout.setVisibility(View.GONE);
        if (docOnTop) {
            mSxdv.setVisibility(View.GONE);
        } else {
            mGsvv.setVisibility(View.GONE);
        }
        // Lets the controller refresh its zoom button after the secondary view is gone.
        mVideoController.updateZoomState();
        videoClosed = true;
    }

    /**
     * 从指定位置继续播放
     */
    private void resumeFromPosition(int duration) {
        // Marks a seek as pending so that stale position messages are skipped until onSeek reports
        // the new position.
        seeking = true;
        player.seekTo(duration);
        mVideoController.setProgressText(duration);
        ToastUtils.showToast(this, getString(R.string.play_continue));
    }

    /**
     * 发起下载
     */
    private void startDownload(PublicDetailBean detailBean) {
        // Builds the download request from the course detail; the local record is created only
        // when none exists for this sdk id.
        if (detailBean == null) {
            return;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setDownloadUrl(detailBean.getGenseeDomain());
        fileInfo.setZsRoomNumber(detailBean.getNumber());
        fileInfo.setZsPassword(detailBean.getLookpsd());
        String nickname = SessionManager.getNickname(this);
        // An empty session nickname falls back to the fixed default student name used by
        // requestVodObject as well.
        fileInfo.setZsNickName(TextUtils.isEmpty(nickname) ? "学员" : nickname);
        fileInfo.setSdk_id(detailBean.getSdk_id());
        // An existing record found by sdk id alone is left unchanged. Only a missing one is filled
        // and saved.
        Vod dbVod = findVodBySdkId(detailBean.getSdk_id());
        if (dbVod == null) {
            dbVod = new Vod();
            dbVod.setNick_name(SessionManager.getNickname(this));
            dbVod.setLook_pw(detailBean.getLookpsd());
            dbVod.setRoom_number(detailBean.getNumber());
            dbVod.setDomain(detailBean.getGenseeDomain());
            String liveEndTime = "";
            // Only strings longer than 10 characters are shortened, to their last nine characters.
            // A 19-character value keeps characters 10 to 18; shorter values leave liveEndTime
            // empty.
            if (!TextUtils.isEmpty(detailBean.getLiveEndTime()) && detailBean.getLiveEndTime().length() > 10) {
                liveEndTime = detailBean.getLiveEndTime().substring(detailBean.getLiveEndTime().length() - 9, detailBean.getLiveEndTime().length());
            }
            dbVod.setLive_date(detailBean.getLiveStartTime() + " - " + liveEndTime);
            dbVod.setSdk_id(detailBean.getSdk_id());
            dbVod.setVid(detailBean.getId());
            dbVod.setTeacher(detailBean.getLectruerName());
            dbVod.setSubject(detailBean.getCourseName());
            dbVod.setWeek(detailBean.getWeek());
            dbVod.setMajor("");
            dbVod.setEnd_time(detailBean.getLiveEndTime());
            dbVod.setClassy(detailBean.getCourseName());
            dbVod.setCourse_img(detailBean.getCourseImg());
            dbVod.setPhone(SessionManager.getPhone(this));

            videoDao.addOrUpdate(dbVod);
        }
        // If the download service is already running, stopDownload is called at once with this
        // request and 2. Otherwise the service is started first, and the same call runs from its
        // ready callback.
        if (DownloadService.hasStarted()) {
            DownloadService.stopDownload(this, fileInfo,2);
        } else {
            DownloadService.startService(this, () -> {
                // 暂停
                DownloadService.stopDownload(mContext, fileInfo,2);
            });
        }
    }

    /**
     * 切换横竖屏时旋转屏幕
     */
    private void toggleOrientation() {
        // Any requested orientation other than the two portrait values counts as landscape here,
        // so the first toggle from an unspecified orientation goes to landscape.
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 切回竖屏
            ScreenUtils.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Portrait restores the 4:3 top area, for example 1080 x 810.
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;
            landscape = false;
            // The secondary view comes back unless the user closed it. When mGsvv is in the
            // secondary slot (docOnTop false), the path goes through hideVideo, which also calls
            // videoSet(false).
            if (!videoClosed) {
                if (docOnTop) {
                    showVideo();
                } else {
                    hideVideo();
                }
            }
        } else {
            // 切换到横屏
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            // The nav bar height is added only when a bar exists and is shown, so the video fills
            // the whole long edge.
            boolean hasNavBar = NavBarUtils.hasNavigationBar(this)
                    && NavBarUtils.isNavigationBarShown(this);

            // The sizes were measured in portrait in initScreenSize, so width and height are
            // swapped. For example, 1080 x 2000 with a 120 px bar gives 1080 tall by 2120 wide.
            layoutParams.height = screenWidth;
            layoutParams.width = screenHeight + (hasNavBar ? NavBarUtils.getNavigationBarHeight(this) : 0);
            landscape = true;
            // In landscape, the view in the secondary slot is hidden.
            if (docOnTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
        }

        mTopRl.setLayoutParams(layoutParams);
        // The orientation is requested after the layout params change, so the controller's
        // full-screen state matches the landscape flag.
        setRequestedOrientation(orientation);
        mVideoController.setFullScreen(landscape);

    }

    /* ------------------------------------------------------------------------
       生命周期
       ------------------------------------------------------------------------ */

    /**
     * 返回视频回退键
     */
    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait; a second press leaves the activity.
        if (landscape) {
            //横竖屏切换
            toggleOrientation();
            return ;
        }

        super.onBackPressed();
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the player and site, then sends the closing report with the stored start time.
        // Pending messages are dropped so queued SDK callbacks cannot reach views after
        // destruction.
        super.onDestroy();
        releasePlayer();
        releaseVodSite();
        if (watchStartTime != 0 && detailBean != null) {
            WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(),
                                             3,
                                             watchStartTime);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Unregisters the listener added in initData2.
        ShareManager.getInstance().removeNetStateListener(mContext, networkListener);
        mSxdv.destroy();
        unbinder.unbind();
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控制器监听
        initListeners();

        // readIntentData must run before initData2, which needs detailBean to fill the header,
        // build vod and start the lookup.
        readIntentData();
        //初始化数据与界面
        initData2();
        gestureHelper = new VideoGestureController(this,this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists vod, including the position last written by what 7 or what 8, every time the
        // activity leaves the foreground.
        saveWatchRecord();
        // Pauses and resumes only while playing, so a user pause survives a trip to the
        // background.
        if (player != null && playing) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && playing) {
            player.resume();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the FrameLayout content view of the controller gets gesture handling; touches on
        // any other view are consumed and do nothing.
        if (!(v instanceof FrameLayout)) {
            return true;
        }
        // Unless the controller is locked, the gesture detector sees the event first. If it
        // consumes the event, the tap logic below is skipped.
        if (!mVideoController.isLocked() && gestureHelper.getGestureDetector().onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                mVideoController.toggleControls();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                mVideoController.delayHideControls();
                if (!mVideoController.isLocked()) {
                    // Gesture mode 1 is a horizontal seek. The seek is applied once, on release,
                    // using the progress the helper accumulated during the drag.
                    if (gestureHelper.getGestureMode() == 1) {
                        // 执行快进/快退
                        if (player != null) {
                            int seekPosition = gestureHelper.getProgress();
                            player.seekTo(seekPosition);
                            mVideoController.setProgressText(seekPosition);
                            //更新手势反馈显示
                            mVideoController.updateGestureProgress(-1, 0); // 隐藏反馈
                        }
                    }
                }
                break;
        }
        return true;
    }

    /* ------------------------------------------------------------------------
       初始化方法
       ------------------------------------------------------------------------ */
    //读取上个页面传入的数据
    private void readIntentData() {
        // 获取传入参数
        if(getIntent().getExtras() != null){
            // detailBean stays null when the extras or the key are missing; initData2 then skips
            // all course setup.
            detailBean = (PublicDetailBean) getIntent().getExtras().get("detailBean");
        }

    }
    /**
     * 初始化数据、布局与ViewPager，并请求点播信息
     */
    private void initData2() {
        videoDao = new VideoDao(this);

        // 1) 初始化屏幕尺寸、控件布局
        initScreenSize();
        initLayout();
        // 2) 初始化ViewPager（聊天、问答、评价、简介）
        initViewPager();
        // Registered once here and removed in onDestroy.
        ShareManager.getInstance().addNetStateListener(mContext, networkListener);
        if (detailBean !=null) {
            course_name.setText(detailBean.getCourseName());
            teacher_name.setText(String.format("讲师：%s", detailBean.getLectruerName()));
            // getOrCreateVod finds or builds the record for this sdk id and phone. fillVod then
            // overwrites its descriptive fields with the current course data, while the stored
            // watch position is kept.
            vod = getOrCreateVod(detailBean.getSdk_id(), SessionManager.getPhone(mContext));
            fillVod(detailBean);
            // 3) 请求点播信息
            requestVodObject(detailBean);
            // Only the introduction and evaluation pages get arguments; chat and Q&A are filled
            // through handler messages.
            setFragmentArgs(introduceFragment);
            setFragmentArgs(evaluateFragment);
        }
    }

    private void initListeners() {
        View controlLayoutView = mVideoController.getContentView();
        //设置触摸监听
        if (controlLayoutView != null) {
            controlLayoutView.setOnTouchListener(this);
        }
        mVideoController.setJumpDownload(false);

        mVideoController.setOnControllerListener(new ControllerListenerAdapter(){
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onCenterModeChanged(boolean toggle) {
                // 更新centerMode
                centerMode = toggle;
                layoutCenterView(toggle);
            }

            @Override
            public void onSeekTo(int duration) {
                if (player == null) {
                    return;
                }
                // Marks the seek as pending. If the user had paused, the player is paused again
                // after seekTo so that dragging does not start playback.
                seeking = true;
                player.seekTo(duration);
                if (!playing) {
                    //拖动进度时 播放跟暂停统一
                    player.pause();
                }
            }

            @Override
            public void onShowVideo() {
                showVideo();
            }

            @Override
            public void onHideVideo() {
                hideVideo();
            }

            @Override
            public void onDownload() {
                download();
            }

            @Override
            public void onSpeedChanged(double speed) {
                setPlaySpeed(speed);
            }

            @Override
            public void onSwitchView(boolean isVideoTop) {
                // 切换顶部/中央的视频和文档
                switchVideoView(isVideoTop);
            }

            @Override
            public void onToggleOrientation() {
                // 切换屏幕方向
                toggleOrientation();
            }

            @Override
            public void play() {
                // 播放或恢复
                if (player == null) {
                    return;
                }
                // After the end, the player is started again from scratch, on the vod id it first
                // played, rather than resumed.
                // playing becomes true only when the next onInit succeeds.
                if (playEnded) {
                    player.play(vodId, olPlayListener, "",false);
                } else {
                    // Resume continues from the current position and sets playing at once, unlike
                    // the restart branch above.
                    player.resume();
                    playing = true;
                }
            }

            @Override
            public void stop() {
                // 暂停
                if (player == null) {
                    return;
                }
                // playing is cleared, so onPause and onResume leave the player paused.
                player.pause();
                playing = false;
            }
        });
    }

    /**
     * 获取手机屏幕宽高
     */
    private void initScreenSize() {
        int[] both = DensityUtils.getScreenSize(mContext);
        screenWidth = both[0];
        screenHeight = both[1];
    }

    /**
     * 初始化视频区域、文档区域、中央区域
     */
    private void initLayout() {
        // 预留初始化时：上半区高度为宽度的 3/4
        ViewGroup.LayoutParams pLp = mTopRl.getLayoutParams();
        // Starts the top area as a square of screen width, then cuts the height to 3/4, so 1080
        // becomes 1080 x 810.
        pLp.height = pLp.width = screenWidth;
        pLp.height = pLp.height * 3 / 4;
        mTopRl.setLayoutParams(pLp);

        // 文档与视频背景色
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);

        // 设置悬浮窗位置
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so that it runs after layout, when mBlockLayout and mIc report real sizes. The
        // left margin of screenWidth minus the block width pins the floating window to the right
        // edge, 40 px below the indicator.
        mIc.post(() -> {
            if (mBlockLayout != null) {
                ll.setMargins(screenWidth - mBlockLayout.getWidth(), mIc.getHeight()+40, 0, 0);
                mBlockLayout.setLayoutParams(ll);
            }
        });
    }


    /**
     * 向 VodSite 请求点播信息
     */
    private void requestVodObject(PublicDetailBean detailBean) {
        InitParam initParam = new InitParam();
        // Credentials, room number and sdk id all come from detailBean. A blank nickname is
        // replaced by the fixed default student name.
        initParam.setUserId(Long.parseLong(SessionManager.getUserId(this)));
        initParam.setDomain(detailBean.getGenseeDomain());
        initParam.setNumber(detailBean.getNumber());
        initParam.setVodPwd(detailBean.getLookpsd());
        if (TextUtils.isEmpty(detailBean.getGenseeNickname())){
            initParam.setNickName("学员");
        }else{
            initParam.setNickName(detailBean.getGenseeNickname());
        }
        initParam.setK(detailBean.getSdk_id());
        initParam.setServiceType(ServiceType.TRAINING);
        // A fresh site is created for each request with vodListener attached; the result arrives
        // in onVodObject.
        vodSite = new VodSite(mContext);
        vodSite.setVodListener(vodListener);
        vodSite.getVodObject(initParam);
    }

    /**
     * 初始化ViewPager及对应Fragment
     */
    private void initViewPager() {
        // Fragment 初始化
        introduceFragment = new CourseIntroduceFragment();
        evaluateFragment = new SoliveEvaluateFragment();
        chatFragment = new ReplayChatFragment();
        qaFragment = new ReplayQaFragment();

        // 将fragments加入列表
        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(evaluateFragment);
        fragments.add(introduceFragment);

        // 绑定 adapter
        mVp.setOffscreenPageLimit(2);
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // 与指示器关联
        mIc.setVp(mVp);
        // Weight 4 matches the four pages added above.
        mIc.setWeight(4);
    }

    /**
     * 使用点播ID开始播放
     */
    private void playVod(String vodId) {
        if (TextUtils.isEmpty(vodId)) {
            return;
        }
        // Chat replay is enabled globally before the player starts, so onChat delivers messages
        // for the chat tab.
        GenseeConfig.isNeedChatMsg = true;
        // The id is kept so that play() can restart the same stream after it ends.
        this.vodId = vodId;
        player = new VODPlayer();
        player.setGSDocViewGx(mSxdv);
        player.setGSVideoView(mGsvv);
        player.play(vodId, olPlayListener, "",false);
    }

    private Vod findVodBySdkId(String sdk_id) {
        // Several rows may match the sdk id; the first one is used.
        List<Vod> videoInfo = videoDao.getVideoInfo(sdk_id);
        if (videoInfo != null && !videoInfo.isEmpty()) {
            return videoInfo.get(0);
        }
        return null;
    }

    private Vod getOrCreateVod(String sdkId,String phoneId) {
        // Looked up by both sdk id and phone, so each account on the device keeps its own record
        // and watch position.
        List<Vod> videoInfoByPhone = videoDao.getVideoInfoByPhoneId(sdkId, phoneId);
        Vod vod;
        if (videoInfoByPhone == null || videoInfoByPhone.isEmpty()) {
            // 新建 Vod 记录
            vod = new Vod();
            vod.setSdk_id(sdkId);
            vod.setPhone(phoneId);
            vod.setNick_name(SessionManager.getNickname(this));
            // Reads detailBean directly, so this may only be called when detailBean is set, as
            // initData2 ensures.
            vod.setLook_pw(detailBean.getLookpsd());
            vod.setRoom_number(detailBean.getNumber());
            vod.setDomain(detailBean.getGenseeDomain());
            String liveEndTime ="";
            if (!TextUtils.isEmpty(detailBean.getLiveEndTime()) && detailBean.getLiveEndTime()
                                                                                  .length() > 10) {
                liveEndTime = detailBean.getLiveEndTime()
                                                   .substring(detailBean.getLiveEndTime().length() - 9,detailBean.getLiveEndTime().length());

            }
            vod.setLive_date(detailBean.getLiveStartTime()+" - "+liveEndTime);
            // Here vid holds the sdk id, while startDownload stores detailBean.getId() in the same
            // field.
            vod.setVid(detailBean.getSdk_id());
            vod.setTeacher(detailBean.getLectruerName());
            vod.setSubject(detailBean.getCourseName());
            vod.setWeek(detailBean.getWeek());
            vod.setMajor("");
            vod.setEnd_time(detailBean.getLiveEndTime());
            vod.setClassy(detailBean.getCourseName());
            vod.setCourse_img(detailBean.getCourseImg());
            videoDao.addOrUpdate(vod);
        } else {
            vod = videoInfoByPhone.get(0);
        }
        return vod;
    }

    /**
     * 保存播放记录
     */
    private void saveWatchRecord() {
        vod.setWatch_date(System.currentTimeMillis());
        // If a row exists, its file path is copied into vod before update, so saving playback
        // state does not overwrite the path stored by a download.
        List<Vod> videoInfoByPhone = videoDao.getVideoInfoByPhoneId(vod.getSdk_id(),vod.getPhone());
        if (videoInfoByPhone != null && !videoInfoByPhone.isEmpty()) {
            Vod vod2 = videoInfoByPhone.get(0);
            vod.setFile_path(vod2.getFile_path());
            videoDao.update(vod);
        } else {
            videoDao.addOrUpdate(vod);
        }
    }

    /**
     * 执行下载
     */
    private void download() {
        // Both checks stop a download whose record or sdk id is missing.
        if (vod == null) {
            ToastUtils.showToast(mContext, getString(R.string.please_log_out_and_download_again));
            return;
        }
        String pk = vod.getSdk_id();
        if (pk == null) {
            ToastUtils.showToast(mContext, getString(R.string.please_log_out_and_download_again));
            return;
        }
        // The loop works on a copy of the downloader's list. The sdk id is compared with each
        // entry's download id to refuse duplicate tasks.
        List<VodDownLoadEntity> modelList = new ArrayList<>(SxDownloader.instance()
                                                                        .getZhanshiDownloader()
                                                                        .getDownloadList());
        for (VodDownLoadEntity model : modelList) {
            if (pk.equals(model.getDownLoadId())) {
                ToastUtils.showToast(mContext, getString(R.string.do_not_repeat_the_download_task));
                return;
            }
        }

        startDownload(detailBean);
        ToastUtils.showToast(mContext, getString(R.string.downloading));
    }

    /**
     * 释放或停止回放播放器
     */
    private void releasePlayer() {
        // Stops before release. player is set to null so that later controller callbacks return
        // early.
        stopPlayer();
        if (player == null) {
            return;
        }
        player.release();
        vodListener = null;
        player = null;
    }

    /**
     * 释放 VodSite
     */
    private void releaseVodSite() {
        if (vodSite == null) {
            return;
        }
        // The listener is detached so that site callbacks after destruction reach nothing.
        vodSite.setVodListener(null);
        vodSite = null;
    }

    /**
     * 设置Fragment参数
     */
    private void setFragmentArgs(Fragment fragment) {
        // Fragments read the course from key detailBean and the page kind from type, fixed to 2
        // for this screen.
        Bundle args = new Bundle();
        args.putSerializable("detailBean",detailBean );
        args.putString("type","2");
        fragment.setArguments(args);
    }

    /**
     * 从隐藏状态恢复并显示视频区域（文档或视频之一）
     */
    private void showVideo() {
        // Brings the secondary slot back in whichever container centerMode selects. Both views
        // become visible only in portrait, because landscape shows the top view alone.
        ViewGroup.LayoutParams clp = mCenterRl.getLayoutParams();
        // centerMode控制中央高度还是悬浮窗
        if (centerMode) {
            clp.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(clp);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (!landscape) {
            mSxdv.setVisibility(View.VISIBLE);
            mGsvv.setVisibility(View.VISIBLE);
        }
        videoClosed = false;
    }

    /**
     * 显示视频区域并重新设置播放器视频轨
     */
    private void hideVideo() {
        // Restores the slot first, then calls videoSet with false, the opposite of closeVideo's
        // true.
        showVideo();
        if (player != null) {
            player.videoSet(false,null);
        }
    }



    /**
     * 启动回放页面
     */
    public static void launch(Context context, PublicDetailBean detailBean) {
        // The detail bean travels as an extra under detailBean, which readIntentData reads back.
        Intent intent = new Intent();
        intent.setClass(context, PublicCourseReplayActivity.class);
        intent.putExtra("detailBean",detailBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Layout supplying every @BindView id used above.
        return R.layout.course_activity_public_course_replay;
    }

    @Override
    public boolean isShowTitleBar() {
        // The screen draws its own top bar with the course name and teacher, so the base title bar
        // is off.
        return false;
    }

    /* ------------------------------------------------------------------------
       辅助方法
       ------------------------------------------------------------------------ */

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // A no-op until playVod has created a player.
        if (player == null) {
            return;
        }
        player.stop();
    }


    /**
     * 使用传入的 PublicDetailBean 数据，填充到 vod 对象中
     */
    private void fillVod(PublicDetailBean detailBean) {
        // Runs after getOrCreateVod and overwrites the stored descriptive fields with the current
        // course data. The stored watch position and duration are left unchanged.
        vod.setNick_name(detailBean.getGenseeNickname());
        vod.setLook_pw(detailBean.getLookpsd());
        vod.setRoom_number(detailBean.getNumber());
        vod.setDomain(detailBean.getGenseeDomain());
        String liveEndTime ="";
        if (!TextUtils.isEmpty(detailBean.getLiveEndTime()) && detailBean.getLiveEndTime()
                                                                              .length() > 10) {
            liveEndTime = detailBean.getLiveEndTime()
                                               .substring(detailBean.getLiveEndTime().length() - 9,
                                                          detailBean.getLiveEndTime().length());

        }
        String live_date = detailBean.getLiveStartTime()+" - "+liveEndTime;
        vod.setLive_date(live_date);
        vod.setSdk_id(detailBean.getSdk_id());
        vod.setVid(detailBean.getSdk_id());
        vod.setTeacher(detailBean.getLectruerName());
        vod.setSubject(detailBean.getCourseName());
        String phone = SessionManager.getPhone(mContext);
        vod.setPhone(phone);
    }

    @Override
    public void onPlay(int type, String sdkId) {
        // Start view callback. Type 2 lets the controller start playback itself; any other type
        // shows loading and calls playVod with the given id, the path used when auto-play was
        // skipped off Wi-Fi.
        if (type == 2) {
            mVideoController.startPlay();
        }else {
            mVideoController.showLoading();
            playVod(sdkId);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Position from the last what 7 or what 8 message, 0 before any arrives.
        return position;
    }

    @Override
    public void onCancel() {
        // Cancelling the start view closes the whole screen.
        finish();
    }

    @Override
    public boolean onDoubleTap() {
        // Before a successful init, double taps are consumed and ignored.
        if (initSuccess) {
            mVideoController.togglePlay();
        }
        return true;
    }

    @Override
    public void onGestureProgress(int mode, int progress, int duration) {
        // Mode 1 only updates the seek feedback, since the seek itself is committed in onTouch on
        // ACTION_UP. Modes 2 and 3 go to the controller, and any other mode is ignored.
        switch (mode) {
            case 1:
                mVideoController.updateGestureProgress(progress, duration);
                break;
            case 2:
            case 3:
                mVideoController.handleSeekGesture(mode, progress);
                break;
        }
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures stay off until a player exists and its init has succeeded.
        return initSuccess && player != null;
    }

}
