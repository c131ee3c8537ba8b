/*
 * Plays a recorded class replay through the Gensee VodSite and VODPlayer, showing a document view
 * and a video view: one fills the top area and the other sits in a small draggable window or in a
 * center panel, and the two can be swapped. On start the activity reads a PlayParamsBean from the
 * intent, loads or creates the matching Vod row in the ORMLite database, and asks a VodSite for a
 * vod id; when that id arrives a VODPlayer is created and started. Player and site callbacks are
 * forwarded as numbered messages to a Handler, and processMessage applies them to the controller,
 * the progress fields and the chat and Q&A fragments. The Vod row keeps the playback position and
 * is saved on every pause, while watch-log actions are posted to a server endpoint with the course
 * plan fields. A bound download service and a connectivity receiver are set up in initData and
 * released in onDestroy.
 */
package sx.map.com.activity.course;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.j256.ormlite.dao.Dao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.bean.SxBean;
import sx.map.com.http.ApiCallback2;
import sx.map.com.http.ApiClient;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.Vod;
import sx.map.com.listener.VideoControllerListener;
import sx.map.com.fragment.course.ReplayChatFragment;
import sx.map.com.fragment.course.ReplayQaFragment;
import sx.map.com.fragment.course.SoliveEvaluateFragment;
import sx.map.com.service.DownloadVodService;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.ErrorCodeUtils;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.NetworkUtil;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.VideoController;

/**
 * Also acts as the touch listener for the small window, so that window is dragged by this
 * activity's onTouch.
 */
public class ReplayActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Top area sized to the full screen width with a height of three quarters of that width; holds
     * one of the two content views plus the controller, which switchMainVideo keeps as the last
     * child.
     */
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    /**
     * Small draggable window that holds the content view not in the top area, with the close
     * button and loading bar, whenever center mode is off.
     */
    @BindView(R.id.replay_block)
    BlockEvenLayout mBlockLayout;

    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;

    /**
     * Panel that takes the small content view, close button and loading bar in center mode; its
     * height is set to 0 while center mode is off or the area is hidden.
     */
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;

    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;

    @BindView(R.id.replay_controller)
    VideoController mVideoController;

    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;

    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mIc;

    /**
     * Pager over the chat, Q&A and evaluation fragments, in the order initFragments adds them.
     */
    @BindView(R.id.relplay_vp)
    ViewPager mVp;


    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;

    /**
     * Raw screen coordinates of the last down or move event; each move event replaces them, so
     * every offset is measured from the previous event rather than from the first touch.
     */
    private int downX, downY;
    /**
     * Used by layoutTopView, the drag clamps in onTouch and the layout switches; the top-area
     * height everywhere is screenWidth * 3 / 4.
     */
    private int screenWidth, screenHeight, statusBarHeight;

    private ReplayChatFragment chatFragment;
    private ReplayQaFragment qaFragment;
    private SoliveEvaluateFragment evaluateFragment;
    private VodSite vodSite;    //回放站点对象
    private Vod vod;    //当前播放回放对象
    private String vodId;   //首次播放所用的点播ID
    private VODPlayer player;   //回放播放器
    private int networkType;    //网络类型
    /**
     * isEnded is set by the end message 13 and cleared after a successful re-init; isSeeking drops
     * position ticks until the seek callback; isPlaying is the user's play state that onPause and
     * onResume follow; isDragging is true while the small window is dragged; isDocMain true means
     * the document view is in the small window and the video view in the top area; inCenterLayout
     * selects mCenterRl over mBlockLayout.
     */
    private boolean isEnded = false, isSeeking = false, isPlaying = false, isDragging = false, isDocMain = false, inCenterLayout = false;
    private int playProgress = 0;   //记录播放进度
    private int duration = 0;   //记录回放总时长
    private Context context;
    /**
     * Runs processMessage on the main looper; onDestroy sets it to null, which is why every player
     * and site callback checks it before sending.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processMessage(msg);
        }
    };
    private List<Fragment> fragments = new ArrayList<>();
    private PlayParamsBean playParams;
    /**
     * Set by the first onInit callback; error and end messages post the watch action only after
     * this is true.
     */
    private boolean isInitialized = false;
    private boolean isCaching = false;   //是否正在缓冲中
    /**
     * Once a vod id has been received, later VodSite errors are no longer shown as toasts.
     */
    private boolean hasVodObject = false;   //是否已经获取到回放对象实例


    private boolean isLandscape = false;    //是否是横屏
    private boolean hasNoCourseType = false;    //是否没有课程类型
    /**
     * Acts only on connectivity broadcasts or broadcasts without an action, even though the filter
     * also takes two Wi-Fi actions, and shows a toast only when the type differs from the stored
     * one, so repeated broadcasts for the same network stay silent.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int type = NetworkUtil.getNetworkType(context);
                if (networkType != type) {
                    networkType = type;
                    // A type of -1 is shown as disconnected, 1 as Wi-Fi and 0 as mobile; any other
                    // value is stored but shows no toast.
                    switch (type) {
                        case -1:
                            ToastUtils.show(ReplayActivity.this, getString(R.string.network_connection_disconnect));
                            break;
                        case 1:
                            ToastUtils.show(ReplayActivity.this, getString(R.string.switch_wifi));
                            break;
                        case 0:
                            ToastUtils.show(ReplayActivity.this, getString(R.string.switch_mobile_network));
                            break;
                    }
                }
            }
        }
    };

    /**
     * 绑定服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (DownloadVodService.VodBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    private DownloadVodService.VodBinder downloadBinder;

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_replay;
    }

    @Override
    public void initListener() {
        // The small window drags itself through onTouch, and the controller's events go to
        // controllerListener.
        mBlockLayout.setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);
    }

    @Override
    public void initData() {
        // context must be assigned first, since the network receiver, the download service binding
        // and the Vod lookup all read it.
        context = ReplayActivity.this;

        // Status bar height and screen size are read before layoutTopView, which sizes the top
        // area from screenWidth, and they are later used as the drag bounds.
        initStatusBarHeight();
        initScreenSize();
        layoutTopView();
        initFragments();
        // Starts the network request for the vod object, so the player is created only after this
        // call's asynchronous result.
        readIntentParams();

        bindDownloadService();
        registerNetworkReceiver();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 注册网络状态广播
     */
    private void registerNetworkReceiver() {
        // Stores the current type as the baseline, so the receiver toasts only on a real change
        // after registration.
        networkType = NetworkUtil.getNetworkType(context);   //默认设置网络类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//WIFI开关
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//网络状态变化
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 绑定下载服务
     */
    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadVodService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding is undone in
        // onDestroy.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 取出Intent意图传值
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras or no replay_param nothing is loaded and no vod request is made, so
        // player stays null and the controller's play, pause and seek callbacks do nothing.
        if (bundle != null) {
            playParams = (PlayParamsBean) bundle.get("replay_param");
            if (playParams != null) {
                mVideoController.setTitleText(playParams.getSubject());
                // playParams must be assigned before this call, because findOrCreateVod reads the
                // field when it builds a new row; fillVodFromParams then overwrites part of the
                // row with this session's values.
                vod = findOrCreateVod(playParams.get_sdk_id(), LoginUtils.getPhone(context));  //查询，或创建回放对象
                fillVodFromParams(playParams);  //填充部分回放对象信息
                requestVodObject(playParams);   //根据提供参数，请求获取回放对象，以回放直播
            }
        }
    }

    /**
     * 通过网络，获取回放对象
     *
     * @param p 回放参数
     */
    private void requestVodObject(PlayParamsBean p) {
        InitParam vodParam = new InitParam();
        // If the stored user id is not a decimal long, parseLong throws a NumberFormatException
        // here.
        vodParam.setUserId(Long.parseLong(LoginUtils.getUserId(this)));
        vodParam.setDomain(p.get_source());
        vodParam.setNumber(p.getNumber());
        vodParam.setVodPwd(p.get_lookpsd());
        if (!TextUtils.isEmpty(p.get_nickname())) {
            vodParam.setNickName(p.get_nickname());
        } else {
            // A fixed default nickname is used when the parameters carry none.
            vodParam.setNickName("学员");
        }
        vodParam.setK(p.get_sdk_id());
        vodParam.setServiceType(ServiceType.TRAINING);
        // A new VodSite is made for each request; retryRunnable releases the previous one first,
        // and vodListener receives the vod id or an error code.
        vodSite = new VodSite(context);
        vodSite.setVodListener(vodListener);
        vodSite.getVodObject(vodParam);
    }

    /**
     * 从参数选项，获取更多属性信息，填充到回放对象中
     *
     * @param p 回放参数
     */
    private void fillVodFromParams(PlayParamsBean p) {
        // Refreshes an existing or new row with this session's values, taking nick_name, vid and
        // teacher from get_nickname, get_id and getTeacher rather than the login nickname,
        // getCourseId and getLectruerName used when the row is created.
        vod.setNick_name(p.get_nickname());
        vod.setLook_pw(p.get_lookpsd());
        vod.setRoom_number(p.getNumber());
        vod.setDomain(p.get_source());
        vod.setLive_date(p.getDate());
        vod.setSdk_id(p.get_sdk_id());
        vod.setVid(p.get_id());
        vod.setTeacher(p.getTeacher());
        String courseType = p.getCourseTypeName();
        // For a course name "Math" and type "A" the subject becomes "Math（A）"; an empty or null
        // type leaves just "Math".
        String courseTypeDesc = TextUtils.isEmpty(courseType) ? "" : "（" + courseType + "）";
        vod.setSubject(p.getCourseName() + courseTypeDesc);
        String phone = LoginUtils.getPhone(context);
        vod.setPhone(phone);
    }

    /**
     * Finds the row keyed by both sdk_id and phone, so the same replay is tracked separately for
     * each logged-in user. A new row is filled from the playParams field and inserted at once. On
     * an SQLException it returns an unsaved Vod holding only the sdk id and phone, which
     * saveVodRecord later tries to create.
     */
    private Vod findOrCreateVod(String sdkId, String phone) {
        Vod vod;
        try {
            Dao<Vod, Integer> dao = DatabaseHelper.getInstance(context).getVodDao();
            List<Vod> vodList = dao.queryBuilder().where().eq("sdk_id", sdkId).and()
                    .eq("phone", phone).query();
            if (vodList == null || vodList.isEmpty()) {
                vod = new Vod();
                vod.setSdk_id(sdkId);
                vod.setPhone(phone);
                vod.setNick_name(LoginUtils.getNickName(this));
                vod.setLook_pw(playParams.get_lookpsd());
                vod.setRoom_number(playParams.getNumber());
                vod.setDomain(playParams.get_source());
                vod.setLive_date(playParams.getDate());
                vod.setVid(playParams.getCourseId());
                vod.setTeacher(playParams.getLectruerName());
                String courseType = playParams.getCourseTypeName();
                String courseTypeDesc = TextUtils.isEmpty(courseType) ? "" : "（" + courseType + "）";
                vod.setSubject(playParams.getCourseName() + courseTypeDesc);
                vod.setWeek(playParams.getWeek());
                vod.setMajor(playParams.getProfessionName());
                vod.setEnd_time(playParams.getTimeSlot());
                vod.setClassy(playParams.getCourseName());
                vod.setCourse_img(playParams.getCourseImg());

                dao.create(vod);
            } else {
                // With several matching rows only the first returned row is used.
                vod = vodList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            vod = new Vod();
            vod.setSdk_id(sdkId);
            vod.setPhone(phone);
        }
        return vod;
    }

    /**
     * Adding chat, Q&A and evaluation in that order fixes their pager positions; an offscreen
     * limit of 2 with three pages keeps all of them attached while any one is shown.
     */
    private void initFragments() {
        evaluateFragment = new SoliveEvaluateFragment();
        chatFragment = new ReplayChatFragment();
        qaFragment = new ReplayQaFragment();
        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(evaluateFragment);

        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(pagerAdapter);

        mIc.setVp(mVp);
        mIc.setWeight(3);

        // The course plan read here is also used by uploadWatchLog and by message 5 to pick the
        // resume position.
        coursePlan = (CoursePlanBean) getIntent().getSerializableExtra("newLiveBean");
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putSerializable("coursePlanBean", coursePlan);
        // True when there is no plan, or its course type is empty or the literal string "null";
        // uploadWatchLog then sends roomType "0", otherwise "1".
        hasNoCourseType = coursePlan == null || TextUtils.isEmpty(coursePlan.getCourseTypeName()) || "null".equals(coursePlan.getCourseTypeName()) ? true : false;
        evaluateFragment.setArguments(bundle);

    }


    /**
     * 对点播界面的两个布局的大小进行布局
     */
    private void layoutTopView() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        // A 4:3 area, e.g. a width of 1080 gives a height of 810; the same value is the top bound
        // for the small window in onTouch.
        layoutParams.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(layoutParams);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so it runs after layout, when mBlockLayout and mIc report measured sizes; the
        // window is placed flush with the right edge and 40 px below the indicator's height.
        mIc.post(new Runnable() {
            @Override
            public void run() {
                params.setMargins(screenWidth - mBlockLayout.getWidth(), mIc.getHeight() + 40,
                        0, 0);
                mBlockLayout.setLayoutParams(params);
            }
        });


    }

    /**
     * 获取屏幕尺寸
     */
    private void initScreenSize() {
        int[] screenSize = DensityUtils.getScreenSize(context);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
    }

    /**
     * 获取状态栏高度
     */
    private void initStatusBarHeight() {
        statusBarHeight = DensityUtils.getStatusBarHeight(this);
    }

    /**
     * Moves the small window by calling layout() on each move, then on release turns the final
     * position into margins so the next layout pass keeps it there.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                downX = (int) motionEvent.getRawX();
                downY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) motionEvent.getRawX();
                int moveY = (int) motionEvent.getRawY();
                int offsetX = moveX - downX;
                int offsetY = moveY - downY;

                // All four edges move by the same offset, so the window keeps its size.
                int left = view.getLeft() + offsetX;
                int top = view.getTop() + offsetY;
                int right = view.getRight() + offsetX;
                int bottom = view.getBottom() + offsetY;

                // Horizontal clamp, e.g. screen width 1080, a 300 px window at left 900 moved 100
                // px right gives right 1300, which becomes right 1080 and left 780.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }

                // The window may not move above the top area's bottom edge (screenWidth * 3 / 4)
                // nor below the screen height minus the status bar height; the bottom clamp is
                // applied last, so it wins on a screen too short for both.
                if (top < screenWidth * 3 / 4) {
                    top = screenWidth * 3 / 4;
                    bottom = top + view.getHeight();
                }

                if (bottom > screenHeight - statusBarHeight) {
                    bottom = screenHeight - statusBarHeight;
                    top = bottom - view.getHeight();
                }

                view.layout(left, top, right, bottom);
                // Re-anchoring here keeps the next offset relative to this event.
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                // Called on every release, including after a drag.
                view.performClick();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The top margin is measured from the bottom of the top area, e.g. a top of 900
                // under an 810 px top area gives a margin of 90.
                layoutParams.setMargins(view.getLeft(), view.getTop() - screenWidth * 3 / 4, 0, 0);
                view.setLayoutParams(layoutParams);
                isDragging = false;
                break;
        }
        // Consuming every event keeps the down, move and up sequence coming to this listener.
        return true;
    }

    @OnClick(R.id.replay_close_iv)
    public void onViewClicked(View view) {
        // The controller is told to close the view first, then the window or center panel is
        // hidden.
        switch (view.getId()) {
            case R.id.replay_close_iv:
                mVideoController.closePPtOrVideo();
                hideVideoArea();
                break;
        }
    }

    /**
     * 隐藏小窗区域。视频在小窗时关闭视频画面；居中模式下收起mCenterRl，否则隐藏mBlockLayout
     */
    private void hideVideoArea() {
        // Applies only when the video view is in the small window; playback is paused again
        // afterwards if the user had paused it.
        if (!isDocMain && player != null) {    //视频在小窗时，关闭视频画面
            player.videoSet(true, null);
            if (!isPlaying) {
                player.pause();
            }

        }
        // In center mode the panel collapses to zero height; otherwise the small content view is
        // set to GONE and the window to INVISIBLE.
        if (inCenterLayout) {   //居中模式，收起mCenterRl
            ViewGroup.LayoutParams lp = mCenterRl.getLayoutParams();
            lp.height = 0;
            mCenterRl.setLayoutParams(lp);
        } else {    //非居中模式，隐藏小窗画面
            if (isDocMain) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            mBlockLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    private void setPlaySpeed(double speed) {
        // Only exactly 1.00, 1.25, 1.50 and 2.00 are mapped, and each is exact in binary, so the
        // == tests match those literals; any other value leaves the speed unchanged.
        if (player != null) {
            if (speed == 1.00) {
                player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
            } else if (speed == 1.25) {
                player.setSpeed(PlaySpeed.SPEED_125, null);
            } else if (speed == 1.50) {
                player.setSpeed(PlaySpeed.SPEED_150, null);
            } else if (speed == 2.00) {
                player.setSpeed(PlaySpeed.SPEED_200, null);
            }
        }
    }

    /**
     * 用户点击了下载
     */
    private void onDownloadClicked() {
        // Refuses with a toast when there is no Vod or sdk id, since the sdk id is what duplicates
        // are matched on.
        if (vod == null) {
            ToastUtils.show(this, getString(R.string.please_log_out_and_download_again));
            return;
        }
        String sdkId = vod.getSdk_id();
        if (sdkId == null) {
            ToastUtils.show(this, getString(R.string.please_log_out_and_download_again));
            return;
        }
        // While the service is not yet connected the click does nothing and shows no toast.
        if (downloadBinder != null) {
            List<VodDownLoadEntity> downloadList = new ArrayList<>();
            // Unfinished and finished entries go into one list, so a replay already queued or
            // already downloaded is refused alike.
            downloadBinder.listUnfinished(downloadList);
            downloadBinder.listFinished(downloadList);
            for (VodDownLoadEntity download : downloadList) {
                String downLoadId = download.getDownLoadId();
                if (sdkId.equals(downLoadId)) {
                    ToastUtils.show(ReplayActivity.this, getString(R.string.do_not_repeat_the_download_task));
                    return;
                }
            }
            downloadVod(playParams);
            ToastUtils.show(ReplayActivity.this, getString(R.string.downloading));
        }
    }

    /**
     * 请求回放对象以开始下载，并保存回放记录
     *
     * @param p 回放参数
     */
    private void downloadVod(PlayParamsBean p) {
        // Uses its own local VodSite with downloadVodListener, whose onVodObject hands the vod id
        // to the download service; the player's vodSite field is left alone.
        if (p == null) return;
        InitParam vodParam = new InitParam();
        vodParam.setDomain(p.get_source());
        vodParam.setNumber(p.getNumber());
        vodParam.setVodPwd(p.get_lookpsd());
        // Here the nickname comes from the login data, with the same fixed default when it is
        // empty.
        if (!TextUtils.isEmpty(LoginUtils.getNickName(this))) {
            vodParam.setNickName(LoginUtils.getNickName(this));
        } else {
            vodParam.setNickName("学员");
        }
        vodParam.setK(p.get_sdk_id());
        vodParam.setServiceType(ServiceType.TRAINING);
        VodSite vodSite = new VodSite(ReplayActivity.this);
        vodSite.setVodListener(downloadVodListener);
        vodSite.getVodObject(vodParam);

        // findVod matches on sdk_id only, so any existing row for this replay, whatever its phone,
        // stops a new row from being created.
        Vod vod = findVod(p.get_sdk_id());
        try {
            Dao<Vod, Integer> dao = DatabaseHelper.getInstance(ReplayActivity.this).getVodDao(); //获取dao对象
            if (vod == null) {
                vod = new Vod();
                vod.setNick_name(LoginUtils.getNickName(ReplayActivity.this));
                vod.setLook_pw(p.get_lookpsd());
                vod.setRoom_number(p.getNumber());
                vod.setDomain(p.get_source());
                vod.setLive_date(p.getDate());
                vod.setSdk_id(p.get_sdk_id());
                vod.setVid(p.getCourseId());
                vod.setTeacher(p.getLectruerName());
                String courseType = p.getCourseTypeName();
                String courseTypeDesc = TextUtils.isEmpty(courseType) ? "" : "（" + courseType + "）";
                vod.setSubject(p.getCourseName() + courseTypeDesc);
                vod.setWeek(p.getWeek());
                vod.setMajor(p.getProfessionName());
                vod.setEnd_time(p.getTimeSlot());
                vod.setClassy(p.getCourseName());
                vod.setCourse_img(p.getCourseImg());
                vod.setPhone(LoginUtils.getPhone(ReplayActivity.this));

                dao.create(vod);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取回放对象
     *
     * @param sdkId 对象id
     * @return 回放对象
     */
    private Vod findVod(String sdkId) {
        // Returns the first row with this sdk id, or null when there is none or the query throws.
        try {
            List<Vod> vodList = DatabaseHelper.getInstance(ReplayActivity.this).getVodDao().queryBuilder().where().eq("sdk_id", sdkId)
                    .query();
            if (vodList != null && !vodList.isEmpty()) {
                return vodList.get(0);
            }
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示视频布局，并打开视频画面
     */
    private void hideVideoLayer() {
        // Called for onOpenVideo and when returning to portrait with the video view in the small
        // window: shows the layout, passes false to videoSet, and pauses again if the user had
        // paused.
        showVideoLayer();
        if (player != null) {
            player.videoSet(false, null);
            if (!isPlaying) {
                player.pause();
            }
        }

    }

    /**
     * 显示视频布局
     */
    private void showVideoLayer() {
        // In center mode the panel gets back its height of screenWidth * 3 / 4; otherwise the
        // window is made visible. The small content view picked by isDocMain is then made visible.
        if (inCenterLayout) {
            ViewGroup.LayoutParams lp = mCenterRl.getLayoutParams();
            lp.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(lp);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (isDocMain) {
            mSxdv.setVisibility(View.VISIBLE);
        } else {
            mGsvv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换mCenterLayout布局模式
     *
     * @param centerMode mCenterRl和mBlockLayout布局模式，true：居中，false:非居中
     */
    private void layoutCenterMode(boolean centerMode) {
        // The small content view, close button and loading bar move between mBlockLayout and
        // mCenterRl; each is removed before it is added, since a view can have only one parent,
        // and adding the close button and loading bar last draws them above the content view.
        ViewGroup.LayoutParams topLp = mCenterRl.getLayoutParams();
        topLp.height = centerMode ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(topLp);

        if (centerMode) {
            mBlockLayout.removeView(mCloseIv);
            mBlockLayout.removeView(mLoadingPb);
            mBlockLayout.removeView(isDocMain ? mSxdv : mGsvv);
            mCenterRl.addView(isDocMain ? mSxdv : mGsvv);
            mCenterRl.addView(mCloseIv);
            mCenterRl.addView(mLoadingPb);
        } else {
            mCenterRl.removeView(mCloseIv);
            mCenterRl.removeView(mLoadingPb);
            mCenterRl.removeView(isDocMain ? mSxdv : mGsvv);
            mBlockLayout.addView(isDocMain ? mSxdv : mGsvv);
            mBlockLayout.addView(mCloseIv);
            mBlockLayout.addView(mLoadingPb);
        }
        mBlockLayout.setVisibility(centerMode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 切换视频和PPT区域主图，传入参数为true,主图是PPT，否则是视频
     *
     * @param isPPTMain 是否PPT为主
     */
    private void switchMainVideo(boolean isPPTMain) {
        // isDocMain is updated first because hideVideoArea, showVideoLayer and layoutCenterMode
        // later pick the small content view from it.
        isDocMain = isPPTMain;

        mTopRl.removeView(isPPTMain ? mSxdv : mGsvv);
        // The controller is removed and re-added after the new top view so it stays drawn above
        // it.
        mTopRl.removeView(mVideoController);

        // The small view's container depends on the current center mode.
        ViewGroup group = inCenterLayout ? mCenterRl : mBlockLayout;
        group.removeView(mCloseIv);
        group.removeView(isPPTMain ? mGsvv : mSxdv);
        group.removeView(mLoadingPb);

        mTopRl.addView(isPPTMain ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);

        group.addView(isPPTMain ? mSxdv : mGsvv);
        group.addView(mCloseIv);
        group.addView(mLoadingPb);

        // In landscape only the view now in the top area stays visible and the one moved to the
        // small container is hidden.
        if (isLandscape) {  //横屏模式下
            if (!isDocMain) {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            } else {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换竖屏和横屏显示
     */
    private void toggleOrientation() {
        // The direction is chosen from the requested orientation: from portrait or sensor portrait
        // it goes to landscape, with the top area filling the parent and the small content view
        // hidden; from anything else it returns to portrait, restoring the width and 3:4 height
        // and showing the small view again.
        ViewGroup.LayoutParams topLp = mTopRl.getLayoutParams();
        int cfgOrientation = getRequestedOrientation();
        int vodOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (cfgOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                cfgOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            vodOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            topLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (isDocMain) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            isLandscape = true;
        } else {
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            topLp.height = screenWidth * 3 / 4;
            topLp.width = screenWidth;
            if (isDocMain) {
                // With the document view small only the layout is shown; with the video view small
                // hideVideoLayer also passes false to videoSet.
                showVideoLayer();
            } else {
                hideVideoLayer();
            }
            mVideoController.openPPtOrVideo();
            isLandscape = false;
        }
        mTopRl.setLayoutParams(topLp);
        // The sensor variants let the device turn between the two landscape or the two portrait
        // directions.
        setRequestedOrientation(vodOrientation);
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
        // The Vod row is saved on every pause, whether or not playback is running.
        saveVodRecord();
        // isPlaying is left true, so onResume resumes the playback paused here; the RxBus record
        // carries the last position and the room number under "update_replay_time".
        if (player != null && (isPlaying)) {
            player.pause();
            SliceRecordBean record = new SliceRecordBean();
            record.setState("");
            record.setCurrentPosition(playProgress + "");
            record.setId(playParams.getNumber());
            RxBus.getInstance().post("update_replay_time", record);
        }
    }

    /**
     * 将回放对象存入数据库
     */
    private void saveVodRecord() {
        // Stamps watch_date with the current time, then updates the row matched by sdk_id and
        // phone, or creates it when none exists.
        if (vod == null) {
            return;
        }
        try {
            vod.setWatch_date(System.currentTimeMillis());
            Dao<Vod, Integer> dao = DatabaseHelper.getInstance(context).getVodDao();
            List<Vod> vodList = dao.queryBuilder().where().eq("sdk_id", vod.getSdk_id()).and()
                    .eq("phone", vod.getPhone()).query();
            if (vodList == null || vodList.isEmpty()) {
                dao.create(vod);
            } else {
                Vod selectedVod = vodList.get(0);
                // The stored file_path is copied onto the in-memory Vod before updating, so the
                // saved path is kept by this update.
                vod.setFile_path(selectedVod.getFile_path());
                dao.update(vod);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only playback that the user had not paused.
        if (player != null && isPlaying) {
            player.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player and site are released before the handler is cleared; after handler is null,
        // late callbacks see it and send nothing.
        releasePlayer();
        releaseVodSite();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The binding and the receiver made in initData are undone here; both fields are always
        // set, so both calls run.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Removing the listener stops this site's callbacks from reaching the activity.
     */
    private void releaseVodSite() {
        if (vodSite != null) {
            vodSite.setVodListener(null);
            vodSite = null;
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Stops before releasing; vodListener is cleared along with the player.
     */
    private void releasePlayer() {
        stopPlayer();
        if (player != null) {
            player.release();
            vodListener = null;
            player = null;
        }
    }

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, which initFragments fills with three
            // pages.
            return fragments == null ? 0 : fragments.size();
        }
    };

    @Override
    public void onBackPressed() {
        // Posts action 112 unless playback has ended, since the end message already posts it.
        if (!isEnded) {
            postAction("112");
        }
        // In full screen, back only leaves full screen and updates the controller; otherwise the
        // activity closes normally.
        if (fullScreen) {
            fullScreen = false;
            toggleOrientation();
            mVideoController.updateFullScreenState(fullScreen);
        } else {
            super.onBackPressed();
        }
    }

    private CoursePlanBean coursePlan;

    /**
     * Asks the current VodSite for one page of chat history; does nothing once vodSite has been
     * released or when the Vod has no sdk id.
     */
    public void getMoreChat(int page) {
        String sdkId = vod.getSdk_id();
        if (vodSite != null && sdkId != null) {
            vodSite.getChatHistory(sdkId, page);
        }
    }

    /**
     * Results arrive through vodListener.onQaHistory as message 2.
     */
    public void getMoreQa(int page) {
        String sdkId = vod.getSdk_id();
        if (vodSite != null && sdkId != null) {
            vodSite.getQaHistory(vod.getSdk_id(), page);
        }
    }

    /**
     * Set by the controller's full-screen callback and cleared by onBackPressed.
     */
    private boolean fullScreen;
    /**
     * Releases the current site before requesting a new one, so the old site's listener is removed
     * first.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            releaseVodSite();
            requestVodObject(playParams);
        }
    };

    /**
     * 控制器回调事件
     */
    private VideoControllerListener controllerListener = new VideoControllerListener() {
        @Override
        public void onBack() {
            onBackPressed();
        }

        @Override
        public void onPlayClicked() {
            // Does nothing until a vod id has created the player.
            if (player != null) {
                if (isEnded) {
                    // After the end, playback restarts on the same player with the vod id it first
                    // played. isPlaying is set again when init succeeds (message 5).
                    player.play(vodId, playListener, "", false);
                } else {
                    // isPlaying is set so onPause and onResume follow the user's choice.
                    player.resume();
                    isPlaying = true;
                }
            }
        }

        @Override
        public void onSpeedChanged(double speed) {
            setPlaySpeed(speed);
        }

        @Override
        public void onMainViewSwitched(boolean isPPTMain) {
            switchMainVideo(isPPTMain);
        }

        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            ReplayActivity.this.fullScreen = fullScreen;
            toggleOrientation();
        }

        @Override
        public void onPauseClicked() {
            // Clearing isPlaying stops onResume from restarting playback and onPause from posting
            // a progress record.
            if (player != null) {
                player.pause();
                isPlaying = false;
            }
        }

        @Override
        public void onExtraAction() {
        }

        @Override
        public void onShowSmallWindow() {
            showVideoLayer();
        }

        @Override
        public void onOpenVideo() {
            hideVideoLayer();
        }

        @Override
        public void onDownload() {
            onDownloadClicked();
        }

        @Override
        public void onCenterModeChanged(boolean inCenterLayout) {
            // The flag is stored before the relayout because the other layout methods branch on
            // it.
            ReplayActivity.this.inCenterLayout = inCenterLayout;
            layoutCenterMode(inCenterLayout);
        }

        @Override
        public void onSeekTo(int progress) {
            if (player != null) {
                isSeeking = true;
                player.seekTo(progress);
                if (!isPlaying) {
                    player.pause();
                }
            }
        }

        @Override
        public void onRetry() {
            // Removing the pending runnable first means rapid taps give one retry, 300 ms after
            // the last tap.
            handler.removeCallbacks(retryRunnable);
            mLoadingPb.setVisibility(View.VISIBLE);
            handler.postDelayed(retryRunnable, 300);
        }
    };
    /**
     * 回放下载监听
     */
    VodSite.OnVodListener downloadVodListener = new VodSite.OnVodListener() {
        // Only onVodObject acts: the vod id goes to the download service, whose binder was
        // non-null when onDownloadClicked called downloadVod.
        @Override
        public void onVodObject(String vodId) {
            downloadBinder.download(vodId);
        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

        }

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

        }

        @Override
        public void onVodDetail(VodObject vodObject) {

        }

        @Override
        public void onVodErr(int i) {

        }
    };

    /**
     * Sends nothing without a course plan; the server's reply is ignored. lengthOfTime is the last
     * position and totalLengthOfTime the duration from onInit, both in the units the player
     * reports.
     */
    private void uploadWatchLog(String action) {
        HashMap params = new HashMap<>();
        if (coursePlan != null) {
            params.put("action", action);
            params.put("coursedutyUid", coursePlan.getCoursedutyUid());
            params.put("courseImg", coursePlan.getCourseImg());
            params.put("courseName", coursePlan.getCourseName());
            params.put("courseTypeName", coursePlan.getCourseTypeName());
            params.put("courseUid", coursePlan.getCourseId());
            params.put("sdk_id", coursePlan.getSdk_id());
            params.put("lectruerId", coursePlan.getLectruerId());
            params.put("lectruerName", coursePlan.getLectruerName());
            // E.g. a last position of 125000 is sent as "125000".
            params.put("lengthOfTime", String.valueOf(playProgress));
            params.put("liveEndTime", coursePlan.getLiveEndTime());
            params.put("liveStartTime", coursePlan.getLiveStartTime());
            params.put("lookpsd", coursePlan.getLookpsd());
            params.put("memberId", LoginUtils.getUserId(context));
            params.put("number", coursePlan.getNumber());
            params.put("playurl", coursePlan.getPlayurl());
            // The profession id comes from shared preferences, with an empty string when unset.
            params.put("professionId", (String) SpUtils.get(context, "profession_id", ""));
            params.put("professionName", coursePlan.getProfessionName());
            params.put("roomId", coursePlan.getRoomId());
            params.put("roomType", hasNoCourseType ? "0" : "1");
            params.put("source", "1");
            //总时长
            params.put("totalLengthOfTime", String.valueOf(duration));
            params.put("watchType", "1");
            ApiClient.request(this, "/sapp/sapp-api/study/appWatchCourseLog", params, new ApiCallback2(this, false) {
                @Override
                public void onSuccess(SxBean bean) {

                }
            });


        }

    }

    /**
     * 视频监听回调
     */
    private GSOLPlayer.OnOLPlayListener playListener = new GSOLPlayer.OnOLPlayListener() {
        // Callbacks that affect state are forwarded to the handler as numbered messages; the rest
        // only log.
        @Override
        public void onPageSize(int i, int i1, int i2) {
            LogUtils.d("onPageSize(int i, int i1, int i2)");
        }

        @Override
        public void onPosition(int position) {
            // Position ticks are message 7, which processMessage drops during a seek.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(7, position));
            }
        }

        @Override
        public void onPlayPause() {
            LogUtils.d("onPlayPause()");
        }

        @Override
        public void onPlayStop() {
            // Playback end is message 13.
            if (handler != null) {
                handler.sendEmptyMessage(13);
            }
        }

        @Override
        public void onChat(List<ChatMsg> list) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, list));
            }
        }

        @Override
        public void onVideoSize(int i, int i1, int i2) {
            LogUtils.d("onVideoSize(int i, int i1, int i2)");
        }

        @Override
        public void onSeek(int position) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(8, position));
            }
        }

        @Override
        public void onCaching(boolean caching) {
            isCaching = caching;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(6, caching));
            }
        }

        @Override
        public void onInit(int error, boolean haveVideo, int duration, List<DocInfo> docInfo) {
            if (handler != null) {
                isInitialized = true;
                ReplayActivity.this.duration = duration;
                postAction("111");
                handler.sendMessage(handler.obtainMessage(5, duration, error));
            }
        }

        @Override
        public void onVideoStart() {
            LogUtils.d("onVideoStart()");
        }

        @Override
        public void onDocInfo(List<DocInfo> docInfo) {
            LogUtils.d("onDocInfo(List<DocInfo> list)");
        }

        @Override
        public void onChatCensor(String s, String s1) {
            LogUtils.d("onChatCensor(String s, String s1)()");
        }

        @Override
        public void onAudioLevel(int i) {
            LogUtils.d("onAudioLevel(int i)");
        }

        @Override
        public void onPlayResume() {
            LogUtils.d("onPlayResume()");
        }

        @Override
        public void onError(int error) {
            // Player errors are message 9, shown as a toast.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(9, error));
            }
        }
    };
    /**
     * 获取回放的回调
     */
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {

        @Override
        public void onVodObject(String vodId) {
            hasVodObject = true;
            if (handler != null) {
                LogUtils.d("onVodObject sdkId=" + vodId);
                handler.sendEmptyMessage(4);
                GenseeConfig.isNeedChatMsg = true;
                player = new VODPlayer();
                player.setGSDocViewGx(mSxdv);
                player.setGSVideoView(mGsvv);
                ReplayActivity.this.vodId = vodId;
                player.play(vodId, playListener, "", false);
            }
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
        }

        @Override
        public void onVodErr(int result) {
            // Errors are shown only before a vod id has arrived.
            if (handler != null) {
                String errMsg = ErrorCodeUtils.getMessage(result);
                if (!hasVodObject) {
                    handler.sendMessage(handler.obtainMessage(3, errMsg));
                }
            }
        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {
            if (handler != null) {
                // b true becomes arg1 0, which processMessage reads as hasMore, so true means more
                // pages exist.
                int flag = b ? 0 : 1;
                handler.sendMessage(handler.obtainMessage(2, flag, 0, list));
            }
        }


        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

        }


    };

    /**
     * 应用handler的消息
     *
     * @param msg 消息
     */
    private void processMessage(Message msg) {
        // Runs on the main looper, so the fragments and views are updated here.
        switch (msg.what) {
            case 1:
                List<ChatMsg> chats = (List<ChatMsg>) msg.obj;
                if (chatFragment != null) {
                    chatFragment.refreshChat(chats);
                }
                break;
            case 2:
                boolean hasMore = msg.arg1 == 0;
                List<QAMsg> qas = (List<QAMsg>) msg.obj;
                if (qaFragment != null) {
                    qaFragment.refreshQa(qas, hasMore);
                }
                break;
            case 3://结果出错
                ToastUtils.show(ReplayActivity.this, msg.obj.toString());
                break;
            case 4://获取到回放对象
                mLoadingPb.setVisibility(View.GONE);
                break;
            case 5://初始化结果
                int durationMills = msg.arg1;
                int result = msg.arg2;
                // Result 0 means success: playback is marked as running, the duration is stored on
                // the Vod and shown, and the first Q&A page is fetched unless this is a replay
                // after the end.
                if (result == 0) {
                    isPlaying = true;
                    mVideoController.setInitVideoSuccess(true);
                    mLoadingPb.setVisibility(View.INVISIBLE);
                    vod.setDuration(durationMills);
                    mVideoController.setDurationText(durationMills);
                    if (vodSite != null && !isEnded) {
                        vodSite.getQaHistory(vod.getSdk_id(), 1);
                    }
                    int watchLiveDuration;
                    // A non-empty course plan studySchedule that is not the literal "null" wins
                    // over the stored watch_duration_live, e.g. "3000" resumes at 3000; parseInt
                    // throws on a non-numeric value. The seek happens only on a first run and for
                    // a position above 0.
                    if (coursePlan != null && !TextUtils.isEmpty(coursePlan.getStudySchedule()) && !"null".equals(coursePlan.getStudySchedule())) {
                        watchLiveDuration = Integer.parseInt(coursePlan.getStudySchedule());
                    } else {
                        watchLiveDuration = vod.getWatch_duration_live();
                    }
                    if (!isEnded && watchLiveDuration > 0) {
                        seekToPosition(watchLiveDuration);
                    }
                    // isEnded is cleared only after the checks above have used it, so a replay
                    // after the end neither refetches Q&A nor seeks, and clears the old chat.
                    if (chatFragment != null && isEnded) {
                        chatFragment.clearData();
                        isEnded = false;
                    }
                } else {
                    String errMsg = ErrorCodeUtils.getMessage(result);
                    ToastUtils.show(this, errMsg);
                }
                break;
            case 6://更新缓冲状态
                boolean caching = (Boolean) msg.obj;
                mLoadingPb.setVisibility(caching ? View.VISIBLE : View.INVISIBLE);
                break;
            case 7://刷新播放进度
                // While seeking, a tick is dropped entirely; otherwise case 7 falls through to
                // case 8 and is handled like a seek result.
                if (isSeeking) {
                    return;
                }
            case 8://seek回调
                // The position goes into playProgress, used by onPause and uploadWatchLog, and
                // into the Vod's watch_duration_live, which saveVodRecord persists and a later
                // init resumes from; the progress text is skipped while the small window is
                // dragged.
                isSeeking = false;
                int position = (Integer) msg.obj;
                playProgress = position;
                vod.setWatch_duration_live(position);
                if (!isDragging) {
                    mVideoController.setProgressText(position);
                }
                break;
            case 9:
                String errMsg = ErrorCodeUtils.getMessage((Integer) msg.obj);
                // Action 112 is posted only after init, then the error text is shown.
                if (isInitialized) {
                    postAction("112");
                }
                ToastUtils.show(this, errMsg);
                break;
            case 13://回放结束
                // Marks the replay as ended so onPlayClicked restarts it and onBackPressed skips
                // action 112.
                if (playParams != null && isInitialized) {
                    postAction("112");
                }
                mVideoController.setIsPlay(false);
                ToastUtils.show(this, getString(R.string.play_end));
                isEnded = true;
                isPlaying = false;
                break;
            default:
                break;
        }
    }

    /**
     * 接续观看
     *
     * @param position 观看位置
     */
    private void seekToPosition(int position) {
        // isSeeking drops position ticks until onSeek reports the new position; the player exists
        // because message 5 came from it.
        isSeeking = true;
        player.seekTo(position);
        mVideoController.setProgressText(position);
        ToastUtils.show(this, getString(R.string.play_continue));
    }

    /**
     * Emits a single value and delivers it on the Android main thread, so uploadWatchLog runs
     * there whichever thread calls this, such as the player's onInit callback.
     */
    private void postAction(String action) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                emitter.onNext(true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((Boolean) o);
            }

            private void handleResult(Boolean data) {
                uploadWatchLog(action);
            }
        });
    }
}
