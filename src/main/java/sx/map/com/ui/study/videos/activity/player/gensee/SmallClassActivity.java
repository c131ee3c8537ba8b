/*
 * Runs a small-class live session on the Gensee room SDK. It builds join parameters from the
 * intent, initialises RtComp and joins through the RtSimpleImpl subclass held in c. It then
 * arranges the remote video, the document view, the local camera preview and the chat, Q&A and
 * evaluation pages. SDK callbacks either update fields directly or post numbered messages to
 * messageHandler, which drives the hand-up countdown, local preview visibility, join feedback and
 * finishing. Room data for the rostrum and four asker slots is mirrored in roleUserIds, and
 * handleRoomData reacts to those changes for the current user's mic and camera. initRtListener
 * must run before anything touches c, and watch time is reported from onDestroy.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IMedalPraiseCallback;
import com.gensee.callback.IQACallback;
import com.gensee.common.ServiceType;
import com.gensee.doc.DocEventImpl;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.praise.PraiseInfo;
import com.gensee.praise.PraiseUserInfo;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RTRoom;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.ui.adapter.RankAdapter;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.fragment.SmallClassChatFragment;
import sx.map.com.ui.study.videos.fragment.SmallClassQaFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import map.com.utils.LogHelper;
import map.com.utils.NetworkUtils;
import map.com.utils.PermissionUtils;
import map.com.utils.PreferenceUtils;
import map.com.utils.SafeHandler;
import map.com.utils.SessionManager;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController;

/**
 * 小班课
 */
@SuppressLint("NonConstantResourceId")
public class SmallClassActivity extends BaseActivity
    implements RtComp.Callback, IMedalPraiseCallback, View.OnClickListener,
    View.OnTouchListener, StartPlayView.StartPlayListener, VideoGestureListener {

  private static final String TAG = "SmallClassActivity";
  public static final String MEDAL_TYPE = "medal";
  private ChatSendListener chatSendListener;
  private QaSendListener qaSendListener;
  /**
   * SDK wrapper created in initRtListener. Every room, audio, video and chat call goes through
   * c.getRtSdk(), so each later step of initData, the fragments and onDestroy depend on it
   * existing.
   */
  private RtSimpleImpl c;
  /**
   * 签到课程信息
   */
  private CoursePlanBean coursePlan;
  /**
   * Filled by parseIntentParams and consumed by rtComp.initWithGensee. It stays null when the
   * intent has no extras or no "live" bean.
   */
  private InitParam initParam;
  /* 开始观看时间 */
  private long startTime;
  /* 退出时间 */
  private long endTime;
  /**
   * Permission request started in initData; onDestroy disposes it only when it was created.
   */
  private Disposable subscription;
  /**
   * Created in initData; leaveRoom clears its callback and drops the reference, so later init
   * results no longer reach this activity.
   */
  private RtComp rtComp;

  /**
   * Set when a joining user reports isHost and cleared when that same user (by equals) leaves.
   */
  private UserInfo hostUser;

  /**
   * Null until onRoomJoin succeeds. The role checks return false or bail out while it is null, and
   * onBackPressed uses it to choose between leaving the room and a plain back.
   */
  private UserInfo currentUser;
  /**
   * Maps the rostrum and four asker keys to user ids. resetRoleUsers seeds all five with -1, so
   * lookups on these keys always find a value and no real id matches until room data arrives. For
   * non-hosts the map still holds the previous holder while handleRoomData runs, because
   * onRoomData stores the new value only afterwards.
   */
  private Map<String, Long> roleUserIds;
  // 摄像头是否打开
  private boolean cameraOpened;
  /**
   * Tracks onAudioMicOpened/onAudioMicClosed; the permission callback and handleRoomData consult
   * it before opening the mic.
   */
  private boolean micOpened;
  /**
   * Set in onRoomJoin; a host skips handleRoomData and the VIDEO_SELF_ACTIVED bookkeeping in
   * onVideoActived.
   */
  private boolean isHost;

  /**
   * mBlockLayout and mCenterRl are the two alternative containers for whichever of mGsvv/mSxdv is
   * not in mTopRl; videoInCenter selects between them.
   */
  @BindView(R.id.solive_block) FrameLayout mBlockLayout;
  @BindView(R.id.solive_top_rl) RelativeLayout mTopRl;
  @BindView(R.id.solive_center_rl) RelativeLayout mCenterRl;
  /**
   * mGsvv and mSxdv swap between mTopRl and the active container in switchVideoTop and
   * updateCenterLayout.
   */
  @BindView(R.id.solive_gsvv) GSVideoView mGsvv;
  @BindView(R.id.solive_sxdv) SxDocView mSxdv;
  // 课程名称
  @BindView(R.id.course_name) TextView course_name;
  // 专业名称
  @BindView(R.id.profession_name) TextView profession_name;
  // 导师名称
  @BindView(R.id.teacher_name) TextView teacher_name;
  @BindView(R.id.solive_video_loading_pb) ProgressBar mLoadingPb;
  @BindView(R.id.solive_controller) VideoController mVideoController;
  @BindView(R.id.solive_close_iv) ImageView mCloseIv;
  @BindView(R.id.solive_func_ll) LinearLayout mFuncLl;
  @BindView(R.id.solive_chat_send_bt) Button chat_send_bt;
  @BindView(R.id.solive_qa_send_bt) Button qa_send_bt;
  @BindView(R.id.solive_ic) SXViewPagerIndicator mIc;
  @BindView(R.id.solive_vp) ViewPager mVp;
  @BindView(R.id.solive_chat_cet) ChatEditText solive_chat_cet;
  @BindView(R.id.solive_qa_cet) ChatEditText solive_qa_cet;
  @BindView(R.id.local_gsvv) GSLocalVideoView local_gsvv;
  @BindView(R.id.local_block) FrameLayout local_block;
  @BindView(R.id.local_close_iv) ImageView local_close_iv;
  @BindView(R.id.local_switch_iv) ImageView local_switch_iv;

  /**
   * ll_send holds at most one of ll_send_chat or ll_send_qa at a time, matching the selected page;
   * landscape removes both.
   */
  @BindView(R.id.ll_send) LinearLayout ll_send;
  @BindView(R.id.ll_send_chat) LinearLayout ll_send_chat;
  @BindView(R.id.ll_send_qa) LinearLayout ll_send_qa;

  // 视频显示在中间
  private boolean videoInCenter;
  /**
   * handTimeTv and handContainer are taken from the controller in initListener. The hand-up
   * messages write to them, so they must be set before any such message is handled.
   */
  private TextView handTimeTv;
  private View handContainer;
  /**
   * Captured once in portrait in initData. toggleLandscape swaps them for the landscape size and
   * reuses screenWidth for the 4:3 portrait height.
   */
  private int screenWidth;
  private int screenHeight;
  private VideoGestureController gestureHelper;
  /**
   * Mirrors the orientation chosen by toggleLandscape; onBackPressed and switchVideoTop check it.
   */
  private boolean landscape = false;
  /**
   * True when mGsvv sits in mTopRl. The join handler calls switchVideoTop(false), which moves the
   * document view to the top.
   */
  private boolean videoOnTop = true;
  /**
   * Set when a hand-up request is sent and cleared when the countdown ends, the slot is granted or
   * cleared, or a hand-down arrives. While set, repeated hand-up taps and echoed hand-up events
   * are ignored.
   */
  private boolean handUpPending = false;

  /**
   * Seconds left on the hand-up countdown. It is reset to 60 when the countdown runs out, on
   * hand-down, and when the user is granted an asker slot.
   */
  private int handUpCountdown = 60;
  /**
   * Pages in ViewPager order: chat at 0, Q&A at 1, evaluation at 2; currentPageIndex and the
   * send-bar logic rely on this order.
   */
  private final List<BaseFragment> fragments = new ArrayList<>();
  private SmallClassChatFragment chatFragment;
  private SmallClassQaFragment qaFragment;
  /**
   * Last selected page, used to decide which send bar is currently attached and must be removed.
   */
  private int currentPageIndex = 0;
  /**
   * Set only after a successful join; it gates gestures and the watch-time report.
   */
  private boolean initVideoSuccess = false;
  /**
   * Shows a toast for every network change: disconnected, switched to Wi-Fi, or switched to mobile
   * data.
   */
  private final NetStateListener networkListener = (connected, wifi) -> {
    if (!connected) {
      ToastHelper.ToastUtils.showToast(mContext, getString(R.string.network_connection_disconnect));
    } else if (wifi) {
      ToastHelper.ToastUtils.showToast(mContext, getString(R.string.switch_wifi));
    } else {
      ToastHelper.ToastUtils.showToast(mContext, getString(R.string.switch_mobile_network));
    }
  };
  /**
   * 答疑回调
   */
  private final IQACallback qaCallback = new IQACallback() {
    // Questions go straight to the Q&A fragment when it exists; nothing is queued if it does not.
    @Override public void onQaQuestion(QaQuestion qaQuestion, int i) {
      if (qaFragment != null) {
        qaFragment.addQuestion(qaQuestion);
      }
    }

    @Override public void onQaJoinConfirm(int i) {

    }

    @Override public void onQaSettingUpdate(boolean b, boolean b1, boolean b2) {

    }
  };
  /**
   * 聊天回调
   */
  private final IChatCallBack chatCallback = new IChatCallBack() {

    @Override public void onChatCensor(long l, String s) {

    }

    // The SDK reports whether chat is enabled, and the fragment takes the inverse as its disabled
    // flag.
    @Override public void onChatEnable(boolean b) {
      if (chatFragment != null) {
        chatFragment.setChatDisabled(!b);
      }
    }

    // Passes the message to messageHandler as code 21 instead of calling the fragment here; the
    // handler case adds it to chatFragment.
    @Override public void onChatMessage(ChatMsg chatMsg) {
      Message msg = new Message();
      msg.what = 21;
      msg.obj = chatMsg;
      messageHandler.sendMessage(msg);
    }

    @Override public void onChatJoinConfirm(boolean b) {

    }
  };
  /**
   * Keeps ll_send showing the chat bar on page 0, the Q&A bar on page 1 and nothing on other
   * pages. Each case removes only the bar the previous page had attached, so the same bar is never
   * added twice.
   */
  private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override public void onPageSelected(int position) {
      switch (position) {
        case 0:
          switch (currentPageIndex) {
            case 0:
              break;
            case 1:
              // For example, moving from Q&A (1) to chat (0) detaches the Q&A bar and attaches the
              // chat bar.
              ll_send.removeView(ll_send_qa);
              ll_send.addView(ll_send_chat);
              break;
            default:
              // Coming from the evaluation page no bar is attached, so the bar is only added.
              ll_send.addView(ll_send_chat);
              break;
          }
          break;
        case 1:
          switch (currentPageIndex) {
            case 0:
              ll_send.removeView(ll_send_chat);
              ll_send.addView(ll_send_qa);
              break;
            case 1:
              break;
            default:
              ll_send.addView(ll_send_qa);
              break;
          }
          break;
        // The evaluation page shows no send bar, so only the previous page's bar is removed.
        default:
          switch (currentPageIndex) {
            case 0:
              ll_send.removeView(ll_send_chat);
              break;
            case 1:
              ll_send.removeView(ll_send_qa);
              break;
            default:
              break;
          }
          break;
      }
      // Updated after the switch so the next change knows which bar is attached.
      currentPageIndex = position;
    }
  };
  /**
   * Serves the fixed fragments list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
   * page is resumed.
   */
  private final FragmentPagerAdapter pagerAdapter =
      new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        @Override public int getCount() {
          return fragments.size();
        }

        @NonNull @Override public Fragment getItem(int position) {
          // The list's element type is BaseFragment, so each page is cast to Fragment for the
          // adapter.
          return (Fragment) fragments.get(position);
        }
      };
  /**
   * 播放器 事件监听
   */
  private final PlayerControls controllerListener = new ControllerListenerAdapter() {
    // The controller's pause action is handled as a back press: it leaves landscape, leaves the
    // room, or closes the screen.
    @Override public void pause() {
      onBackPressed();
    }

    // The muted flag selects the center container for the non-top view and is stored in
    // videoInCenter before relayout.
    @Override public void setMuted(boolean isMuted) {
      videoInCenter = isMuted;
      updateCenterLayout(isMuted);
    }

    // The controller's reset action raises a hand. It sends roomHandup, then posts the first
    // countdown tick (code 14, carrying 60) one second later.
    @Override public void reset() {
      if (handUpPending) {
        return;
      }
      // Set before the request so further taps during the countdown return early.
      handUpPending = true;
      c.getRtSdk().roomHandup("", null);
      Message msgDelay = new Message();
      msgDelay.what = 14;
      msgDelay.obj = handUpCountdown;
      messageHandler.sendMessageDelayed(msgDelay, 1000);
    }

    // The controller's full-screen flag chooses whether live video or the document sits in mTopRl.
    @Override public void setFullScreen(boolean isFullScreen) {
      switchVideoTop(isFullScreen);
    }

    // The controller's release action toggles between portrait and landscape.
    @Override public void release() {
      toggleLandscape();
    }
  };

  /**
   * 聊天消息发送接口
   */
  public interface ChatSendListener {
    /**
     * A fragment registers an implementation through setChatSendListener; onClick calls send when
     * the chat send button is tapped.
     */
    void send();
  }

  /**
   * QA消息发送接口
   */
  public interface QaSendListener {
    /**
     * Registered through setQaSendListener and called from onClick for the Q&A send button.
     */
    void send();
  }

  /**
   * 会话消息处理器
   */
  private final SafeHandler messageHandler = new SafeHandler(new Handler.Callback() {
    // Handles the numeric codes posted by the SDK callbacks and the helpers; each case only
    // updates fields and views.
    @Override public boolean handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        // Each tick shows the current count, then decrements. Starting at 60, the tick that shows
        // 1 drops the count to 0, which resets to 60 and clears the view, so about 60 one-second
        // ticks run.
        case 14:
          handTimeTv.setText(String.valueOf(handUpCountdown));
          updateHandUpView(2);
          handUpCountdown--;
          if (handUpCountdown <= 0) {
            handUpCountdown = 60;
            handUpPending = false;
            updateHandUpView(0);
            // Also drops any other queued tick so the countdown cannot continue after the reset.
            messageHandler.removeMessages(14);
          } else {
            Message msgDelay = new Message();
            msgDelay.what = 14;
            msgDelay.obj = handUpCountdown;
            messageHandler.sendMessageDelayed(msgDelay, 1000);
          }
          break;
        // Code 19 comes from handleRoomData when this user gets an asker slot. It ends the
        // countdown and shows the plain hand state.
        case 19:
          handUpPending = false;
          updateHandUpView(1);
          messageHandler.removeMessages(14);
          break;
        // Code 20: this user's asker slot was cleared.
        case 20:
          handUpPending = false;
          updateHandUpView(0);
          break;
        // Code 11 is posted by closeVideo after the camera close request.
        case 11:
          setLocalVideoVisible(true);
          break;
        // Code 10 is posted by openVideo while cameraOpened is false.
        case 10:
          PermissionUtils.showToast(mContext, "需要照相或麦克风权限");
          setLocalVideoVisible(false);
          break;
        // Code 17: the server echoed this user's hand-up. It is ignored while the local countdown
        // is already showing.
        case 17:
          if (handUpPending) {
            break;
          }
          updateHandUpView(2);
          break;
        // Code 18: the server lowered this user's hand. This fully resets the countdown and the
        // hand view.
        case 18:
          messageHandler.removeMessages(14);
          handUpPending = false;
          handUpCountdown = 60;
          updateHandUpView(0);
          break;
        // Code 16 is posted by onRelease, so leaving the room ends the activity.
        case 16:
          finish();
          break;
        // For code 15, result 0 repeats the join-success UI from onRoomJoin. Codes 1 through 6 map
        // to fixed messages, and any other code is shown inside a generic message.
        case 15:
          int result = (int) msg.obj;
          String errorMessage = null;
          switch (result) {
            case 0:
              if (!isFinishing()) {
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.GONE);
                ToastHelper.ToastUtils.showToast(mContext, "您已加入成功");//加入成功
                switchVideoTop(false);
              }
              break;
            case 1:
              errorMessage = "加入失败，重试或联系管理员";
              break;
            case 2:
              errorMessage = "直播间已被锁定";
              break;
            case 3:
              errorMessage = "老师已经加入，请以其他身份加入";
              break;
            case 4:
              errorMessage = "人数已满，联系管理员";//人数已满
              break;
            case 5:
              errorMessage = "编码不匹配";
              break;
            case 6:
              errorMessage = "已经超过直播结束时间";
              break;
            default:
              errorMessage = "其他结果码：" + result + "联系管理员";
          }
          if (errorMessage != null) {
            ToastHelper.ToastUtils.showToast(mContext, errorMessage);
          }
          break;
        case 21:
          if (chatFragment != null) {
            chatFragment.addChatMessage((ChatMsg) msg.obj);
          }
          break;
        default:
          break;
      }
      return false;
    }
  });

  /**
   * Example: with screenWidth 1080 and isMuted true, mCenterRl becomes 810 px tall and takes the
   * non-top view while mBlockLayout hides. When false, the center collapses to 0 and mBlockLayout
   * is shown again.
   */
  private void updateCenterLayout(boolean isMuted) {
    ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
    layoutParams.height = isMuted ? screenWidth * 3 / 4 : 0;
    mCenterRl.setLayoutParams(layoutParams);
    mCenterRl.removeAllViews();
    mBlockLayout.removeAllViews();
    ViewGroup container = videoInCenter ? mCenterRl : mBlockLayout;
    // Picks the view not in mTopRl: the document when video is on top, otherwise the video.
    View videoView = videoOnTop ? mSxdv : mGsvv;
    addViewIfDetached(container, videoView);
    addViewIfDetached(container, mLoadingPb);
    mBlockLayout.setVisibility(isMuted ? View.GONE : View.VISIBLE);
  }

  /**
   * isTop true puts mGsvv and the controller in mTopRl and the document in the active container;
   * false swaps the two views.
   */
  private void switchVideoTop(boolean isTop) {
    mVideoController.setVideoTop(isTop);
    videoOnTop = isTop;
    // All three containers are emptied first, because addViewIfDetached skips a view that still
    // has a parent.
    mTopRl.removeAllViews();
    mCenterRl.removeAllViews();
    mBlockLayout.removeAllViews();
    ViewGroup container = videoInCenter ? mCenterRl : mBlockLayout;
    View videoView = isTop ? mGsvv : mSxdv;
    View documentView = isTop ? mSxdv : mGsvv;
    addViewIfDetached(mTopRl, videoView);
    addViewIfDetached(mTopRl, mVideoController);
    addViewIfDetached(container, documentView);
    addViewIfDetached(container, mLoadingPb);
    // In landscape only the top view stays visible, so the one moved to the container is hidden.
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

  /**
   * 根据key处理当前用户的角色变化
   */
  private void handleRoomData(String key, long value) {
    // For user.rostrum, a value of 0 means the rostrum was released; any other value is the id of
    // the user who now holds it.
    if ("user.rostrum".equals(key)) {
      //释放上台
      if (value == 0) {
        // The map still holds the old holder here, so this checks whether this user was on the
        // rostrum. An asker keeps their mic and camera.
        if (isRostrum() && !isAsker()) {
          closeMic();
          closeVideo();
        }
      } else if (currentUser != null && value == currentUser.getId()) {
        //是否清空提问人
        if (roleUserIds.get("user.asker") == value
            || roleUserIds.get("user.asker.1") == value
            || roleUserIds.get("user.asker.2") == value
            || roleUserIds.get("user.asker.3") == value) {
          // If this user also held an asker slot, that slot is reset to 0 on the server so the
          // user holds only the rostrum.
          String key2user = getAskerKey(value);//根据userid 取得提问角色在服务端对应的key
          if (!"".equals(key2user)) {
            c.getRtSdk().roomSetData(key2user, 0, null);//清除服务端提问角色
          }
        }
        //上台 放下举手图标
        c.getRtSdk().roomHanddown(false, null);
        //麦克风未打开时
        if (!micOpened) {
          // The early return happens only when the map already shows this user on the rostrum (a
          // repeated grant) and MIC_STATUS is not 1. It also skips the camera steps below.
          if (roleUserIds.get("user.rostrum") == currentUser.getId()
              && PreferenceUtils.getInstance().getInt("MIC_STATUS") != 1) {
              return;
          }
          openMic();
        }
        if (!cameraOpened) {
          if (roleUserIds.get("user.rostrum") == currentUser.getId()
              && PreferenceUtils.getInstance().getInt("CAMERA_STATUS") != 1) {
              return;
          }
          // Recording the self-active flag lets onVideoJoin reactivate this user's video once the
          // camera joins.
          PreferenceUtils.getInstance().putInt("VIDEO_SELF_ACTIVED", 1);
          openVideo();
        } else {
          LogHelper.FileLogger.error(TAG,"KEY_USER_ROSTRUM self videoActive true");
          // With the camera already on, this user's video is simply activated.
          c.getRtSdk().videoActive(currentUser.getId(), true, null);
        }
      } else if (currentUser != null && roleUserIds.get("user.rostrum")
          == currentUser.getId() && currentUser.getId() != value) {
        // Another user took the rostrum this user held, so the mic and camera are closed.
        c.getRtSdk().audioCloseMic(null);
        closeVideo();
      }
    } else if ("user.asker".equals(key)
        || "user.asker.1".equals(key)
        || "user.asker.2".equals(key)
        || "user.asker.3".equals(key)) {
      // Slot released: act only if this user held it, per the old map value, and is not on the
      // rostrum.
      if (value == 0) {
        if (roleUserIds.get(key) == currentUser.getId()
            && roleUserIds.get("user.rostrum") != currentUser.getId()) {
          c.getRtSdk().audioCloseMic(null);
          closeVideo();
          Message msgTxt = new Message();
          msgTxt.what = 20;
          messageHandler.sendMessage(msgTxt);
          mVideoController.setHanding(false);
        }
      } else {
        // This user was given the slot. The hand-up countdown stops through code 19, the hand is
        // lowered, and the countdown is reset.
        if (value == currentUser.getId()) {
          mVideoController.setHanding(true);
          Message msgTxt = new Message();
          msgTxt.what = 19;
          msgTxt.obj = handUpCountdown;
          messageHandler.sendMessage(msgTxt);
          c.getRtSdk().roomHanddown(false, null);
          handUpCountdown = 60;
          // If the map shows this user also on the rostrum, the rostrum is cleared so only the
          // asker role remains.
          if (roleUserIds.get("user.rostrum") == value) {
            c.getRtSdk().roomSetData("user.rostrum", 0, null);//清掉服务端老师角色
          }
          //麦克风未打开时
          if (!micOpened) {
            // isAsker reads the old map, so this return only happens when this user already held
            // an asker slot and MIC_STATUS is not 1. It also skips the camera steps.
            if (isAsker() && PreferenceUtils.getInstance().getInt("MIC_STATUS") != 1) {
                return;
            }
            openMic();
          }
          if (!cameraOpened) {
            if (isAsker() && PreferenceUtils.getInstance().getInt("CAMERA_STATUS") != 1) {
                return;
            }
            openVideo();
          } else if (currentUser != null) {
            // Camera already on: if this user's video is the active one, it is deactivated.
            if (currentUser.getId() == c.getVideoActiveId()) {
              c.getRtSdk().videoActive(currentUser.getId(), false, null);
            }
          }
          //问答清除举手
          c.getRtSdk().roomHanddown(false, null);
        } else if (value != currentUser.getId()
            && roleUserIds.get(key) == currentUser.getId()) {//其他角色上台,关闭提问角色麦克风
          // Another user took the asker slot this user held.
          c.getRtSdk().audioCloseMic(null);
          closeVideo();
        }
      }
    }
  }

  /**
   * Order matters here. parseIntentParams must fill initParam before initWithGensee, and
   * initRtListener must create c before setVideoView, the permission callback, initFragments and
   * the callback registrations.
   */
  @Override protected void initData() {
    ShareManager.getInstance().addNetStateListener(this, networkListener);
    screenWidth = ScreenUtils.getScreenWidth(this);
    screenHeight = ScreenUtils.getScreenHeight(this);
    //初始化所需
    PreferenceUtils.init(this);

    // Seeded before any room data can arrive so the role lookups never return null for the five
    // keys.
    roleUserIds = new HashMap<>();
    resetRoleUsers();
    // 获取入参
    parseIntentParams();
    // 为默认页面加上遮罩和回调
    mVideoController.showStartPlay(null, 0, this);
    // 初始化事件监听器
    initRtListener();
    //视频和文档赋值
    c.setVideoView(mGsvv);
    // Binds the layout's video and document views to c, which initRtListener has just created.
    c.setGSDocViewGx(mSxdv);
    // 本地视频
    local_gsvv.setOrientation(13);

    // 校验权限
    subscription = PermissionUtils
        .request(Arrays.toString(PermissionUtils.permissions =
                new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" }),
            () -> {
              // Runs once the camera and audio permissions are granted: it opens the camera and
              // opens the mic only if it is not already open.
              c.getRtSdk().videoOpenCamera(null);
              if (!micOpened) {
                c.getRtSdk().audioOpenMic(null);
              }
            });

    // Built on the application context. initWithGensee uses initParam and reports back through
    // onInited or onErr.
    rtComp = new RtComp(getApplicationContext(), this);
    rtComp.initWithGensee(initParam);
    mVideoController.setOnControllerListener(controllerListener);
    mVideoController.setShowHand(true);
    // Must follow initRtListener because the chat and Q&A fragments receive c.getRtSdk().
    initFragments();
    //聊天回调
    c.getRtSdk().setChatCallback(chatCallback);
    //问答回调
    c.getRtSdk().setQACallback(qaCallback);
    mCloseIv.setVisibility(View.GONE);
    // Gestures come from onTouch and are gated by isGestureEnabled.
    gestureHelper = new VideoGestureController(this, this);
  }

  /**
   * Called separately from initData; handTimeTv and handContainer must be set here before any
   * hand-up message is handled.
   */
  @Override protected void initListener() {
    handTimeTv = mVideoController.getHandTimeTv();
    handContainer = mVideoController.getHandContainer();
    // Touches on the controller's content view reach onTouch.
    mVideoController.getContentView().setOnTouchListener(this);
    local_close_iv.setOnClickListener(this);
    local_switch_iv.setOnClickListener(this);
    chat_send_bt.setOnClickListener(this);
    qa_send_bt.setOnClickListener(this);
  }

  /**
   * Called at startup and from onRelease, so every role reads as unheld (-1) after leaving.
   */
  private void resetRoleUsers() {
    roleUserIds.put("user.rostrum", -1L);
    roleUserIds.put("user.asker", -1L);
    roleUserIds.put("user.asker.1", -1L);
    roleUserIds.put("user.asker.2", -1L);
    roleUserIds.put("user.asker.3", -1L);
  }

  private void initRtListener() {
    c = new RtSimpleImpl() {

      // Before the room is released, any asker slot or rostrum this user holds is cleared on the
      // server. The role map is then reset, and code 16 finishes the activity.
      @Override protected void onRelease(int reason) {
        if (currentUser != null) {
          if (isAsker()) {//是否需要清空提问角色
            String key2user = getAskerKey(currentUser.getId());
            if (!"".equals(key2user)) {
              getRtSdk().roomSetData(key2user, 0, null);
            }
          }
          if (roleUserIds.get("user.rostrum") == currentUser.getId()) {
            getRtSdk().roomSetData("user.rostrum", 0, null);//清掉老师角色
          }
        }
        resetRoleUsers();
        Message msgTxt = new Message();
        msgTxt.what = 16;
        msgTxt.obj = reason;
        messageHandler.sendMessage(msgTxt);
      }

      // Non-hosts react through handleRoomData before the map is updated; hosts only record the
      // value.
      @Override public void onRoomData(String key, long value) {
        LogHelper.FileLogger.verbose(TAG, "onRoomData key = " + key + "value = " + value);
        if (!isHost) {
          handleRoomData(key, value);
        } else if ("user.rostrum".equals(key) && currentUser != null) {
          if (roleUserIds.get("user.rostrum") == currentUser.getId()
              && currentUser.getId() != value) {
            roleUserIds.put(key, value);
          }
        }
        // Stored last, so handleRoomData sees the previous holder.
        roleUserIds.put(key, value);
      }

      // Only a successful join (result 0) records currentUser and isHost and attaches the local
      // preview; a host also claims the rostrum for itself.
      @Override public void onRoomJoin(int result, UserInfo user, boolean isMobile) {
        super.onRoomJoin(result, user, isMobile);
        //加房间后 视频角色确定后,设置本地预览
        if (result == 0) {
          c.getRtSdk().setLocalVideoView(local_gsvv);
          currentUser = user;
          isHost = user != null && user.isHost();

          if (user.isHost()) {
            getRtSdk().roomSetData("user.rostrum", user.getId(), null);
          }
        }
        //加入房间 在UI线程执行
        runOnUiThread(() -> {
          // Failed joins and finishing activities leave the UI untouched.
          if (result != 0 || isFinishing()) {
            return;
          }
          initVideoSuccess = true;//初始化成功
          // Only the first successful join sets startTime, so rejoining does not shorten the
          // reported watch time.
          if (startTime == 0) {
            startTime = System.currentTimeMillis();
          }
          mVideoController.setInitVideoSuccess(true);
          mLoadingPb.setVisibility(View.GONE);
          ToastHelper.ToastUtils.showToast(mContext, "您已加入成功");//加入成功
          // After joining, the document goes to mTopRl and the video to the active container.
          switchVideoTop(false);
        });
      }

      // joinId is compared as a string with the stored session user id, so hand-down events for
      // other users are ignored.
      @Override public void onRoomHanddown(long joinId) {
        // 只处理自己的放下举手
        if (("" + joinId).equals(SessionManager.getUserId(mContext))) {
          Message msgTxt = new Message();
          msgTxt.what = 18;
          msgTxt.obj = joinId;
          messageHandler.sendMessage(msgTxt);
        }
      }

      // Same id check as hand-down; only this user's hand-up posts code 17 with the info text.
      @Override public void onRoomHandup(long joinId, String info) {
        // 只处理自己的举手
        if (("" + joinId).equals(SessionManager.getUserId(mContext))) {
          Message msgTxt = new Message();
          msgTxt.what = 17;
          msgTxt.obj = info;
          messageHandler.sendMessage(msgTxt);
        }
      }

      @Override public void onAudioMicOpened() {
        micOpened = true;
      }

      @Override public void onAudioMicClosed() {
        micOpened = false;
      }

      // Non-host bookkeeping: the VIDEO_SELF_ACTIVED preference follows this user's own
      // activation, and is cleared when another user's video becomes active.
      @Override public void onVideoActived(UserInfo user, boolean bActived) {
        LogHelper.FileLogger.verbose(TAG, "onVideoActived() called with: user = [" + user + "], bActived = [" + bActived + "]");
        super.onVideoActived(user, bActived);
        if (currentUser == null) {
          return;
        }
        if (isHost) {
          return;
        }
        if (currentUser.getId() == user.getId()) {
          PreferenceUtils.getInstance().putInt("VIDEO_SELF_ACTIVED", bActived ? 1 : 0);
        } else if (currentUser.getId() != user.getId() && bActived) {
          boolean bSelfActived = PreferenceUtils.getInstance().getInt("VIDEO_SELF_ACTIVED") == 1;
          if (bSelfActived) {
            PreferenceUtils.getInstance().putInt("VIDEO_SELF_ACTIVED", 0);
          }
        }
      }

      // When this user's own video joins and the preference says it was active, activation is
      // requested again and onVideoActived is called to keep the preference in step.
      @Override public void onVideoJoin(UserInfo user) {
        LogHelper.FileLogger.verbose(TAG, "onVideoJoin() called with: user = [" + user + "]");
        super.onVideoJoin(user);
        boolean bSelfActived = PreferenceUtils.getInstance().getInt("VIDEO_SELF_ACTIVED") == 1;
        if (currentUser == null) {
          return;
        }
        if (currentUser.getId() == user.getId()) {
          if (bSelfActived) {
            LogHelper.FileLogger.verbose(TAG,"onVideoJoin bSelfActived = "+ bSelfActived);
            c.getRtSdk().videoActive(currentUser.getId(), bSelfActived, null);
            onVideoActived(user, bSelfActived);
          }
        }
      }

      // cameraOpened follows these two callbacks; openVideo and handleRoomData read it.
      @Override public void onVideoCameraOpened() {
        cameraOpened = true;
      }

      @Override public void onVideoCameraClosed() {
        cameraOpened = false;
      }

      // Remembers the last joining host; onRoomUserLeave clears it when that user leaves.
      @Override public void onRoomUserJoin(UserInfo userInfo) {
        if (userInfo.isHost()) {
          hostUser = userInfo;
        }
        super.onRoomUserJoin(userInfo);
      }

      @Override public void onRoomUserLeave(UserInfo userInfo) {
        if (userInfo.equals(hostUser)) {
          hostUser = null;
        }
        super.onRoomUserLeave(userInfo);
      }

      // Supplies the activity's base context to the SDK wrapper.
      @Override public Context onGetContext() {
        return SmallClassActivity.this.getBaseContext();
      }

      @Override public void onJoin(boolean joined) {

      }

      @Override public void onSettingSet(String key, int result) {

      }

      @Override protected void onVideoEnd() {

      }

      @Override protected void onVideoStart() {

      }
    };
  }

  /**
   * Praise results are only logged.
   */
  @Override public void onPraiseInfo(int result, String type, PraiseUserInfo info) {
    LogHelper.FileLogger.verbose(TAG, "onSetPraiseInfo result = " + result + " type = " + type
        + info);
  }

  /**
   * 勋章排行列表
   */
  @Override public void onPraiseRecvList(int result, String type, PraiseInfo[] praiseInfos) {
    LogHelper.FileLogger.verbose(TAG, "onGetPraiseRecvList result = " + result + " type = " + type + " len = "
        + (praiseInfos == null ? 0 : praiseInfos.length));
    // A non-zero result is ignored; otherwise, for the medal type only, a ranking dialog is shown
    // on the UI thread.
    if (result != 0) {
      return;
    }
    runOnUiThread(() -> {
      if (MEDAL_TYPE.equals(type)) {
        new AlertDialog.Builder(mContext)
            .setAdapter(new RankAdapter(mContext, praiseInfos), null)
            .setTitle("勋章排行top10").setNegativeButton("确定", (dialog, which) -> dialog.dismiss())
            .create()
            .show();
      }
    });
  }

  /**
   * Each button is added only when its listener is non-null; onErr passes a no-op confirm and no
   * cancel, so its dialog has a single OK button.
   */
  public void showConfirmDialog(Context context, String message,
      DialogInterface.OnClickListener confirmListener,
      DialogInterface.OnClickListener cancelListener) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(context).setMessage(message);
    if (confirmListener != null) {
      builder.setPositiveButton("确定", confirmListener);
    }
    if (cancelListener != null) {
      builder.setNegativeButton("取消", cancelListener);
    }
    builder.create().show();
  }

  /**
   * Gestures are enabled only after a successful join and once c exists.
   */
  @Override public boolean isGestureEnabled() {
    return initVideoSuccess && c != null;
  }

  /**
   * Always reports -1 as the playback position.
   */
  @Override public int getCurrentPosition() {
    return -1;
  }

  /**
   * Only gesture kinds 2 and 3 are passed to the controller's seek handling; the rest are ignored.
   */
  @Override public void onGestureProgress(int which, int position, int dis) {
    if (which == 2 || which == 3) {
      mVideoController.handleSeekGesture(which, position);
    }
  }

  /**
   * Always reports a double tap as handled.
   */
  @Override public boolean onDoubleTap() {
    return true;
  }

  /**
   * 解析入参
   */
  private void parseIntentParams() {
    // With no extras or no "live" bean, initParam stays null, and coursePlan may be null too,
    // which disables the evaluation arguments and the watch-time report.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      PlayParamsBean params = (PlayParamsBean) bundle.get("live");
      coursePlan = getIntent().getParcelableExtra("key_course_bean");
      if (params != null) {
        course_name.setText(params.getSubject());
        profession_name.setText(String.format("专业：%s", params.getProfessionName()));
        teacher_name.setText(String.format("讲师：%s", params.getTeacher()));
        initParam = new InitParam();
        // Long.parseLong throws NumberFormatException when the stored session user id is null or
        // not numeric.
        initParam.setUserId(Long.parseLong(SessionManager.getUserId(this)));
        initParam.setDomain(params.get_source());
        initParam.setNumber(params.getNumber());

        // An empty or null nickname falls back to the fixed student label.
        if (!TextUtils.isEmpty(params.get_nickname())) {
          initParam.setNickName(params.get_nickname());
        } else {
          initParam.setNickName("学员");
        }

        initParam.setJoinPwd(params.get_lookpsd());
        //设置直播服务
        initParam.setServiceType(ServiceType.TRAINING);
      }
    }
  }

  /**
   * endTime is taken before reportStudyRecord, which needs both timestamps. The SDK callbacks are
   * then cleared and the document event handler is released.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    endTime = System.currentTimeMillis();
    //上报记录
    reportStudyRecord();
    ShareManager.getInstance().removeNetStateListener(this, networkListener);
    mSxdv.destroy();
    local_gsvv.release();
    c.getRtSdk().setAsCallBack(null);
    c.getRtSdk().setAudioCallback(null);
    c.getRtSdk().setVideoCallBack(null);
    c.getRtSdk().setLodCallBack(null);
    ((DocEventImpl) RTRoom.getIns().getDocEvent()).release();
    unbinder.unbind();
    // Disposed only when initData got as far as starting the permission request.
    if(subscription != null){
      subscription.dispose();
    }
  }

  /**
   * 获取加入直播使用
   */
  @Override public void onInited(String rtParam) {
    // Receives the join parameter from RtComp. It joins at once when the network is up; otherwise
    // the parameter is handed to the controller's start-play view.
    LogHelper.FileLogger.verbose(TAG, "rtParam = " + rtParam);
    //网络判断
    boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(mContext);
    if (isNetWorkAvailable) {
      c.joinWithParam("", rtParam);//小班课 加入
    } else {
      runOnUiThread(() -> {
        mVideoController.setStartPlayViewSdkId(rtParam);
        mVideoController.canSeekTo(0);
      });
    }
  }

  @Override public void onErr(int err) {
    LogHelper.FileLogger.verbose(TAG, "onErr = " + err);
    runOnUiThread(() -> {
      showConfirmDialog(mContext, getInitErrorMessage(err),
          (dialog, which) -> {
          }, null);
    });
  }

  /**
   * Joins with the supplied parameter, the same call onInited makes when the network is available.
   */
  @Override public void onPlay(int err, String rtParam) {
    c.joinWithParam("", rtParam);
  }

  /**
   * err -108 has its own text; any other code is embedded in a generic message.
   */
  private String getInitErrorMessage(int err) {
    if (err == -108) {
      //第三方认证失败
      return "第三方认证失败";
    } else {
      return "初始化错误:错误码" + err + "，请参考文档中的错误码说明";
    }
  }

  /**
   * 设置视频还是本地画面对用户可见
   *
   * @param visible 是否可见
   */
  private void setLocalVideoVisible(boolean visible) {
    if (visible) {
      local_block.setVisibility(View.GONE);
      local_gsvv.setVisibility(View.INVISIBLE);
    } else {
      local_block.setVisibility(View.VISIBLE);
      local_gsvv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 主播角色
   */
  public boolean isRostrum() {
    // False before a successful join; otherwise compares the recorded rostrum holder with this
    // user's id.
    if (currentUser == null) {
      return false;
    }
    return roleUserIds.get("user.rostrum") == currentUser.getId();
  }

  public void closeMic() {
    LogHelper.FileLogger.verbose(TAG, "audioCloseMic() called");
    c.getRtSdk().audioCloseMic(null);
  }

  public void openMic() {
    LogHelper.FileLogger.verbose(TAG, "audioOpenMic() called");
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

  /**
   * Cancelling from the start-play view closes the activity.
   */
  @Override public void onCancel() {
    finish();
  }

  @Override public void onPraiseTotal(int result, String type, int count) {

  }

  @Override public void onPraiseNotify(String liveId, int result, PraiseUserInfo user, PraiseUserInfo byWho,
      String praiseTime) {

  }

  /**
   * The send buttons require a listener registered through setChatSendListener or
   * setQaSendListener; with none set, the call throws NullPointerException.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.local_close_iv:
        // The local close button turns off both the camera and the mic.
        closeVideo();
        closeMic();
        break;
      case R.id.local_switch_iv:
        local_gsvv.doCameraSwitch();
        break;
      case R.id.solive_chat_send_bt:
        chatSendListener.send();
        break;
      case R.id.solive_qa_send_bt:
        qaSendListener.send();
        break;
      default:
        break;
    }
  }

  public void setChatSendListener(ChatSendListener listener) {
    chatSendListener = listener;
  }

  public void setQaSendListener(QaSendListener listener) {
    qaSendListener = listener;
  }

  /**
   * 关闭摄像头
   */
  private void closeVideo() {
    // Requests the camera close, then posts code 11 for the handler to update the local preview
    // views.
    Message msgTxt = new Message();
    msgTxt.what = 11;
    msgTxt.obj = handUpCountdown;
    c.getRtSdk().videoCloseCamera(null);
    messageHandler.sendMessage(msgTxt);
  }

  /**
   * 摄像头未打开时提示所需权限
   */
  private void openVideo() {
    // Does not call the SDK itself. While cameraOpened is false it posts code 10, which shows the
    // permission toast; the camera is opened in initData's permission callback.
    LogHelper.FileLogger.verbose(TAG, "videoOpenCamera() called");
    if (!cameraOpened) {
      Message msgTxt = new Message();
      msgTxt.what = 10;
      msgTxt.obj = handUpCountdown;
      messageHandler.sendMessage(msgTxt);
    }
  }

  /**
   * 插话
   */
  private boolean isAsker() {
    // True when this user's id is recorded in any of the four asker slots; false before join.
    if (currentUser == null) {
      return false;
    }
    return roleUserIds.get("user.asker") == currentUser.getId()
        || roleUserIds.get("user.asker.1") == currentUser.getId()
        || roleUserIds.get("user.asker.2") == currentUser.getId()
        || roleUserIds.get("user.asker.3") == currentUser.getId();
  }

  /**
   * 离开房间
   */
  private void leaveRoom() {
    // rtComp's callback is cleared before leaving so later init results are dropped, then
    // c.leave(true) is called.
    if (rtComp != null) {
      rtComp.setCallback(null);
      rtComp = null;
    }
    c.leave(true);
  }

  /**
   * 切换横竖屏
   */
  private void toggleLandscape() {
    // Decides from the requested orientation. Example: at 1080x2340 portrait, landscape makes
    // mTopRl 2340 wide by 1080 tall, and portrait restores 1080 wide by 810 tall.
    ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
    // Any portrait request switches to landscape.
    boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    int orientation;
    if (isLandscape) {
      orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
      ScreenUtils.setFullScreen(this, true);
      mTopRl.setSystemUiVisibility(View.INVISIBLE);
      // The send bars are removed in landscape; the portrait branch re-adds the one for
      // currentPageIndex.
      ll_send.removeAllViews();
      params.height = screenWidth;
      params.width = screenHeight;
      landscape = true;
      if (videoOnTop) {
        mSxdv.setVisibility(View.GONE);
      } else {
        mGsvv.setVisibility(View.GONE);
      }
    } else {
      orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
      // Page 2 (evaluation) gets no bar back, matching the page-change listener.
      if (currentPageIndex == 0) {
        ll_send.addView(ll_send_chat);
      } else if (currentPageIndex == 1) {
        ll_send.addView(ll_send_qa);
      }

      ScreenUtils.setFullScreen(this, false);

      mTopRl.setSystemUiVisibility(View.VISIBLE);
      params.height = screenWidth * 3 / 4;
      params.width = screenWidth;
      landscape = false;
      // Portrait shows both views again after landscape hid one.
      mSxdv.setVisibility(View.VISIBLE);
      mGsvv.setVisibility(View.VISIBLE);
    }
    mTopRl.setLayoutParams(params);
    // Applied after the layout change; the controller is told the new full-screen state last.
    setRequestedOrientation(orientation);
    mVideoController.setFullScreen(landscape);
  }

  /**
   * Checks the slots in order user.asker, .1, .2, .3 and returns the first one whose holder equals
   * userId, or "" if none matches. Example: if only user.asker.2 holds 42, getAskerKey(42) returns
   * "user.asker.2".
   */
  private String getAskerKey(long userId) {
    String key2user = "";
    if (roleUserIds.get("user.asker") == userId) {
      key2user = "user.asker";
    }
    if ("".equals(key2user)) {
      if (roleUserIds.get("user.asker.1") == userId) {
        key2user = "user.asker.1";
      }
    }
    if ("".equals(key2user)) {
      if (roleUserIds.get("user.asker.2") == userId) {
        key2user = "user.asker.2";
      }
    }
    if ("".equals(key2user)) {
      if (roleUserIds.get("user.asker.3") == userId) {
        key2user = "user.asker.3";
      }
    }
    return key2user;
  }

  /**
   * The first back press in landscape only returns to portrait.
   */
  @Override public void onBackPressed() {
    if (landscape) {
      toggleLandscape();
      return;
    }
    // Drops all queued messages, including pending countdown ticks, before leaving.
    messageHandler.removeCallbacksAndMessages(null);
    if (currentUser != null) {
      // A joined user leaves the room and the activity finishes through onRelease's code 16;
      // otherwise the default back runs.
      leaveRoom();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected boolean isKeepScreenOn() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.course_activity_solive;
  }

  @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View view,
      MotionEvent event) {
    // Only the FrameLayout content view is handled; every touch is consumed either way.
    if (view instanceof FrameLayout) {
      //手势处理
      if (!mVideoController.isLocked() && gestureHelper.getGestureDetector().onTouchEvent(event)) {
        return true;
      }
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // A press toggles the controls and a release schedules them to hide.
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
   * 更新举手状态显示
   */
  private void updateHandUpView(int state) {
    // Only state 2 shows the highlighted background and the countdown; every other state clears
    // both.
    switch (state) {
      case 2:
        handContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hand_up_ing_bg));
        handTimeTv.setVisibility(View.VISIBLE);
        break;
      default:
        handContainer.setBackground(null);
        handTimeTv.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 初始化页面
   */
  private void initFragments() {
    // Adds the three pages in the order the page logic assumes: chat, Q&A, evaluation.
    chatFragment = new SmallClassChatFragment();
    qaFragment = new SmallClassQaFragment();
    Fragment evaluateFragment = new SoliveEvaluateFragment();
    fragments.add(chatFragment);
    fragments.add(qaFragment);
    ((List) fragments).add(evaluateFragment);
    // An offscreen limit equal to the page count (3) keeps every page alive while swiping.
    mVp.setOffscreenPageLimit(fragments.size());
    mVp.setAdapter(pagerAdapter);
    mVp.addOnPageChangeListener(pageChangeListener);
    mIc.setVp(mVp);
    mIc.setWeight(3);
    // Both pages get the SDK, so c must already exist.
    qaFragment.setSdk(c.getRtSdk());
    chatFragment.setSdk(c.getRtSdk());
    // Page 0 is shown first, so only the chat bar stays in ll_send.
    ll_send.removeView(ll_send_qa);
    // The evaluation page gets its arguments only when the intent supplied a course plan.
    if (coursePlan != null) {
      Bundle bundle = new Bundle();
      bundle.putString("type", "1");
      bundle.putParcelable("coursePlanBean", coursePlan);
      evaluateFragment.setArguments(bundle);
    }
  }

  /**
   * 如果子View还没有父布局则添加
   */
  private void addViewIfDetached(ViewGroup parentView, View childView) {
    // Adding a view that still has a parent throws IllegalStateException, so callers empty the
    // containers first and null or attached views are skipped.
    if (childView != null && childView.getParent() == null) {
      parentView.addView(childView);
    }
  }

  /**
   * 上报记录
   */
  private void reportStudyRecord() {
    // Watch time is reported only after a successful join and with a course plan; startTime comes
    // from the first join and endTime from onDestroy.
    if (initVideoSuccess && coursePlan != null) {
      // 签到上报观看时长
      WatchLogReporter.postCourseWatchLog(mContext, coursePlan.getCoursedutyUid(),
          coursePlan.getDutyType(), coursePlan.getCourseId(), coursePlan.getProfessionId(),
          startTime, endTime,
          0, 0, false, true);
    }
  }
}
