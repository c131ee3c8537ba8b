/*
 * Shows a profession's study statistics for a date range: a three-column grid of summary figures
 * on top and a course list below. Three inputs feed one request path. The tab (study-plan courses
 * only or all courses), the date picker and the major selector each update shared state
 * (excludeStudyPlan, dateRanges, profession) and call loadStatistics, which posts that state and,
 * through a sequence number, draws only the newest response. Tapping a course opens ClassActivity
 * either with that course's class list or with the course id and current range, so that it fetches
 * the classes itself. initData builds both adapters before it starts the first load.
 */
package sx.map.com.ui.mine.statistical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.statistical.CourseStatistical;
import sx.map.com.bean.statistical.MajorStatistical;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.statistical.adapter.CourseListAdapter;
import sx.map.com.ui.mine.statistical.adapter.StatisticalGridAdapter;
import map.com.utils.DateUtils;
import map.com.utils.SpacingItemDecoration;
import map.com.utils.StringUtils;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.MajorSelectView;
import sx.map.com.view.TipPopup;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.picker.base.util.DensityUtils;
import sx.map.com.view.picker.widget.DatePickerDialog;

/**
 * 学习统计
 */
@SuppressLint("NonConstantResourceId")
public class StatisticalActivity extends BaseActivity implements CourseListAdapter.OnCourseClickListener {

    /**
     * Extra key for a profession id; initData falls back to the current profession when no
     * profession matches it.
     */
    public static final String DATA_EXTRA = "data";
    /**
     * Used as the range start when the service start time can't be used, and as the earliest date
     * the picker allows.
     */
    private static final String DEFAULT_START_DATE = "2010/01/01";

    @BindView(R.id.major_selector)
    MajorSelectView majorSelectView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.statistical_recycle_view)
    RecyclerView topRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView bottomRecyclerView;

    private StatisticalGridAdapter overviewAdapter;
    private CourseListAdapter courseAdapter;

    private final String[] tabTitles = new String[]{"学习计划课程", "全部课程"};
    // [0]为开始日期，[1]为结束日期；每项中0表示年，1表示月，2表示日
    private final int[][] dateRanges = new int[2][3];
    /**
     * False on the first tab, which limits statistics to study-plan courses; set by the tab
     * listener.
     */
    private boolean excludeStudyPlan = false;
    private MineProfessionInfoBean profession;
    private TipPopup tipPopup;
    /**
     * Incremented for each request; a response whose captured number no longer matches was
     * overtaken by a later request and is dropped.
     */
    private int requestSeq = 0;

    /**
     * The start and end texts in the picker header act as a pair of tabs, and isSelected() later
     * decides which one the wheels write to.
     */
    private void setTabSelected(TextView view, boolean isSelected) {
        view.setSelected(isSelected);
        view.setTextColor(isSelected ? ContextCompat.getColor(mContext, R.color.orange) : Color.GRAY);
    }

    /**
     * Accepts the range only when DateUtils reports a positive comparison of end against start;
     * zero, a negative result or a ParseException shows the toast and returns false. dateRanges is
     * written only on success, so a rejected choice keeps the previous range.
     */
    private boolean checkDateRange(String start, String end) {
        FileLogger.error("StatisticalActivity - checkDate", start + " - " + end);
        try {
            if (0 < DateUtils.compareDatesWithFormat(end, start, "yyyy/MM/dd")) {
                dateRanges[0] = parseDate(start);
                dateRanges[1] = parseDate(end);
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showToastShortTime("结束日期必须大于开始日期");
        return false;
    }

    /**
     * 解析日期字符串，格式为yyyy/MM/dd。
     * 返回的数组从0开始，0表示年，1表示月，2表示日。
     */
    private int[] parseDate(String date) {
        // No checks: fewer than three parts throws ArrayIndexOutOfBoundsException and a
        // non-numeric part throws NumberFormatException. Leading zeros are fine, so a month
        // written 01 parses to 1.
        int[] array = new int[3];
        String[] strArr = date.split("/");
        array[0] = Integer.parseInt(strArr[0]);
        array[1] = Integer.parseInt(strArr[1]);
        array[2] = Integer.parseInt(strArr[2]);
        return array;
    }

    /**
     * The start comes from the profession's service start time, a numeric string parsed as a long
     * and then formatted; any exception, including one from a null or non-numeric value, falls
     * back to DEFAULT_START_DATE. The end is always today.
     */
    private void initDateRange() {
        try {
            String startDate = DateUtils.formatTime(Long.parseLong(profession.getServiceStartTime()), "yyyy/MM/dd");
            dateRanges[0] = parseDate(startDate);
        } catch (Exception e) {
            dateRanges[0] = parseDate(DEFAULT_START_DATE);
            e.printStackTrace();
        }
        String todayDate = DateUtils.formatNow("yyyy/MM/dd");
        dateRanges[1] = parseDate(todayDate);
    }

    /**
     * The year as an int, then month and day passed through StringUtils.padTwoDigits, joined by
     * the delimiter: a slash for the picker text, which parseDate can read back, and a hyphen for
     * request parameters.
     */
    private String formatDate(int[] arr, String delimiter) {
        return arr[0] + delimiter + StringUtils.padTwoDigits(arr[1]) + delimiter + StringUtils.padTwoDigits(arr[2]);
    }

    /**
     * Reads profession, excludeStudyPlan and dateRanges at the moment it is called, so every
     * caller must update them first. The loading dialog is shown here and closed in onFinish.
     */
    private void loadStatistics() {
        showLoadDialog();
        HashMap params = new HashMap<>();
        params.put("professionId", profession.getProfessionId());
        // 第一个标签只统计学习计划中的课程
        if (!excludeStudyPlan) {
            params.put("isAddStudyPlan", "1");
        }
        params.put("beginDate", formatDate(dateRanges[0], "-"));
        params.put("endDate", formatDate(dateRanges[1], "-"));
        String url = "sapp/appMemberStudyStatistics/learn/getLearnRateDetailNew";
        // The sequence number and the tab flag are both captured now, because the user may switch
        // tab or range before the response arrives.
        final int seq = ++requestSeq;
        final boolean requestExclude = excludeStudyPlan;
        PackOkhttpUtils.postString(mContext, url, params,
                new RSPCallback<MajorStatistical>(mContext) {

                    @Override
                    public void onSuccess(MajorStatistical result) {
                        // Only the latest request is shown, with the tab flag from when it was sent.
                        if (seq != requestSeq) {
                            return;
                        }
                        showStatistics(requestExclude, result);
                    }

                    @Override
                    protected void onFinish() {
                        closeLoadDialog();
                    }
                });
    }

    /**
     * isAdd receives the tab flag captured when the request was sent, and it picks which summary
     * items toList builds. The grid is refreshed even when the course list is empty; only the flag
     * returned by setCourses chooses between the empty view and the list.
     */
    private void showStatistics(boolean isAdd, MajorStatistical statistical) {
        overviewAdapter.setItems(statistical.respMemberStatisticsNewVO.toList(isAdd));

        boolean isEmpty = courseAdapter.setCourses(statistical.respLearnRateDetailNewVOS);
        if (isEmpty) {
            showEmptyView(EmptyView.STATE_EMPTY);
        } else {
            hideEmptyView();
        }
    }

    private void showDatePicker() {
        // A new dialog and header are built on every open and seeded from dateRanges, so edits
        // that were never confirmed are lost when the dialog closes.
        final DatePickerDialog datePicker = new DatePickerDialog(this);

        View header = View.inflate(mContext, R.layout.layout_date_picker_header, null);
        final TextView startDate = header.findViewById(R.id.tv_start_date);
        final TextView endDate = header.findViewById(R.id.tv_end_date);
        header.findViewById(R.id.tv_cancel)
                .setOnClickListener(v -> datePicker.dismiss());
        header.findViewById(R.id.tv_confirm)
                .setOnClickListener(v -> {
                    String start = startDate.getText().toString();
                    String end = endDate.getText().toString();
                    if (checkDateRange(start, end)) {
                        datePicker.dismiss();
                        loadStatistics();
                    }
                });
        // Selecting a side moves the wheels to the date already in that text, so later wheel moves
        // edit that side.
        startDate.setOnClickListener(v -> {
            setTabSelected(startDate, true);
            setTabSelected(endDate, false);
            int[] arr = parseDate(startDate.getText().toString());
            datePicker.setSelectedItem(arr[0], arr[1], arr[2]);
        });
        endDate.setOnClickListener(v -> {
            setTabSelected(startDate, false);
            setTabSelected(endDate, true);
            int[] arr = parseDate(endDate.getText().toString());
            datePicker.setSelectedItem(arr[0], arr[1], arr[2]);
        });
        datePicker.setHeaderView(header);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(DensityUtils.dp2px(this, 10f));

        // The allowed range runs from DEFAULT_START_DATE to today, whatever the profession's
        // service start is.
        int[] todayDate = parseDate(DateUtils.formatNow("yyyy/MM/dd"));
        int[] startArr = parseDate(DEFAULT_START_DATE);
        datePicker.setRangeEnd(todayDate[0], todayDate[1], todayDate[2]);
        datePicker.setRangeStart(startArr[0], startArr[1], startArr[2]);

        datePicker.setResetWhileWheel(false);
        // Each wheel rewrites only the selected side's text in slash form, taking the other two
        // parts from the picker's current selection; that text is what confirm later checks and
        // parses.
        datePicker.setOnWheelListener(new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDayWheeled(int position, String day) {
                if (startDate.isSelected()) {
                    startDate.setText(String.format("%s/%s/%s", datePicker.getSelectedYear(), datePicker.getSelectedMonth(), day));
                } else {
                    endDate.setText(String.format("%s/%s/%s", datePicker.getSelectedYear(), datePicker.getSelectedMonth(), day));
                }
            }

            @Override
            public void onMonthWheeled(int position, String month) {
                if (startDate.isSelected()) {
                    startDate.setText(String.format("%s/%s/%s", datePicker.getSelectedYear(), month, datePicker.getSelectedDay()));
                } else {
                    endDate.setText(String.format("%s/%s/%s", datePicker.getSelectedYear(), month, datePicker.getSelectedDay()));
                }
            }

            @Override
            public void onYearWheeled(int position, String year) {
                if (startDate.isSelected()) {
                    startDate.setText(String.format("%s/%s/%s", year, datePicker.getSelectedMonth(), datePicker.getSelectedDay()));
                } else {
                    endDate.setText(String.format("%s/%s/%s", year, datePicker.getSelectedMonth(), datePicker.getSelectedDay()));
                }
            }
        });
        datePicker.setTitleTextColor(Color.parseColor("#333333"));
        datePicker.setTopBackgroundColor(Color.parseColor("#F4F4F4"));
        datePicker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
        datePicker.setBackgroundColor(Color.parseColor("#F4F4F4"));

        // The start side is selected first, matching the wheels, which are set to the start date
        // below.
        startDate.setText(formatDate(dateRanges[0], "/"));
        endDate.setText(formatDate(dateRanges[1], "/"));
        setTabSelected(startDate, true);
        setTabSelected(endDate, false);
        datePicker.setSelectedItem(dateRanges[0][0], dateRanges[0][1], dateRanges[0][2]);
        datePicker.show();
    }

    /**
     * data is a profession id, read back in initData.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, StatisticalActivity.class);
        intent.putExtra(DATA_EXTRA, data);
        context.startActivity(intent);
    }

    @Override
    public void onCourseClick(CourseStatistical statistical) {
        // When isEmpty() is true, the course's own class beans are passed with null params, so
        // ClassActivity shows them without a request. Otherwise it gets the course id and name
        // plus the current range in hyphen form and no list, and fetches the classes itself.
        if (statistical.isEmpty()) {
            ClassActivity.start(mContext, statistical.toClassBeans(), null);
            return;
        }
        ClassActivity.ClassParams params = new ClassActivity.ClassParams(statistical.courseName, statistical.courseId,
                formatDate(dateRanges[0], "-"), formatDate(dateRanges[1], "-"));
        ClassActivity.start(mContext, null, params);
    }

    @Override
    protected void initData() {
        String professionId = getIntent().getStringExtra(DATA_EXTRA);
        // If no profession matches the id, ProfessionManager's current profession is used instead.
        profession = ProfessionManager.getInstance().findProfession(professionId);
        if (profession == null) {
            profession = ProfessionManager.getInstance().getCurrentProfession(mContext);
        }

        majorSelectView.setMajorInfo(profession);
        // Must follow the profession lookup, because the range starts at that profession's service
        // start time.
        initDateRange();
        majorSelectView.getMajorNameText().setTextColor(Color.WHITE);
        majorSelectView.getMajorSelector().setImageResource(R.mipmap.ic_switch_subject_white);
        majorSelectView.enableClassType();
        // Switching major replaces profession and reloads, keeping the current tab and date range.
        majorSelectView.configure(false, profession1 -> {
            this.profession = profession1;
            loadStatistics();
        });

        TabLayout.Tab planTab = tabLayout.newTab();
        TabLayout.Tab allTab = tabLayout.newTab();
        tabLayout.addTab(planTab);
        tabLayout.addTab(allTab);
        // The first load comes from the call at the end of initData; each later tab change sets
        // the flag from the tab position, where 0 is the plan tab, and reloads.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                excludeStudyPlan = tab.getPosition() != 0;
                loadStatistics();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Three-column grid for the summary items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        topRecyclerView.setLayoutManager(gridLayoutManager);
        topRecyclerView.setNestedScrollingEnabled(false);
        topRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        overviewAdapter = new StatisticalGridAdapter(mContext, true);
        topRecyclerView.setAdapter(overviewAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
        // Fully qualified because the imported DensityUtils is the picker's own class.
        bottomRecyclerView.addItemDecoration(new SpacingItemDecoration(map.com.utils.DensityUtils.dp2px(mContext, 16f)));
        bottomRecyclerView.setNestedScrollingEnabled(false);
        bottomRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        courseAdapter = new CourseListAdapter(mContext, this);
        bottomRecyclerView.setAdapter(courseAdapter);

        planTab.setText(tabTitles[0]);
        allTab.setText(tabTitles[1]);

        // Runs last, after both adapters exist, because showStatistics writes into them.
        loadStatistics();
    }

    @OnClick({R.id.class_title})
    public void onClick(View view) {
        if (view.getId() == R.id.class_title) {
            // Created on the first click and reused; it shows a note, anchored to the class title,
            // on how starred and ordinary lessons differ.
            if (tipPopup == null) {
                tipPopup = new TipPopup();
            }
            tipPopup.showTip(mContext, findViewById(R.id.class_title), "标☆的课节类型是标星课（会计算为应观课时长），没有标☆的课节类型是普通课");
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        // Only the course list is handed to the base class, not the summary grid.
        return Collections.singletonList(bottomRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical;
    }

    @Override
    protected void onRightClick() {
        showDatePicker();
    }
}
