/*
 * Shows a replay class schedule: a month and week calendar that marks days with classes, over a
 * list of class plans for the chosen month or day. initView registers for the set-or-all setting
 * event and starts two requests. The calendar request is turned into per-day background states for
 * both calendar views. The has-course request's first success picks the list mode and triggers the
 * first list load. Later list loads come from calendar date callbacks, the setting event and the
 * retry button, all sharing the monthKey and selectedDate fields and the params map, which each
 * request clears and refills. Tapping a plan opens a Gensee or Baijiayun player, chosen by the
 * plan's platform and live status.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sx.map.com.R;
import sx.map.com.bean.CalendarBean;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.HaveCourseBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.listener.CalendarChangeListener;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.fragment.course.CoursePlanAdapter;
import sx.map.com.utils.CalendarUtils;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.EventManager;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.DownloadPopupWindow;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaLivePlayerActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.MaterialLoadView;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.month.MonthCalendarView;
import sx.map.com.view.schedule.ScheduleLayout;
import sx.map.com.view.schedule.ScheduleRecyclerView;
import sx.map.com.view.week.WeekCalendarView;

public class ReplayFragment extends BaseFragment implements CoursePlanAdapter.OnCoursePlanListener, View.OnClickListener, CalendarChangeListener {

    @BindView(R.id.sl_head_date_tv)
    TextView mHeadDateTv;
    @BindView(R.id.slSchedule)
    ScheduleLayout mSl;
    @BindView(R.id.img_to_top)
    ImageView img_to_top;
    @BindView(R.id.live_fragment_today_tv)
    TextView today_tv;

    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    ScheduleRecyclerView scheduleRecyclerView;

    /**
     * Backing list handed to the adapter; list requests replace its contents in place so the
     * adapter keeps the same reference.
     */
    private List<CoursePlanBean> coursePlans = new ArrayList<>();
    private CoursePlanAdapter adapter;
    private CoursePlanBean coursePlan;
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private RecyclerView recyclerView;
    /**
     * Month key in yyyy-MM form, built from the current date or from calendar callbacks, and
     * reused when the setting changes or the retry button is tapped.
     */
    private String monthKey; //仅月份
    /**
     * Set to an empty string when a whole month is shown, so reloads ask for the month rather than
     * a single day.
     */
    private String selectedDate;//yyyy-mm-dd
    /**
     * Shared by every request in this class; each loader clears it before putting its own keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    private VideoDao videoDao;
    private HaveCourseBean haveCourseBean;
    private WindowManager windowManager;
    private int screenHeight;
    private CommonDialog freezeDialog;
    private LoadingDialog loadingPopup;
    private PopupWindow popupWindow;
    private MaterialLoadView loadView;
    /**
     * Filled from the server's "bool" field in loadHaveCourse.
     */
    private boolean hasCourse = false;// 是否选课
    private boolean isChoosedMode = false;// 当前的状态：是否是选课模式，否则是全部模式
    /**
     * Lets only the first successful has-course response start a list load.
     */
    private boolean firstLoad = true;
    /**
     * Passed to the month calendar as obtainFirst; cleared when the first calendar request
     * finishes, so later loads pass false.
     */
    private boolean firstQuery = true;
    /**
     * Today's date as taken from Calendar, with the month 0-based; set each time calendar data is
     * bound and used by the today button and onDayChanged.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    private int selectedIndex = -1;
    private String pendingDate;
    private String pendingMonth;
    private String lastKey;
    /**
     * 控制选中的日期展示
     */
    private boolean todayClicked = false;
    Unbinder unbinder;

    private LoadingDialog progressDialog;

    private FlowableProcessor<String> settingObserver;
    //加载课表的时候如果联网并且服务器正常
    private boolean loadOk = true;
    /**
     * Filled from the server's "isEnroll" field; it picks the no-data message shown in
     * loadCourses.
     */
    private boolean isEnrolled;

    /**
     * The event value "1" selects chosen-courses mode, which maps to calendar mode "2"; any other
     * value maps to mode "1" (all courses). Both the calendar and the list for the current
     * monthKey and selectedDate are then reloaded. settingObserver must be registered before this
     * runs, as initView does.
     */
    private void observeSetting() {
        settingObserver.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                isChoosedMode = "1".equals(s);
                loadCourseCalendar(isChoosedMode ? "2" : "1");
                loadCourses(monthKey, selectedDate, isChoosedMode, hasCourse);
            }
        });
    }

    private DownloadPopupWindow downloadPopup;

    @Override
    public int getLayoutId() {
        return R.layout.classlist_course_fragment_new_live;
    }

    /**
     * 列表当前的滚动距离
     */
    private int getScrollOffset() {
        // Estimates the scroll distance as first visible position times the first child's height,
        // minus that child's top; e.g. position 3, height 200 and top -50 give 650. The estimate
        // assumes every row is as tall as the first visible one.
        LinearLayoutManager layoutManager = (LinearLayoutManager) scheduleRecyclerView.getLayoutManager();
        int offset = 0;
        // With no children laid out the offset stays 0, so the back-to-top button is hidden.
        if (scheduleRecyclerView.getChildCount() > 0) {
            View firstView = scheduleRecyclerView.getChildAt(0);
            offset = layoutManager.findFirstVisibleItemPosition() * firstView.getHeight() - layoutManager.getDecoratedTop(firstView);
        }
        return offset;
    }

    private void initLoadingPopup() {
        loadingPopup = new LoadingDialog(getActivity());
    }

    private void setUpViews() {
        // The list and both calendars are owned by the ScheduleLayout; this fragment only fetches
        // them and attaches the adapter and scroll listener.
        scheduleRecyclerView = mSl.getSchedulerRecyclerView();
        adapter = new CoursePlanAdapter(getActivity(), R.layout.new_live_rcv_item, coursePlans);
        scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        scheduleRecyclerView.setAdapter(adapter);
        scheduleRecyclerView.addOnScrollListener(scrollListener);
        monthCalendar = mSl.getMonthCalendar();
        weekCalendar = mSl.getWeekCalendar();
    }

    /**
     * 滚动超过一屏时显示回到顶部按钮
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int offset = getScrollOffset();
            // screenHeight is set in initView before the listener is added, so the button appears
            // after more than one screen of scrolling.
            if (offset > screenHeight) {
                img_to_top.setVisibility(View.VISIBLE);
            } else {
                img_to_top.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must use the same key as the registration in initView.
        EventManager.getInstance().unregister("newlive_index_set_or_all", settingObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Any click handled here, for either button, ends by dismissing popupWindow if one is set.
        switch (v.getId()) {
            case R.id.img_to_top:
                scheduleRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.live_fragment_today_tv:
                if (monthCalendar != null) {
                    // Marks the selection as coming from the today button, so the next date-change
                    // callback resets the today style instead of choosing it from the date.
                    todayClicked = true;
                    setTodayHighlight(false);
                    // todayMonth is 0-based, matching what the month calendar receives elsewhere.
                    monthCalendar.selectAndScroll(todayYear, todayMonth, todayDay, 1);
                }
                break;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses both loading dialogs so none stays on screen after the fragment stops.
        closeLoadDialog();
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void initView() {
        videoDao = new VideoDao(context);
        // Registering must come before observeSetting, which subscribes to the processor returned
        // here.
        settingObserver = EventManager.getInstance().register("newlive_index_set_or_all");
        windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Stored before setUpViews adds the scroll listener that compares against it.
        screenHeight = metrics.heightPixels;
        setUpViews();
        initLoadingPopup();
        // Mode "0" is sent for the first calendar request; the setting event later sends "1" or
        // "2".
        initDate("0");
        observeSetting();
    }

    @Override
    public void initListener() {
        adapter.setOnCoursePlanListener(this);
        mSl.setOnCalendarChangeListener(this);
        mSl.setIsLive(false);
        //图标事件
        img_to_top.setOnClickListener(this);
        today_tv.setOnClickListener(this);
        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // loadOk is false only after a list request failed with an empty response code, so
                // the same button then retries the load instead of opening the plan screen.
                if (loadOk) {
                    startActivity(new Intent(getActivity(), PlanActivity.class));
                } else {
                    loadCourses(monthKey, selectedDate, isChoosedMode, hasCourse);
                }

            }
        });
    }

    /**
     * 初始化日期
     */

    private void initDate(String mode) {
        // Formatted with Locale.US so the digits and dashes can be split reliably into year, month
        // and day parts.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        String[] split = currentTime.split("-");
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%s年%s月", split[0], split[1]));
        loadCourseCalendar(mode);
        selectedDate = currentTime;
        monthKey = new SimpleDateFormat("yyyy-MM", Locale.US).format(Calendar.getInstance().getTime());
        // An empty month plus today's date makes the first list load ask for today only.
        loadHaveCourse("", currentTime);
    }

    /**
     * 加载通用学程计划-当前用户已选的课程
     */
    private void loadHaveCourse(String date, String dateByDay) {
        params.clear();
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/title/haveStudyCourse", params, new RSPCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(RSPBean rsp) {
                try {
                    JSONObject jsonObject = new JSONObject(rsp.getData());
                    String bool = jsonObject.getString("bool");
                    // Any value other than the string "true", including a missing one, gives
                    // false.
                    hasCourse = "true".equals(bool) ? true : false;
                    // Users with chosen courses start in chosen-courses mode; others start in
                    // all-courses mode.
                    isChoosedMode = hasCourse;
                    if (1 == jsonObject.getInt("isEnroll")) {
                        isEnrolled = true;
                    } else {
                        isEnrolled = false;
                    }
                    if (firstLoad) {
                        firstLoad = false;
                        // The same flag is passed both as the mode and as hasCourse, matching the
                        // assignment above. Failed responses and JSON errors leave firstLoad set,
                        // so a later success can still start the first load.
                        loadCourses(date, dateByDay, hasCourse, hasCourse);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 今天高亮
     */
    private void setTodayHighlight(boolean disable) {
        // Returns early when the view is not bound, such as after unbind has cleared the field.
        if (today_tv == null) return;
        // true applies the today background with the yellow text, false the unselected background
        // with grey text; callers pass false when today is selected and true when another date is.
        if (disable) {
            today_tv.setBackgroundResource(R.drawable.live_course_today_bg);
            today_tv.setTextColor(getResources().getColor(R.color.color_F1BB00));
        } else {
            today_tv.setBackgroundResource(R.drawable.live_course_today_un_select_bg);
            today_tv.setTextColor(getResources().getColor(R.color.color_C6CBD1));
        }
    }

    /**
     * 获取日历课程信息
     */
    private void loadCourseCalendar(String course) {
        params.clear();
        // The mode value comes from initDate or the setting event; playType "2" asks for replay
        // data.
        params.put("mode", course);
        params.put("playType", "2");
        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/study/getCoursePlanDetailCalendar", params, new RSPCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(RSPBean rsp) {
                // The parsed bean is kept so a later failure can redraw the calendar from it.
                haveCourseBean = JsonUtils.parseObject(rsp.getData(), HaveCourseBean.class);
                bindCalendarData(haveCourseBean, false, firstQuery);
            }

            @Override
            protected void onFail(RSPBean rsp) {
                super.onFail(rsp);
                // A failure after an earlier success rebinds the last bean with local set, so all
                // its listed days are marked as having no class.
                if (haveCourseBean != null) {
                    bindCalendarData(haveCourseBean, true, firstQuery);
                } else {
                    // With nothing cached, a placeholder bean is built holding only the current
                    // year and month with a single listed day "01". Bound with local set, that day
                    // is marked as having no class, so the calendar still gets a current month to
                    // show.
                    HaveCourseBean bean = new HaveCourseBean();
                    List<HaveCourseBean.LivezbBean> livezbBeans = new ArrayList<>();
                    HaveCourseBean.LivezbBean livezbBean = new HaveCourseBean.LivezbBean();
                    String nowTime = Calendar.getInstance().get(Calendar.YEAR) + "";
                    // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month strings
                    // the server sends.
                    String nowMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
                    livezbBean.setYear(nowTime);
                    List<HaveCourseBean.LivezbBean.MontBean> montBeans = new ArrayList<>();
                    HaveCourseBean.LivezbBean.MontBean montBean = new HaveCourseBean.LivezbBean.MontBean();
                    List<HaveCourseBean.LivezbBean.MontBean.DayBean> dayBeans = new ArrayList<>();
                    HaveCourseBean.LivezbBean.MontBean.DayBean dayBean = new HaveCourseBean.LivezbBean.MontBean.DayBean();
                    dayBean.setDaye("01");
                    dayBeans.add(dayBean);
                    montBean.setDay(dayBeans);
                    montBean.setMonth(nowMonth);
                    montBeans.add(montBean);
                    livezbBean.setMont(montBeans);
                    livezbBeans.add(livezbBean);
                    bean.setLivezb(livezbBeans);
                    haveCourseBean = bean;
                    bindCalendarData(haveCourseBean, true, firstQuery);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after the first calendar request ends, whether it succeeded or failed, so
                // only that response passes obtainFirst as true.
                firstQuery = false;
            }
        });
    }

    /**
     * 填充日历信息
     *
     * @param bean  日历课程信息
     * @param local 是否是本地虚假数据，避免网络出错，自己模拟的
     */
    private void bindCalendarData(HaveCourseBean bean, boolean local, boolean obtainFirst) {
        List<HaveCourseBean.LivezbBean> livezbs = bean.getLivezb();
        // A bean with no years leaves the calendars and today fields untouched.
        if (livezbs == null || livezbs.size() == 0) return;
        for (HaveCourseBean.LivezbBean livezbBean : livezbs) {
            List<List<CalendarBean>> monthList = livezbBean.getMonthList();
            // Each year's month list is rebuilt from scratch as 12 empty lists, one per month,
            // index 0 for January.
            monthList.clear();
            int year = Integer.parseInt(livezbBean.getYear());
            for (int i = 0; i < 12; i++) {
                monthList.add(new ArrayList<>());
            }
            List<HaveCourseBean.LivezbBean.MontBean> mont = livezbBean.getMont();
            for (HaveCourseBean.LivezbBean.MontBean montBean : mont) {
                String monthString = montBean.getMonth();
                // Months with an empty number are skipped, and months the server does not list
                // stay empty lists.
                if (TextUtils.isEmpty(monthString)) continue;
                int month = Integer.parseInt(monthString);
                //表示这个月拥有的课程
                List<HaveCourseBean.LivezbBean.MontBean.DayBean> days = montBean.getDay();
                List<CalendarBean> dayList = monthList.get(month - 1);
                // CalendarUtils receives the month 0-based, hence month - 1; the day list gets one
                // fresh CalendarBean per day of that month.
                int monthDays = CalendarUtils.getMonthDays(year, month - 1);
                dayList.clear();
                for (int i = 0; i < monthDays; i++) {
                    dayList.add(new CalendarBean());
                }
                for (HaveCourseBean.LivezbBean.MontBean.DayBean day : days) {
                    String dayString = day.getDaye();
                    if (TextUtils.isEmpty(dayString)) continue;
                    int d = Integer.parseInt(dayString);
                    // In local mode every listed day is set to no class, so placeholder or stale
                    // data never shows class marks.
                    if (d <= dayList.size() && !local) {
                        dayList.get(d - 1).setHaveCourse(true);
                    } else {
                        dayList.get(d - 1).setHaveCourse(false);
                    }
                }
                // Sets the background shape for each class day from its neighbours: 2 starts a
                // run, 1 is inside a run, 0 ends a run and 3 stands alone. For example, classes on
                // days 4, 5 and 6 give 2, 1 and 0, and a class on day 9 alone gives 3.
                for (int i = 0; i < dayList.size(); i++) {
                    CalendarBean calendarBean = dayList.get(i);
                    if (calendarBean.isHaveCourse()) {
                        int bgType = -1;
                        // The first day has no previous day, so only the next day is checked: a
                        // run start (2) or alone (3).
                        if (i == 0) {
                            bgType = dayList.get(i + 1).isHaveCourse() ? 2 : 3;
                            calendarBean.setBgState(bgType);
                        } else if (i == dayList.size() - 1) {
                            boolean haveCourseFrontTheDay = dayList.get(i - 1).isHaveCourse();
                            bgType = haveCourseFrontTheDay ? 0 : 3;
                            calendarBean.setBgState(bgType);
                        } else {
                            boolean haveCourseFrontTheDay = dayList.get(i - 1).isHaveCourse();
                            boolean haveCourseAfterTheDay = dayList.get(i + 1).isHaveCourse();
                            bgType = -1;
                            if (haveCourseFrontTheDay && haveCourseAfterTheDay) {
                                bgType = 1;
                            }
                            if (!haveCourseFrontTheDay && haveCourseAfterTheDay) {
                                bgType = 2;
                            }
                            if (haveCourseFrontTheDay && !haveCourseAfterTheDay) {
                                bgType = 0;
                            }
                            if (!haveCourseFrontTheDay && !haveCourseAfterTheDay) {
                                bgType = 3;
                            }
                            calendarBean.setBgState(bgType);
                        }
                    }
                }

            }
        }
        // Both calendars get the same bean after every month list has been filled, since the day
        // states are read from it.
        monthCalendar.setCourseData(bean, 1, obtainFirst);
        weekCalendar.setData(bean);
        //设置今日的年月日
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);//年
        // Kept 0-based so onDayChanged can compare it with the month the calendar reports before
        // that month is adjusted.
        todayMonth = calendar.get(Calendar.MONTH);//月
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);//日
    }

    /**
     * 回放点击
     *
     * @param data 回放对象
     */
    @Override
    public void onItemClick(CoursePlanBean data) {
        // Frozen plans do nothing here.
        if (data.isFreeze()) return;
        // Status "4" and statuses "2" and "3" only show a toast; every other status continues to
        // the player.
        if ("4".equals(data.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
            return;
        } else if ("2".equals(data.getLiveStatus())
                || "3".equals(data.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
            return;
        } else {
            // Status "0" uses the student client token and live number; any other status here uses
            // the replay password and number.
            String code = "0".equals(data.getLiveStatus()) ? data.getStudentClientToken() : data.getLookpsd();
            String user = "0".equals(data.getLiveStatus()) ? data.getLiveNumber() : data.getNumber();
            PlayParamsBean playParamsBean = new PlayParamsBean(data.getRecordId(), code, data.getGenseeNickname(), user,
                    data.getSdk_id(), data.getGenseeDomain(), data.getLectruerName(), data.getCourseName(), data.getDate() + "  " + data.getTimeSlot());
            playParamsBean.setDate(data.getDate());
            playParamsBean.setTimeSlot(data.getTimeSlot());
            playParamsBean.setWeek(data.getWeek());
            playParamsBean.setCourseTypeName(data.getCourseTypeName());
            playParamsBean.setCourseId(data.getCourseId());
            playParamsBean.setCourseName(data.getCourseName());
            playParamsBean.setProfessionName(data.getProfessionName());
            playParamsBean.setLectruerName(data.getLectruerName());
            playParamsBean.setCourseImg(data.getCourseImg());
            playParamsBean.setPlayTime(DateUtils.getPlayTime(data.getDate(), data.getTimeSlot()));
            int livePlatform = data.getLivePlatform();
            // Platform 1 opens ReplayActivity with key "replay_param" for status "1" and
            // SoliveActivity with key "live" otherwise. Platform 2 opens the live player for "0"
            // and the replay player for "1" and does nothing for other statuses. Any other
            // platform value is only logged.
            switch (livePlatform) {
                case 1://Gensee
                    Intent intent = new Intent(getActivity(), "1".equals(data.getLiveStatus()) ? ReplayActivity.class : SoliveActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("1".equals(data.getLiveStatus()) ? "replay_param" : "live", playParamsBean);
                    intent.putExtra("newLiveBean", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2://百家云
                    if ("0".equals(data.getLiveStatus())) {
                        //直播
                        BaijiaLivePlayerActivity.start(getActivity(), data);
                    } else if ("1".equals(data.getLiveStatus())) {
                        //回放
                        BaijiaReplayPlayerActivity.startPlayback(getActivity(), data);
                    }
                    break;
                default:
                    LogUtils.error(ReplayFragment.class.getSimpleName(), "livePlatform ERROR !");
                    break;
            }
        }
    }

    /**
     * 拿到月时间回调
     */
    @Override
    public void onMonthChanged(int year, int month, int day) {
        // The calendar reports a 0-based month; adding 1 gives the displayed and requested month,
        // e.g. 4 becomes "05".
        month = month + 1;
        // If the change came from the today button, the unselected style is applied and the flag
        // is cleared; otherwise the today button gets its highlighted style.
        if (todayClicked) {
            todayClicked = false;
            setTodayHighlight(false);
        } else {
            setTodayHighlight(true);
        }
        String monthKey = year + "-" + (month < 10 ? "0" : "") + month;
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, month));
        this.monthKey = monthKey;
        // Clearing the day makes later reloads from the setting event or retry button fetch the
        // whole month.
        selectedDate = "";
        loadCourses(monthKey, "", isChoosedMode, hasCourse);
    }

    /**
     * Sets the no-data view's image and text first, then requests the chosen-courses or
     * all-courses list for the given month or day. Callers pass either a month with an empty day
     * or an empty month with a day. The no-data view is shown in onFinish only when the list ends
     * up empty.
     */
    public void loadCourses(String month, String day, boolean isChoosedMode, boolean hasCourse) {
        if (isEnrolled) {
            // Enrolled users see the replay no-data text, except in chosen-courses mode without
            // chosen courses, where a prompt to pick courses is shown and loadOk is set so the
            // button opens the plan screen. Users who are not enrolled get the not-a-member text.
            if (!isChoosedMode) {
                no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.re_play_live_no_data));
            } else {
                if (hasCourse) {
                    no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.re_play_live_no_data));
                } else {
                    no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.solive_play_live_selected_no_data));
                    no_data_view.showTip(getString(R.string.solive_index_course_plane));
                    loadOk = true;
                }
            }
        } else {
            no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.solive_play_course_not_member));
        }
        params.clear();
        params.put("date", month);
        params.put("dateByDay", day);
        params.put("playType", "2");//回放
        PackOkhttpUtils.postString(getActivity(), isChoosedMode ? "/sapp/sapp-api/study/getChoosedCoursePlanDetailList" : "/sapp/sapp-api/study/getAllCoursePlanDetailList", params, new RSPCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(RSPBean rsp) {
                loadOk = true;
                List<CoursePlanBean> coursePlans = JsonUtils.parseArray(rsp.getData(), CoursePlanBean.class);
                scheduleRecyclerView.setVisibility(View.VISIBLE);
                // A null parse result leaves the previous list in place.
                if (coursePlans != null) {
                    ReplayFragment.this.coursePlans.clear();
                    ReplayFragment.this.coursePlans.addAll(coursePlans);
                }
            }

            @Override
            protected void onFail(RSPBean rsp) {
                // Any failure empties the list. Only an empty response code with the fragment
                // still attached shows the network error and sets loadOk false for retry.
                coursePlans.clear();
                if (TextUtils.isEmpty(rsp.getCode()) && getActivity() != null) {
                    no_data_view.setNoData(R.mipmap.img_no_net, getString(R.string.common_network_error));
                    no_data_view.showTip(getString(R.string.common_try_again));
                    loadOk = false;
                }
            }

            @Override
            protected void onFinish() {
                // Here coursePlans is the fragment's own list, so the no-data view follows what
                // the adapter will show.
                if (no_data_view != null) no_data_view.setVisibility(coursePlans == null || coursePlans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void showFreezeDialog() {
        // The dialog is built once and reused on later calls.
        if (freezeDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessageTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    @Override
    public void onDownload(CoursePlanBean data) {
        // The download popup is created on first use and reused after that.
        if (downloadPopup == null) {
            downloadPopup = new DownloadPopupWindow(getActivity());
        }
        downloadPopup.showPop(this, data);
    }

    /**
     * 拿到日时间回调
     */
    @Override
    public void onDayChanged(int year, int month, int day) {
        // The today style is picked here before the month is adjusted, because todayMonth is
        // 0-based like the month the calendar reports.
        if (todayClicked) {
            todayClicked = false;
            setTodayHighlight(false);
        } else {
            if (year == todayYear && month == todayMonth && day == todayDay) {
                setTodayHighlight(false);
            } else {
                setTodayHighlight(true);
            }
        }
        month = month + 1;
        mHeadDateTv.setText(String.format(Locale.getDefault(), "%d年%d月", year, month));
        // Zero-pads month and day to build yyyy-MM-dd; for example month 2 and day 7 after
        // adjusting give "-03-07" for a 0-based month of 2, and "-02-07" when 2 is the month after
        // adding 1.
        String dayKey = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
        selectedDate = dayKey;
        monthKey = year + "-" + (month < 10 ? "0" : "") + month;
        // An empty month with a full date makes the server return that single day's plans.
        loadCourses("", selectedDate, isChoosedMode, hasCourse);
    }
}
