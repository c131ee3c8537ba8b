/*
 * Shows a calendar of course sessions next to a scrolling list of the sessions for the chosen
 * month or day, and lets the user play a session or download its replay video and courseware.
 * initData registers two RxBus channels, asks the server for calendar markings and the session
 * list, binds the PPT and VOD download services and registers their progress broadcasts; onDestroy
 * undoes each of these. Calendar responses become per-day CalendarBean rows whose background state
 * joins runs of course days, and date or page changes from the schedule layout query the list
 * again with the current month or day strings. Download choices are held in downloadBeans, a list
 * shared with the popup adapter, with the replay video (type 0) first and courseware files (type
 * 1) after it; database rows, the VOD binder and the broadcasts keep their state and progress in
 * step. The isSetCourse flag chooses between the chosen-course and all-course endpoints on every
 * reload.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.j256.ormlite.dao.Dao;

import io.reactivex.functions.Consumer;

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
import sx.map.com.db.bean.FileInfo;
import sx.map.com.db.bean.Vod;
import sx.map.com.callback.OnCalendarChangeListener;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.service.DownloadVodService;
import sx.map.com.utils.CalendarUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.TimeUtils;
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
 * 日历课堂
 */
public class NewLiveReplayFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener,
        OnCalendarChangeListener, DownloadAdapter.OnDownloadListener, NewLiveAdapter.OnItemActionListener {


    /**
     * Header text in the form year年month月, rewritten on every date click and page change; tapping
     * it runs onViewClicked to jump the month calendar back to today.
     */
    @BindView(R.id.sl_head_date_tv)
    TextView mHeadDateTv;
    @BindView(R.id.slSchedule)
    ScheduleLayout mSl;
    /**
     * Not injected by BindView: initViews takes it from the ScheduleLayout, so it is null until
     * initViews has run.
     */
    ScheduleRecyclerView scheduleRecyclerView;
    /**
     * Built over coursePlans, so every list request only changes that list and then calls
     * notifyDataSetChanged.
     */
    private NewLiveAdapter adapter;
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private CommonNoDataView emptyView;
    /**
     * Month string in yyyy-MM form, updated by date clicks and page changes and sent as the date
     * parameter when a refresh event reloads the list.
     */
    private String currentMonth;
    /**
     * Day string in yyyy-MM-dd form, or empty after a month page change, so a set-or-all event
     * then queries the whole month instead of a single day.
     */
    private String currentDate;
    /**
     * One map shared by every request in this class; each request clears it first, so only the
     * keys put just before the call are sent.
     */
    private HashMap<String, String> params = new HashMap<>();
    private SLoadDialog loadDialog;
    /**
     * The same list instance is handed to NewLiveAdapter, so it must be changed in place (clear
     * and addAll) and never replaced.
     */
    private List<CoursePlanBean> coursePlans = new ArrayList<>();
    /**
     * Carries a Boolean: true reloads the chosen-course list and calendar, false reloads the
     * all-course ones.
     */
    private io.reactivex.processors.FlowableProcessor<Boolean> refreshSubject;
    /**
     * Carries a mode string where "1" means chosen courses and any other value means all courses.
     */
    private io.reactivex.processors.FlowableProcessor<String> setOrAllSubject;
    /**
     * Result of the haveStudyCourse request; it also sets the first value of isSetCourse.
     */
    private boolean haveCourse = false;
    /**
     * Selects the chosen-course endpoint and calendar mode "2" when true, and the all-course
     * endpoint and mode "1" when false.
     */
    private boolean isSetCourse = false;
    /**
     * Lets checkStudyCourseAndLoad set the title button and load the list only on its first
     * successful response.
     */
    private boolean firstLoad = true;
    /**
     * True until the first calendar request finishes; it is passed as isCurrent to the month
     * calendar and then cleared in onFinish.
     */
    private boolean initialLoad = true;
    /**
     * Counts dismissDialog calls; the loading dialog is hidden only from the second call on.
     */
    private int loadCount = 0;
    /**
     * Last calendar response kept so a later failed request can redraw from it with no days
     * marked.
     */
    private HaveCourseBean haveCourseBean;
    @BindView(R.id.img_to_top)
    ImageView img_to_top;

    private WindowManager windowManager;
    /**
     * Screen height in pixels, read in initData and used as the scroll distance after which the
     * back-to-top button appears.
     */
    private int screenHeight;
    Unbinder unbinder;
    private NoticeDialog noticeDialog;
    /**
     * Session chosen in the download popup; set in download and read later by startPdfDownload,
     * saveVodRecord and the VOD receiver.
     */
    private CoursePlanBean coursePlan;
    /**
     * Binders arrive asynchronously through the service connections and stay null until
     * onServiceConnected runs.
     */
    private DownloadPPtService.PPtBinder pptBinder;
    private DownloadVodService.VodBinder vodBinder;
    private CommonDialog freezeDialog;
    private String pdfName;
    private String previewUrl;
    /**
     * Address of the item being downloaded; for the video entry it holds the sdk id, and the VOD
     * listener uses it as a SpUtils key.
     */
    private String currentDownloadUrl;
    /**
     * Today's year, zero-based month (Calendar.MONTH) and day, filled when calendar data is
     * applied and used to select today.
     */
    private int currentYear;
    private int currentMonthIndex;
    private int currentDay;

    @Override
    public int getLayoutId() {
        return R.layout.older_course_fragment_new_live;
    }

    @Override
    public void initListener() {
        adapter.setOnItemActionListener(this);
        mSl.setOnCalendarChangeListener(this);
        img_to_top.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both channels must be registered before subscribeRefreshEvents subscribes to them, and
        // onDestroy unregisters them by the same keys.
        setOrAllSubject = RxBus.getInstance().register("newlive_index_set_or_all");
        refreshSubject = RxBus.getInstance().register("newlive_index_refresh");
        windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        // Only the height of the default display is kept; it is the threshold for showing the
        // back-to-top button.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        //创建弹窗
        createDialogs();
        //初始化日期，加载数据
        initDate("0");
        // Binding is asynchronous, so pptBinder and vodBinder stay null until their connections
        // report back.
        bindDownloadServices();
        registerReceivers();
        subscribeRefreshEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void subscribeRefreshEvents() {
        // Each Boolean event redraws the calendar and reloads the whole current month (empty day)
        // for the selected course mode, and switches the title button label to the other mode.
        refreshSubject.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                handleRefresh((Boolean) o);
            }

            public void handleRefresh(Boolean isSet) {

                isSetCourse = isSet;
                if (isSetCourse) {
                    requestCalendarData("2");
                    requestLiveData(currentMonth, "", true);
                    // When chosen courses are shown, the right title button offers the all-courses
                    // view, and the reverse in the else branch.
                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_all));
                } else {
                    requestCalendarData("1");
                    requestLiveData(currentMonth, "", false);
                    titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_set));
                }
            }
        });

        // Unlike the refresh event, this keeps currentDate, so a day that is still selected stays
        // the query scope.
        setOrAllSubject.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleSetOrAll((String) o);
            }

            public void handleSetOrAll(String mode) {
                // 0是加载全部 1是加载已添加

                isSetCourse = "1".equals(mode);

                // Calendar mode "2" goes with chosen courses and "1" with all courses, the same
                // pairing used in the refresh handler.
                requestCalendarData(isSetCourse ? "2" : "1");
                requestLiveData(currentMonth, currentDate, isSetCourse);
            }
        });
    }

    /**
     * Both receivers listen for plain action strings sent by the download services; they are
     * unregistered in onDestroy.
     */
    private void registerReceivers() {
        //ppt下载广播注册
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadPPt");
        getActivity().registerReceiver(pptReceiver, filter);
        //vod下载广播注册
        IntentFilter vodFilter = new IntentFilter();
        vodFilter.addAction("downloadVod");
        getActivity().registerReceiver(vodReceiver, vodFilter);
    }

    private void bindDownloadServices() {
        //PPT下载绑定服务
        Intent pptIntent = new Intent(getActivity(), DownloadPPtService.class);
        getActivity().bindService(pptIntent, pptServiceConnection, Context.BIND_AUTO_CREATE);

        //视频下载绑定服务
        Intent vodIntent = new Intent(getActivity(), DownloadVodService.class);
        getActivity().bindService(vodIntent, vodServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * loadCount is never reset, so the first call only counts and every later call hides the
     * loading dialog.
     */
    public void dismissDialog() {
        //第二次调用后隐藏dialog
        loadCount++;
        if (loadCount > 1) {
            loadDialog.dismiss();
            closeLoadDialog();

        }
    }

    @Override
    public void initViews() {
        boolean isMainActivity = getActivity() instanceof MainActivity;
        scheduleRecyclerView = mSl.getSchedulerRecyclerView();
        adapter = new NewLiveAdapter(getActivity(), R.layout.new_live_rcv_item, coursePlans);
        scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scheduleRecyclerView.setAdapter(adapter);
        scheduleRecyclerView.addOnScrollListener(scrollListener);
        monthCalendar = mSl.getMonthCalendar();
        weekCalendar = mSl.getWeekCalendar();
        emptyView = mSl.getEmptyLayout();
    }


    /**
     * Shows the back-to-top button only after the list has scrolled further than one screen
     * height.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (getScrollOffset() > screenHeight) {
                img_to_top.setVisibility(View.VISIBLE);
            } else {
                img_to_top.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Estimates scroll distance from the first visible child, assuming all rows have its height:
     * with first visible position 3, row height 200 and decorated bottom 120, the offset is
     * (3+1)*200-120 = 680. Returns 0 when no child is attached.
     */
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) scheduleRecyclerView.getLayoutManager();
        int scrollOffset = 0;
        if (scheduleRecyclerView.getChildCount() > 0) {
            View firstVisibleItem = scheduleRecyclerView.getChildAt(0);
            scrollOffset = ((layoutManager.findFirstVisibleItemPosition() + 1) * firstVisibleItem.getHeight() - layoutManager.getDecoratedBottom(firstVisibleItem));
        }
        return scrollOffset;
    }

    private void createDialogs() {
        loadDialog = new SLoadDialog(getActivity());
        noticeDialog = new NoticeDialog(getActivity());
    }

    /**
     * 初始化日期，加载数据
     */
    private void initDate(String mode) {
        // Today's date formatted once and split on "-" to fill the header with its year and month
        // parts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        String[] split = date.split("-");
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%s年%s月", split[0], split[1]));
        // The mode passed here is "0", unlike the "1" or "2" sent by later reloads.
        requestCalendarData(mode);
        currentDate = date;
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Calendar.getInstance().getTime());
        /**
         * 判断有无已设课程
         */
        checkStudyCourseAndLoad("", date);
    }

    /**
     * Fetches which days have sessions and applies them; on failure it redraws from the last good
     * response or from a one-month placeholder so the calendar still gets data.
     */
    private void requestCalendarData(String mode) {
        params.clear();
        params.put("mode", mode);
        params.put("playType", "2");
        ApiClient.request(getActivity(), "/sapp/sapp-api/study/getCoursePlanDetailCalendar", params, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean bean) {
                haveCourseBean = JsonUtils.parseObject(bean.getData(), HaveCourseBean.class);
                // initialLoad is only true for the first response, so the month calendar is told
                // isCurrent just once.
                applyCalendarData(haveCourseBean, false, initialLoad);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                initialLoad = false;
            }

            @Override
            protected void onFail(SxBean bean) {
                super.onFail(bean);

                // Passing true as isAll clears every day flag, so the calendar draws the cached
                // months with no course days highlighted.
                if (haveCourseBean != null) {
                    applyCalendarData(haveCourseBean, true, initialLoad);
                } else {
                    //没有数据的情况下 加载默认
                    HaveCourseBean defaultBean = new HaveCourseBean();
                    List<HaveCourseBean.LivezbBean> livezb = new ArrayList<>();
                    HaveCourseBean.LivezbBean livezbBean = new HaveCourseBean.LivezbBean();
                    String year = Calendar.getInstance().get(Calendar.YEAR) + "";
                    String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
                    livezbBean.setYear(year);
                    List<HaveCourseBean.LivezbBean.MontBean> mont = new ArrayList<>();
                    HaveCourseBean.LivezbBean.MontBean montBean = new HaveCourseBean.LivezbBean.MontBean();
                    List<HaveCourseBean.LivezbBean.MontBean.DayBean> day = new ArrayList<>();
                    HaveCourseBean.LivezbBean.MontBean.DayBean dayBean = new HaveCourseBean.LivezbBean.MontBean.DayBean();
                    dayBean.setDaye("01");
                    day.add(dayBean);
                    montBean.setDay(day);
                    montBean.setMonth(month);
                    mont.add(montBean);
                    livezbBean.setMont(mont);
                    livezb.add(livezbBean);
                    defaultBean.setLivezb(livezb);
                    haveCourseBean = defaultBean;
                    applyCalendarData(haveCourseBean, true, initialLoad);
                }
            }
        });
    }

    /**
     * Rebuilds monthList for every year: twelve empty months, then for each listed month one
     * CalendarBean per day, course flags from the day entries, and a bgState that tells a day how
     * to join its neighbours. Does nothing when livezb is null or empty.
     */
    private void applyCalendarData(HaveCourseBean haveCourseBean, boolean isAll, boolean isCurrent) {
        /**
         * 根据有无课程初始化日历控件
         */
        List<HaveCourseBean.LivezbBean> livezb = haveCourseBean.getLivezb();
        if (livezb == null || livezb.size() == 0) {
            // 没有数据不做处理
        } else {
            for (HaveCourseBean.LivezbBean livezbBean : livezb) {
                // The list is cleared and rebuilt each time, so applying the same data twice does
                // not add duplicate months.
                List<List<CalendarBean>> monthList = livezbBean.getMonthList();
                monthList.clear();
                // This local currentYear hides the field inside the loop; the assignment after the
                // loops writes the field.
                int currentYear = Integer.parseInt(livezbBean.getYear());
                //初始化空数据
                for (int i = 0; i < 12; i++) {
                    monthList.add(new ArrayList<CalendarBean>());
                }
                List<HaveCourseBean.LivezbBean.MontBean> mont = livezbBean.getMont();
                for (HaveCourseBean.LivezbBean.MontBean montBean : mont) {
                    String currentMonth = montBean.getMonth();
                    if (!TextUtils.isEmpty(currentMonth)) {
                        int monthOfYear = Integer.parseInt(currentMonth);
                        List<HaveCourseBean.LivezbBean.MontBean.DayBean> day = montBean.getDay();
                        // monthOfYear is 1-based here, so month "3" fills index 2; a month above
                        // 12 or below 1 would be out of range.
                        List<CalendarBean> calendarList = monthList.get(monthOfYear - 1);
                        int dayCountOfMonth = CalendarUtils.getDaysOfMonth(currentYear, monthOfYear - 1);
                        calendarList.clear();
                        //初始化空数据
                        for (int i = 0; i < dayCountOfMonth; i++) {
                            CalendarBean calendarBean = new CalendarBean();
                            calendarList.add(calendarBean);
                        }
                        for (HaveCourseBean.LivezbBean.MontBean.DayBean dayBean : day) {
                            String daye = dayBean.getDaye();
                            if (!TextUtils.isEmpty(daye)) {
                                int dayOfMonth = Integer.parseInt(daye);
                                // With isAll false, a listed day marks its bean as having a
                                // course; with isAll true the same day is set false. Days beyond
                                // the month's length are ignored.
                                if (dayOfMonth <= calendarList.size() && !isAll) {
                                    calendarList.get(dayOfMonth - 1).setHaveCourse(true);
                                } else if (dayOfMonth <= calendarList.size()) {
                                    calendarList.get(dayOfMonth - 1).setHaveCourse(false);
                                }
                            }
                        }
                        //处理完数据后计算需要设置的背景
                        for (int i = 0; i < calendarList.size(); i++) {
                            CalendarBean calendarBean = calendarList.get(i);
                            if (calendarBean.isHaveCourse()) {
                                //存在课程
                                if (i == 0) {
                                    // The first day only looks right and the last day only looks
                                    // left, so a lone course on either end gets 3.
                                    boolean nextHaveCourse = calendarList.get(i + 1).isHaveCourse();
                                    calendarBean.setBgState(nextHaveCourse ? 2 : 3);
                                } else if (i == calendarList.size() - 1) {
                                    boolean lastHaveCourse = calendarList.get(i - 1).isHaveCourse();
                                    calendarBean.setBgState(lastHaveCourse ? 0 : 3);
                                } else {
                                    //左右都要判断
                                    boolean lastHaveCourse = calendarList.get(i - 1).isHaveCourse();
                                    boolean nextHaveCourse = calendarList.get(i + 1).isHaveCourse();
                                    int state = -1;
                                    if (lastHaveCourse && nextHaveCourse) {
                                        state = 1;
                                    }
                                    if (!lastHaveCourse && nextHaveCourse) {
                                        state = 2;
                                    }
                                    if (lastHaveCourse && !nextHaveCourse) {
                                        state = 0;
                                    }
                                    if (!lastHaveCourse && !nextHaveCourse) {
                                        state = 3;
                                    }
                                    calendarBean.setBgState(state);
                                }
                            }
                        }
                    }
                }
            }
            // Both calendar views get the whole rebuilt bean, months without data included.
            monthCalendar.setCourseData(haveCourseBean, 1, isCurrent);
            weekCalendar.setData(haveCourseBean);
            Calendar calendar = Calendar.getInstance();
            currentYear = calendar.get(Calendar.YEAR);
            currentMonthIndex = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DATE);
            //在这里先点一下今天
            if (!(getActivity() instanceof MainActivity)) {
                scheduleRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MonthView currentMonthView = monthCalendar.getCurrentMonthView();
                        if (currentMonthView != null) {
                            currentMonthView.notifyDateClicked(currentYear, currentMonthIndex, currentDay);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * The second argument is sent as dateByDay when the list loads. Only the first successful
     * response sets the title label and loads the list; later ones just update haveCourse and
     * isSetCourse.
     */
    private void checkStudyCourseAndLoad(String date, String dateByMonth) {
        params.clear();
        ApiClient.request(getActivity(), "/sapp/sapp-api/title/haveStudyCourse", params, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean bean) {
                try {
                    // The response data must be a JSON object whose bool field is the string
                    // "true" for chosen courses to be used; a missing field throws JSONException
                    // and nothing is loaded.
                    String boolStr = new JSONObject(bean.getData()).getString("bool");
                    haveCourse = "true".equals(boolStr);
                    isSetCourse = haveCourse;
                    if (firstLoad) {
                        firstLoad = false;
                        if (haveCourse) {
                            titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_all));
                        } else {
                            titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_set));
                        }
                        requestLiveData(date, dateByMonth, haveCourse);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据是否已设课程请求不同的课程列表
     */
    public void requestLiveData(String date, String dateByDay, boolean isSet) {
        // The empty-view hint follows the course mode, so it matches the endpoint queried below.
        if (isSet) {
            emptyView.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_index_empty_set_tips));
        } else {
            emptyView.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_index_empty_all_tips));
        }
        params.clear();
        // Callers fill one of the two scopes: date carries a yyyy-MM month and dateByDay a
        // yyyy-MM-dd day, with the other left empty.
        params.put("date", date);
        params.put("dateByDay", dateByDay);
        params.put("playType", "2");
        ApiClient.request(getActivity(), isSet ? "/sapp/sapp-api/study/getChoosedCoursePlanDetailList" : "/sapp/sapp-api/study/getAllCoursePlanDetailList", params, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean bean) {
                List<CoursePlanBean> coursePlanBeans = JsonUtils.parseList(bean.getData(), CoursePlanBean.class);
                scheduleRecyclerView.setVisibility(View.VISIBLE);
                // A null parse result leaves the previous list in place, while onFail always
                // empties it.
                if (coursePlanBeans != null) {
                    coursePlans.clear();
                    coursePlans.addAll(coursePlanBeans);
                }
            }

            @Override
            protected void onFail(SxBean bean) {
                coursePlans.clear();
            }

            @Override
            protected void onFinish() {
                // The empty view and adapter refresh are done here so success and failure update
                // the screen the same way.
                emptyView.setVisibility(coursePlans == null || coursePlans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //日期点击回调
    @Override
    public void onClickDate(int year, int month, int day) {
        // Calendar months arrive zero-based, so one is added and month and day are padded: year Y,
        // month index 8 and day 5 become Y-09-05 and the month Y-09.
        month = month + 1;
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, month));
        currentDate = new StringBuilder().append(year).append("-").append(month < 10 ? "0" : "").append(month).append("-").append(day < 10 ? "0" : "").append(day).toString();
        currentMonth = new StringBuilder().append(year).append("-").append(month < 10 ? "0" : "").append(month).toString();
        // A date click narrows the list to that day, using the current course mode.
        requestLiveData("", currentDate, isSetCourse);
    }

    //月视图切换回调
    @Override
    public void onPageChange(int year, int month, int day) {
        month = month + 1;
        String result = new StringBuilder().append(year).append("-").append(month < 10 ? "0" : "").append(month).toString();
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, month));
        currentMonth = result;
        // Clearing the day means later set-or-all events query the whole new month.
        currentDate = "";
        requestLiveData(result, "", isSetCourse);
    }

    @OnClick(R.id.sl_head_date_tv)
    public void onViewClicked() {
        if (monthCalendar != null) {
            // Jumps to the today values stored by applyCalendarData; before calendar data has
            // arrived they are still 0.
            monthCalendar.selectAndScroll(currentYear, currentMonthIndex, currentDay, 1);
        }
    }

    //下载列表
    private RecyclerView downloadRecyclerView;
    private PopupWindow popupWindow;
    private DownloadAdapter downloadAdapter;
    /**
     * Shared with DownloadAdapter; filled in onDownload and cleared in onDismiss, so the popup's
     * list is rebuilt each time it opens.
     */
    private List<NewDownloadBean> downloadBeans = new ArrayList<>();

    @Override
    public void onItemClick(CoursePlanBean newLiveBean) {
        // Status "4" and statuses "2" or "3" only show a toast; "1" opens the replay player and
        // any other status opens the live player.
        if ("4".equals(newLiveBean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
        } else {
            if ("2".equals(newLiveBean.getLiveStatus()) || "3".equals(newLiveBean.getLiveStatus())) {
                ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
            } else {
                Bundle bundle = new Bundle();
                // Live status "0" uses the client token and live room number; other statuses use
                // the view password and the regular number.
                PlayParamsBean playParamsBean = new PlayParamsBean(newLiveBean.getRecordId(),
                        "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getStudentClientToken() : newLiveBean.getLookpsd(),
                        newLiveBean.getGenseeNickname(),
                        "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getLiveNumber() : newLiveBean.getNumber(),
                        newLiveBean.getSdk_id(), newLiveBean.getGenseeDomain(), newLiveBean.getLectruerName(),
                        newLiveBean.getCourseName(), newLiveBean.getDate() + "  " + newLiveBean.getTimeSlot());
                playParamsBean.setDate(newLiveBean.getDate());
                playParamsBean.setTimeSlot(newLiveBean.getTimeSlot());
                playParamsBean.setWeek(newLiveBean.getWeek());
                playParamsBean.setCourseTypeName(newLiveBean.getCourseTypeName());
                playParamsBean.setCourseId(newLiveBean.getCourseId());
                playParamsBean.setCourseName(newLiveBean.getCourseName());
                playParamsBean.setProfessionName(newLiveBean.getProfessionName());
                playParamsBean.setLectruerName(newLiveBean.getLectruerName());
                playParamsBean.setCourseImg(newLiveBean.getCourseImg());
                playParamsBean.setPlayTime(TimeUtils.getPlayTime(newLiveBean.getDate(), newLiveBean.getTimeSlot()));
                Intent intent = new Intent(getActivity(), "1".equals(newLiveBean.getLiveStatus()) ? ReplayActivity.class : SoliveActivity.class);
                // The bundle key must match the target: replay_param for ReplayActivity and live
                // for SoliveActivity.
                bundle.putSerializable("1".equals(newLiveBean.getLiveStatus()) ? "replay_param" : "live", playParamsBean);
                intent.putExtra("newLiveBean", newLiveBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onDownload(CoursePlanBean newLiveBean) {
        downloadBeans.clear();
        // liveStatus为1表示回放
        if ("1".equals(newLiveBean.getLiveStatus())) {
            // If SpUtils holds a sdk id saved under this session's sdk_id (written by the VOD
            // listener), that id becomes the video entry's address; otherwise the original sdk_id
            // is used.
            String localSdkId = TextUtils.isEmpty((String) SpUtils.get(getActivity(), newLiveBean.getSdk_id(), "")) ? newLiveBean.getSdk_id() : (String) SpUtils.get(getActivity(), newLiveBean.getSdk_id(), "");
            downloadBeans.add(new NewDownloadBean(localSdkId, newLiveBean.getCourseName(), 0));
        }
        //判断course值 是否包含多个文件
        String urls = newLiveBean.getCoursewareUrl();
        /**
         * 如果包含以下域名，则判断是否包含@符号，包含则按@拆分出多个pdf地址
         */
        if (!TextUtils.isEmpty(urls)) {
            // Courseware URLs on this host may hold several PDF addresses joined by "@"; any other
            // URL uses the session's courseware list instead.
            if (urls.contains("cdn.courseware.example")) {
                if (!urls.contains("@")) {
                    downloadBeans.add(new NewDownloadBean(urls, newLiveBean.getCourseware(), 1));
                } else {
                    String[] split = urls.split("@");
                    for (String url : split) {
                        if (!TextUtils.isEmpty(url)) {
                            //匹配url后缀
                            if (url.endsWith(".pdf") && url.startsWith("http")) {
                                // Takes the file name without ".pdf", for example "图表" from
                                // ".../x/图表.pdf", and then keeps only its CJK characters as the
                                // display name, so "ab概cd论" becomes "概论".
                                String substring = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
                                String text = "";
                                String regEx = "([\u4e00-\u9fa5]+)";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(substring);
                                while (m.find()) {
                                    text += m.group(0);
                                }
                                downloadBeans.add(new NewDownloadBean(url, text, 1));
                            }
                        }
                    }
                }
                /**
                 * 不包括以上域名则，拿到课件列表，展示下载
                 */
            } else {
                List<CoursePlanBean.CoursewareVoListBean> coursewareVoList = newLiveBean.getCoursewareVoList();
                if (coursewareVoList != null && coursewareVoList.size() > 0) {
                    for (CoursePlanBean.CoursewareVoListBean listBean : coursewareVoList) {
                        downloadBeans.add(new NewDownloadBean(listBean.getCoursewareUrl(), listBean.getCourseware(), 1));
                    }
                } else {
                    // With no courseware list, the raw URL string becomes a single entry named by
                    // the session's courseware field.
                    downloadBeans.add(new NewDownloadBean(urls, newLiveBean.getCourseware(), 1));
                }
            }
        }
        // The popup opens only when there is at least one video or courseware entry.
        if (downloadBeans.size() != 0) {
            showDownloadPopup(newLiveBean);
        }
    }

    private void showDownloadPopup(CoursePlanBean bean) {
        // Progress is synced from the VOD binder and then from the file table before showing, so
        // the rows open with current states.
        syncVodDownloadStatus();
        fillDownloadStatusFromDb();
        // Popup and adapter are built once and reused; because the adapter holds downloadBeans, a
        // later open only needs a refresh and a scroll back to the top.
        if (popupWindow == null && downloadAdapter == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_download, null);
            view.findViewById(R.id.pop_download_close_tv).setOnClickListener(this);
            downloadRecyclerView = (RecyclerView) view.findViewById(R.id.pop_download_rcv);
            downloadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            downloadAdapter = new DownloadAdapter(getActivity(), R.layout.pop_download_rcv_item, downloadBeans);
            downloadAdapter.setOnDownloadListener(this);
            downloadRecyclerView.setAdapter(downloadAdapter);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.pop_avator_animation);
            popupWindow.setOnDismissListener(this);
        } else {
            downloadAdapter.notifyDataSetChanged();
            downloadRecyclerView.scrollToPosition(0);
        }
        // The adapter is told the current session each time, since the reused popup may show a
        // different one.
        downloadAdapter.setCoursePlan(bean);
        WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is open; onDismiss restores alpha 1.
        windowParams.alpha = 0.7f;
        getActivity().getWindow().setAttributes(windowParams);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Copies state, progress and local path from the first FileInfo row whose downloadUrl matches
     * each entry; entries with no row keep their defaults.
     */
    private void fillDownloadStatusFromDb() {
        try {
            Dao<FileInfo, Integer> fileInfoDAO = sx.map.com.db.DatabaseHelper.getInstance(getActivity()).getFileInfoDao();
            for (NewDownloadBean downloadBean : downloadBeans) {
                if (!TextUtils.isEmpty(downloadBean.getDownloadUrl())) {
                    List<FileInfo> list = fileInfoDAO.queryBuilder().where().eq("downloadUrl", downloadBean.getDownloadUrl()).query();
                    if (list != null && !list.isEmpty()) {
                        int state = list.get(0).getState();
                        int progress = list.get(0).getDownloadProgress();
                        int fileSize = list.get(0).getFileSize();
                        downloadBean.setState(state);
                        // Percent is computed in long because of 100L, so large byte counts don't
                        // overflow int: 512 of 2048 bytes gives 512*100/2048 = 25. A zero file
                        // size gives 0 instead of dividing by zero.
                        downloadBean.setProgress(fileSize == 0 ? 0 : progress * 100L / fileSize);
                        downloadBean.setLocalPath(list.get(0).getFilePath());
                    }
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步视频下载进度
     */
    private void syncVodDownloadStatus() {
        // Reads the first entry, the video slot when the session is a replay, and calls vodBinder,
        // so the VOD service must already be connected.
        NewDownloadBean downloadBean = downloadBeans.get(0);
        List<VodDownLoadEntity> vodDownLoadEntityList = new ArrayList<>();
        // Unfinished and finished downloads go into one list, and the first whose download id
        // equals the entry's address gives the state and percent.
        vodBinder.listUnfinished(vodDownLoadEntityList);
        vodBinder.listFinished(vodDownLoadEntityList);
        //找到对应的下载记录同步状态
        for (VodDownLoadEntity vodDownLoadEntity : vodDownLoadEntityList) {
            if (vodDownLoadEntity.getDownLoadId().equals(downloadBean.getDownloadUrl())) {
                downloadBean.setState(vodDownLoadEntity.getnStatus());
                downloadBean.setProgress(vodDownLoadEntity.getnPercent());
                break;
            }
        }
    }

    /**
     * 根据SDK_ID 查询vod表信息
     */
    private Vod queryVodBySdkId(String sdkId) {
        try {
            List<Vod> vods = sx.map.com.db.DatabaseHelper.getInstance(getActivity()).getVodDao().queryBuilder().where().eq("sdk_id", sdkId).query();
            if (vods == null || vods.isEmpty()) {
                return null;
            } else {
                return vods.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 滑动到顶部，并关闭下载弹窗
     */
    @Override
    public void onClick(View v) {
        // Handles the back-to-top button; the popup close button falls through to the dismissal
        // below.
        switch (v.getId()) {
            case R.id.img_to_top:
                scheduleRecyclerView.smoothScrollToPosition(0);
                break;
        }
        // Any click sent to this listener dismisses the download popup if it exists, the
        // back-to-top button included.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the shared list makes the broadcast receivers ignore further progress until the
        // popup is opened again.
        downloadBeans.clear();
        WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();
        windowParams.alpha = 1;
        getActivity().getWindow().setAttributes(windowParams);
    }

    @Override
    public void download(CoursePlanBean newLiveBean, int type, String downLoadUrl, String fileName) {
        coursePlan = newLiveBean;
        // Saved before branching because the VOD listener and the PDF download read these fields
        // later.
        currentDownloadUrl = downLoadUrl;
        if (type == 0) {
            playVod(newLiveBean);
        } else {
            pdfName = fileName;
            if (!TextUtils.isEmpty(currentDownloadUrl)) {
                // URLs containing this http host are downloaded as they are, with the download URL
                // also used as the preview URL; any other address, including other schemes, goes
                // through the file-service lookup.
                if (currentDownloadUrl.contains("http://cdn.courseware.example")) {
                    previewUrl = currentDownloadUrl;
                    // Below Lollipop the PDF is handed to an external viewer instead of being
                    // downloaded.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Uri uri = Uri.parse(currentDownloadUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        startPdfDownload();
                    }
                } else {
                    //oss
                    requestOssPdfUrl();
                }
            } else {
                Toast.makeText(getContext(), "下载链接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * oss地址请求获取预览url
     */
    private void requestOssPdfUrl() {
        // Nothing is requested unless a non-empty "new_token" is stored; onFail is empty, so a
        // failed lookup leaves no download started.
        if (!TextUtils.isEmpty((String) SpUtils.get(getActivity(), "new_token", ""))) {
            List<String> list = new ArrayList<>();
            list.add(currentDownloadUrl);
            String[] str = list.toArray(new String[]{});
            HashMap<String, Object> hashMap = new HashMap<>();
            // The service takes an array of paths and answers with a map keyed by those same
            // paths, which is why the signed URL is read back with currentDownloadUrl.
            hashMap.put("filePaths", str);
            ApiClient.requestJh(getActivity(), "file/feign/file/getOssPrivateBucketFilesUrl", hashMap, new ApiCallback(getActivity(), false) {
                @Override
                protected void onFail(JhBean bean) {
                }

                @Override
                public void onSuccess(JhBean bean) {
                    Map<String, String> stringMap = JsonUtils.parseMap(bean.getData());
                    previewUrl = stringMap.get(currentDownloadUrl);
                    startPdfDownload();
                }
            });
        }
    }

    /**
     * Needs coursePlan, pdfName and previewUrl from download. Files FileUtils does not treat as
     * downloadable open in an external viewer; others become a FileInfo passed to the PPT service.
     */
    private void startPdfDownload() {
        if (currentDownloadUrl != null) {
            if (!FileUtils.isDownloadableFile(currentDownloadUrl)) {
                Uri uri = Uri.parse(currentDownloadUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                File externalFilesDir = getActivity().getFilesDir();
                //PDF下载
                FileInfo pdfFile = new FileInfo();
                pdfFile.setDownloadUrl(currentDownloadUrl);
                pdfFile.setFileName(pdfName);
                int index = currentDownloadUrl.split("/").length;
                String fileName = currentDownloadUrl.split("/")[index - 1];
                String filePath = externalFilesDir + "/" + "pdf" + "/" + fileName;
                pdfFile.setFilePath(filePath);
                pdfFile.setShortPath(fileName);
                pdfFile.setState(1);
                pdfFile.setClassy("kejian");
                pdfFile.setSubject(coursePlan.getCourseName());
                pdfFile.setTeacher(coursePlan.getLectruerName());
                String couseType = coursePlan.getCourseTypeName();
                // A non-empty course type is wrapped in full-width brackets and appended to the
                // title, so "Math" with type "Lecture" becomes "Math（Lecture）".
                couseType = TextUtils.isEmpty(couseType) ? "" : "（" + couseType + "）";
                pdfFile.setTitle(coursePlan.getCourseName() + couseType);
                pdfFile.setWeek(coursePlan.getWeek());
                pdfFile.setMajor(coursePlan.getProfessionName());
                pdfFile.setDate(coursePlan.getDate());
                pdfFile.setEnd_time(coursePlan.getTimeSlot());
                pdfFile.setSubjectImageUrl(coursePlan.getCourseImg());
                // The signed or direct preview URL goes with the record, while downloadUrl keeps
                // the original address used to match broadcasts.
                pdfFile.setDownloadDecodeUrl(previewUrl);
                //如果已经下载
                if (DownloadChecker.isDownloaded(pdfFile, getActivity(), pptBinder)) {
                    pptBinder.restartPPt(pdfFile);
                } else {
                    pdfFile.setDownloadProgress(0);
                    pptBinder.startPPt2(pdfFile);
                }
            }
        }
    }

    /**
     * Builds the SDK init parameters from the replay fields (number and view password) and asks
     * VodSite for the video object; the result arrives in vodListener.onVodObject.
     */
    private void playVod(CoursePlanBean bean) {
        if (bean != null) {
            InitParam play = new InitParam();
            play.setDomain(bean.getGenseeDomain());
            play.setNumber(bean.getNumber());
            play.setVodPwd(bean.getLookpsd());
            if (!TextUtils.isEmpty(LoginUtils.getNickName(getActivity()))) {
                play.setNickName(LoginUtils.getNickName(getActivity()));
            } else {
                // With no stored nickname, the fixed name "学员" is sent so the request still has a
                // nickname.
                play.setNickName("学员");
            }
            play.setK(bean.getSdk_id());
            play.setServiceType(ServiceType.TRAINING);

            VodSite site = new VodSite(getActivity());
            site.setVodListener(vodListener);
            site.getVodObject(play);
        }
    }

    /**
     * vod回调：数据库中没有记录就新建一条，然后开始下载
     */
    VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        @Override
        public void onVodObject(String sdkId) {
            //如果数据库查询不到，保存数据
            saveVodRecord(sdkId);
            // The Vod row is saved before the binder starts the download, so opening the finished
            // video can find it by sdk id.
            vodBinder.download(sdkId);
            //sdkId与下载地址不同时储存键值对
            if (!sdkId.equals(currentDownloadUrl)) {
                SpUtils.put(getActivity(), currentDownloadUrl, sdkId);
            }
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
     * Inserts a Vod row built from coursePlan only when none exists for this sdk id, so repeated
     * downloads of the same video keep one row.
     */
    private void saveVodRecord(String sdkId) {
        Vod vod = queryVodBySdkId(sdkId);
        try {
            Dao<Vod, Integer> vodDAO = sx.map.com.db.DatabaseHelper.getInstance(getActivity()).getVodDao();
            if (vod == null) {
                Vod newVod = new Vod();
                newVod.setNick_name(LoginUtils.getNickName(getActivity()));
                newVod.setLook_pw(coursePlan.getLookpsd());
                newVod.setRoom_number(coursePlan.getNumber());
                // The domain column gets the student join URL, not the SDK domain used in playVod.
                newVod.setDomain(coursePlan.getStudentJoinUrl());
                newVod.setLive_date(coursePlan.getDate());
                newVod.setSdk_id(sdkId);
                newVod.setVid(coursePlan.getRecordId());
                newVod.setTeacher(coursePlan.getLectruerName());
                String couseType = coursePlan.getCourseTypeName();
                couseType = TextUtils.isEmpty(couseType) ? "" : "（" + couseType + "）";
                // Subject carries the course name with the bracketed type, while classy holds the
                // plain course name.
                newVod.setSubject(coursePlan.getCourseName() + couseType);
                newVod.setWeek(coursePlan.getWeek());
                newVod.setMajor(coursePlan.getProfessionName());
                newVod.setEnd_time(coursePlan.getTimeSlot());
                newVod.setClassy(coursePlan.getCourseName());
                newVod.setCourse_img(coursePlan.getCourseImg());
                newVod.setPhone(LoginUtils.getPhone(getActivity()));
                vodDAO.create(newVod);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(int position, int type) {
        // Type 0 stops the video by the first entry's address; other types stop the PDF at this
        // position through a FileInfo that carries only its URL.
        if (type == 0) {
            if (!downloadBeans.isEmpty() && vodBinder != null) {
                vodBinder.stop(downloadBeans.get(0).getDownloadUrl());
            }
        } else {
            NewDownloadBean downloadBean = downloadBeans.get(position);
            FileInfo pdfInfo = new FileInfo();
            pdfInfo.setDownloadUrl(downloadBean.getDownloadUrl());
            pptBinder.stopPPt2(pdfInfo);
        }

    }

    @Override
    public void onOpen(int position, int type) {
        if (type == 0) {
            if (!downloadBeans.isEmpty()) {
                // Resolves the sdk id the same way onDownload does: the id stored in SpUtils under
                // the entry's address, or the address itself.
                String sdk = TextUtils.isEmpty((String) SpUtils.get(getActivity(), downloadBeans.get(position).getDownloadUrl(), "")) ?
                        downloadBeans.get(position).getDownloadUrl() : (String) SpUtils.get(getActivity(), downloadBeans.get(position).getDownloadUrl(), "");
                Vod vod = queryVodBySdkId(sdk);
                // The player opens only when the Vod row has a non-empty file path; otherwise the
                // user is asked to delete and download again.
                if (vod != null && vod.getFile_path() != null && !TextUtils.isEmpty(vod.getFile_path())) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(getActivity(), ReplayDownloadActivity.class);
                    intent.putExtra("vod", vod);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "文件路径丢失，请删除后重新下载");
                }
            }
        } else {
            NewDownloadBean pdfInfo = downloadBeans.get(position);
            // Entries that FileUtils does not treat as downloadable are opened by URL in an
            // external viewer instead of from local storage.
            if (!FileUtils.isDownloadableFile(pdfInfo.getDownloadUrl())) {
                Uri uri = Uri.parse(pdfInfo.getDownloadUrl());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                File file = new File(pdfInfo.getLocalPath());
                // Files whose name is empty or doesn't end in "pdf" go to an external app chosen
                // by MIME type; PDFs open in the in-app PdfActivity.
                if (file.getName().equals("") || !file.getName().endsWith("pdf")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Android M on, the file is shared through the FileProvider authority
                        // with a read grant; older versions pass a file URI directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Uri data = FileProvider.getUriForFile(getActivity(), "sx.map.com.fileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(data, FileUtils.getMimeType(file.getName()));
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file.getName()));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any failure to start the viewer, such as no app for the type, shows a
                        // notice naming the file type.
                        noticeDialog.showMsg("程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) + "应用");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), PdfActivity.class);
                    intent.putExtra("name", pdfInfo.getPdfName());
                    intent.putExtra("path", pdfInfo.getLocalPath());
                    intent.putExtra("orientation", 0);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 服务连接
     */
    private ServiceConnection pptServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pptBinder = (DownloadPPtService.PPtBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 接受PPT下载广播
     */
    private BroadcastReceiver pptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds the first entry with the same download URL, copies state, percent and local
            // path, refreshes that row with payload 1 and stops; broadcasts for other files are
            // ignored.
            FileInfo pdfInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (!downloadBeans.isEmpty()) {
                for (int i = 0; i < downloadBeans.size(); i++) {
                    NewDownloadBean downloadBean = downloadBeans.get(i);
                    if (pdfInfo.getDownloadUrl().equals(downloadBean.getDownloadUrl())) {
                        downloadBean.setState(pdfInfo.getState());
                        long fileSize = pdfInfo.getFileSize();
                        long downloadProgress = pdfInfo.getDownloadProgress();
                        // Sizes are read into longs so progress*100 cannot overflow; a zero size
                        // gives 0 percent.
                        downloadBean.setProgress(fileSize == 0 ? 0 : downloadProgress * 100 / fileSize);
                        downloadBean.setLocalPath(pdfInfo.getFilePath());
                        downloadAdapter.notifyItemChanged(i, 1);
                        return;
                    }
                }
            }

        }
    };

    /**
     * 接受VOD下载广播
     */
    private BroadcastReceiver vodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadVod downloadVod = (DownloadVod) intent.getSerializableExtra("downloadVod");
            if (coursePlan != null && !TextUtils.isEmpty(coursePlan.getSdk_id())) {
                // If an sdk id was saved under the session's sdk_id, the video entry's address is
                // replaced with it so it matches the sdk id carried by the broadcast.
                if (!downloadBeans.isEmpty() && !TextUtils.isEmpty((String) SpUtils.get(getActivity(), coursePlan.getSdk_id(), ""))) {
                    downloadBeans.get(0).setDownloadUrl((String) SpUtils.get(getActivity(), coursePlan.getSdk_id(), ""));
                }
                // Only the first entry is checked, so -1 means the broadcast was for a different
                // video and no row is refreshed.
                int position = updateDownloadProgress(downloadVod);
                if (position != -1) {
                    downloadAdapter.notifyItemChanged(position, 1);
                }
            }
        }
    };

    /**
     * 服务连接
     */
    private ServiceConnection vodServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vodBinder = (DownloadVodService.VodBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Copies progress, state and path into the first entry when its address equals the broadcast
     * sdk id and returns 0, otherwise returns -1.
     */
    private int updateDownloadProgress(DownloadVod downloadVod) {
        int position = -1;
        if (downloadBeans != null && !downloadBeans.isEmpty()) {
            NewDownloadBean vodInfo = downloadBeans.get(0);
            if (downloadVod.getSdkId().equals(vodInfo.getDownloadUrl())) {
                vodInfo.setProgress(downloadVod.getProgress());
                vodInfo.setState(downloadVod.getState());
                vodInfo.setLocalPath(downloadVod.getPath());
                position = 0;
            }
        }
        return position;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dialogs are closed when the fragment stops so none remains showing over another screen.
        closeLoadDialog();
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Undoes initData in reverse: both receivers, both service bindings and both RxBus channels,
     * each released with the same object or key it was registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pptReceiver != null) {
            getActivity().unregisterReceiver(pptReceiver);
        }

        if (vodReceiver != null) {
            getActivity().unregisterReceiver(vodReceiver);
        }

        if (pptServiceConnection != null) {
            getActivity().unbindService(pptServiceConnection);
        }

        if (vodServiceConnection != null) {
            getActivity().unbindService(vodServiceConnection);
        }

        RxBus.getInstance().unregister("newlive_index_set_or_all", setOrAllSubject);
        RxBus.getInstance().unregister("newlive_index_refresh", refreshSubject);

    }

    @Override
    public void showFreezeDialog() {
        // The dialog is built once and reused on later calls; its single button only closes it.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice)).setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setGravity(Gravity.CENTER_VERTICAL);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
