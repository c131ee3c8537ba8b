/*
 * Plays a downloaded recording from its local file path with a VODPlayer, drawing video into a
 * GSVideoView and slides into a SxDocView, and resumes at the saved watch position. Callbacks on
 * playListener post coded messages to a Handler: 1 is chat, 5 init, 6 caching, 7 position, 8 seek
 * done, 9 error and 13 end. handlePlayerMessage then updates the controller, the chat fragment and
 * the Vod. Actions from the controller come through controllerListener and move the secondary view
 * between the draggable block, the center strip and the top area, as tracked by docMode,
 * centerMode and landscape. Watch progress is held in the Vod and written to the database in
 * onPause.
 */
package sx.map.com.activity.course;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.GenseeConfig;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.Vod;
import sx.map.com.e.EvaluateParamsProvider;
import sx.map.com.e.VideoControllerListener;
import sx.map.com.fragment.course.LocalChatFragment;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.ErrorCodeUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.VideoController;

/**
 * 下载点播播放
 */
public class ReplayDownloadActivity extends BaseActivity implements View.OnTouchListener, EvaluateParamsProvider {
    /**
     * Video surface handed to the player in loadVod; swapMainView and setCenterMode move it
     * between mTopRl, mBlockLayout and mCenterRl.
     */
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.relplay_vp)
    ViewPager mVp;
    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;
    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;
    /**
     * Small draggable window holding the secondary view, the close button and the loading bar;
     * onTouch moves it around below the top area.
     */
    @BindView(R.id.replay_block)
    BlockEvenLayout mBlockLayout;
    //视频关闭控件
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    /**
     * Strip whose height is 0 when center mode is off and screenWidth * 3 / 4 when it is on, so it
     * only takes space while it holds the secondary view.
     */
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    /**
     * Set to this in initData before any use by DensityUtils, LoginUtils or saveVod.
     */
    private Context context;
    private int screenWidth;
    private int screenHeight;
    //屏幕状态栏高度
    private int statusBarHeight;
    //手指坐标
    private int downX;
    /**
     * downX and downY hold the previous raw touch point. Each ACTION_MOVE shifts the window by the
     * delta and then overwrites them, so the motion is added up step by step rather than measured
     * from the first touch.
     */
    private int downY;
    //聊天fragment
    private LocalChatFragment chatFragment;
    //回放数据
    private Vod vod;
    //播放需要的模块
    private VODPlayer player;
    //当前播放的课程
    private CoursePlanBean coursePlan;
    //是否需要重播
    private boolean needReplay = false;
    //进度拖拽最终指定位置
    private boolean seeking = false;
    //是否正在播放
    private boolean playing = false;
    //滑动时间控制
    private boolean touching = false;
    //当前是否ppt在前
    private boolean docMode = false;
    //是否中间模式
    private boolean centerMode = false;
    //全屏状态
    private boolean fullScreen;
    //消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built with the no-argument constructor while the activity is created,
            // so it uses that thread's looper and player callbacks reach the views through it.
            handlePlayerMessage(msg);
        }
    };

    /**
     * 处理传递消息
     */
    private void handlePlayerMessage(Message msg) {
        // Each case matches a code sent by playListener. Case 5 reads the duration from arg1 and
        // the result code from arg2; the other cases read obj.
        switch (msg.what) {
            //聊天
            case 1:
                List<ChatMsg> chatList = (List<ChatMsg>) msg.obj;
                if (chatFragment != null)
                    chatFragment.refreshChat(chatList);
                break;
            case 5://初始化
                int duration = msg.arg1;
                int result = msg.arg2;
                //返回码不等于0表示初始化失败
                if (result != 0) {
                    ToastUtils.show(this, ErrorCodeUtils.getErrorMessage(result));
                    // Returning here leaves playing false and the loading bar visible, so onPause
                    // and onResume do not touch the player.
                    return;
                }
                playing = true;
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.INVISIBLE);
                vod.setDuration(duration);
                mVideoController.setDurationText(duration);
                //重复观看
                int lastWatchTime = vod.getWatch_duration_live();
                // The seek happens only on a first open with a stored position; for example, a
                // stored 120000 goes straight to seekTo. After playback has ended, needReplay is
                // true, so play restarts from the beginning and the old chat is cleared instead.
                if (!needReplay && lastWatchTime > 0)
                    seekTo(lastWatchTime);
                //从头开始播放
                if (chatFragment != null && needReplay) {
                    chatFragment.clearData();
                    needReplay = false;
                }
                break;
            case 6://加载状态
                boolean caching = (boolean) msg.obj;
                mLoadingPb.setVisibility(caching ? View.VISIBLE : View.INVISIBLE);
                break;
            case 7://播放进度
                //拖拽过程回调 不刷新进度
                if (seeking)
                    return;
            case 8://拖拽位置
                //拖拽更新进度
                seeking = false;
                int pos = (int) msg.obj;
                vod.setWatch_duration_live(pos);
                // While the small window is being dragged, the text is left alone but the position
                // is still written into the Vod.
                if (!touching)
                    mVideoController.setProgressText(pos);
                break;
            case 9://播放异常
                int playErrorCode = (int) msg.obj;
                ToastUtils.show(this, ErrorCodeUtils.getErrorMessage(playErrorCode));
                break;
            case 13://播放结束
                mVideoController.setIsPlay(false);
                ToastUtils.show(this, getString(R.string.play_end));
                // With needReplay set, the next onPlayClick calls play again instead of resume,
                // and the following init message clears the chat instead of seeking.
                needReplay = true;
                playing = false;
                break;
        }
    }

    /**
     * 跳转到指定位置播放
     */
    private void seekTo(int pos) {
        // The flag is raised before the seek so that position messages still carrying the old time
        // are dropped until onSeek reports the new one.
        seeking = true;
        player.seekTo(pos);
        mVideoController.setProgressText(pos);
        ToastUtils.show(this, getString(R.string.play_continue));
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_replay_download;
    }

    @Override
    public void initListener() {
        //隐藏重新加载控件
        mVideoController.dispalyReLoadView(false);
        //拖动小窗口
        mBlockLayout.setOnTouchListener(this);
        //控制层事件处理
        mVideoController.setOnControllerListener(controllerListener);
    }

    @Override
    public void initData() {
        context = this;
        readStatusBarHeight();
        readScreenSize();
        //调整顶部试图样式
        layoutTopView();
        //初始化fragment
        initFragments();

        //点播
        loadVod();

    }

    @Override
    public void doBusiness() {
    }

    //点播
    private void loadVod() {
        // The Vod must come in the "vod" Serializable extra; every later call on vod needs it to
        // be non-null.
        vod = (Vod) getIntent().getSerializableExtra("vod");
        mVideoController.setTitleText(vod.getSubject());
        String phone = LoginUtils.getPhone(context);
        vod.setPhone(phone);
        GenseeConfig.isNeedChatMsg = true;
        player = new VODPlayer();
        // Both views are attached before play starts, so the player has its render targets when
        // init arrives.
        player.setGSDocViewGx(mSxdv);
        player.setGSVideoView(mGsvv);
        // Playback runs from the stored local path, and the results come back later through
        // playListener.
        player.play(vod.getFile_path(), playListener, "", false);
    }

    private void initFragments() {
        // Only one fragment is added, and it goes in before setAdapter, so the adapter count is 1
        // from the first layout.
        chatFragment = new LocalChatFragment();
        fragments.add(chatFragment);
        mVp.setOffscreenPageLimit(1);
        mVp.setAdapter(pagerAdapter);
    }

    /**
     * 调整顶部区域大小
     */
    private void layoutTopView() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        // Gives the top area a 4:3 shape at full width; for example, a width of 1080 gives a
        // height of 810. The same screenWidth * 3 / 4 value sets the upper drag limit and the
        // center strip height.
        layoutParams.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(layoutParams);
        //ppt与视频背景色
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
    }

    /**
     * 读取屏幕宽高
     */
    private void readScreenSize() {
        int[] size = DensityUtils.getScreenSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
    }

    /**
     * 读取状态栏高度
     */
    private void readStatusBarHeight() {
        statusBarHeight = DensityUtils.getStatusBarHeight(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                touching = true;
                //获取手指按下时的坐标
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://手指移动

                //获取手指移动的距离
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                //得到dx，dy
                int dxx = moveX - downX;
                int dyy = moveY - downY;
                //获取到手指移动后的左右顶点坐标值
                int leftt = v.getLeft() + dxx;
                int topp = v.getTop() + dyy;
                int rightt = v.getRight() + dxx;
                int bottomm = v.getBottom() + dyy;
                // Keeps the window between x 0 and screenWidth and between y screenWidth * 3 / 4
                // and screenHeight - statusBarHeight, with its size kept. For example, with
                // screenWidth 1080 and a window 300 wide, a left edge of -20 becomes 0 to 300.
                if (leftt < 0) {
                    leftt = 0;
                    rightt = leftt + v.getWidth();
                }
                if (rightt > screenWidth) {
                    rightt = screenWidth;
                    leftt = rightt - v.getWidth();
                }
                if (topp < screenWidth * 3 / 4) {
                    topp = screenWidth * 3 / 4;
                    bottomm = topp + v.getHeight();
                }
                if (bottomm > screenHeight - statusBarHeight) {
                    bottomm = screenHeight - statusBarHeight;
                    topp = bottomm - v.getHeight();
                }
                //直接调用view.layout函数来将view放在手指移动的位置上
                v.layout(leftt, topp, rightt, bottomm);
                downX = moveX;
                downY = moveY;
                break;

            case MotionEvent.ACTION_UP:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // The top margin takes off the same screenWidth * 3 / 4 offset used in the clamp;
                // for example, a top of 1000 at width 1080 gives a margin of 190.
                layoutParams.setMargins(v.getLeft(), v.getTop() - screenWidth * 3 / 4, 0, 0);
                v.setLayoutParams(layoutParams);
                touching = false;
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep coming to this
        // listener.
        return true;
    }

    @OnClick(R.id.replay_close_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_close_iv:
                mVideoController.closePPtOrVideo();
                hideVideoView();
                break;
        }
    }


    private void hideVideoView() {
        //关闭视频画面
        if (!docMode && player != null) {
            player.videoSet(true, null);
        }
        // In center mode the strip collapses to height 0; otherwise only the secondary view inside
        // the block is hidden and the block becomes invisible.
        if (centerMode) {
            ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
            layoutParams.height = 0;
            mCenterRl.setLayoutParams(layoutParams);
        } else {
            if (docMode)
                mSxdv.setVisibility(View.GONE);
            else
                mGsvv.setVisibility(View.GONE);
            mBlockLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setPlaySpeed(double speed) {
        if (player != null) {
            // The doubles are compared exactly, so only 1.0, 1.25, 1.5 and 2.0 map to a PlaySpeed;
            // any other value leaves the speed as it is.
            if (speed == 1.0) {
                player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
            } else if (speed == 1.25) {
                player.setSpeed(PlaySpeed.SPEED_125, null);
            } else if (speed == 1.5) {
                player.setSpeed(PlaySpeed.SPEED_150, null);
            } else if (speed == 2.0) {
                player.setSpeed(PlaySpeed.SPEED_200, null);
            }
        }
    }

    private void doNothing() {
    }

    /**
     * 旋转屏幕
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        int orientation = getRequestedOrientation();
        // Any orientation that is not a portrait one switches to sensor portrait. If nothing has
        // been requested yet, getRequestedOrientation returns SCREEN_ORIENTATION_UNSPECIFIED and
        // this branch runs.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;
            // On going back to portrait the secondary view is shown again; only in video mode is
            // videoSet called, through restoreVideoView.
            if (docMode)
                showVideoView();
            else
                restoreVideoView();
            mVideoController.openPPtOrVideo();
            landscape = false;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // In landscape the top area fills the window and the secondary view is hidden.
            if (docMode)
                mSxdv.setVisibility(View.GONE);
            else
                mGsvv.setVisibility(View.GONE);
            landscape = true;
        }
        mTopRl.setLayoutParams(layoutParams);
        // The new size is set on the top area before the orientation request, so it applies when
        // the rotated layout runs.
        setRequestedOrientation(orientation);
    }


    private void restoreVideoView() {
        showVideoView();
        if (player != null) {
            player.videoSet(false, null);
        }
    }
    //显示视频

    private void showVideoView() {
        // This mirrors hideVideoView: it brings back the strip height or the block's visibility,
        // then the secondary view.
        if (centerMode) {
            ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
            layoutParams.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(layoutParams);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (docMode)
            mSxdv.setVisibility(View.VISIBLE);
        else
            mGsvv.setVisibility(View.VISIBLE);
    }

    /**
     * The secondary view is the slides in doc mode and the video otherwise. A View can have only
     * one parent, so each view is removed before it is added. The adding order puts the close
     * button and the loading bar above the secondary view.
     */
    private void setCenterMode(boolean mode) {
        ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
        layoutParams.height = mode ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(layoutParams);
        if (mode) {
            mBlockLayout.removeView(mCloseIv);
            mBlockLayout.removeView(mLoadingPb);
            mBlockLayout.removeView(docMode ? mSxdv : mGsvv);
            mCenterRl.addView(docMode ? mSxdv : mGsvv);
            mCenterRl.addView(mCloseIv);
            mCenterRl.addView(mLoadingPb);
        } else {
            mCenterRl.removeView(mCloseIv);
            mCenterRl.removeView(mLoadingPb);
            mCenterRl.removeView(docMode ? mSxdv : mGsvv);
            mBlockLayout.addView(docMode ? mSxdv : mGsvv);
            mBlockLayout.addView(mCloseIv);
            mBlockLayout.addView(mLoadingPb);
        }
        // The block is hidden while the center strip holds its views, and shown again when they
        // return.
        mBlockLayout.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 切换视频
     */
    private void swapMainView(boolean doc) {
        // With docMode true, the video goes into the top area and the slides into the secondary
        // container; with it false, the reverse.
        docMode = doc;
        mTopRl.removeView(docMode ? mSxdv : mGsvv);
        mTopRl.removeView(mVideoController);

        ViewGroup parent = centerMode ? mCenterRl : mBlockLayout;
        parent.removeView(mCloseIv);
        parent.removeView(docMode ? mGsvv : mSxdv);
        parent.removeView(mLoadingPb);
        mTopRl.addView(docMode ? mGsvv : mSxdv);
        // The controller is added back after the main view, so it is drawn above it.
        mTopRl.addView(mVideoController);
        parent.addView(docMode ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);
        // In landscape only the view now in the top area is left visible.
        if (landscape)
            if (!docMode) {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            } else {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存数据到数据库
        saveVod();
        // Progress is saved before pausing, so the last stored position is written even if the
        // activity never comes back.
        if (player != null && playing)
            player.pause();
    }

    /**
     * 保存观看进度到数据库
     */
    private void saveVod() {
        try {
            // The whole Vod is written back, including watch_duration_live and the duration set at
            // init; a SQLException is only printed.
            DatabaseHelper.getInstance(context).getVodDao().update(vod);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the playing flag is set, so a video the user paused stays
        // paused.
        if (player != null && playing)
            player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭播放器
        releasePlayer();
        if (handler != null) {
            // Pending messages are dropped and handler is nulled; every listener callback checks
            // for null, so late player events are ignored.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 关闭播放
     */
    private void stopPlayer() {
        if (player != null)
            player.stop();
    }

    private void releasePlayer() {
        stopPlayer();
        if (player != null) {
            // release follows stop, and player is then nulled so the later null checks skip it.
            player.release();
            player = null;
        }
    }

    /**
     * Set by toggleOrientation and read by swapMainView to choose which view stays visible.
     */
    private boolean landscape = false;
    //fragment列表
    private List<Fragment> fragments = new ArrayList<>();
    //适配器
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    };

    //控制层事件处理
    private VideoControllerListener controllerListener = new VideoControllerListener() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onSpeedChange(double speed) {
            setPlaySpeed(speed);
        }

        @Override
        public void onPlayClick() {
            //继续播放，状态保留
            if (player != null) {
                if (needReplay) {
                    // Replays from the file; the init message then sets playing, skips the seek
                    // and clears the chat.
                    player.play(vod.getFile_path(), playListener, "", false);
                } else {
                    player.resume();
                    playing = true;
                }
            }
        }

        @Override
        public void onPauseClick() {
            //暂停
            if (player != null) {
                player.pause();
                playing = false;
            }
        }

        @Override
        public void onReload() {
        }

        @Override
        public void onOpenPpt() {
            showVideoView();
        }

        @Override
        public void onOpenVideo() {
            restoreVideoView();
        }

        @Override
        public void onMoreClick() {
            doNothing();
        }

        @Override
        public void onEvaluate() {

        }

        @Override
        public void onCenterModeChange(boolean mode) {
            centerMode = mode;
            setCenterMode(mode);
        }

        @Override
        public void onSwapView(boolean doc) {
            swapMainView(doc);
        }

        @Override
        public void onFullScreenChange(boolean portrait) {
            // Recorded so that onBackPressed leaves full screen instead of closing.
            fullScreen = portrait;
            toggleOrientation();
        }

        @Override
        public void onSeekTo(int pos) {
            //拖拽
            if (player != null) {
                // Seeking stays true until onSeek posts code 8. When paused, the player is paused
                // again after the seek call.
                seeking = true;
                player.seekTo(pos);
                if (!playing)
                    player.pause();
            }
        }
    };

    private GSOLPlayer.OnOLPlayListener playListener = new GSOLPlayer.OnOLPlayListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onInit(int ret, boolean isVideo, int duration, List<DocInfo> list) {
            if (handler != null) {
                // Duration goes in arg1 and the result in arg2, which is what case 5 reads.
                handler.sendMessage(handler.obtainMessage(5, duration, ret));
            }
        }

        @Override
        public void onDocInfo(List<DocInfo> list) {
        }

        @Override
        public void onPlayStop() {
            if (handler != null) {
                handler.sendEmptyMessage(13);
            }
        }

        @Override
        public void onPlayPause() {
        }

        @Override
        public void onPlayResume() {
        }

        @Override
        public void onPosition(int pos) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(7, pos));
            }
        }

        @Override
        public void onVideoSize(int w, int h, int i) {
        }

        @Override
        public void onPageSize(int w, int h, int i) {
        }

        @Override
        public void onSeek(int pos) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(8, pos));
            }
        }

        @Override
        public void onAudioLevel(int i) {
        }

        @Override
        public void onCaching(boolean caching) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(6, caching));
            }
        }

        @Override
        public void onChat(List<ChatMsg> list) {
            if (handler != null)
                handler.sendMessage(handler.obtainMessage(1, list));
        }

        @Override
        public void onChatCensor(String s, String s1) {
        }

        @Override
        public void onError(int ret) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(9, ret));
            }
        }
    };

    @Override
    public void onBackPressed() {
        // In full screen, Back rotates back to portrait and resets the controller's full-screen
        // state instead of finishing.
        if (fullScreen) {
            toggleOrientation();
            fullScreen = false;
            mVideoController.updateFullScreenState(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Vod getEvaluteParams() {
        // Returns the same Vod that playback keeps updating, so it carries the current progress.
        return vod;
    }
}
