/*
 * Hosts a live class session: it joins a room with the Player, shows the live video and the shared
 * document in two swappable view slots, and runs chat, question and evaluation tabs below them.
 * Player and chat callbacks become handler messages, and dispatchMessage applies them on the
 * handler's thread. dispatchMessage shares the view-layout flags with the controller callbacks and
 * the orientation code. initData must run its steps in order so that the screen size, tabs and
 * fragments exist before readPlayParams joins the room. Roll calls show a countdown dialog and
 * answer the room either from a button or after a timeout, and onDestroy leaves the room and
 * reports watch time.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.GenseeOnPlayAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.SoliveChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import sx.map.com.ui.study.videos.fragment.SoliveQaFragment;
import map.com.utils.LiveErrorMessages;
import map.com.utils.DensityUtils;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.UserSession;
import map.com.utils.LogHelper;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.SxDocView;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController;

/**
 * Screen that combines the player views, the controller bar, the tab pager and the input bars. It
 * also serves as the touch listener for the video area, the click listener for both send buttons,
 * the start-play callback and the gesture callback.
 */
@SuppressLint("NonConstantResourceId")
public class SoliveActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, StartPlayView.StartPlayListener, VideoGestureListener {
    @BindView(R.id.profession_name)
    TextView profession_name;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.course_name)
    TextView course_name;

    @BindView(R.id.solive_controller)
    VideoController mVideoController;
    @BindView(R.id.solive_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.solive_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.solive_sxdv)
    SxDocView mSxdv;

    @BindView(R.id.solive_block)
    FrameLayout mBlockLayout;
    @BindView(R.id.solive_center_rl)
    RelativeLayout mCenterRl;

    @BindView(R.id.solive_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.solive_ic)
    SXViewPagerIndicator mIc;
    @BindView(R.id.solive_vp)
    ViewPager mVp;

    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.ll_send_chat)
    LinearLayout sendChatContainer;
    @BindView(R.id.ll_send_qa)
    LinearLayout askContainer;
    @BindView(R.id.solive_chat_cet)
    ChatEditText etChat;
    @BindView(R.id.solive_chat_send_bt)
    Button btnChatSend;
    @BindView(R.id.solive_qa_cet)
    ChatEditText etAsk;
    @BindView(R.id.solive_qa_send_bt)
    Button btnAskSend;
    /**
     * Set by a fragment through setChatSendListener. onClick calls it without a null check, so it
     * must be registered before the chat send button can be pressed.
     */
    ChatSendListener chatSendListener;

    public void setChatSendListener(ChatSendListener chatSendListener) {
        this.chatSendListener = chatSendListener;
    }

    public void setAskSendListener(AskSendListener askSendListener) {
        this.askSendListener = askSendListener;
    }

    /**
     * Same contract as chatSendListener, for the question send button.
     */
    AskSendListener askSendListener;

    @BindView(R.id.solive_func_ll)
    LinearLayout mFuncLl;
    @BindView(R.id.solive_video_loading_pb)
    ProgressBar mLoadingPb;
    /**
     * Held directly so that joinRoom can hand each new Player to the tabs and the listeners can
     * feed messages to them.
     */
    private SoliveQaFragment qaFragment;
    private SoliveChatFragment chatFragment;

    /**
     * Pager pages in tab order: chat at 0, questions at 1, evaluation at 2. updateInputBar relies
     * on these positions.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    private Player player;
    private InitParam initParam;
    private int screenWidth;
    private int screenHeight;
    /**
     * True while the live video occupies the top slot and the document sits in the secondary slot,
     * and false when they are swapped. It starts true, and the first page-size event flips it
     * once.
     */
    private boolean isGsvvOnTop = true;
    /**
     * Cleared by toggleVideoRunnable, so the automatic swap triggered by a page-size message
     * happens only once per activity.
     */
    private boolean isAwaitingLayout = true;
    private CoursePlanBean coursePlan;
    /**
     * Tracks whether onPause turned the audio off, so onResume only turns back on audio that it
     * turned off itself.
     */
    private boolean isAudioPaused = false;
    /**
     * Set by hideVideo and cleared by showVideoLayout. Leaving full screen restores the secondary
     * view only when it was not hidden.
     */
    private boolean isVideoHidden = false;
    private boolean isFullscreen = false;
    private boolean isSignedIn = false;
    private CommonDialog rollCallDialog;
    private CommonDialog.Builder rollCallDialogBuilder;
    /**
     * Last selected pager position. It is kept while the input bar is hidden in full screen, so
     * the bar can be restored afterwards.
     */
    private int currentTab = 0;
    /**
     * When true, the secondary view is placed in the wide center container instead of the small
     * floating block. It is set from the controller's setMuted callback.
     */
    private boolean isLiveCentered;
    /**
     * Seconds left on the roll-call dialog, decremented once per tick by message 11.
     */
    private int countdown = 0;
    private VideoGestureController gestureHelper;
    /**
     * Set on the first successful join only, so a later re-join keeps the original start. endTime
     * is set in onDestroy.
     */
    private long startTime;
    private long endTime;
    /**
     * Becomes true on join state 6 and gates both the watch-time report and gesture handling.
     */
    private boolean isJoined = false;


    /**
     * Created while the activity is being constructed, so the no-argument Handler binds to the
     * main looper and every message is handled there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SoliveActivity.this.dispatchMessage(msg);
        }
    };

    /**
     * Applies queued events. The codes come from the senders in this class: 1 join state, 2 error
     * text, 3 buffering flag, 4 reconnecting, 5 leave text, 6 video end, 7 document page size, 10
     * roll-call start, 11 countdown tick, 12 and 13 public and private chat, 14 chat mute, 15 room
     * mute.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int joinState = (int) msg.obj;
                // The toast is shown for every join state, but only state 6 is then treated as
                // joined.
                ToastHelper.showToast(this, LiveErrorMessages.getJoinErrorMessage(joinState));
                if (joinState == 6) {
                    isJoined = true;
                    mLoadingPb.setVisibility(View.INVISIBLE);
                    mVideoController.hideLoading();
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }
                }
                break;
            case 2:
                ToastHelper.showToast(this, msg.obj.toString());
                break;
            case 3:
                boolean isShowLoading = (boolean) msg.obj;
                mLoadingPb.setVisibility(isShowLoading ? View.VISIBLE : View.INVISIBLE);
                break;
            case 4:
                mLoadingPb.setVisibility(View.VISIBLE);
                break;
            case 5:
                ToastHelper.showToast(this, msg.obj.toString());
                break;
            case 6:
                if (mGsvv != null) {
                    mGsvv.renderDefault();
                }
                break;
            case 7:
                // Only the first page-size event counts. Later ones return early once
                // toggleVideoRunnable has run.
                if (!isAwaitingLayout) {
                    return;
                }
                // Removing the runnable before posting it again debounces a burst of page-size
                // events into one swap, 100 ms after the last event.
                handler.removeCallbacks(toggleVideoRunnable);
                handler.postDelayed(toggleVideoRunnable, 100);
                break;
            case 10:
                int timer = (int) msg.obj;
                showRollCallDialog(timer);
                break;
            case 11:
                CommonDialog.Builder builder = rollCallDialogBuilder;
                // Countdown tick. With a timer of 3, showRollCallDialog uses 3 in the title and
                // queues 2. The ticks then show 2, 1 and 0, and the decrement after 0 gives -1,
                // which stops the chain. Closing the dialog also stops it.
                builder.getMessageView().setText(String.format("请在%s秒内签到", msg.obj));
                countdown--;
                if (countdown < 0 || !rollCallDialog.isShowing()) {
                    return;
                }
                handler.sendMessageDelayed(handler.obtainMessage(11, countdown), 1000);
                break;
            case 12:
            // Public and private chat share one path. chatFragment is non-null here because the
            // chat listener only posts these messages when it exists.
            case 13:
                ChatMsg chatMsg = (ChatMsg) msg.obj;
                chatFragment.addMessage(chatMsg);
                break;
            case 14:
                boolean muted = (boolean) msg.obj;
                chatFragment.setMuted(muted);
                break;
            case 15:
                boolean locked = (boolean) msg.obj;
                chatFragment.setLocked(locked);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the chat input on tab 0, the question input on tab 1 and no input on tab 2 or any
     * other position. With hide true the bar is gone and currentTab is left unchanged, which is
     * how full screen keeps the tab to restore.
     */
    private void updateInputBar(boolean hide, int position) {
        LinearLayout llSend = ll_send;
        if (hide) {
            llSend.setVisibility(View.GONE);
        } else {
            currentTab = position;
            switch (position) {
                case 0:
                    llSend.setVisibility(View.VISIBLE);
                    sendChatContainer.setVisibility(View.VISIBLE);
                    askContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    llSend.setVisibility(View.VISIBLE);
                    sendChatContainer.setVisibility(View.GONE);
                    askContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                default:
                    llSend.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Swaps the two views once, after the first document page size arrives, and makes both
     * visible. With the default flag true, the document ends up on top and the video in the
     * secondary slot.
     */
    private final Runnable toggleVideoRunnable = new Runnable() {
        @Override
        public void run() {
            isGsvvOnTop = !isGsvvOnTop;
            switchVideoPosition(isGsvvOnTop);
            mGsvv.setVisibility(View.VISIBLE);
            mSxdv.setVisibility(View.VISIBLE);
            isAwaitingLayout = false;
        }
    };


    /**
     * Leaves the room, clears the QA and chat listeners, then releases the Player. The player
     * field keeps its reference.
     */
    private void releasePlayer() {
        if (player != null) {
            player.leave();
            player.setOnQaListener(null);
            player.setOnChatListener(null);
            player.release(mContext);
        }
    }

    /**
     * Brings the secondary slot back. In centered mode the center container gets a 4:3 height (a
     * width of 1080 gives 810); otherwise the floating block is shown. In full screen the views
     * stay hidden, so only the top view is visible.
     */
    private void showVideoLayout() {
        if (isLiveCentered) {
            ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(params);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (!isFullscreen) {
            mSxdv.setVisibility(View.VISIBLE);
            mGsvv.setVisibility(View.VISIBLE);
        }
        isVideoHidden = false;
    }

    /**
     * Shows the sign-in dialog titled with the full timer, then starts the one-second tick chain
     * with a value one lower. Either button records the choice and runs rollCallRunnable at once,
     * replacing the delayed ack scheduled in onRollcall.
     */
    private void showRollCallDialog(int countdown) {
        this.countdown = countdown;
        rollCallDialogBuilder = new CommonDialog.Builder(this);
        rollCallDialogBuilder.setTitle("请在" + countdown + "秒内签到")
                .setPositiveButton("签到", (dialog, which) -> {
                    isSignedIn = true;
                    handler.removeCallbacks(rollCallRunnable);
                    handler.post(rollCallRunnable);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    isSignedIn = false;
                    handler.removeCallbacks(rollCallRunnable);
                    handler.post(rollCallRunnable);
                });
        rollCallDialog = rollCallDialogBuilder.create();
        rollCallDialog.show();
        this.countdown--;
        handler.sendMessageDelayed(handler.obtainMessage(11, this.countdown), 1000);
    }

    /**
     * Used when the video returns to view. After the layout is shown, the Player's video flag is
     * set back to false, undoing what hideVideo sets when the video was the hidden view.
     */
    private void restoreVideo() {
        showVideoLayout();
        if (player != null) {
            player.videoSet(false);
        }
    }


    /**
     * Sends nothing unless a join succeeded and a course plan came with the intent. The arguments
     * after the two times are constants.
     */
    private void reportWatchTime() {
        if (isJoined && this.coursePlan != null) {
            WatchLogReporter.postCourseWatchLog(mContext,
                    this.coursePlan.getCoursedutyUid(),
                    this.coursePlan.getDutyType(),
                    this.coursePlan.getCourseId(),
                    this.coursePlan.getProfessionId(),
                    startTime, endTime, 0L, 0L, false, true);
        }
    }

    @OnClick(R.id.solive_close_iv)
    public void onViewClicked() {
        hideVideo();
    }

    /**
     * Rebuilds the secondary slot for the controller's setMuted callback. With the flag true, the
     * center container gets a 4:3 height and receives the secondary view, close icon and loading
     * bar, and the floating block is hidden. With false, the center collapses to 0 and the block
     * holds these views and is shown.
     */
    private void layoutCenterView(boolean isMuted) {
        ViewGroup.LayoutParams centerParams = mCenterRl.getLayoutParams();
        centerParams.height = isMuted ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(centerParams);
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        ViewGroup targetContainer = isLiveCentered ? mCenterRl : mBlockLayout;
        // Whichever view is not on top goes here. The close icon and loading bar are added after
        // it so they draw above it.
        targetContainer.addView(isGsvvOnTop ? mSxdv : mGsvv);
        targetContainer.addView(mCloseIv);
        targetContainer.addView(mLoadingPb);
        mBlockLayout.setVisibility(isMuted ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the chosen view in the top container and adds the controller after it, so the controls
     * draw over the picture. The other view, the close icon and the loading bar go into the center
     * or block container. All three containers are emptied first, because a view can have only one
     * parent and addView would throw otherwise.
     */
    private void switchVideoPosition(boolean isVideoOnTop) {
        mVideoController.setVideoTop(isVideoOnTop);
        isGsvvOnTop = isVideoOnTop;
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        mTopRl.addView(isVideoOnTop ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);
        ViewGroup targetContainer = isLiveCentered ? mCenterRl : mBlockLayout;
        targetContainer.addView(isVideoOnTop ? mSxdv : mGsvv);
        targetContainer.addView(mCloseIv);
        targetContainer.addView(mLoadingPb);

        // In full screen only the top view stays visible; outside full screen, visibility is left
        // as it was.
        if (isFullscreen) {
            if (isGsvvOnTop) {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A true networkType selects the Wi-Fi toast and false selects the mobile one.
     */
    private final NetStateListener networkListener = (isConnected, networkType) -> {
        if (!isConnected) {
            ToastHelper.showToast(mContext, getString(R.string.network_connection_disconnect));
        } else {
            if (networkType) {
                ToastHelper.showToast(mContext, getString(R.string.switch_wifi));
            } else {
                ToastHelper.showToast(mContext, getString(R.string.switch_mobile_network));
            }
        }
    };

    /**
     * Collapses the secondary slot and hides whichever view sits in it. When the video is that
     * view, the Player's video flag is set to true; restoreVideo resets it.
     */
    private void hideVideo() {
        if (!isGsvvOnTop && player != null) {
            player.videoSet(true);
        }
        ViewGroup.LayoutParams centerParams = mCenterRl.getLayoutParams();
        centerParams.height = 0;
        mCenterRl.setLayoutParams(centerParams);
        mBlockLayout.setVisibility(View.GONE);
        if (isGsvvOnTop) {
            mSxdv.setVisibility(View.GONE);
        } else {
            mGsvv.setVisibility(View.GONE);
        }

        mVideoController.updateZoomState();
        isVideoHidden = true;
    }

    /**
     * Flips between portrait and landscape based on the requested orientation. Any value other
     * than the two portrait constants, including an unset one, switches to portrait. Portrait
     * gives the top container a 4:3 box. Landscape makes it screenWidth high and screenHeight plus
     * any visible navigation bar wide; for example, 2160 plus 120 gives 2280.
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams topParams = mTopRl.getLayoutParams();
        int currentOrientation = getRequestedOrientation();
        int targetOrientation;
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            ScreenUtils.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // 调整高度
            topParams.height = screenWidth * 3 / 4;
            topParams.width = screenWidth;
            isFullscreen = false;
            // Back in portrait, the secondary view returns only if the user had not closed it.
            // restoreVideo is used when that view is the video, so its flag is reset.
            if (!isVideoHidden) {
                if (isGsvvOnTop) {
                    showVideoLayout();
                } else {
                    restoreVideo();
                }
            }
        } else {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            boolean hasNavigationBar = NavBarUtils.hasNavigationBar(this) &&
                    NavBarUtils.isNavigationBarShown(this);
            // 调整高度
            topParams.height = screenWidth;
            topParams.width = screenHeight + (hasNavigationBar ? NavBarUtils.getNavigationBarHeight(this) : 0);
            isFullscreen = true;
            // In landscape the secondary view is hidden, so only the top view shows.
            if (isGsvvOnTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
        }
        mTopRl.setLayoutParams(topParams);

        // Layout params are set before the orientation request. The input bar and the controller
        // then follow the new isFullscreen value.
        setRequestedOrientation(targetOrientation);
        updateInputBar(isFullscreen, currentTab);
        mVideoController.setFullScreen(isFullscreen);
    }

    /**
     * Reads the "live" PlayParamsBean, fills the header texts and builds the join parameters. The
     * user id must parse as a long, or parseLong throws. The nickname falls back from the bean to
     * the session and then to a fixed default. Without a network the method does not join, and
     * onPlay can join later.
     */
    private void readPlayParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PlayParamsBean paramsBean = (PlayParamsBean) bundle.get("live");
            if (paramsBean == null) {
                return;
            }
            course_name.setText(paramsBean.getSubject());
            profession_name.setText(String.format("专业：%s", paramsBean.getProfessionName()));
            teacher_name.setText(String.format("讲师：%s", paramsBean.getTeacher()));
            Vod vod = new Vod();
            vod.setVid(paramsBean.get_id());
            vod.setSubject(paramsBean.getCourseTypeName());
            vod.setTeacher(paramsBean.getTeacher());
            initParam = new InitParam();
            initParam.setUserId(Long.parseLong(UserSession.getUserId(this)));
            initParam.setDomain(paramsBean.get_source());
            initParam.setNumber(paramsBean.getNumber());
            String nickname = paramsBean.get_nickname();
            if (TextUtils.isEmpty(nickname)) {
                nickname = UserSession.getNickname(this);
            }
            if (!TextUtils.isEmpty(nickname)) {
                initParam.setNickName(nickname);
            } else {
                initParam.setNickName("学员");
            }
            initParam.setJoinPwd(paramsBean.get_lookpsd());
            initParam.setServiceType(ServiceType.TRAINING);
            if (NetworkUtils.isConnected(mContext)) {
                joinRoom();
            } else {
                mVideoController.canSeekTo(0);
            }
        }
    }

    /**
     * Releases any previous Player first, so a second call from onPlay leaves the earlier room
     * before joining again. The views are attached before join so the Player can render into them.
     */
    private void joinRoom() {
        releasePlayer();
        player = new Player();
        player.setGSVideoView(mGsvv);
        player.setGSDocViewGx(mSxdv);
        player.join(mContext, initParam, playListener);
        // 同步Player给所有Fragment
        if (chatFragment != null) {
            chatFragment.setPlayer(player);
        }
        if (qaFragment != null) {
            qaFragment.setPlayer(player);
        }
        player.setOnChatListener(chatListener);
        player.setOnQaListener(qaListener);
    }

    /**
     * Answers the roll call with the current isSignedIn and closes the dialog if it is still open.
     * It runs from a dialog button, or after the timer if no button was pressed.
     */
    private final Runnable rollCallRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                player.rollCallAck(isSignedIn, new AbsTaskRet() {

                    @Override
                    public void onTaskRet(Object o, String s) {
                        LogHelper.d("SoliveActivity", "s :" + s);
                    }
                });
            }

            if (rollCallDialog != null && rollCallDialog.isShowing()) {
                rollCallDialog.dismiss();

            }
        }
    };

    /**
     * screenWidth and screenHeight feed every layout calculation in this class, so this runs
     * before initVideoViews in initData.
     */
    private void readScreenSize() {
        int[] screenSize = DensityUtils.getScreenSize(mContext);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
    }

    /**
     * Gives the top container a 4:3 box of the screen width. The block margin is set in a posted
     * runnable because the block's width is known only after layout. With a width of 1080 and a
     * block of 360, the left margin is 720, which puts the block at the right edge, 10 px down.
     */
    private void initVideoViews() {
        ViewGroup.LayoutParams topParams = mTopRl.getLayoutParams();
        // 调整高度
        topParams.width = screenWidth;
        topParams.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(topParams);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // 等待view渲染完成后，根据 mBlockLayout 的宽度计算 centerParams
        mVideoController.post(() -> {
            if (mBlockLayout != null) {
                centerParams.setMargins(screenWidth - mBlockLayout.getWidth(), 10, 0, 0);
                mBlockLayout.setLayoutParams(centerParams);
            }
        });
        // 设置mVideoController视频位置（是否在顶层）
        mVideoController.setVideoTop(isGsvvOnTop);
    }

    /**
     * Builds the three tab fragments in pager order and wires up the indicator. An offscreen limit
     * of 3 keeps every page alive. The course plan from the intent is passed only to the
     * evaluation tab, with type "1". The question input is hidden because tab 0 is selected first.
     */
    private void initViewPager() {
        chatFragment = new SoliveChatFragment();
        qaFragment = new SoliveQaFragment();
        SoliveEvaluateFragment evaluateFragment = new SoliveEvaluateFragment();
        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(evaluateFragment);
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(pagerAdapter);
        mVp.addOnPageChangeListener(pageChangeListener);
        mIc.setVp(mVp);
        mIc.setWeight(3f);
        this.coursePlan = getIntent().getParcelableExtra("key_course_bean");
        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "1");
        bundle0.putParcelable("coursePlanBean", this.coursePlan);
        evaluateFragment.setArguments(bundle0);
        askContainer.setVisibility(View.GONE);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateInputBar(false, position);
        }
    };

    /**
     * Returns the pre-built fragment instances, and only the visible page is resumed.
     */
    private final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
     * Maps controller events onto this screen as the code pairs them. pause closes the activity,
     * setMuted sets centered mode and redoes the layout, and resume and replay show the secondary
     * slot. setFullScreen swaps the views, using its flag as the video-on-top value, and release
     * toggles the orientation.
     */
    private final PlayerControls controllerListener = new ControllerListenerAdapter() {
        @Override
        public void pause() {
            finish();
        }

        @Override
        public void setMuted(boolean muted) {
            isLiveCentered = muted;
            layoutCenterView(muted);
        }

        @Override
        public void resume() {
            showVideoLayout();
        }

        @Override
        public void replay() {
            restoreVideo();
        }

        @Override
        public void setFullScreen(boolean isFullscreen) {
            switchVideoPosition(isFullscreen);
        }

        @Override
        public void release() {
            toggleOrientation();
        }
    };

    /**
     * Each Player event is posted to the handler instead of touching views here; dispatchMessage
     * does the UI work.
     */
    private final OnPlayListener playListener = new GenseeOnPlayAdapter() {
        @Override
        public void onCaching(boolean isBuffering) {
            handler.sendMessage(handler.obtainMessage(3, isBuffering));
        }

        @Override
        public void onErr(int errId) {
            handler.sendMessage(handler.obtainMessage(2, LiveErrorMessages.getLiveErrorMessage(errId)));
        }

        @Override
        public void onJoin(int state) {
            handler.sendMessage(handler.obtainMessage(1, state));
        }

        @Override
        public void onLeave(int errId) {
            handler.sendMessage(handler.obtainMessage(5, LiveErrorMessages.getJoinErrorMessage(errId)));
        }

        @Override
        public void onPageSize(int pageCount, int width, int height) {
            handler.sendEmptyMessage(7);
        }

        @Override
        public void onReconnecting() {
            handler.sendEmptyMessage(4);
        }

        @Override
        public void onRollcall(int timer) {
            // A roll call that arrives while the dialog is still open is ignored. Otherwise any
            // pending auto-ack is cancelled and a new one is scheduled timer seconds ahead. It
            // sends not signed, unless a dialog button sends it first.
            if (rollCallDialog != null && rollCallDialog.isShowing()) {
                return;
            }
            handler.removeCallbacks(rollCallRunnable);
            isSignedIn = false;
            handler.sendMessage(handler.obtainMessage(10, timer));
            // The delay is in milliseconds, so a timer of 30 schedules the ack 30000 ms later.
            handler.postDelayed(rollCallRunnable, timer * 1000);
        }

        @Override
        public void onVideoEnd() {
            handler.sendEmptyMessage(6);
        }

    };

    /**
     * QA events go straight to qaFragment without the handler. The pairing is as shown: question
     * mute sets chat-forbidden, and room mute sets question-forbidden.
     */
    private final OnQaListener qaListener = new OnQaListener() {

        @Override
        public void onQa(String sId,   String strSpeaker,
                         String strSrc,  String strTime,  String strContent,
                         String strTo,
                         int nTo, int nAttr, long timestamp, boolean isPublic) {
            QAMsg qaMsg = new QAMsg(sId, strSpeaker, strSrc, strTime, strContent, strTo, nTo,
                    nAttr, timestamp, isPublic);
            if (qaFragment != null) {
                qaFragment.addQaMessage(qaMsg);
            }
        }

        @Override
        public void onQaMute(boolean isMute) {
            if (qaFragment != null) {
                qaFragment.setChatForbidden(isMute);
            }
        }


        @Override
        public void onRoomMute(boolean isMute) {
            if (qaFragment != null) {
                qaFragment.setQuestionForbidden(isMute);
            }
        }
    };

    /**
     * Chat events are posted as messages 12 to 15, and only when chatFragment exists. Callbacks
     * with empty bodies ignore their events.
     */
    private final OnChatListener chatListener = new OnChatListener() {

        @Override
        public void onChatWithPerson(ChatMsg chatMsg) {
            if (chatFragment != null) {
                handler.sendMessage(handler.obtainMessage(13, chatMsg));
            }
        }

        @Override
        public void onChatWithPublic(ChatMsg chatMsg) {
            if (chatFragment != null) {
                handler.sendMessage(handler.obtainMessage(12, chatMsg));
            }
        }

        @Override
        public void onPublish(boolean allow) {

        }

        @Override
        public void onMute(boolean isMute) {
            if (chatFragment != null) {
                handler.sendMessage(handler.obtainMessage(14, isMute));
            }
        }

        @Override
        public void onRoomMute(boolean isMute) {
            if (chatFragment != null) {
                handler.sendMessage(handler.obtainMessage(15, isMute));
            }
        }

        @Override
        public void onStuPriChat(boolean allow) {

        }

        @Override
        public void onChatcensor(String orMsg, String formatMsg) {
        }

        @Override
        public void onReconnection() {

        }
    };


    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    /**
     * Registers the network listener, which onDestroy removes again. It also routes touches on the
     * controller's content view to onTouch and hooks up the controller and both send buttons.
     */
    @Override
    public void initListener() {
        ShareManager.getInstance().addNetStateListener(this, networkListener);
        View videoContentView = mVideoController.getContentView();
        if (videoContentView != null) {
            videoContentView.setOnTouchListener(this);
        }
        mVideoController.setOnControllerListener(controllerListener);
        btnChatSend.setOnClickListener(this);
        btnAskSend.setOnClickListener(this);
    }

    /**
     * Gestures are accepted only after a successful join, while a Player exists.
     */
    @Override
    public boolean isGestureEnabled() {
        return isJoined && player != null;
    }

    @Override
    public void onGestureProgress(int type, int value, int delta) {
        // Only gesture types 2 and 3 are forwarded, as seek gestures with their value. Other types
        // and the delta are dropped.
        if (type == 2 || type == 3) {
            mVideoController.handleSeekGesture(type, value);
        }
    }

    /**
     * Reports double taps as handled without acting on them.
     */
    @Override
    public boolean onDoubleTap() {
        return true;
    }

    /**
     * In full screen, Back returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            toggleOrientation();
            return;
        }
        super.onBackPressed();
    }


    /**
     * Start-play callback. The time and url are not used; the room is joined with the InitParam
     * already built.
     */
    @Override
    public void onPlay(int time, String downloadUrl) {
        joinRoom();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_solive;
    }

    /**
     * Order matters here: initVideoViews needs the screen size, and initViewPager creates the
     * fragments and the course plan before readPlayParams may join and hand them the Player.
     */
    @Override
    public void initData() {
        mVideoController.showStartPlay(null, 0L, this);
        readScreenSize();
        initVideoViews();
        initViewPager();
        readPlayParams();
        gestureHelper = new VideoGestureController(this, this);

    }

    /**
     * Send actions are delegated to the listeners the fragments registered through the setters.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.solive_chat_send_bt:
                chatSendListener.onSend();
                break;
            case R.id.solive_qa_send_bt:
                askSendListener.onSend();
                break;
            default:
                break;
        }
    }


    public interface ChatSendListener {
        void onSend();
    }

    public interface AskSendListener {
        void onSend();
    }

    /**
     * Records the end time and reports watch time before the Player is released. Clearing the
     * handler drops queued countdown ticks and any pending roll-call ack, so none of them run
     * after destruction. The lesson-duration report runs whenever a course plan exists, and
     * startTime stays 0 if no join succeeded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        endTime = System.currentTimeMillis();
        reportWatchTime();
        releasePlayer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mSxdv.destroy();
        unbinder.unbind();
        ShareManager.getInstance().removeNetStateListener(this, networkListener);
        if (this.coursePlan != null) {
            TaskPointReporter.reportLessonDuration(mContext, startTime, this.coursePlan.getCourseName());
        }
    }

    /**
     * Turns the audio off once on pause; the flag keeps repeated pauses from switching it twice.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player == null) {
            return;
        }
        if (!isAudioPaused) {
            player.audioSet(true);
            isAudioPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) {
            return;
        }
        if (isAudioPaused) {
            player.audioSet(false);
            isAudioPaused = false;
        }
    }


    /**
     * Always returns -1; no playback position is tracked for this screen.
     */
    @Override
    public int getCurrentPosition() {
        return -1;
    }

    /**
     * Only touches on FrameLayout views are handled. If the controller is unlocked, the gesture
     * detector gets the event first, and a consumed event stops there. Otherwise a press toggles
     * the controls and a release schedules hiding them. Returning true in every case keeps all
     * touches from reaching other handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof FrameLayout) {
            if (!mVideoController.isLocked()) {
                if (gestureHelper.getGestureDetector().onTouchEvent(event)) {
                    return true;
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mVideoController.toggleControls();
                    break;
                case MotionEvent.ACTION_UP:
                    mVideoController.delayHideControls();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Getters let the tab fragments reach the shared send buttons and edit fields.
     */
    public Button getBtnAskSend() {
        return btnAskSend;
    }

    public Button getBtnChatSend() {
        return btnChatSend;
    }

    public ChatEditText getEtAsk() {
        return etAsk;
    }


    public ChatEditText getEtChat() {
        return etChat;

    }
}
