/*
 * Plays a downloaded Gensee replay file with a VODPlayer that draws into a document view and a
 * video view, and keeps chat, progress and the layout in step with playback. Player callbacks are
 * posted as numbered messages to a handler, and handlePlayerMessage applies them to the UI, the
 * chat fragment and the Vod record. After a successful init, a VodSite lookup loads the chat
 * history, and large forward jumps replay the missed part of it. Either the document or the video
 * sits in the top area, and the other goes to a secondary area that can be moved, closed or hidden
 * in landscape. On destroy, if playback got initialized, the watch time and position are saved and
 * reported before the player is released.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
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
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.GenseeOLPlayAdapter;
import sx.map.com.listener.OnControllerListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.ReplayChatFragment;
import map.com.utils.DensityUtils;
import map.com.utils.LiveErrorMessages;
import map.com.utils.NavBarUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController;

/**
 * 本地视频播放页面
 */
@SuppressLint("NonConstantResourceId")
public class ReplayDownloadActivity extends BaseActivity implements View.OnTouchListener, VideoGestureListener {

    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_block)
    FrameLayout mBlockLayout;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R.id.relplay_vp)
    ViewPager mVp;

    /**
     * Screen size read once in initScreenSize; every layout height here is derived from
     * screenWidth, not from the current orientation.
     */
    private int screenWidth;
    private int screenHeight;
    private CoursePlanBean coursePlan;
    private VODPlayer player;

    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.profession_name)
    TextView profession_name;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.view_colum)
    View view_colum;

    private Vod vod;
    private ReplayChatFragment chatFragment;

    /**
     * Last playback position seen from the player, in the same units as duration; it is the base
     * for chat catch-up and is written back into vod as the watch position.
     */
    private int lastPosition;
    private int duration;
    private long playStartTime;
    private long playEndTime;
    /**
     * Set when the player reports stop; it makes play() reopen the file and makes the next init
     * clear the chat instead of resuming.
     */
    private boolean playFinished = false;
    /**
     * True from a seek request until the player confirms it, so ordinary position ticks can't
     * overwrite the progress with a pre-seek value.
     */
    private boolean seeking = false;
    private boolean playing = false;
    private boolean touching = false;
    /**
     * True when the video is in the top area and the document is in the secondary slot.
     */
    private boolean docOnTop = false;
    private boolean fullscreen = false;
    /**
     * Remembers that the user closed the secondary area, so returning to portrait doesn't reopen
     * it.
     */
    private boolean blockClosed = false;
    private boolean landscape;
    /**
     * Becomes true only on a successful player init; saving, reporting and gestures all depend on
     * it.
     */
    private boolean initialized;
    private List<ChatMsg> chatHistory;
    private Context context;

    private VideoGestureController presenter;

    /**
     * Gives the gesture controller the last position reported by the player, not a live query to
     * it.
     */
    @Override
    public int getCurrentPosition() {
        return lastPosition;
    }

    @Override
    public void onGestureProgress(int dragType, int progress, int volume) {
        // Type 1 updates the controller's progress and volume overlay, types 2 and 3 go to its
        // seek handling, and any other type is ignored.
        switch (dragType) {
            case 1:
                mVideoController.updateGestureProgress(progress, volume);
                break;
            case 2:
            case 3:
                mVideoController.handleSeekGesture(dragType, progress);
                break;
            default:
        }
    }

    @Override
    public boolean isGestureEnabled() {
        // Also used by onDestroy to decide whether there is a session worth saving and reporting.
        return initialized && player != null;
    }

    @Override
    public boolean onDoubleTap() {
        if (initialized) {
            mVideoController.togglePlay();
        }
        return true;
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handlePlayerMessage(msg);
        }
    };

    /**
     * Only the chat page is added, and it must exist before handlePlayerMessage or
     * syncChatMessages forward messages to it.
     */
    private void initFragments() {
        chatFragment = new ReplayChatFragment();
        fragments.add(chatFragment);
        mVp.setOffscreenPageLimit(1);
        mVp.setAdapter(pagerAdapter);
    }

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Backed directly by the fragments list, so the page count is whatever initFragments added.
     */
    private final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    };

    /**
     * The message codes are the ones posted by playListener: 5 init, 6 caching, 7 position, 8 seek
     * done, 9 error and 13 stop; 1 carries a batch of chat messages.
     */
    private void handlePlayerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                List<ChatMsg> msgs = (List<ChatMsg>) msg.obj;
                if (chatFragment == null) {
                    return;
                }
                chatFragment.addMessages(msgs);
                break;
            case 5: {
                int total = msg.arg1;
                int code = msg.arg2;
                // A non-zero code shows an error toast and returns, leaving initialized false, so
                // no saving, reporting or gestures happen for that session.
                if (code != 0) {
                    ToastHelper.showToast(this, LiveErrorMessages.getReplayErrorMessage(code));
                    return;
                }

                playing = true;
                initialized = true;
                if (playStartTime == 0) {
                    playStartTime = System.currentTimeMillis();
                }
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.GONE);
                vod.setDuration(total);
                mVideoController.setDurationText(total);
                // On a first open, a stored watch position above 0 seeks there; after a replay of
                // a finished file, the old chat is cleared instead.
                if (!playFinished) {
                    int lastPos = vod.getWatch_duration_live();
                    if (lastPos > 0) {
                        resumePlayback(lastPos);
                    }
                } else {
                    if (chatFragment != null) {
                        chatFragment.clearMessages();
                        playFinished = false;
                    }
                }
                // Runs on every successful init, including a replay, so the chat history is
                // fetched again each time.
                initVodSite();
                break;
            }
            case 6: {
                boolean isCaching = (boolean) msg.obj;
                mLoadingPb.setVisibility(isCaching ? View.VISIBLE : View.GONE);
                break;
            }
            // Position ticks are dropped during a seek; once the seek is confirmed, case 8 clears
            // the flag, and case 7 falls through into the same update.
            case 7:
                if (seeking) {
                    return;
                }
            case 8:
                seeking = false;
                int position = (int) msg.obj;
                // Must run before lastPosition is overwritten, because the gap between the old and
                // new position decides whether missed chat is replayed.
                syncChatMessages(lastPosition, position);
                lastPosition = position;
                vod.setWatch_duration_live(position);
                // While a finger is down, the controller's progress text is left for the gesture
                // to drive.
                if (!touching) {
                    mVideoController.setProgressText(position);
                }
                break;
            case 9:
                int errno = (int) msg.obj;
                ToastHelper.showToast(this, LiveErrorMessages.getReplayErrorMessage(errno));
                break;
            case 13:
                mVideoController.setIsPlay(false);
                ToastHelper.showToast(this, getString(R.string.play_end));
                playFinished = true;
                playing = false;
                break;
        }
    }

    /**
     * Stops before releasing, and nulls the field so the null checks elsewhere treat the player as
     * gone.
     */
    private void releasePlayer() {
        stopPlayer();
        if (player == null) {
            return;
        }
        player.release();
        player = null;
    }

    private void seekPlayer(int position) {
        // Targets at or beyond the end are pulled back to one second before it; with duration
        // 60000, a request for 70000 seeks to 59000.
        position = position < duration ? position : duration - 1000;
        player.seekTo(position);
        mVideoController.setProgressText(position);
    }

    private void showViews() {
        // With the secondary area in the center, it is resized to 3/4 of the screen width (810 for
        // 1080); otherwise the block layout is shown again.
        if (fullscreen) {
            ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
            params.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(params);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }

        // In landscape only the top view stays visible, so the two views are re-shown only in
        // portrait.
        if (!landscape) {
            mSxdv.setVisibility(View.VISIBLE);
            mGsvv.setVisibility(View.VISIBLE);
        }
        blockClosed = false;
    }

    /**
     * Pairs with closeBlock, which passes true to videoSet when it hides the video; this passes
     * false when the views come back.
     */
    private void showViewsAndSetVideo() {
        showViews();
        if (player != null) {
            player.videoSet(false, null);
        }
    }

    /**
     * The extra keys must match the ones initPlayer reads; the course plan travels as a
     * Parcelable.
     */
    public static void start(final Context context, Vod video, CoursePlanBean coursePlan) {
        Intent intent = new Intent(context, ReplayDownloadActivity.class);
        intent.putExtra("local_video", video);
        intent.putExtra("key_course_bean", (android.os.Parcelable) coursePlan);
        context.startActivity(intent);
    }

    private void stopPlayer() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    private void reportWatchRecord() {
        // Record videos are excluded from the cached-video watch log.
        if (vod == null || vod.isRecordVideo()) {
            return;
        }

        WatchLogReporter.postCacheVideoWatchLog(context, playStartTime, playEndTime, vod.getDuration(), false, vod.getMajor(), vod.getMajorId(), vod.getClassy(), vod.getSubject(),
                vod.getCourseId(), vod.getCoursedutyUid(), vod.getTeacher());
    }

    /**
     * Writes the Vod, whose watch position the handler keeps current, to the local database, then
     * posts the course watch log with lastPosition.
     */
    private void saveRecord() {
        if (!initialized || vod == null) {
            return;
        }

        VideoDao dao = new VideoDao(this);
        dao.update(vod);

        WatchLogReporter.postCourseWatchLog(context, vod.getCoursedutyUid(), vod.getCourseType(), vod.getCourseId(), vod.getMajorId(), playStartTime, playEndTime,
                vod.getDuration(), lastPosition, true, false);
    }

    private void syncChatMessages(int lastPos, int currentPos) {
        // Only forward jumps of more than 10000 pull history: going from 5000 to 20000 gives a gap
        // of 15000, so the chat between the two positions is sliced from the stored history and
        // added.
        if (currentPos - lastPos > 10 * 1000) {
            List<ChatMsg> msgs = ChatMsgUtils.sliceByTimeStamp(chatHistory, lastPos, currentPos);
            if (msgs != null) {
                chatFragment.addMessages(msgs);
            }
        }
    }

    /**
     * Only exact matches for 1.0, 1.25, 1.5 and 2.0 change the speed; any other value, such as
     * 1.75, leaves it unchanged.
     */
    private void setPlaySpeed(double speed) {
        if (player == null) {
            return;
        }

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

    /**
     * Maps controller events onto activity actions. pause leaves through onBackPressed, setMuted
     * moves the secondary area, resume and replay re-show the views, forward shows a toast, rewind
     * opens the attachment page, setFullScreen swaps the document and video, and release toggles
     * orientation.
     */
    private final OnControllerListener controllerListener = new ControllerListenerAdapter() {
        @Override
        public void pause() {
            onBackPressed();
        }

        @Override
        public void setMuted(boolean muted) {
            fullscreen = muted;
            setFullscreenLayout(fullscreen);
        }

        @Override
        public void seekTo(int progress) {
            if (player == null) {
                return;
            }

            // Marks the seek before issuing it, so position ticks are ignored until onSeek
            // confirms the target.
            seeking = true;
            seekPlayer(progress);
            // When playback was stopped, pause is sent again after the seek, so the seek doesn't
            // change the paused state.
            if (!playing) {
                player.pause();
            }
        }

        @Override
        public void resume() {
            showViews();
        }

        @Override
        public void replay() {
            showViewsAndSetVideo();
        }

        @Override
        public void forward() {
            showToastShortTime("已下载");
        }

        @Override
        public void rewind() {
            AttachmentDownloadActivity.start(ReplayDownloadActivity.this, coursePlan, true);
        }

        @Override
        public void setSpeed(double speed) {
            setPlaySpeed(speed);
        }

        @Override
        public void setFullScreen(boolean fullscreen) {
            setDocOnTop(fullscreen);
        }

        @Override
        public void release() {
            toggleOrientation();
        }

        @Override
        public void play() {
            if (player == null) {
                return;
            }

            // A finished file is opened again from its path, which triggers a new init; otherwise
            // the paused player is resumed.
            if (playFinished) {
                player.play(vod.getFile_path(), playListener, "", false);
            } else {
                player.resume();
                playing = true;
            }
        }

        @Override
        public void stop() {
            if (player == null) {
                return;
            }

            player.pause();
            playing = false;
        }
    };

    /**
     * A true flag puts the secondary view, the close button and the spinner into the center area
     * at 3/4 of the width; false puts them back into the block layout and collapses the center to
     * 0.
     */
    private void setFullscreenLayout(boolean fullscreen) {
        ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
        params.height = fullscreen ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(params);

        // Both containers are emptied first because a view can have only one parent, and adding
        // one that is still attached elsewhere throws.
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();

        ViewGroup parent = fullscreen ? mCenterRl : mBlockLayout;
        parent.addView(docOnTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);
        mBlockLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds both areas. The top gets the chosen main view plus the controller, and the other
     * view goes to the center or the block layout, depending on fullscreen.
     */
    private void setDocOnTop(boolean onTop) {
        docOnTop = onTop;
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        mTopRl.addView(onTop ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);

        ViewGroup parent = fullscreen ? mCenterRl : mBlockLayout;
        parent.addView(onTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);

        // In landscape only the main view is visible, so visibility has to follow the swap.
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
     * Collapses the center area, hides the block layout and hides whichever view was in the
     * secondary slot; when that slot held the video, the player is first told through videoSet.
     */
    private void closeBlock() {
        if (!docOnTop && player != null) {
            player.videoSet(true, null);
        }

        ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
        params.height = 0;
        mCenterRl.setLayoutParams(params);
        mBlockLayout.setVisibility(View.GONE);

        if (docOnTop) {
            mSxdv.setVisibility(View.GONE);
        } else {
            mGsvv.setVisibility(View.GONE);
        }
        mVideoController.updateZoomState();
        blockClosed = true;
    }

    /**
     * Sets seeking before seeking, so the first position ticks after init don't jump the progress
     * back to the start.
     */
    private void resumePlayback(int msec) {
        seeking = true;
        seekPlayer(msec);
        ToastHelper.showToast(this, getString(R.string.play_continue));
    }

    /**
     * A requested portrait orientation switches to landscape, and any other value takes the
     * portrait branch. In landscape the top area fills the screen; on a 1080x2160 screen with a
     * visible 126 navigation bar it becomes 2286 wide and 1080 tall.
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        int currentOrientation = getRequestedOrientation();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || currentOrientation
                == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ScreenUtils.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.INVISIBLE);

            boolean hasNavBar = NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShown(this);
            layoutParams.height = screenWidth;
            // Adds the navigation bar height only when the bar exists and is shown, so the video
            // also covers the space the bar leaves.
            layoutParams.width = screenHeight + (hasNavBar ? NavBarUtils.getNavigationBarHeight(this) : 0);

            landscape = true;
            if (docOnTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
        } else {
            ScreenUtils.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            // Back in portrait the top area is restored to full width and 3/4 height, and the
            // secondary view is re-shown unless the user closed it.
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;

            landscape = false;
            if (!blockClosed) {
                if (docOnTop) {
                    showViews();
                } else {
                    showViewsAndSetVideo();
                }
            }
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        mTopRl.setLayoutParams(layoutParams);
        setRequestedOrientation(orientation);
        mVideoController.setFullScreen(landscape);
    }

    /**
     * The intent must carry a local_video extra, because vod is dereferenced right away. The
     * player gets its document and video views before play, and the result of play arrives later
     * through playListener.
     */
    private void initPlayer() {
        vod = (Vod) getIntent().getSerializableExtra("local_video");
        coursePlan = (CoursePlanBean) getIntent().getParcelableExtra("key_course_bean");

        final String phone = SessionManager.getPhone(context);
        vod.setPhone(phone);

        // 基础信息
        course_name.setText(vod.getSubject());
        if (TextUtils.isEmpty(vod.getMajor())) {
            profession_name.setVisibility(View.GONE);
            view_colum.setVisibility(View.GONE);
        } else {
            view_colum.setVisibility(View.VISIBLE);
            profession_name.setVisibility(View.VISIBLE);
            profession_name.setText(String.format("专业：%s", vod.getMajor()));
        }

        teacher_name.setText(String.format("讲师：%s", vod.getTeacher()));

        // Set before the player is created and the file is played.
        GenseeConfig.isNeedChatMsg = true;
        player = new VODPlayer();
        player.setGSDocViewGx(mSxdv);
        player.setGSVideoView(mGsvv);
        player.play(vod.getFile_path(), playListener, "", false);
    }

    /**
     * Builds the login parameters from the Vod fields and asks for the replay object. onVodObject
     * then requests page 1 of chat history, and onChatHistory stores it for syncChatMessages.
     */
    private void initVodSite() {
        if (vod == null) {
            return;
        }

        InitParam initParam = new InitParam();
        initParam.setDomain(vod.getDomain());
        initParam.setNumber(vod.getRoom_number());
        initParam.setNickName(vod.getNick_name());
        initParam.setVodPwd(vod.getLook_pw());
        initParam.setK(vod.getSdk_id());
        initParam.setServiceType(ServiceType.TRAINING);

        final VodSite vodSite = new VodSite(context);
        vodSite.setVodListener(new VodSite.OnVodListener() {
            @Override
            public void onChatHistory(String vodID, List<ChatMsg> chatMsg, int startTime, boolean isUnReceived) {
                chatHistory = chatMsg;
            }

            @Override
            public void onVodObject(String vodID) {
                vodSite.getChatHistory(vodID, 1);
            }

            @Override
            public void onQaHistory(String s, List<QAMsg> list, int i, boolean isUnReceived) {
            }

            @Override
            public void onVodDetail(VodObject vodObject) {
            }

            @Override
            public void onVodErr(int errCode) {
            }
        });

        vodSite.getVodObject(initParam);
    }

    /**
     * Each callback only records values or posts a numbered message, so the UI work happens in
     * handlePlayerMessage on the handler's thread.
     */
    private final GSOLPlayer.OnOLPlayListener playListener = new GenseeOLPlayAdapter() {
        @Override
        public void onCaching(boolean start) {
            handler.sendMessage(handler.obtainMessage(6, start));
        }

        @Override
        public void onError(int err) {
            handler.sendMessage(handler.obtainMessage(9, err));
        }

        @Override
        public void onInit(int code, boolean hasVideo, int total, List<DocInfo> list) {
            // Duration is stored here, before the message is posted, so seekPlayer and the gesture
            // controller have the total as soon as init completes.
            duration = total;
            presenter.setDuration(total);
            handler.sendMessage(handler.obtainMessage(5, total, code));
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
        public void onSeek(int position) {
            handler.sendMessage(handler.obtainMessage(8, position));
        }
    };

    private void initScreenSize() {
        int[] sizes = DensityUtils.getScreenSize(context);
        screenWidth = sizes[0];
        screenHeight = sizes[1];
    }

    /**
     * Sets the top area to full width and 3/4 height; a 1080 width gives an 810 height.
     */
    private void initLayout() {
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        params.height = params.width = screenWidth;
        params.height = params.width * 3 / 4;
        mTopRl.setLayoutParams(params);

        mSxdv.setBackgroundColor(0xffffffff);
        mGsvv.setBackgroundColor(0xff000000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_replay_download;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * context has to be set first, because the screen size, the player and the session lookup all
     * use it. The views and fragments are ready before the player starts, and the gesture
     * controller is created after it.
     */
    @Override
    public void initData() {
        context = this;
        initScreenSize();
        initLayout();
        initFragments();
        initPlayer();
        presenter = new VideoGestureController(this, this);
        mVideoController.setIsLocal(true);
    }

    @Override
    public void initListener() {
        View view = mVideoController.getContentView();
        if (view != null) {
            view.setOnTouchListener(this);
        }
        mVideoController.setOnControllerListener(controllerListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only FrameLayout sources are handled; unless the controls are locked, the gesture
        // detector gets the event first and a consumed gesture stops here.
        if (v instanceof FrameLayout) {
            if (!mVideoController.isLocked() && presenter.getGestureDetector().onTouchEvent(event)) {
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
                        // On release, gesture mode 1 commits the dragged position with a seek, and
                        // updateGestureProgress(-1, 0) resets the overlay.
                        if (presenter.getGestureMode() == 1 && player != null) {
                            seekPlayer(presenter.getProgress());
                            mVideoController.updateGestureProgress(-1, 0);
                        }
                    }
                    break;
            }
        }
        // Always reports the event as consumed, including for views that aren't FrameLayouts.
        return true;
    }

    @OnClick({R.id.replay_close_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.replay_close_iv) {
            closeBlock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving and reporting happen only after a successful init with a live player; playEndTime
        // is stamped first because every report uses it.
        if (isGestureEnabled()) {
            playEndTime = System.currentTimeMillis();
            reportWatchRecord();
            saveRecord();
            // Record-type course plans report study duration, and other plans report read
            // duration, both measured from playStartTime.
            if (coursePlan != null) {
                if (coursePlan.isRecordVideo()) {
                    TaskPointReporter.reportStudyDuration(context, playStartTime);
                } else {
                    TaskPointReporter.reportReadDuration(context, playStartTime);
                }
            }
        }

        releasePlayer();
        // Pending player messages are removed after release, so none of them reaches views that
        // are being torn down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        mSxdv.destroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; leaving the page takes a second press.
        if (landscape) {
            toggleOrientation();
            return;
        }

        if (player != null) {
            player.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }
}
