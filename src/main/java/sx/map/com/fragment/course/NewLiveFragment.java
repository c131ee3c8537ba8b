/*
 * Shows a month/week course calendar above a list of live course sessions, and lets the user open,
 * play, download or view the courseware of each session. Calendar marks come from
 * loadCourseCalendar and pass through applyCalendarData, which computes a per-day background
 * state; the session list comes from requestLiveData, and the chosen endpoint depends on
 * isSetCourse. At startup checkStudyCourseThenLoad settles isSetCourse from the server, and RxBus
 * events can switch it later. Downloads run in two bound services, one for video replays and one
 * for courseware files. Their broadcast receivers push progress into the shared downloadBeans list
 * shown in a popup, and the popup clears that list on dismiss.
 */
package sx.map.com.fragment.course;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import sx.map.com.R;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.CalendarBean;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.DownloadVod;
import sx.map.com.bean.HaveCourseBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.NewDownloadBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.SxBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.db.bean.Vod;
import sx.map.com.listener.OnCalendarChangeListener;
import sx.map.com.net.ApiClient;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.service.DownloadVodService;
import sx.map.com.utils.CalendarUtils;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.NoticeDialog;
import sx.map.com.view.SLoadDialog;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.month.MonthCalendarView;
import sx.map.com.view.month.MonthView;
import sx.map.com.view.schedule.ScheduleLayout;
import sx.map.com.view.schedule.ScheduleRecyclerView;
import sx.map.com.view.week.WeekCalendarView;

/**
 * The class acts as click listener, popup dismiss listener, calendar listener, and the callback
 * target of both the download and course-plan adapters, so every user action from those widgets
 * lands in a method below.
 */
public class NewLiveFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener,
        OnCalendarChangeListener, DownloadAdapter.OnDownloadListener, CoursePlanAdapter.OnCoursePlanListener{

    @BindView(R.id.img_to_top)
    ImageView img_to_top;

    @BindView(R.id.sl_head_date_tv)
    TextView mHeadDateTv;
    @BindView(R.id.slSchedule)
    ScheduleLayout mSl;
    /**
     * Empty-state view taken from the schedule layout; requestLiveData sets its message and shows
     * it whenever coursePlans is empty after a response.
     */
    private CommonNoDataView emptyView;

    ScheduleRecyclerView scheduleRecyclerView;

    private CoursePlanAdapter planAdapter;

    private SLoadDialog loadDialog;
    private NoticeDialog noticeDialog;

    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;

    /**
     * currentDate is "yyyy-MM-dd", or "" after a calendar page swipe; currentMonth is "yyyy-MM".
     * Both feed the refresh paths, which skip work when both are empty.
     */
    private String currentDate, currentMonth;

    /**
     * Filled in applyCalendarData from the device clock with a zero-based month, and used by the
     * today button and the delayed auto-click.
     */
    private int todayYear, todayMonth, todayDay;//保存今天的年、月、日

    /**
     * Shared request map; each request method clears it before filling, so keys from a previous
     * call are not sent with the next.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Backing list of planAdapter; it is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private List<CoursePlanBean> coursePlans = new ArrayList<>();

    /**
     * Last calendar response; onFail of loadCourseCalendar reuses it so the calendar keeps its
     * months without course marks.
     */
    private HaveCourseBean haveCourseBean;

    private boolean hasStudyCourse = false;//是否订学
    /**
     * true selects the chosen-course endpoints and calendar mode "2"; false selects the all-course
     * endpoints and mode "1".
     */
    private boolean isSetCourse = false;//当前课表查询类型

    /**
     * Lets only the first successful study-course check set the title text and trigger the initial
     * list load.
     */
    private boolean firstStudyCheck = true;//第一次加载课程，更新UI
    /**
     * Passed to the month calendar so it can tell the first data set from later ones; it is set to
     * false after the first calendar response, success or failure.
     */
    private boolean firstCalendarLoad = true;//第一次加载日历

    /**
     * Counts dismissDialog calls; the loading dialog closes only from the second call on.
     */
    private int loadCount=0;//控制加载框

    private CommonDialog freezeDialog;//是否冻结账号的弹框

    RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Shows the back-to-top button once the estimated scroll distance passes one screen
            // height, and hides it again when scrolled back.
            if (getScrollOffset() > screenHeight){
                img_to_top.setVisibility(View.VISIBLE);
            } else {
                img_to_top.setVisibility(View.GONE);
            }
        }
    };

    /**********************下载类**********************/
    private List<NewDownloadBean> downloadBeans = new ArrayList<>();
    private PopupWindow downloadPopup;//下载弹窗
    private RecyclerView downloadRecycler;
    private DownloadAdapter downloadAdapter;
    /**
     * Stores the video download binder once the service connects; until then vodDownloadBinder
     * stays null.
     */
    private ServiceConnection vodServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vodDownloadBinder = (DownloadVodService.VodBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };
    DownloadVodService.VodBinder vodDownloadBinder;

    /**********************课件下载**********************/
    private String downloadUrl;
    /**
     * Stores the courseware download binder once the service connects; downloadPdf and onPause use
     * it.
     */
    private ServiceConnection pptServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pptDownloadBinder = (DownloadPPtService.PPtBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private DownloadPPtService.PPtBinder pptDownloadBinder;
    /**
     * Session whose courseware is being downloaded; downloadPdf reads its course fields into the
     * FileInfo record.
     */
    private CoursePlanBean selectedPlan;
    /**
     * Resolved address passed as the decode URL of a courseware download: the raw URL for
     * "courseware.example" links, otherwise the value returned by requestOssUrl.
     */
    private String ossUrl;

    private String pdfName;

    private BroadcastReceiver pptDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds the popup entry whose download URL matches the broadcast FileInfo and copies
            // its state, percent and local path. Only the first match is updated.
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            NewDownloadBean b;
            if (!downloadBeans.isEmpty()) {
                for (int i = 0; i < downloadBeans.size(); i++) {
                    b = downloadBeans.get(i);
                    if (fileInfo.getDownloadUrl().equals(b.getDownloadUrl())) {
                        b.setState(fileInfo.getState());
                        int fileSize = fileInfo.getFileSize();
                        // The percent is computed in long to avoid int overflow, and a zero size
                        // gives 0 to avoid division by zero; for example, 512 of 2048 bytes gives
                        // 51200 / 2048 = 25.
                        long percent = fileSize == 0 ? 0 : (fileInfo.getDownloadProgress() * 100L) / fileSize;
                        b.setProgress(percent);
                        b.setLocalPath(fileInfo.getFilePath());

                        // The payload 1 asks the adapter for a partial rebind of just that row
                        // instead of a full redraw.
                        downloadAdapter.notifyItemChanged(i, 1);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Returns 0 when the broadcast replay matches the first popup entry, or -1 otherwise. Only
     * index 0 is checked because onDownload puts the replay entry first.
     */
    private int updateDownloadItem(DownloadVod downloadVod) {
        int c = -1;
        if (downloadBeans != null && !downloadBeans.isEmpty()) {
            NewDownloadBean b = downloadBeans.get(0);
            //下载时使用sdkId作为downLoadId
            if (downloadVod.getSdkId().equals(b.getDownloadUrl())) {
                b.setProgress(downloadVod.getProgress());
                b.setState(downloadVod.getState());
                b.setLocalPath(downloadVod.getPath());
                c = 0;
            }
        }
        return c;
    }

    private BroadcastReceiver vodDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the video progress broadcast and refreshes the row only when
            // updateDownloadItem found a match.
            DownloadVod downloadVod = (DownloadVod) intent.getSerializableExtra("downloadVod");
            int c = updateDownloadItem(downloadVod);
            if (c != -1) {
                downloadAdapter.notifyItemChanged(c, 1);
            }
        }
    };

    /**
     * Of these VOD SDK callbacks only onVodObject acts; it hands the string the SDK delivers to
     * the video download service, and the other callbacks ignore their events.
     */
    VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {}

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {}

        @Override
        public void onVodErr(int i) {}

        @Override
        public void onVodObject(String s) {
            vodDownloadBinder.download(s);
        }

        @Override
        public void onVodDetail(VodObject vodObject) {}
    };

    @Override
    public int getLayoutId() {
        return R.layout.older_course_fragment_new_live;
    }

    /**
     * Wires the plan adapter, the calendar and the back-to-top button to this fragment;
     * planAdapter must already exist from initViews.
     */
    @Override
    public void initListener() {
        planAdapter.setOnCoursePlanListener(this);
        mSl.setOnCalendarChangeListener(this);
        img_to_top.setOnClickListener(this);
    }
    private io.reactivex.processors.FlowableProcessor<Boolean> refreshDataSubject;
    private io.reactivex.processors.FlowableProcessor<String> indexSetOrAllSubject;
    private io.reactivex.processors.FlowableProcessor<Boolean> indexRefreshSubject;
    @Override
    public void initData() {

        // The three RxBus channels are registered here and unregistered under the same keys in
        // onDestroy.
        refreshDataSubject  = RxBus.getInstance().register("refresh_newlive_data");
        indexSetOrAllSubject = RxBus.getInstance().register("newlive_index_set_or_all");
        indexRefreshSubject =  RxBus.getInstance().register("newlive_index_refresh");

        initDialogs();
        // Mode "0" is used only for this first calendar load; later loads use "1" or "2" depending
        // on isSetCourse.
        initCalendar("0");
        bindDownloadServices();
        registerDownloadReceivers();

        // Subscribes after the calendar and services are set up, because the event handlers call
        // loadCourseCalendar and requestLiveData.
        subscribeEvents();
    }

    private void subscribeEvents() {

        // The refresh event carries a Boolean that sets isSetCourse, reloads the calendar in the
        // matching mode, reloads the whole current month (date filter ""), and flips the title
        // text to the other option.
        indexRefreshSubject.subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                NewLiveFragment.this.isSetCourse = (Boolean) o;
                if(NewLiveFragment.this.isSetCourse){
                    loadCourseCalendar("2");
                    requestLiveData(currentMonth,"",true);
                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_all));
                }else{
                    loadCourseCalendar("1");
                    requestLiveData(currentMonth,"",false);
                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_set));
                }
            }
        });
        // This event carries a String, and "1" means chosen courses; unlike the refresh event it
        // keeps currentDate, so a selected day stays filtered.
        indexSetOrAllSubject.subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                isSetCourse = "1".equals(o);

                loadCourseCalendar(isSetCourse?"2":"1");
                requestLiveData(currentMonth,currentDate,isSetCourse);

            }
        });

        refreshDataSubject.subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Skips the refresh when neither a month nor a day has been set yet.
                if (TextUtils.isEmpty(currentMonth) && TextUtils.isEmpty(currentDate)) {
                    return;
                }
                requestLiveData(currentMonth,"",isSetCourse);
            }
        });
    }

    /**
     * Receivers listen for the "downloadPPt" and "downloadVod" actions sent with progress;
     * onDestroy unregisters them.
     */
    private void registerDownloadReceivers() {
        // 课件
        IntentFilter pptIntent = new IntentFilter();
        pptIntent.addAction("downloadPPt");
        getActivity().registerReceiver(pptDownloadReceiver, pptIntent);
        // 视频
        IntentFilter vodIntent = new IntentFilter();
        vodIntent.addAction("downloadVod");
        getActivity().registerReceiver(vodDownloadReceiver, vodIntent);
    }

    /**
     * BIND_AUTO_CREATE starts each service if needed; the binders arrive later through the two
     * ServiceConnections.
     */
    private void bindDownloadServices() {
        // 课件
        Intent pptIntent = new Intent(getActivity(), DownloadPPtService.class);
        getActivity().bindService(pptIntent, pptServiceConnection, Context.BIND_AUTO_CREATE);
        // 视频
        Intent vodIntent = new Intent(getActivity(), DownloadVodService.class);
        getActivity().bindService(vodIntent, vodServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void dismissDialog() {
        // For example, the first call raises loadCount to 1 and does nothing, and the second
        // raises it to 2 and closes the loading dialog.
        loadCount++;
        if (loadCount>1){
            loadDialog.dismiss();
            closeLoadDialog();
        }
    }

    @Override
    public void initViews() {
        // Adapter and layout manager are attached to the schedule layout's own RecyclerView; the
        // calendars and empty view are also taken from that layout.
        scheduleRecyclerView = mSl.getSchedulerRecyclerView();
        planAdapter = new CoursePlanAdapter(getActivity(), R.layout.new_live_rcv_item, coursePlans);
        scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scheduleRecyclerView.setAdapter(planAdapter);
        scheduleRecyclerView.addOnScrollListener(scrollListener);
        monthCalendar = mSl.getMonthCalendar();
        weekCalendar = mSl.getWeekCalendar();
        emptyView = mSl.getEmptyLayout();

    }

    /**
     * Estimates the vertical scroll distance from the first attached child, assuming equal row
     * heights. For example, with height 200, first visible position 3 and a decorated bottom of
     * 120, the result is (3 + 1) * 200 - 120 = 680.
     */
    private int getScrollOffset() {
        int offset = 0;
        //从Adapter中获取指定位置的View来进行计算
        // 第一个见不到的位置减一
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) scheduleRecyclerView.getLayoutManager();
        if (scheduleRecyclerView.getChildCount()>0){
            View view = scheduleRecyclerView.getChildAt(0);
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            offset = (firstVisible + 1) * view.getHeight() - layoutManager.getDecoratedBottom(view);
        }
        return offset;
    }

    private void initDialogs() {
        loadDialog = new SLoadDialog(getActivity());
        noticeDialog = new NoticeDialog(getActivity());
    }

    /**
     * Sets the header to the current year and month, stores today as currentDate and this month as
     * currentMonth, and lets the study-course check load today's sessions.
     */
    private void initCalendar(String setOrAll) {
        loadCourseCalendar(setOrAll);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        String[] dates = todayDate.split("-");
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%s年%s月", dates[0], dates[1]));
        currentDate = todayDate; //获取当前日期
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Calendar.getInstance().getTime());//获取当前月份
        checkStudyCourseThenLoad("", todayDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the session list for the whole current month on each resume, once a month or
        // date is known.
        if (TextUtils.isEmpty(currentMonth) && TextUtils.isEmpty(currentDate)) {
            return;
        }
        //刷新直播列表状态
        requestLiveData(currentMonth,"",isSetCourse);
    }

    /**
     * Posts the calendar request with mode setOrAll and playType "1"; the response marks which
     * days have sessions.
     */
    private void loadCourseCalendar(String setOrAll) {
        params.clear();
        params.put("mode", setOrAll);
        params.put("playType", "1");
        ApiClient.post(getActivity(), "/sapp/sapp-api/study/getCoursePlanDetailCalendar",
                params, new ApiCallback2
                        (getActivity(), false, false) {
                    @Override
                    public void onSuccess(SxBean sxBean) {
                        haveCourseBean = JsonUtils.parseObject(sxBean.getData(), HaveCourseBean.class);
                        applyCalendarData(haveCourseBean, false, firstCalendarLoad);
                    }

                    @Override
                    protected void onFail(SxBean sxBean) {
                        // 没有可用数据时仍显示日历框架，不标记课程
                        if (haveCourseBean != null){
                            applyCalendarData(haveCourseBean, true, firstCalendarLoad);
                        } else {
                            // 首次无数据，组建当月无课程标记的数据初始化日历
                            HaveCourseBean bean = new HaveCourseBean();
                            List<HaveCourseBean.LivezbBean> list = new ArrayList<>();
                            HaveCourseBean.LivezbBean year = new HaveCourseBean.LivezbBean();
                            String y = Calendar.getInstance().get(Calendar.YEAR) + "";
                            String m = (Calendar.getInstance().get(Calendar.MONTH)+1) + "";
                            year.setYear(y);
                            List<HaveCourseBean.LivezbBean.MontBean> monthList = new ArrayList<>();
                            HaveCourseBean.LivezbBean.MontBean month = new HaveCourseBean.LivezbBean.MontBean();
                            List<HaveCourseBean.LivezbBean.MontBean.DayBean> dayList = new ArrayList<>();
                            HaveCourseBean.LivezbBean.MontBean.DayBean dayBean = new HaveCourseBean.LivezbBean.MontBean.DayBean();
                            dayBean.setDaye("01");
                            dayList.add(dayBean);
                            month.setDay(dayList);
                            month.setMonth(m);
                            monthList.add(month);
                            year.setMont(monthList);
                            list.add(year);
                            bean.setLivezb(list);
                            haveCourseBean = bean;

                            applyCalendarData(haveCourseBean, true, firstCalendarLoad);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Runs after both success and failure, so only the very first response is
                        // treated as the first load.
                        super.onFinish();
                        firstCalendarLoad = false;
                    }
                });
    }

    // isBg标记是否进行有无课程的背景标识，false：有标识， true：无标识
    private void applyCalendarData(HaveCourseBean bean, boolean isBg, boolean isFirstCalendarLoad) {
        List<HaveCourseBean.LivezbBean> data = bean.getLivezb();
        // A null or empty year list leaves the calendars untouched and today's fields unchanged.
        if (data == null || data.size() == 0) {
            return;
        }
        for (HaveCourseBean.LivezbBean livezbBean : data) {
            List<List<CalendarBean>> monthList = livezbBean.getMonthList();
            // The month lists are cleared and recreated, so calling this again with the same bean
            // (as onFail does) does not duplicate entries.
            monthList.clear();

            int year = Integer.parseInt(livezbBean.getYear());

            for (int i = 0; i < 12; i++) {
                List<CalendarBean> list = new ArrayList<>();
                monthList.add(list);
            }

            for (HaveCourseBean.LivezbBean.MontBean mb : livezbBean.getMont()) {
                String momString = mb.getMonth();
                if(!TextUtils.isEmpty(momString)){
                    // Server months are one-based, so month 3 maps to index 2 in monthList and
                    // CalendarUtils is asked for days with the zero-based value.
                    int month = Integer.parseInt(momString);
                    List<HaveCourseBean.LivezbBean.MontBean.DayBean> dayList = mb.getDay();

                    List<CalendarBean> list = monthList.get(month - 1);

                    int count = CalendarUtils.getDaysOfMonth(year, month - 1);

                    list.clear();

                    for (int i = 0; i < count; i++) {
                        CalendarBean cb = new CalendarBean();
                        list.add(cb);
                    }

                    for (HaveCourseBean.LivezbBean.MontBean.DayBean db : dayList) {
                        String dayStr = db.getDaye();
                        if(!TextUtils.isEmpty(dayStr)){
                            int day = Integer.parseInt(dayStr);

                            // Day strings beyond the month length are skipped, so a day "31" in a
                            // 30-day month marks nothing.
                            if (day > list.size()) {
                                continue;
                            } else if (isBg) {
                                list.get(day - 1).setHaveCourse(false);
                            } else {
                                list.get(day - 1).setHaveCourse(true);
                            }
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        CalendarBean calendarBean = list.get(i);

                        // Background states: 2 starts a run, 1 is inside a run, 0 ends a run, and
                        // 3 stands alone. For example, with courses on days 3, 4, 5 and 9, day 3
                        // gets 2, day 4 gets 1, day 5 gets 0 and day 9 gets 3. The first and last
                        // days look only at their single neighbour.
                        if(calendarBean.isHaveCourse()){
                            if (i == 0) {
                                calendarBean.setBgState(list.get(i + 1).isHaveCourse() ? 2 : 3);
                            } else if (i == list.size() - 1) {
                                calendarBean.setBgState(list.get(i - 1).isHaveCourse() ? 0 : 3);
                            } else {
                                boolean pre = list.get(i - 1).isHaveCourse();
                                boolean after = list.get(i + 1).isHaveCourse();
                                int bgState = -1;//数据无效状态

                                if (pre && after) bgState = 1;//连续的课程，中间态

                                if (!pre && after) bgState = 2;//非连续课程，前段

                                if (pre && !after) bgState = 0;//非连续课程，后段

                                if (!pre && !after) bgState = 3;//单节课程，独立

                                calendarBean.setBgState(bgState);
                            }
                        }
                    }
                }
            }
        }

        // The whole bean, including unchanged years, is passed to both calendars so the month and
        // week views stay in step.
        monthCalendar.setCourseData(bean, 0, isFirstCalendarLoad);
        weekCalendar.setData(bean);
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Inside MainActivity the automatic selection of today is skipped; elsewhere today is
        // clicked after a 200 ms delay, which gives the month view time to exist.
        if (getActivity() instanceof MainActivity) {
            return;
        }

        scheduleRecyclerView.postDelayed(new Runnable() {
            public void run() {
                MonthView monthView = monthCalendar.getCurrentMonthView();
                if(monthView != null){
                    monthView.notifyDateClicked(todayYear, todayMonth, todayDay);
                }
            }
        }, 200);
    }

    /**
     * Asks the server whether the user has chosen courses. The answer's "bool" string sets both
     * hasStudyCourse and isSetCourse. Only on the first successful check does it set the title
     * text and load sessions for the given month and day, so a later call just updates the flags.
     */
    private void checkStudyCourseThenLoad(final String date, final String dateByDay) {
        params.clear();
        ApiClient.post(getActivity(), "/sapp/sapp-api/title/haveStudyCourse",
                params, new ApiCallback2(getActivity(), false, false) {
                    @Override
                    public void onSuccess(SxBean sxBean) {
                        try {
                            JSONObject object = new JSONObject(sxBean.getData());
                            String bool = object.getString("bool");
                            hasStudyCourse = ("true".equals(bool));
                            isSetCourse = hasStudyCourse;
                            if (firstStudyCheck) {
                                firstStudyCheck = false;
                                if(hasStudyCourse){
                                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_all));
                                }else{
                                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_set));
                                }
                                requestLiveData(date, dateByDay, hasStudyCourse);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * date filters by month ("yyyy-MM") and dateByDay by a single day ("yyyy-MM-dd"); callers fill
     * exactly one of them and leave the other "". The empty-view message is chosen before the
     * request, so it matches whichever endpoint is used.
     */
    public void requestLiveData(final String date, String dateByDay, boolean isSetCourse) {

        if(isSetCourse){
            emptyView.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_index_empty_set_tips));
        }else{
            emptyView.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_index_empty_all_tips));
        }

        params.clear();
        params.put("date", date);
        params.put("dateByDay", dateByDay);
        params.put("playType", "1");
        ApiClient.post(getActivity(),
                isSetCourse ? "/sapp/sapp-api/study/getChoosedCoursePlanDetailList"
                        : "/sapp/sapp-api/study/getAllCoursePlanDetailList",
                params, new ApiCallback2(getActivity(), false, false) {
                    @Override
                    public void onSuccess(SxBean sxBean) {
                        List<CoursePlanBean> plans = JsonUtils.parseList
                                (sxBean.getData(), CoursePlanBean.class);
                        scheduleRecyclerView.setVisibility(View.VISIBLE);
                        // A null parse result keeps the previous sessions; a failure clears them
                        // instead.
                        if (plans != null) {
                            coursePlans.clear();
                            coursePlans.addAll(plans);
                        }
                    }

                    @Override
                    protected void onFail(SxBean sxBean) {
                        coursePlans.clear();
                    }

                    // Runs after success and failure alike, so the empty view and adapter always
                    // reflect the final state of coursePlans.
                    @Override
                    protected void onFinish() {
                        emptyView.setVisibility(coursePlans == null || coursePlans.size() == 0 ?
                                View.VISIBLE : View.GONE);
                        planAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(CoursePlanBean bean) {
        // Status "4" only shows a toast, and "2" or "3" show a different toast; every other status
        // builds play parameters and opens a player.
        if ("4".equals(bean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
            return;
        }
        if ("2".equals(bean.getLiveStatus()) || "3".equals(bean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
        } else {
            Bundle bundle = new Bundle();
            String desc = bean.getDate() + "  " + bean.getTimeSlot();
            // For status "0" the token is the student client token and the room is liveNumber; for
            // all other statuses the view password and number are used.
            PlayParamsBean paramBean = new PlayParamsBean
                    (bean.getRecordId(), "0".equals(bean.getLiveStatus()) ? bean.getStudentClientToken()
                            : bean.getLookpsd(), bean.getGenseeNickname(),
                            "0".equals(bean.getLiveStatus()) ? bean.getLiveNumber() : bean.getNumber(),
                            bean.getSdk_id(), bean.getGenseeDomain(), bean.getLectruerName(),
                            bean.getCourseName(), desc);
            paramBean.setDate(bean.getDate());
            paramBean.setTimeSlot(bean.getTimeSlot());
            paramBean.setWeek(bean.getWeek());
            paramBean.setCourseTypeName(bean.getCourseTypeName());
            paramBean.setCourseId(bean.getCourseId());
            paramBean.setCourseName(bean.getCourseName());
            paramBean.setProfessionName(bean.getProfessionName());
            paramBean.setLectruerName(bean.getLectruerName());
            paramBean.setCourseImg(bean.getCourseImg());
            paramBean.setPlayTime(DateUtils.getPlayTime(bean.getDate(), bean.getTimeSlot()));

            Intent intent;
            // Status "1" opens ReplayActivity and stores the parameters under "replay_param";
            // other statuses open SoliveActivity under "live". The whole bean is also passed as
            // "newLiveBean".
            if ("1".equals(bean.getLiveStatus())) {
                intent = new Intent(getActivity(), ReplayActivity.class);
            } else {
                intent = new Intent(getActivity(), SoliveActivity.class);
            }

            bundle.putSerializable("1".equals(bean.getLiveStatus()) ? "replay_param" : "live", paramBean);
            intent.putExtra("newLiveBean", bean);//课件和听课笔记需要参数
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showFreezeDialog() {
        // The dialog is built once on first use and reused on later calls.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    @Override
    public void onDownload(CoursePlanBean item) {
        // Rebuilds the popup list for this session: a replay entry (type 0, keyed by sdk id) for
        // status "1" first, then courseware entries (type 1).
        downloadBeans.clear();
        if ("1".equals(item.getLiveStatus())) {//回放
            downloadBeans.add(new NewDownloadBean(item.getSdk_id(), item.getCourseName(), 0));
        }
        String coursewareUrl = item.getCoursewareUrl();//课件
        if (!TextUtils.isEmpty(coursewareUrl)) {
            // Links containing "courseware.example" are either one file or an "@"-joined list.
            // From a list only entries that start with "http" and end in ".pdf" are kept; other
            // links come from the structured courseware list.
            if (coursewareUrl.contains("courseware.example")) {
                if (coursewareUrl.contains("@")) {
                    String[] split = coursewareUrl.split("@");
                    for (String str : split) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.endsWith(".pdf")) {
                                if (str.startsWith("http")) {
                                    //格式处理
                                    int start = str.lastIndexOf("/");
                                    String pdfUrl = str.substring(start + 1, str.length() - 4);//去掉路径和.pdf后缀的文件名
                                    String pdfName = "";
                                    Pattern compile = Pattern.compile("([\u4e00-\u9fa5]+)");//只保留汉字作为名称
                                    Matcher matcher = compile.matcher(pdfUrl);
                                    while (matcher.find()) {
                                        pdfName += matcher.group(0);
                                    }
                                    downloadBeans.add(new NewDownloadBean(str, pdfName, 1));
                                }
                            }
                        }
                    }
                } else {//单个ppt
                    downloadBeans.add(new NewDownloadBean(coursewareUrl, item.getCourseware(), 1));
                }
            } else {
                List<CoursePlanBean.CoursewareVoListBean> coursewareVoList = item.getCoursewareVoList();
                if (coursewareVoList != null && coursewareVoList.size() > 0) {
                    for (CoursePlanBean.CoursewareVoListBean coursewareVoListBean : coursewareVoList) {
                        downloadBeans.add(new NewDownloadBean(coursewareVoListBean.getCoursewareUrl(),
                                coursewareVoListBean.getCourseware(), 1));
                    }
                }
            }
        }

        // The popup opens only when there is at least one entry, which keeps
        // syncVodDownloadProgress's read of index 0 in range.
        if (downloadBeans.size() != 0) {
            showDownloadPopup(item);
        }
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        // Calendar months are zero-based; for example, month 2 and day 7 give localMonth 3 and
        // currentDate Y-03-07 after zero padding.
        int localMonth = month + 1;
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, localMonth));
        currentDate = year + "-" + (localMonth < 10 ? "0" : "") + localMonth + "-" + (day < 10 ? "0" : "") + day;
        currentMonth = year + "-" + (localMonth < 10 ? "0" : "") + localMonth;

        // A day click filters by day only, passing "" as the month.
        requestLiveData("", currentDate,isSetCourse);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        int localMonDate = month + 1;
        String date = year + "-" + (localMonDate < 10 ? "0" : "") + localMonDate;
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, localMonDate));
        // A page swipe clears currentDate so later refreshes load the whole month.
        currentMonth = date;
        currentDate = "";
        requestLiveData(currentMonth,"",isSetCourse);
    }

    @OnClick(R.id.today_btn)
    public void onViewClicked() {
        if(monthCalendar != null){
            // Uses today's values saved in applyCalendarData; before the first calendar data they
            // are still 0.
            monthCalendar.selectAndScroll(todayYear, todayMonth, todayDay, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Also serves the popup's close text, because any click that reaches this method dismisses
        // an existing popup after the switch.
        switch (v.getId()) {
            case R.id.img_to_top:
                scheduleRecyclerView.smoothScrollToPosition(0);
                break;
        }

        if (downloadPopup!=null) {
            downloadPopup.dismiss();
        }

    }

    /**
     * Fills the entries from the video service and the database first, then shows the popup
     * anchored at the bottom over a dimmed window.
     */
    private void showDownloadPopup(CoursePlanBean newLiveBean) {
        syncVodDownloadProgress();
        refreshDownloadStates();

        // Popup and adapter are built once. The adapter holds the same downloadBeans list object,
        // so later opens only need notifyDataSetChanged and a scroll back to the top.
        if (downloadPopup == null && downloadAdapter == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_download, null);
            popView.findViewById(R.id.pop_download_close_tv).setOnClickListener(this);
            downloadRecycler = (RecyclerView) popView.findViewById(R.id.pop_download_rcv);
            downloadRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false));
            downloadAdapter = new DownloadAdapter(getActivity(), R.layout.pop_download_rcv_item,
                    downloadBeans);
            downloadAdapter.setOnDownloadListener(this);
            downloadRecycler.setAdapter(downloadAdapter);

            downloadPopup = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            downloadPopup.setFocusable(true);
            downloadPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            downloadPopup.setBackgroundDrawable(dw);
            downloadPopup.setAnimationStyle(R.style.pop_avator_animation);
            downloadPopup.setOnDismissListener(this);
        } else {
            downloadAdapter.notifyDataSetChanged();
            downloadRecycler.scrollToPosition(0);
        }
        downloadAdapter.setCoursePlan(newLiveBean);

        // Dims the host window to 70% alpha while the popup is shown; onDismiss restores full
        // alpha.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        downloadPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 从数据库读取课件的下载状态
     */
    private void refreshDownloadStates() {
        try {
            // For each entry, the first FileInfo row with a matching download URL sets its state,
            // percent (0 when the size is 0) and local path. Entries with no row keep their
            // defaults.
            Dao<FileInfo, Integer> fileInfoDao = DatabaseHelper.getInstance(getActivity()).getFileInfoDao();
            for (NewDownloadBean b : downloadBeans) {
                if (!TextUtils.isEmpty(b.getDownloadUrl())) {
                    List<FileInfo> fileInfos = fileInfoDao.queryBuilder().where()
                            .eq("downloadUrl", b.getDownloadUrl()).query();
                    if (fileInfos != null && !fileInfos.isEmpty()) {
                        int state = fileInfos.get(0).getState();
                        int downloadProgress = fileInfos.get(0).getDownloadProgress();
                        int fileSize = fileInfos.get(0).getFileSize();
                        b.setState(state);
                        b.setProgress(fileSize == 0 ? 0L : downloadProgress * 100L / fileSize);
                        b.setLocalPath(fileInfos.get(0).getFilePath());
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the list here makes each onDownload start from an empty popup list.
        downloadBeans.clear();
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void download(CoursePlanBean newLiveBean, int type, String playUrl, String name) {
        // Type 0 starts a replay download through playVod. Other types are courseware:
        // "courseware.example" links are used directly, and other links need a signed address from
        // requestOssUrl first.
        selectedPlan = newLiveBean;
        if (type == 0) {
            playVod(newLiveBean);
        } else {
            pdfName = name;
            downloadUrl = playUrl;
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (downloadUrl.contains("courseware.example")) {
                    ossUrl = downloadUrl;
                    // Below Android 5.0 such links are opened in a browser instead of being
                    // downloaded.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        //5.0以下交给浏览器打开
                        Uri uri = Uri.parse(downloadUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        downloadPdf();
                    }
                } else {
                    requestOssUrl();
                }
            } else {
                Toast.makeText(getContext(), "下载链接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestOssUrl() {
        // Runs only when a "new_token" value is stored; otherwise nothing happens. The response
        // maps each requested path to its address, and this one is looked up by downloadUrl.
        if (!TextUtils.isEmpty((String) SpUtils.get(getActivity(), "new_token", ""))) {
            List<String> list = new ArrayList<>();
            list.add(downloadUrl);
            String[] t = list.toArray(new String[0]);
            HashMap<String, Object> params = new HashMap<>();
            params.put("filePaths", t);
            ApiClient.post(getActivity(), "file/feign/file/getOssPrivateBucketFilesUrl", params, new ApiCallback
                    (getActivity(), false) {
                @Override
                protected void onFail(JhBean jhBean) {
                }

                @Override
                public void onSuccess(JhBean jhBean) {
                    Map<String, String> map = JsonUtils.parseMap(jhBean.getData());
                    ossUrl = map.get(downloadUrl);
                    downloadPdf();
                }
            });
        }
    }

    /**
     * Non-downloadable links open in a browser. Otherwise a FileInfo is built from selectedPlan
     * and saved under the app files folder's "pdf" subfolder. It resumes through restartPPt when
     * DownloadChecker finds a record, and starts fresh at progress 0 otherwise.
     */
    private void downloadPdf() {
        if (downloadUrl != null) {
            boolean isLoad = FileUtils.isDownloadable(downloadUrl);
            if (!isLoad) {
                //跳转浏览器
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(pdfName);
                String[] split = downloadUrl.split("/");
                int i = split.length;
                // Takes the last path segment; for example, "a/b/x.pdf" gives "x.pdf" and the path
                // <filesDir>/pdf/x.pdf.
                String name = downloadUrl.split("/")[i - 1];
                fileInfo.setFilePath(getActivity().getFilesDir() + "/pdf/" + name);
                fileInfo.setShortPath(name);
                fileInfo.setDownloadUrl(downloadUrl);
                fileInfo.setState(1);
                fileInfo.setClassy("kejian");
                fileInfo.setSubject(selectedPlan.getCourseName());
                fileInfo.setTeacher(selectedPlan.getLectruerName());
                String courseTypeName = selectedPlan.getCourseTypeName();
                // Appends the course type in full-width parentheses only when it is non-empty.
                String format = TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）";
                fileInfo.setTitle(selectedPlan.getCourseName() + format);
                fileInfo.setWeek(selectedPlan.getWeek());
                fileInfo.setMajor(selectedPlan.getProfessionName());
                fileInfo.setDate(selectedPlan.getDate());
                fileInfo.setEnd_time(selectedPlan.getTimeSlot());
                fileInfo.setSubjectImageUrl(selectedPlan.getCourseImg());
                fileInfo.setDownloadDecodeUrl(ossUrl);
                if (DownloadChecker.hasRecord(fileInfo, getActivity(), pptDownloadBinder)) {
                    pptDownloadBinder.restartPPt(fileInfo);
                } else {
                    fileInfo.setDownloadProgress(0);
                    pptDownloadBinder.startPPt2(fileInfo);
                }
            }
        }
    }

    /**
     * Returns the first Vod row with this sdk_id, or null when there is none or the query throws.
     */
    private Vod findVod(String id) {
        try {
            Dao<Vod, Integer> vodDao = DatabaseHelper.getInstance(getActivity()).getVodDao();
            List<Vod> vods = vodDao.queryBuilder().where().eq("sdk_id", id).query();
            if (vods != null && !vods.isEmpty()) {
                return vods.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the VOD SDK for the recording, with "学员" as nickname when none is stored. The download
     * itself starts in vodListener.onVodObject. A local Vod row is written only when none exists
     * for this sdk_id, so repeated downloads do not duplicate it.
     */
    private void playVod(CoursePlanBean newLiveBean) {
        if (newLiveBean != null) {
            InitParam initParam = new InitParam();
            initParam.setDomain(newLiveBean.getGenseeDomain());
            initParam.setNumber(newLiveBean.getNumber());
            initParam.setVodPwd(newLiveBean.getLookpsd());
            if (!TextUtils.isEmpty(LoginUtils.getNickName(getActivity()))) {
                initParam.setNickName(LoginUtils.getNickName(getActivity()));
            } else {
                initParam.setNickName("学员");
            }
            initParam.setK(newLiveBean.getSdk_id());
            initParam.setServiceType(ServiceType.TRAINING);

            VodSite vodSite = new VodSite(getActivity());
            vodSite.setVodListener(vodListener);
            vodSite.getVodObject(initParam);

            try {
                Vod vod = findVod(newLiveBean.getSdk_id());
                Dao<Vod, Integer> vodDao = DatabaseHelper.getInstance(getActivity()).getVodDao();
                if (vod == null) {
                    vod = new Vod();
                    vod.setNick_name(LoginUtils.getNickName(getActivity()));
                    vod.setLook_pw(newLiveBean.getLookpsd());
                    vod.setRoom_number(newLiveBean.getNumber());
                    vod.setDomain(newLiveBean.getStudentJoinUrl());
                    vod.setLive_date(newLiveBean.getDate());
                    vod.setSdk_id(newLiveBean.getSdk_id());
                    vod.setVid(newLiveBean.getRecordId());
                    vod.setTeacher(newLiveBean.getLectruerName());
                    String courseTypeName = newLiveBean.getCourseTypeName();
                    String format = TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）";
                    vod.setSubject(newLiveBean.getCourseName() + format);
                    vod.setWeek(newLiveBean.getWeek());
                    vod.setMajor(newLiveBean.getProfessionName());
                    vod.setEnd_time(newLiveBean.getTimeSlot());
                    vod.setClassy(newLiveBean.getCourseName());
                    vod.setCourse_img(newLiveBean.getCourseImg());
                    vod.setPhone(LoginUtils.getPhone(getActivity()));
                    vodDao.create(vod);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自动检查点播下载进度
     */
    private void syncVodDownloadProgress() {
        // Looks for the first entry's id among the service's unfinished and finished downloads and
        // copies status and percent from the first match.
        NewDownloadBean b = downloadBeans.get(0);
        //下载时使用sdkId作为downLoadId
        List<VodDownLoadEntity> entities = new ArrayList<>();
        vodDownloadBinder.listUnfinished(entities);
        vodDownloadBinder.listFinished(entities);
        for (VodDownLoadEntity entity : entities) {
            if (entity.getDownLoadId().equals(b.getDownloadUrl())) {
                b.setState(entity.getnStatus());
                b.setProgress(entity.getnPercent());
                break;
            }
        }
    }

    @Override
    public void onPause(int position, int type) {
        // Video downloads are stopped by the id of the first entry, since that is where the replay
        // entry sits; courseware is stopped by the URL of the entry at position.
        if (type == 0) {//点播
            if (!downloadBeans.isEmpty() && vodDownloadBinder != null) {
                String id = downloadBeans.get(0).getDownloadUrl();
                vodDownloadBinder.stop(id);
            }
        } else {
            NewDownloadBean b = downloadBeans.get(position);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setDownloadUrl(b.getDownloadUrl());
            pptDownloadBinder.stopPPt2(fileInfo);
        }
    }

    @Override
    public void onOpen(int position, int type) {//点击打开按钮
        // A replay opens only when its Vod row has a non-empty file path; otherwise a toast asks
        // the user to delete and download again.
        if (type == 0) {
            if (!downloadBeans.isEmpty()) {
                String id = downloadBeans.get(position).getDownloadUrl();
                Vod vod = findVod(id);
                if (vod == null || vod.getFile_path() == null || TextUtils.isEmpty(vod.getFile_path())) {
                    ToastUtils.show(getActivity(), "文件路径丢失，请删除后重新下载");
                    return;
                }

                if (downloadPopup != null && downloadPopup.isShowing()) {
                    downloadPopup.dismiss();
                }

                Intent intent = new Intent(getActivity(), ReplayDownloadActivity.class);
                intent.putExtra("vod", vod);
                startActivity(intent);
            }

        } else {
            NewDownloadBean b = downloadBeans.get(position);

            // Courseware that is not downloadable opens in a browser. A local file whose name ends
            // in "pdf" opens in PdfActivity, and other files go to an external viewer chosen by
            // MIME type.
            boolean isLoad = FileUtils.isDownloadable(b.getDownloadUrl());
            if (!isLoad) {
                //跳转浏览器
                Uri uri = Uri.parse(b.getDownloadUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                File file = new File(b.getLocalPath());

                if (!file.getName().equals("") && file.getName().endsWith("pdf")) {
                    Intent intent = new Intent(getActivity(), PdfActivity.class);
                    intent.putExtra("name", b.getPdfName());
                    intent.putExtra("path", b.getLocalPath());
                    intent.putExtra("orientation", 0);
                    startActivity(intent);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Android 6.0 the file is shared through the app's FileProvider
                        // authority with a read grant; older versions use a plain file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Uri apkUri = FileProvider.getUriForFile(getActivity(), "sx.map.com.fileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, FileUtils.getMimeType(file.getName()));
                        } else {
                            Uri uri = Uri.fromFile(file);
                            intent.setDataAndType(uri, FileUtils.getMimeType(file.getName()));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        noticeDialog.showMsg("程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) + "应用");
                    }
                }
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading and notice dialogs whenever the fragment stops.
        closeLoadDialog();

        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes everything registered in initData: both receivers, both service bindings and the
        // three RxBus subjects under their original keys.
        super.onDestroy();
        if (pptDownloadReceiver != null) {
            getActivity().unregisterReceiver(pptDownloadReceiver);
        }
        if (vodDownloadReceiver != null) {
            getActivity().unregisterReceiver(vodDownloadReceiver);
        }
        if (pptServiceConnection != null) {
            getActivity().unbindService(pptServiceConnection);
        }
        if (vodServiceConnection != null) {
            getActivity().unbindService(vodServiceConnection);
        }
        RxBus.getInstance().unregister("newlive_index_set_or_all", indexSetOrAllSubject);
        RxBus.getInstance().unregister("newlive_index_refresh", indexRefreshSubject);
        RxBus.getInstance().unregister("refresh_newlive_data", refreshDataSubject);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
