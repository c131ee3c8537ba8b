/*
 * Shows a live-course schedule: a header date, month and week calendars that mark days having
 * courses, and a list of the courses on the selected day. Loading starts in loadStudyPermission;
 * its onFinish publishes the selectAll flag and then requests both the calendar and the day's
 * course list. Later, a value on the bus topic "newlive_index_set_or_all" sets the flag and
 * repeats both requests, and a date change from the ScheduleLayout rebuilds selectedDate and
 * reloads only the list. All requests share requestParams, and the adapter shows the coursePlans
 * list that the list request refills in place.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CalendarBean;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.HaveCourseBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.StudyPermission;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.callback.TripleIntCallback;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.ui.adapter.CoursePlanAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.attachment.CourseAttachmentDialog;
import map.com.utils.CalendarUtils;
import map.com.utils.DensityUtils;
import map.com.utils.LineItemDecoration;
import map.com.utils.RxBus;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.month.MonthCalendarView;
import sx.map.com.view.schedule.ScheduleLayout;
import sx.map.com.view.schedule.ScheduleRecyclerView;
import sx.map.com.view.week.WeekCalendarView;
import sx.map.com.view.emptyview.EmptyView;

/**
 * Serves as the adapter's item listener and as the ScheduleLayout's date callback; both are
 * registered in initData3.
 */
@SuppressLint("NonConstantResourceId")
public class LiveFragment extends BaseFragment implements CoursePlanAdapter.CoursePlanListener, TripleIntCallback {

    @BindView(R.id.scheduleDivision)
    View divisionLine;
    @BindView(R.id.sl_head_date_tv)
    TextView mHeadDateTv;
    @BindView(R.id.slSchedule)
    ScheduleLayout mSl;

    private ScheduleRecyclerView scheduleRecycler;
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private CoursePlanAdapter courseAdapter;
    /**
     * Shared by all three requests, each of which clears it first, so a key such as "day" from the
     * list request never carries into the calendar or permission request.
     */
    private final HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Kept as zero-padded "yyyy-MM-dd" and sent as the "day" parameter of the course list request.
     */
    private String selectedDate;
    /**
     * The same list instance is given to the adapter, so the list request changes it in place and
     * then calls notifyDataSetChanged.
     */
    private final List<CoursePlanBean> coursePlans = new ArrayList<>();
    private HaveCourseBean haveCourseData;
    /**
     * Obtained from RxBus in initViews2 and handed back in onDestroy.
     */
    private io.reactivex.processors.FlowableProcessor<String> selectTypeSubject;
    private Disposable subscription;
    private MineProfessionInfoBean professionInfo;
    private CommonDialog freezeDialog;
    /**
     * Sent as selectType "1" when true and "0" when false.
     */
    private boolean selectAll = false;

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_new_live;
    }

    /**
     * Stays true until the first calendar request finishes and is passed as isFirstLoad to the
     * month calendar.
     */
    private boolean isFirst = true;

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void initViews2() {
        // professionInfo must be set before initCalendarViews, which reads its names, and before
        // any request, which sends its id; the subject must exist before observeSelectType
        // subscribes to it.
        professionInfo = ProfessionManager.getInstance().getCurrentProfession(getContext());
        selectTypeSubject = RxBus.getInstance().subscribe("newlive_index_set_or_all");
        initCalendarViews();
        setTodayDate();
        observeSelectType();
    }

    /**
     * Builds a placeholder year entry for the current year and month (Calendar.MONTH is 0-based,
     * hence the +1) holding the single day "01", so applyCalendarData still has a non-empty livezb
     * list to lay out.
     */
    private void fillEmptyCalendar() {
        HaveCourseBean haveCourseBean = new HaveCourseBean();
        List<HaveCourseBean.LivezbBean> livezbBeans = new ArrayList<>();
        HaveCourseBean.LivezbBean livezbBean = new HaveCourseBean.LivezbBean();
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        livezbBean.setYear(year);
        List<HaveCourseBean.LivezbBean.MontBean> mont = new ArrayList<>();
        HaveCourseBean.LivezbBean.MontBean mon = new HaveCourseBean.LivezbBean.MontBean();
        List<HaveCourseBean.LivezbBean.MontBean.DayBean> day = new ArrayList<>();
        HaveCourseBean.LivezbBean.MontBean.DayBean aDay = new HaveCourseBean.LivezbBean.MontBean.DayBean();
        aDay.setDaye("01");
        day.add(aDay);
        mon.setDay(day);
        mon.setMonth(month);
        mont.add(mon);
        livezbBean.setMont(mont);
        livezbBeans.add(livezbBean);
        haveCourseBean.setLivezb(livezbBeans);
        haveCourseData = haveCourseBean;
    }

    private void loadCalendar(boolean isChecked) {
        requestParams.clear();
        requestParams.put("selectType", isChecked ? "1" : "0");
        requestParams.put("professionId", professionInfo.getProfessionId());
        PackOkhttpUtils.postString(getActivity(), "sapp/study/getCalendar", requestParams, new RSPCallback<HaveCourseBean>(getActivity()) {

            @Override
            public void onSuccess(HaveCourseBean bean) {
                haveCourseData = bean;
                // A null bean, a null livezb list or an empty one all count as having no data and
                // are replaced by the placeholder.
                boolean isPlaceholder = haveCourseData == null || haveCourseData.getLivezb() == null || haveCourseData.getLivezb().size() == 0;
                if (isPlaceholder) {
                    fillEmptyCalendar();
                }
                applyCalendarData(haveCourseData, isPlaceholder, isFirst);
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // On failure, any earlier calendar data is kept, but it is applied as fake so that
                // no day is marked as having a course.
                if (haveCourseData == null) {
                    fillEmptyCalendar();
                }
                applyCalendarData(haveCourseData, true, isFirst);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // From here on, calendar loads pass false as isFirstLoad.
                isFirst = false;
            }
        });
    }

    /**
     * Permission is loaded first, for the calendar's major. The calendar and course list are
     * requested only from its onFinish, using its flag as selectType.
     */
    private void loadStudyPermission() {
        requestParams.clear();
        requestParams.put("professionId", professionInfo.getProfessionId());
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/title/haveStudyCourse", requestParams, new RSPCallback<StudyPermission>(getActivity()) {

            @Override
            public void onSuccess(StudyPermission isVisitor) {
                // Whatever arrives in bool becomes selectAll, which onFinish then publishes and
                // uses for both follow-up requests.
                selectAll = isVisitor.bool;
                if (!isVisitor.isVisitor()) {
                    // Visitors keep the default empty tip; every other user sees the live-specific
                    // no-data text.
                    getEmptyView().getNoDataView().setTipText(R.string.solive_play_live_no_data);
                }
            }

            @Override
            protected void onFinish() {
                // The flag is published before the loads; isAdded keeps a fragment that is no
                // longer attached from starting requests.
                RxBus.getInstance().publish("newlive_index_isselect", selectAll);
                if (isAdded()) {
                    loadCalendar(selectAll);
                    loadCourseList();
                }
            }
        });
    }

    private void setTodayDate() {
        // Locale.US keeps the digits ASCII so the split parts parse with parseInt, and parseInt
        // drops leading zeros such as in "07" for the header.
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        String[] split = dateString.split("-");
        updateHeaderDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        selectedDate = dateString;
    }

    private void initCalendarViews() {
        scheduleRecycler = mSl.getSchedulerRecyclerView();
        courseAdapter = new CoursePlanAdapter(coursePlans);
        courseAdapter.setMajorName(professionInfo.getLevelName() + "-" + professionInfo.getProfessionName());
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        LineItemDecoration decoration = new LineItemDecoration(mContext,
                1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        // 15dp is converted to pixels and applied as opposite offsets on the divider lines.
        int m = DensityUtils.dp2px(mContext, 15.0F);
        decoration.setOffset(m, -m);
        scheduleRecycler.addItemDecoration(decoration);
        scheduleRecycler.setAdapter(courseAdapter);
        monthCalendar = mSl.getMonthCalendar();
        weekCalendar = mSl.getWeekCalendar();
    }

    private boolean dateChanged = false;

    /**
     * For every year entry, monthList is rebuilt as twelve empty lists indexed by month minus one.
     * Each month with a value gets one CalendarBean per day (getDaysInMonth takes the 0-based
     * month), and each listed day marks its bean unless the data is fake. Example: month "2" with
     * day "05" fills monthList index 1 and marks the bean at index 4. With no year entries it
     * returns before either calendar view is touched.
     */
    private void applyCalendarData(HaveCourseBean data, boolean isFakeData, boolean isFirstLoad) {
        List<HaveCourseBean.LivezbBean> livezd = data.getLivezb();
        if (livezd == null || livezd.size() == 0) return;
        for (HaveCourseBean.LivezbBean item : livezd) {
            List<List<CalendarBean>> monthList = item.getMonthList();
            monthList.clear();
            int year = Integer.parseInt(item.getYear());
            for (int index = 0; index < 12; index++) {
                monthList.add(new ArrayList<>());
            }
            for (HaveCourseBean.LivezbBean.MontBean monthItem : item.getMont()) {
                if (TextUtils.isEmpty(monthItem.getMonth())) continue;
                int month = Integer.parseInt(monthItem.getMonth());
                List<HaveCourseBean.LivezbBean.MontBean.DayBean> days = monthItem.getDay();
                List<CalendarBean> calendarBeanList = monthList.get(month - 1);
                int dayCount = CalendarUtils.getDaysInMonth(year, month - 1);
                calendarBeanList.clear();
                for (int n = 0; n < dayCount; n++) {
                    calendarBeanList.add(new CalendarBean());
                }
                for (HaveCourseBean.LivezbBean.MontBean.DayBean day : days) {
                    if (TextUtils.isEmpty(day.getDaye())) continue;
                    int de = Integer.parseInt(day.getDaye());
                    CalendarBean calendarBean = calendarBeanList.get(de - 1);
                    // With placeholder or failed data every listed day is set to false, so no
                    // course marks appear.
                    calendarBean.setHaveCourse(de <= calendarBeanList.size() && !isFakeData);
                }
            }
        }
        // Both calendar views receive the same bean only after its month lists have been filled.
        monthCalendar.setCourseData(data, 0, isFirstLoad);
        weekCalendar.setData(data);
    }

    private void observeSelectType() {
        subscription = selectTypeSubject.subscribe(type -> {
            // Only "1" selects all; any other value, including null, clears the flag.
            selectAll = "1".equals(type);
            loadCalendar(selectAll);
            loadCourseList();
        });
    }

    @Override
    public void initData3() {
        courseAdapter.setListener(this);
        mSl.setOnCalendarChangeListener(this);
        mSl.setIsLive(true);
    }

    @Override
    protected void loadData() {
        // Data loading always goes through the permission request, which then starts the calendar
        // and list requests.
        loadStudyPermission();
    }

    @Override
    public void retryToLoadData() {
        // A retry reloads only the course list, not the calendar.
        loadCourseList();
    }

    @Override
    public void onFrozenClick() {
        // The freeze notice is built on first use and reused on later clicks.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), (dialog, which) -> dialog.dismiss()).setTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    @Override
    public void onValuesUpdated(int year, int month, int day) {
        if (dateChanged) {
            dateChanged = false;
        }
        // The callback month is 0-based, so it is shifted before use. Example: year 2, month 8,
        // day 9 in the callback give the month 9 and "-09-09" padded date part.
        month = month + 1;
        updateHeaderDate(year, month, day);
        // Zero-padding keeps the same "yyyy-MM-dd" shape that setTodayDate produces.
        selectedDate = year + "-" + ((month < 10) ? "0" : "") + month + "-" + ((day < 10) ? "0" : "") + day;
        loadCourseList();
    }

    @Override
    public void onValuesCommitted(int year, int month, int day) {
        month = month + 1;
        if (dateChanged) {
            dateChanged = false;
        }
        // A committed value only refreshes the header; it does not reload the course list.
        updateHeaderDate(year, month, day);
    }

    private void updateHeaderDate(int year, int month, int day) {
        // A day of zero or less drops the day part, giving a year-and-month header.
        String format = day > 0 ? "%d年%d月%d日" : "%d年%d月";
        mHeadDateTv.setText(String.format(Locale.getDefault(), format, year, month, day));
    }

    @Override
    public void onOperationClick(CoursePlanBean data) {
        // Without an attached activity there is no fragment manager to show the dialog.
        if (getActivity() == null) return;
        CourseAttachmentDialog.newInstance(data).show(getActivity().getSupportFragmentManager(), "course_attachment");
    }

    public void loadCourseList() {
        requestParams.clear();
        requestParams.put("professionId", professionInfo.getProfessionId());
        requestParams.put("day", selectedDate);
        requestParams.put("selectType", selectAll ? "1" : "0");
        PackOkhttpUtils.postString(getActivity(), "sapp/study/getCalendarCourseDutyRespVOList", requestParams, new RSPCallback<LiveCourseBean>(mContext, true) {

            @Override
            protected void onFail(RSPBean rspBean) {
                // After a failure the list is emptied and the error state is shown.
                coursePlans.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // The list is redrawn once the request finishes, after either callback has updated
                // coursePlans.
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(List<LiveCourseBean> data) {
                scheduleRecycler.setVisibility(View.VISIBLE);
                coursePlans.clear();
                // The response is converted into CoursePlanBean items and replaces the whole list.
                coursePlans.addAll(LiveCourseBean.toCoursePlanList(data));
                // divisionLine is null once the views are unbound, so the empty-state update is
                // skipped then.
                if (divisionLine != null) {
                    if (coursePlans.isEmpty()) {
                        showEmptyView(EmptyView.STATE_EMPTY);
                        divisionLine.setVisibility(View.VISIBLE);
                    } else {
                        hideEmptyView();
                        divisionLine.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The subject is returned to the bus and the subscription disposed, so later bus values no
        // longer start requests for this fragment.
        super.onDestroy();
        // 从 RxBus 中移除 Subject
        RxBus.getInstance().unsubscribe("newlive_index_set_or_all", selectTypeSubject);
        // 取消订阅
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onPlanClick(CoursePlanBean data) {
        // Tapping a plan opens the course itself, while onOperationClick opens its attachment
        // dialog.
        CourseLauncher.launchCourse(getContext(), data);
    }
}
