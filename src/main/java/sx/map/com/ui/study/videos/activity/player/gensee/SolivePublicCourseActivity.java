/*
 * Runs a live class screen: a Gensee Player draws the lecture video into a GSVideoView and the
 * shared document into a SxDocView, and the activity moves these two views between a 4:3 top area,
 * a small floating block and a center strip. Player callbacks become numbered messages on one
 * Handler, which drives loading state, toasts, a one-time layout swap and a roll-call dialog with
 * a countdown. A ViewPager holds chat, Q&A, evaluation and intro pages, and the chat and Q&A
 * fragments get the current player and the messages from its listeners. Each new player releases
 * the previous one, and onDestroy releases the last.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.GenseeOnPlayAdapter;
import sx.map.com.callback.OnControllerListener;
import sx.map.com.course.common.screen.ScreenModeHelper;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.CourseIntroduceFragment;
import sx.map.com.ui.study.videos.fragment.SoliveChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import sx.map.com.ui.study.videos.fragment.SoliveQaFragment;
import map.com.utils.DensityUtils;
import map.com.utils.LiveErrorMessages;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.PageStatUtils;
import map.com.utils.SessionManager;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.SxDocView;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.videoControl.VideoController;

/**
 * Receives touches on the controller's content view, clicks on the two send buttons, start or
 * cancel from the start-play view, and seek gestures from VideoGestureController.
 */
@SuppressLint("NonConstantResourceId")
public class SolivePublicCourseActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, StartPlayView.StartPlayListener, VideoGestureListener {
    /**
     * Read once in initData while the screen is portrait; every 4:3 height and the landscape size
     * come from these two values, which are not re-read after rotation.
     */
    private int screenWidth;
    private int screenHeight;
    private CourseIntroduceFragment courseIntroFragment;
    @BindView(R.id.solive_chat_send_bt)
    Button chat_send_bt;//发送聊天
    @BindView(R.id.course_name)
    TextView course_name;//课程名称
    private SoliveChatFragment chatFragment;
    private SoliveQaFragment qaFragment;
    private SoliveEvaluateFragment evaluateFragment;
    /**
     * 是否是全屏状态
     */
    private boolean fullScreen;
    /**
     * 视频播放
     */
    private Player player;
    /**
     * Wraps both input rows; updateSendBar shows either ll_send_chat or ll_send_qa inside it,
     * depending on the selected page.
     */
    @BindView(R.id.ll_send)
    View ll_send;
    @BindView(R.id.ll_send_chat)
    View ll_send_chat;
    @BindView(R.id.ll_send_qa)
    View ll_send_qa;
    //block view 全屏时改为center
    @BindView(R.id.solive_block)
    FrameLayout mBlockLayout;

    /**
     * Kept at height 0 unless the full-screen layout is applied, when it becomes screenWidth * 3 /
     * 4 tall and hosts the secondary view, the close icon and the loading bar.
     */
    @BindView(R.id.solive_center_rl)
    ViewGroup mCenterRl;
    //关闭视频
    @BindView(R.id.solive_close_iv)
    ImageView mCloseIv;
    //视频
    @BindView(R.id.solive_gsvv)
    GSVideoView mGsvv;
    //指示器
    @BindView(R.id.solive_ic)
    SXViewPagerIndicator mIc;
    //加载视频的view
    @BindView(R.id.solive_video_loading_pb)
    ProgressBar mLoadingPb;

    @BindView(R.id.solive_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.solive_top_rl)
    ViewGroup mTopRl;
    @BindView(R.id.solive_controller)
    VideoController mVideoController;
    @BindView(R.id.solive_vp)
    ViewPager mVp;
    private PublicDetailBean detailBean;
    /**
     * 初始房间配置实体类
     */
    private InitParam initParam;
    @BindView(R.id.solive_qa_send_bt)
    Button qa_send_bt;
    /*点名签到对话框*/
    private CommonDialog rollCallDialog;
    /*聊天，问答等输入框*/
    @BindView(R.id.solive_chat_cet)
    ChatEditText solive_chat_cet;
    @BindView(R.id.solive_qa_cet)
    ChatEditText solive_qa_cet;
    /**
     * Kept after the dialog is created so each countdown tick can rewrite its message view;
     * replaced by a new builder on every roll call.
     */
    private CommonDialog.Builder dialogBuilder;
    @BindView(R.id.teacher_name)
    TextView teacher_name;

    /**
     * Stays 0 until the first onJoin callback; a nonzero value makes onDestroy send the closing
     * play report and stops later joins from reporting again.
     */
    private long joinTime;

    private VideoGestureController gestureHelper;
    /**
     * Filled in by the fragments through the setters below; onClick calls them and does nothing
     * while they are null.
     */
    QaSendListener chatSendListener;
    ChatSendListener qaSendListener;

    //---------fragment-----------
    private final List<BaseFragment> pageFragments = new ArrayList<>();
    /**
     * Last page selected in portrait, so the matching send bar can come back when the screen
     * returns from landscape.
     */
    private int currentPage = 0;
    /**
     * 小窗口是否已关闭
     */
    private boolean panelHidden = false;

    /**
     * 视频在顶部
     */
    private boolean videoOnTop = true;

    /**
     * 等待显示视频的控件
     */
    private boolean pendingVideoLayout = true;

    //------------------组件状态信息-----------------

    /**
     * 是否静音
     */
    private boolean audioMuted = false;

    /**
     * 是不是横屏
     */
    private boolean landscape = false;

    /**
     * The answer rollCallAckRunnable sends; each new roll call resets it to false, so a timeout
     * without a tap reports false.
     */
    private boolean signedIn = false;
    /**
     * Seconds left on the roll-call countdown; message 11 reschedules itself only while this is
     * zero or more.
     */
    private int countdownSeconds = 0;
    /**
     * Set only when the join result is 6; gesture handling stays off until then.
     */
    private boolean joined = false;

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * activity; every player callback reaches the views through this handler.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handlePlayerMessage(msg);
        }
    };

    /**
     * Reaction to the first page-size event: it flips which view sits on top, shows both views and
     * clears pendingVideoLayout so later page-size events are ignored. Starting with the video on
     * top, the first run moves the document to the top area and the video into the small block.
     */
    private final Runnable toggleVideoRunnable = new Runnable() {
        @Override
        public void run() {
            videoOnTop = !videoOnTop;
            switchVideoView(videoOnTop);
            mGsvv.setVisibility(View.VISIBLE);
            mSxdv.setVisibility(View.VISIBLE);
            pendingVideoLayout = false;
        }
    };

    /**
     * The extra key must match the one initDetail reads, or the screen opens without detail data
     * and never builds a player.
     */
    public static void start(Context context, PublicDetailBean detailBean) {
        Intent intent = new Intent();
        intent.setClass(context, SolivePublicCourseActivity.class);
        intent.putExtra("detailBean", detailBean);
        context.startActivity(intent);
    }

    /**
     * Releases any previous player before building a new one, binds both views before join so its
     * output lands in them, and hands the new instance to the chat and Q&A fragments so their
     * sends go through it.
     */
    private void initPlayer() {
        releasePlayer();
        player = new Player();
        player.setGSVideoView(mGsvv);
        player.setGSDocViewGx(mSxdv);
        player.join(mContext, initParam, playListener);
        if (null != chatFragment) {
            chatFragment.setPlayer(player);
        }
        if (null != qaFragment) {
            qaFragment.setPlayer(player);
        }
        player.setOnChatListener(chatListener);
        player.setOnQaListener(qaListener);
    }

    //获取屏幕大小
    private void readScreenSize() {
        // Index 0 is taken as the width and index 1 as the height.
        int[] size = DensityUtils.getScreenSize(mContext);
        screenWidth = size[0];
        screenHeight = size[1];
    }
    //顶部播放区域宽高比4:3
    private void layoutTopView() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        // For a 1080 pixel wide screen this gives a 1080 x 810 top area.
        layoutParams.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(layoutParams);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);
        final RelativeLayout.LayoutParams blockLayoutParam = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so it runs after layout, when mBlockLayout.getWidth() is measured. A left margin
        // of screenWidth minus the block width pins the block to the right edge, 40 pixels below
        // the indicator; with a 1080 wide screen and a 360 wide block the left margin is 720.
        mVideoController.post(() -> {
            if (null != mBlockLayout) {
                blockLayoutParam.setMargins(screenWidth - mBlockLayout.getWidth(), mIc.getHeight() + 40, 0, 0);
                mBlockLayout.setLayoutParams(blockLayoutParam);
            }
        });
        mVideoController.setVideoTop(videoOnTop);
    }

    /**
     * Page order fixes the indices updateSendBar relies on: 0 is chat and 1 is Q&A. An offscreen
     * limit of 3 with four pages keeps every page alive, and the indicator weight of 4 matches the
     * page count.
     */
    private void initFragments() {
        courseIntroFragment = new CourseIntroduceFragment();
        chatFragment = new SoliveChatFragment();
        qaFragment = new SoliveQaFragment();
        evaluateFragment = new SoliveEvaluateFragment();
        pageFragments.add(chatFragment);
        pageFragments.add(qaFragment);
        pageFragments.add(evaluateFragment);
        pageFragments.add(courseIntroFragment);
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(pagerAdapter);
        mVp.addOnPageChangeListener(pageChangeListener);
        mIc.setVp(mVp);
        mIc.setWeight(4);
    }

    /**
     * Shows a toast on each network change; when connected, the mobileNet flag chooses which of
     * two strings is shown.
     */
    private final NetStateListener networkListener = (netConnected, mobileNet) -> {
        if (!netConnected) {
            ToastUtils.showToast(mContext, getString(R.string.network_connection_disconnect));
        } else {
            if (!mobileNet) {
                ToastUtils.showToast(mContext, getString(R.string.switch_mobile_network));
            } else {
                ToastUtils.showToast(mContext, getString(R.string.switch_wifi));
            }
        }
    };

    /**
     * Codes come from playListener and showRollCall: 1 join result, 2 error, 3 caching, 4
     * reconnecting, 5 leave, 6 video end, 7 page size, 10 roll call, 11 countdown tick. Unknown
     * codes are ignored.
     */
    private void handlePlayerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //加入直播间
                int code = (int) msg.obj;
                ToastUtils.showToast(SolivePublicCourseActivity.this, LiveErrorMessages.getJoinErrorMessage(code));
                // Only result 6 marks the session as joined and clears the loading indicators; any
                // other result just shows its mapped text.
                if (code == 6) {
                    joined = true;
                    mLoadingPb.setVisibility(View.INVISIBLE);
                    mVideoController.hideLoading();
                }
                break;
            case 2:
            case 5:
                //onErr,onLeave
                ToastUtils.showToast(SolivePublicCourseActivity.this, msg.obj.toString());
                break;
            case 3:
                //onCaching
                boolean caching = (Boolean) msg.obj;
                mLoadingPb.setVisibility(caching ? View.VISIBLE : View.INVISIBLE);
                break;
            case 4:
                ToastUtils.showToast(SolivePublicCourseActivity.this, "正在尝试重新连接~");
                mLoadingPb.setVisibility(View.VISIBLE);
                break;
            case 6:
                //视频结束
                if (null != mGsvv) {
                    mGsvv.renderDefault();
                }
                break;
            case 7:
                // Each page-size event within 100 ms cancels and reposts the runnable, so a burst
                // causes one swap; after the runnable has run, pendingVideoLayout is false and the
                // event does nothing.
                if (!pendingVideoLayout) return;
                handler.removeCallbacks(toggleVideoRunnable);
                handler.postDelayed(toggleVideoRunnable, 100);
                break;
            case 10:
                //点名签到
                showRollCall((int) msg.obj);
                break;
            case 11:
                // Shows the value carried by the message, then decrements the counter. With a
                // 30-second roll call the ticks show 29, 28 and so on down to 0 at one-second
                // steps, and stop early if the dialog is dismissed.
                dialogBuilder.getMessageView().setText(String.format("请在%s秒内签到", msg.obj));
                countdownSeconds--;
                if (countdownSeconds >= 0 && rollCallDialog.isShowing()) {
                    handler.sendMessageDelayed(handler.obtainMessage(11, countdownSeconds), 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In landscape the whole send bar is hidden and currentPage is left as it was, so returning to
     * portrait restores the bar of the page shown before rotation. Pages 2 and 3 have no input
     * row.
     */
    private void updateSendBar(boolean isLandscape, int page) {
        if (isLandscape) {
            ll_send.setVisibility(View.GONE);
        } else {
            currentPage = page;
            switch (page) {
                case 0:
                    ll_send.setVisibility(View.VISIBLE);
                    ll_send_chat.setVisibility(View.VISIBLE);
                    ll_send_qa.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_send.setVisibility(View.VISIBLE);
                    ll_send_chat.setVisibility(View.GONE);
                    ll_send_qa.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_send.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Leaves the session before releasing, and detaches the chat and Q&A listeners so the released
     * player cannot push messages into the fragments.
     */
    private void releasePlayer() {
        if (null != player) {
            player.leave();
            player.setOnQaListener(null);
            player.setOnChatListener(null);
            player.release(mContext);
        }
    }

    /**
     * Each controller callback is wired to what it triggers here: resume restores the small panel,
     * replay hides the video, setMuted switches the full-screen layout, setFullScreen swaps which
     * view is on top, pause acts as back, and release rotates the screen.
     */
    private final OnControllerListener controllerListener = new ControllerListenerAdapter() {
        @Override
        public void resume() {
            restoreVideoLayout();
        }

        @Override
        public void replay() {
            hideVideo();
        }

        // This flag decides whether switchVideoView and restoreVideoLayout use the center strip or
        // the floating block.
        @Override
        public void setMuted(boolean m) {
            fullScreen = m;
            applyFullScreenLayout(m);
        }

        @Override
        public void setFullScreen(boolean full) {
            switchVideoView(full);
        }

        @Override
        public void pause() {
            // Goes through onBackPressed, which rotates back to portrait while in landscape and
            // only leaves the screen in portrait.
            onBackPressed();
        }

        @Override
        public void release() {
            toggleOrientation();
        }
    };

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Position and source are ignored; the player is rebuilt from the initParam that initDetail
     * prepared.
     */
    @Override
    public void onPlay(int position, String source) {
        initPlayer();
    }

    /**
     * Single-method callbacks a fragment registers to learn that its send button was tapped.
     */
    public interface ChatSendListener {
        void onSend();
    }

    public interface QaSendListener {
        void onSend();
    }

    /**
     * Gives a fragment the detail bean under "detailBean" and the type "1"; only the intro and
     * evaluation fragments get these arguments.
     */
    private void passDetailArgs(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailBean", detailBean);
        bundle.putString("type", "1");
        fragment.setArguments(bundle);
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    /**
     * Every callback only posts a message to the handler, apart from the first-join report and the
     * roll-call timer, so no view is touched from the callback itself.
     */
    private final OnPlayListener playListener = new GenseeOnPlayAdapter() {
        @Override
        public void onCaching(boolean bCaching) {
            handler.sendMessage(handler.obtainMessage(3, bCaching));
        }

        @Override
        public void onErr(int errCode) {
            handler.sendMessage(handler.obtainMessage(2, LiveErrorMessages.getLiveErrorMessage(errCode)));
            FileLogger.debugDefault("OnErr" + errCode);
        }

        @Override
        public void onJoin(int result) {
            FileLogger.debugDefault("OnJoin" + result);
            handler.sendMessage(handler.obtainMessage(1, result));
            // Runs on the first onJoin whatever its result, so reconnects and rejoins do not count
            // another play; the stored time is later sent with the closing report in onDestroy.
            if (joinTime == 0) {
                joinTime = System.currentTimeMillis();
                if (detailBean != null) {
                    WatchLogReporter.submitPlayTimes(mContext, detailBean.getId());
                    WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(), 2, 0);
                }
            }
        }

        @Override
        public void onLeave(int reason) {
            handler.sendMessage(handler.obtainMessage(5, LiveErrorMessages.getJoinErrorMessage(reason)));
        }

        @Override
        public void onReconnecting() {
            handler.sendEmptyMessage(4);
        }

        @Override
        public void onVideoEnd() {
            handler.sendEmptyMessage(6);
        }

        @Override
        public void onPageSize(int width, int height, int max) {
            handler.sendEmptyMessage(7);
        }

        // A roll call that arrives while the dialog is open is ignored. Otherwise any pending
        // answer is cancelled, the answer is reset to not signed in, the dialog is requested, and
        // the answer is scheduled for timeout seconds later, e.g. 30000 ms for 30.
        @Override
        public void onRollcall(int timeout) {
            if (rollCallDialog != null && rollCallDialog.isShowing()) {
                return;
            }
            handler.removeCallbacks(rollCallAckRunnable);
            signedIn = false;
            // 可以给界面一个提示,根据默认时间,是否第一次点名做处理
            handler.sendMessage(handler.obtainMessage(10, timeout));
            // 超时后自动回复签到结果
            handler.postDelayed(rollCallAckRunnable, timeout * 1000);
        }
    };

    /**
     * Sends the current signedIn value as the roll-call answer and closes the dialog; it runs on a
     * button tap or when the timeout expires, whichever comes first, because each path removes the
     * other's pending post.
     */
    private final Runnable rollCallAckRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != player) {
                player.rollCallAck(signedIn, new AbsTaskRet() {
                    @Override
                    public void onTaskRet(Object o, String s) {

                    }
                });
            }
            if (rollCallDialog != null && rollCallDialog.isShowing()) {
                rollCallDialog.dismiss();
            }
        }
    };
    /**
     * Shows the full count in the title, then decrements before the first tick, so the first tick
     * a second later shows one less. Both buttons set the answer and post the acknowledgement at
     * once instead of waiting for the timeout.
     */
    private void showRollCall(int seconds) {
        countdownSeconds = seconds;
        dialogBuilder = new CommonDialog.Builder(this);
        dialogBuilder.setTitle("请在" + seconds + "秒内签到");
        dialogBuilder.setPositiveButton("签到", (dialog, which) -> {
            signedIn = true;
            handler.removeCallbacks(rollCallAckRunnable);
            handler.post(rollCallAckRunnable);
        });
        dialogBuilder.setNegativeButton("取消", (dialog, which) -> {
            signedIn = false;
            handler.removeCallbacks(rollCallAckRunnable);
            handler.post(rollCallAckRunnable);
        });
        rollCallDialog = dialogBuilder.create();
        rollCallDialog.show();
        countdownSeconds--;
        handler.sendMessageDelayed(handler.obtainMessage(11, countdownSeconds), 1000);
    }

    /**
     * Restores the panel layout first, then calls videoSet(false) only when a player exists.
     */
    private void hideVideo() {
        restoreVideoLayout();
        if (null == player) return;
        player.videoSet(false);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            updateSendBar(false, i);
        }
    };

    /**
     * Serves the pages straight from pageFragments, so the list must be filled before the pager
     * first asks for items.
     */
    private final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return (Fragment) pageFragments.get(position);
        }
    };

    /**
     * The parameter means that the video goes to the top area; true puts the GSVideoView on top
     * and the document in the secondary container, false swaps them. The controller is added after
     * the top view so it is drawn above it.
     */
    private void switchVideoView(boolean portrait) {
        videoOnTop = portrait;
        mVideoController.setVideoTop(videoOnTop);
        // All three containers are emptied first because an Android view can have only one parent,
        // and addView on a view that still has one throws.
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        mTopRl.addView(portrait ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);
        // The secondary view, close icon and loading bar go to the center strip in full-screen
        // layout and to the floating block otherwise.
        ViewGroup parentView = fullScreen ? mCenterRl : mBlockLayout;
        parentView.addView(portrait ? mSxdv : mGsvv);
        parentView.addView(mCloseIv);
        parentView.addView(mLoadingPb);

        // In landscape only the view in the top area stays visible.
        if (landscape) {
            if (videoOnTop) {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving the screen.
        if (landscape) {
            toggleOrientation();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_public_course_solive;
    }

    @Override
    public void initListener() {
        // Touches on the controller's content view feed onTouch, which drives the gesture detector
        // and the show or hide of the controls.
        View video = mVideoController.getContentView();
        if (video != null) {
            video.setOnTouchListener(this);
        }
        mVideoController.setOnControllerListener(controllerListener);
        chat_send_bt.setOnClickListener(this);
        qa_send_bt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Order matters: the screen size must be read before layoutTopView, and the fragments must
        // exist before initDetail, which passes them arguments and may build the player they
        // receive.
        ShareManager.getInstance().addNetStateListener(this, networkListener);
        PageStatUtils.attach(this);
        mVideoController.showStartPlay(null, 0, this);
        readScreenSize();
        layoutTopView();
        initFragments();
        initDetail();
        gestureHelper = new VideoGestureController(this, this);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onGestureProgress(int action, int delta, int startX) {
        // Only gesture actions 2 and 3 are forwarded to the controller as seek input; every other
        // action is ignored.
        if (action == 2 || action == 3) {
            mVideoController.handleSeekGesture(action, delta);
        }
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures stay off until join result 6 has arrived and a player exists.
        return joined && null != player;
    }

    public Button getChatSendButton() {
        return chat_send_bt;
    }

    public Button getQaSendButton() {
        return qa_send_bt;
    }

    public ChatEditText getChatEditText() {
        return solive_chat_cet;
    }

    public ChatEditText getQaEditText() {
        return solive_qa_cet;
    }

    public void setQaSendListener(ChatSendListener listener) {
        this.qaSendListener = listener;
    }

    public void setChatSendListener(QaSendListener listener) {
        this.chatSendListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by button id to the listener a fragment registered; a tap before registration
        // does nothing.
        switch (v.getId()) {
            case R.id.solive_chat_send_bt:
                if (null != chatSendListener) {
                    chatSendListener.onSend();
                }
                break;
            case R.id.solive_qa_send_bt:
                if (null != qaSendListener) {
                    qaSendListener.onSend();
                }
                break;
        }
    }

    @Override
    public boolean onDoubleTap() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The closing report is sent only if a join happened and detail data exists.
        if (joinTime > 0 && detailBean != null) {
            WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(), 3, joinTime);
        }
        ShareManager.getInstance().removeNetStateListener(this, networkListener);
        releasePlayer();
        if (null != handler) {
            // Clears every pending message and runnable, including the roll-call answer, the
            // countdown ticks and the layout toggle, so none of them reaches views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        mSxdv.destroy();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null == player) return;
        // The flag pairs the calls: audioSet(true) is issued once on pause and audioSet(false)
        // once on the next resume, and repeated pauses issue nothing new.
        if (!audioMuted) {
            player.audioSet(true);
            audioMuted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == player) return;
        if (audioMuted) {
            player.audioSet(false);
            audioMuted = false;
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Only FrameLayout views are handled. While the controller is locked, or when the detector
        // does not consume the event, a down toggles the controls and an up schedules them to
        // hide; returning true keeps the rest of the touch stream on this view.
        if (v instanceof FrameLayout) {
            //handle gestures
            if (mVideoController.isLocked() || !gestureHelper.getGestureDetector().onTouchEvent(event)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mVideoController.toggleControls();
                        break;
                    case MotionEvent.ACTION_UP:
                        mVideoController.delayHideControls();
                        break;
                }
            }
        }
        return true;
    }

    /**
     * 初始化详情布局
     */
    private void initDetail() {
        // Without a detail bean nothing is set up and no player is ever built, since onPlay reuses
        // the null initParam.
        detailBean = (PublicDetailBean) getIntent().getSerializableExtra("detailBean");
        if (null != detailBean) {
            course_name.setText(detailBean.getCourseName());//课程名称
            teacher_name.setText(String.format("讲师：%s", detailBean.getLectruerName()));
            Vod vod = new Vod();
            vod.setVid(detailBean.getSdk_id());
            vod.setSubject(detailBean.getCourseType());
            vod.setTeacher(detailBean.getLectruerName());
            initParam = new InitParam();
            // Long.parseLong throws NumberFormatException if the stored user id is not numeric.
            initParam.setUserId(Long.parseLong(SessionManager.getUserId(this)));
            initParam.setDomain(detailBean.getGenseeDomain());
            initParam.setNumber(detailBean.getLiveNumber());
            // An empty nickname falls back to the default "学员".
            if (TextUtils.isEmpty(detailBean.getGenseeNickname())) {
                initParam.setNickName("学员");
            } else {
                initParam.setNickName(detailBean.getGenseeNickname());
            }
            initParam.setJoinPwd(detailBean.getStudentClientToken());
            initParam.setServiceType(ServiceType.TRAINING);
            passDetailArgs(courseIntroFragment);
            passDetailArgs(evaluateFragment);
            // Offline, no player is built and the controller is only told it can seek to 0; the
            // start-play view can still build the player later through onPlay.
            if (NetworkUtils.isNetworkConnected(mContext)) {
                initPlayer();
            } else {
                mVideoController.canSeekTo(0);
            }
        }

    }

    /**
     * Room-wide mute locks the chat fragment, personal mute mutes it, and both public and private
     * messages go to the same message list; the other callbacks do nothing.
     */
    private final OnChatListener chatListener = new OnChatListener() {
        @Override
        public void onRoomMute(boolean muted) {
            if (null != chatFragment) {
                chatFragment.setLocked(muted);
            }
        }

        @Override
        public void onReconnection() {
        }

        @Override
        public void onPublish(boolean publish) {

        }

        @Override
        public void onMute(boolean muted) {
            if (null != chatFragment) {
                chatFragment.setMuted(muted);
            }
        }

        @Override
        public void onStuPriChat(boolean b) {

        }

        @Override
        public void onChatWithPublic(ChatMsg msg) {
            if (null != chatFragment) {
                chatFragment.addMessage(msg);
            }
        }

        @Override
        public void onChatWithPerson(ChatMsg msg) {
            if (null != chatFragment) {
                chatFragment.addMessage(msg);
            }
        }

        @Override
        public void onChatcensor(String type, String msgId) {

        }
    };

    /**
     * Each Q&A event becomes a QAMsg for the Q&A fragment; room mute maps to setQuestionForbidden
     * and Q&A mute to setChatForbidden.
     */
    private final OnQaListener qaListener = new OnQaListener() {
        @Override
        public void onQa(String originId, String userId, String nickName,
                         String originNickName, String content, String time,
                         int status, int ispublic, long qaId, boolean isTeacher) {
            QAMsg qaMsg = new QAMsg(originId, userId, nickName, originNickName, content, time, status, ispublic, qaId, isTeacher);
            if (null != qaFragment) {
                qaFragment.addQaMessage(qaMsg);
            }
        }

        @Override
        public void onRoomMute(boolean isMute) {
            if (null != qaFragment) {
                qaFragment.setQuestionForbidden(isMute);
            }
        }

        @Override
        public void onQaMute(boolean isMute) {
            if (null != qaFragment) {
                qaFragment.setChatForbidden(isMute);
            }
        }
    };

    @OnClick(R.id.solive_close_iv)
    public void onViewClicked() {
        // Closing the small panel hides the secondary view without rearranging the containers.
        collapseVideo();
    }

    /**
     * Moves the secondary view into the center strip, sized 4:3 to the screen width, when full is
     * true; otherwise the strip collapses to 0 and the floating block takes the views back. The
     * top area is left as it is.
     */
    private void applyFullScreenLayout(boolean full) {
        ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
        layoutParams.height = full ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(layoutParams);
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        ViewGroup targetContainer = full ? mCenterRl : mBlockLayout;
        targetContainer.addView(videoOnTop ? mSxdv : mGsvv);
        targetContainer.addView(mCloseIv);
        targetContainer.addView(mLoadingPb);
        mBlockLayout.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    private void collapseVideo() {
        // When the video is the secondary view, the player gets videoSet(true) before the panel is
        // hidden.
        if (!videoOnTop && null != player) {
            player.videoSet(true);
        }
        ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
        layoutParams.height = 0;
        mCenterRl.setLayoutParams(layoutParams);
        mBlockLayout.setVisibility(View.GONE);
        if (videoOnTop) {
            mSxdv.setVisibility(View.GONE);
        } else {
            mGsvv.setVisibility(View.GONE);
        }
        mVideoController.updateZoomState();
        panelHidden = true;
    }

    /**
     * Reopens whichever container is in use and, in portrait only, makes both views visible, since
     * landscape shows only the top view.
     */
    private void restoreVideoLayout() {
        if (fullScreen) {
            ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
            layoutParams.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(layoutParams);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (!landscape) {
            mSxdv.setVisibility(View.VISIBLE);
            mGsvv.setVisibility(View.VISIBLE);
        }
        panelHidden = false;
    }

    /**
     * Landscape is sized from the values read in portrait: the top area becomes screenHeight plus
     * the navigation bar height wide and screenWidth high, e.g. 2160 + 126 = 2286 by 1080. The
     * requested orientation is changed after the layout params are set, and the send bar and
     * controller follow the new landscape flag.
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        int targetOrientation;
        int orientation = getRequestedOrientation();
        // Any requested orientation other than these two portrait values is treated as landscape.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenModeHelper.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            boolean hasNavBar = NavBarUtils.hasNavigationBar(this) &&
                    NavBarUtils.isNavigationBarShown(this); //判断是否存在导航栏
            int height = hasNavBar ? NavBarUtils.getNavigationBarHeight(this) : 0;//获取导航栏高度
            layoutParams.width = screenHeight + height;
            layoutParams.height = screenWidth;
            landscape = true;
            if (videoOnTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
        } else {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            ScreenModeHelper.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 3 / 4;
            landscape = false;
            // A panel the user closed stays closed after rotation; otherwise the layout is
            // restored, and when the document is on top hideVideo also sends videoSet(false).
            if (!panelHidden) {
                if (videoOnTop) {
                    restoreVideoLayout();
                } else {
                    hideVideo();
                }
            }
        }
        mTopRl.setLayoutParams(layoutParams);
        setRequestedOrientation(targetOrientation);
        updateSendBar(landscape, currentPage);
        mVideoController.setFullScreen(landscape);
    }
}
