/*
 * Builds the home screen: it starts several independent network requests through PackOkhttpUtils,
 * and each callback shows, hides or fills its own section (annual report icon, exam countdown
 * dialog, daily live lesson, banner, data panel entry, recommended courses and category tabs).
 * Shared fields carry results between the callbacks and the click handlers: examEnterInfos and
 * openCourseId decide whether a tap opens a screen, and timeDialog is only shown when the icon is
 * tapped. Pull-to-refresh reloads only the banner, courses and categories. The spinner is stopped
 * through onRefreshFinished, either from a RefreshFinishEvent or directly when the category
 * request fails or returns nothing.
 */
package sx.map.com.ui.mainPage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.app.ActivityStackManager;
import sx.map.com.bean.Background;
import sx.map.com.bean.BannerBean;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.bean.HomeClassy;
import sx.map.com.bean.OpenCourseDailyLiveBean;
import sx.map.com.bean.OpenCourseGoodLessonBean;
import sx.map.com.bean.SuccessBean;
import sx.map.com.bean.TimeDialogBean;
import sx.map.com.bean.event.RefreshFinishEvent;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.e.annotation.Registered;
import sx.map.com.opencourse.adapter.GoodLessonAdapter;
import sx.map.com.net.H5Url;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.freecourse.ReceiveFreeActivity;
import sx.map.com.ui.home.annualReport.AnnualReportWebActivity;
import sx.map.com.ui.home.article.fragment.HomeSubFragment;
import sx.map.com.ui.home.exam.activity.ExamEnterActivity;
import sx.map.com.ui.home.openCourse.activity.MainOpenCourseListActivity;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import sx.map.com.ui.home.search.activity.SearchCourseActivity;
import map.com.utils.ImageLoader;
import map.com.utils.DensityUtils;
import map.com.utils.SessionManager;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.TabPagerAdapter;
import map.com.utils.TabSelectHelper;
import sx.map.com.view.TimeDialog;
import sx.map.com.view.badgeview.banner.HomeBannerIndicator;
import sx.map.com.view.badgeview.banner.HomeBannerView;
import sx.map.com.view.countdown.CountDownView;

/**
 * 首页
 */
@Registered
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.vp_main)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_home_time)
    ImageView ivHomeTime;
    @BindView(R.id.iv_home_exam_enter)
    ImageView ivHomeExamEnter;
    @BindView(R.id.iv_home_annual_report)
    ImageView ivAnnualReport;
    @BindView(R.id.id_course_image)
    ImageView imgOpenCourse;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_home_free_course)
    ImageView ivHomeFreeCourse;

    @BindView(R.id.id_tv_hour)
    TextView tvHour;
    @BindView(R.id.id_tv_minute)
    TextView tvMinute;
    @BindView(R.id.id_tv_second)
    TextView tvSecond;
    @BindView(R.id.live_status_image)
    TextView tvLiveStatus;
    @BindView(R.id.id_course_name)
    TextView tvOpenCourseName;
    @BindView(R.id.id_liveStartTime)
    TextView tvOpenCourseLiveStartTime;

    @BindView(R.id.banner)
    HomeBannerView homeBannerView;

    /**
     * Holds the hour/minute/second countdown; loadDailyLive shows it instead of tvLiveStatus while
     * the lesson is more than a second away.
     */
    @BindView(R.id.id_layout_count_time_container)
    View liveTimerContainer;

    @BindView(R.id.live_lesson_container)
    View liveLessonContainer;
    @BindView(R.id.open_class_container)
    View openClassContainer;

    @BindView(R.id.grid_view_open_class)
    RecyclerView openClassGridView;

    @BindView(R.id.banner_indicator)
    HomeBannerIndicator bannerIndicator;//轮播图指示器

    private TabPagerAdapter pagerAdapter;

    /**
     * 公告弹出框
     */
    private TimeDialog timeDialog;
    private CountDownTimer countDownTimer;//直播倒计时

    /**
     * tabTitles and tabFragments are parallel lists rebuilt together in setupTabs, so index i of
     * one matches index i of the other and the i-th entry of classifies.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Written by the category callback's onSuccess and read by its onFinish to decide between
     * building tabs and ending the refresh.
     */
    private final List<HomeClassy> classifies = new ArrayList<>();//分类信息

    /**
     * Non-empty only after a data panel request returned items; the entry click does nothing while
     * it is empty.
     */
    private final List<ExamEnterInfoBean> examEnterInfos = new ArrayList<>();//数据统计面板信息

    /**
     * Stays -1 until loadDailyLive receives a lesson with a positive id, so the lesson card click
     * is ignored before then.
     */
    private int openCourseId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Pixel threshold for banner visibility: on a density of 3, 60dp becomes 180px.
        final int dis = DensityUtils.dp2px(context, 60.0F);
        AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses,
            // so pull-to-refresh only works at the top. With dis = 180, an offset of -200 marks
            // the banner as not visible to the user.
            swipeRefreshLayout.setEnabled(verticalOffset >= 0);

            if (homeBannerView != null) {
                homeBannerView.setIsVisibleToUser(verticalOffset > -dis);
            }
        };

        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
        // The refresh gesture reuses onEmptyViewClicked, so only the banner, courses and
        // categories reload, not the dialog, daily live or report requests.
        swipeRefreshLayout.setOnRefreshListener(this::onEmptyViewClicked);

        // Banner color changes are forwarded to the host, which must be a MainActivity for this
        // cast to succeed.
        homeBannerView.setOnColorChangedListener((color, drawable) -> {
            if (getActivity() != null) {
                MainActivity activity = (MainActivity) getActivity();
                activity.updateBackground(new Background(color, drawable));
            }
        });

        //给banner设置生命周期感知
        getLifecycle().addObserver(homeBannerView);
    }

    @Override
    public void loadData() {

        // A detached fragment returns before any request, since several calls below take the
        // activity as their context.
        if (getActivity() == null) return;

        loadAnnualReport();

        //公告加载
        loadTimeDialog();

        loadDailyLive();

        //加载轮播图
        loadBanners();

        //首页考试入口
        loadExamEnter();

        //加载好课推荐
        loadOpenCourses();

        //公开课分类获取
        loadClassifies();

        // Besides this fragment's own sections, the host activity reloads its workbench and study
        // duration data on every loadData.
        MainActivity activity = (MainActivity) getActivity();
        activity.loadWorkbenchInfo();
        activity.loadStudyDuration();
    }

    @Override
    public void onEmptyViewClicked() {
        //加载轮播图
        loadBanners();
        //加载好课推荐
        loadOpenCourses();
        //公开课分类获取
        loadClassifies();
    }

    /**
     * One handler for all clickable header items, dispatched by view id.
     */
    @OnClick({R.id.iv_home_annual_report, R.id.ll_search, R.id.iv_home_time, R.id.tv_open_class_more, R.id.live_lesson_container, R.id.iv_home_free_course, R.id.iv_home_exam_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_annual_report:
                // The report page URL is the H5 base address with the session token appended as
                // the token query parameter.
                String url = H5Url.getH5BaseUrl(getContext()) + "annualReport?token=" + SessionManager.getToken(getContext());
                AnnualReportWebActivity.start(getActivity(),url,"升学教育年度报告");
                break;
            case R.id.ll_search:
                startActivity(new Intent(context, SearchCourseActivity.class));
                break;
            case R.id.iv_home_exam_enter://打开考试入口
                // Only opens the exam entry screen when the last data panel load produced items.
                if (!examEnterInfos.isEmpty())
                    startActivity(new Intent(getActivity(), ExamEnterActivity.class));
                break;
            case R.id.tv_open_class_more:
                MainOpenCourseListActivity.start(getActivity());
                break;
            case R.id.live_lesson_container:
                if (openCourseId > 0) {
                    OpenCourseDailyLiveDetailActivity.launch(getActivity(), openCourseId);
                }
                break;
            case R.id.iv_home_time:
                // The icon is hidden before the dialog is shown; the dismiss listener set in
                // loadTimeDialog also keeps it hidden afterwards.
                ivHomeTime.setVisibility(View.GONE);//按钮隐藏
                if (getActivity() != null && timeDialog != null) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    timeDialog.show(manager, "timeDialog");
                }
                break;
            case R.id.iv_home_free_course:
                startActivity(new Intent(getActivity(), ReceiveFreeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the timer stops it from updating views or triggering another loadDailyLive after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The event is not read, which is why internal callers pass null just to stop the spinner.
     */
    @Subscribe
    public void onRefreshFinished(RefreshFinishEvent event) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The announcement icon comes back only when a dialog was loaded and the app is returning from
     * the background. The flag is reset afterwards, so a plain resume does not show the icon
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        //公告小图标处理
        if (timeDialog != null) {
            if (ActivityStackManager.inBackground) {
                ivHomeTime.setVisibility(View.VISIBLE);//按钮显示
            }
        }
        ActivityStackManager.inBackground = false;
        // The free-course icon follows AppPrefs.canGetCourse on every resume.
        ivHomeFreeCourse.setVisibility(!AppPrefs.canGetCourse(context) ? View.GONE : View.VISIBLE);

    }

    //加载tabBars
    private void loadClassifies() {
        // classifyType "0" selects the category set requested for the home tabs.
        HashMap<String, Object> param = new HashMap<>();
        param.put("classifyType", "0");
        String API_GET_CLASSIFY = "sapp/sapp-api/classify/getClassify";
        PackOkhttpUtils.postString(getActivity(), API_GET_CLASSIFY, param, new RSPCallback<HomeClassy>(context, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failure only stops the spinner; tabs built earlier stay in place.
                onRefreshFinished(null);
            }

            @Override
            protected void onFinish() {
                // Skips all view work if the fragment was detached or its views unbound while the
                // request ran. An empty list ends the refresh here; the non-empty branch rebuilds
                // the tabs without stopping the spinner.
                if (isAdded() && viewPager != null) {
                    if (classifies.isEmpty()) {
                        onRefreshFinished(null);
                    } else {
                        setupTabs();
                    }
                }
            }

            @Override
            public void onSuccess(List<HomeClassy> result) {
                // Clearing first makes each response replace the previous categories; a null
                // result leaves the list empty, so onFinish ends the refresh.
                classifies.clear();
                if (result != null) {
                    classifies.addAll(result);
                }
            }
        });
    }

    /**
     * Rebuilds the pager and tab strip from classifies; called only after a non-empty category
     * response.
     */
    private void setupTabs() {
        tabFragments.clear();
        tabTitles.clear();

        for (HomeClassy classy : classifies) {
            // Each category gets its own HomeSubFragment, which receives the category as a
            // parcelable under the key "classy".
            Fragment fragment = new HomeSubFragment();
            Bundle b = new Bundle();
            b.putParcelable("classy", classy);
            fragment.setArguments(b);

            tabFragments.add(fragment);
            tabTitles.add(classy.classifyName);
        }

        // The previous adapter detaches its fragments from the pager before a new adapter with
        // fresh fragments replaces it.
        if (pagerAdapter != null) {
            pagerAdapter.detachAllFragments(viewPager);
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        //重置
        viewPager.clearOnPageChangeListeners();
        // Tabs are generated from the adapter's titles, one tab per category.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Gives selected tabs the yellow rounded background and unselected ones the light grey
        // one, both at text size 14.
        tabStyleHelper.setBackgroundResources(R.drawable.bg_btn_login_round_yellow, R.drawable.bg_f8f8f8_r20);
        tabStyleHelper.setTextSizes(14, 14);

        final int tabCount = tabLayout.getTabCount();
        // Selects tabs from last to first so every tab passes through the style listener and the
        // first tab ends up selected. With 3 tabs, indexes 2, 1 and 0 are selected in turn; tabs 2
        // and 1 are then deselected and styled as unselected.
        for (int i = tabCount; i > 0; i--) {
            TabLayout.Tab tab = tabLayout.getTabAt(i - 1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private void loadBanners() {
        // The banner request sends an empty parameter map.
        String API_BANNER_INDEX = "sapp/sapp-api/banner/getIndexBanner";
        PackOkhttpUtils.postString(getActivity(), API_BANNER_INDEX, new HashMap<>(), new RSPCallback<BannerBean>(getActivity(), false) {
            @Override
            public void onSuccess(List<BannerBean> list) {
                super.onSuccess(list);
                // A null or empty response keeps whatever banners are already shown.
                if (list == null || list.isEmpty()) return;

                homeBannerView.setBannerData(list);
                // The indicator is only shown and bound when there is more than one banner to page
                // through.
                if (list.size() > 1) {
                    //需要设置indicator
                    bannerIndicator.setVisibility(View.VISIBLE);
                    bannerIndicator.bindViewPager(homeBannerView);
                }
            }
        });
    }

    //数据面板入口
    private void loadExamEnter() {
        // Loads the data panel entry; its items decide whether the entry icon is visible and
        // clickable.
        String url = "sapp/netReportData/get/netReportData";
        PackOkhttpUtils.postString(getActivity(), url, new HashMap<>(), new RSPCallback<ExamEnterInfoBean>(getActivity()) {
            @Override
            public void onSuccess(List<ExamEnterInfoBean> list) {
                // Cleared before the view check, so if the view is gone the list stays empty and
                // the entry click does nothing.
                examEnterInfos.clear();
                if (ivHomeExamEnter != null) {
                    examEnterInfos.addAll(list);
                    if (!examEnterInfos.isEmpty()) {
                        ivHomeExamEnter.setVisibility(View.VISIBLE);
                        // A non-empty result slides the icon in, the same animation used for the
                        // annual report icon.
                        ivHomeExamEnter.setAnimation(AnimationUtils.makeInAnimation(context, true));
                    } else {
                        ivHomeExamEnter.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //考试倒计时弹窗
    private void loadTimeDialog() {
        // Loads exam countdown data for the announcement dialog; the dialog is only prepared here
        // and is shown later from the icon click.
        String url = "sapp/sapp-api/banner/examinationCountDown";
        PackOkhttpUtils.postString(getActivity(), url, new HashMap<>(10), new RSPCallback<TimeDialogBean>(context) {
            @Override
            public void onSuccess(List<TimeDialogBean> list) {
                // With no data, timeDialog keeps its previous value and the icon's visibility is
                // not changed.
                if (list == null || list.isEmpty()) return;
                //数据分发
                timeDialog = new TimeDialog();
                Bundle extras = new Bundle();
                // The list is copied into an ArrayList because Bundle.putParcelableArrayList only
                // accepts that type.
                extras.putParcelableArrayList("timeDialogBean", new ArrayList<>(list));
                timeDialog.setArguments(extras);
                //dialog监听
                timeDialog.setDismissListener(() -> ivHomeTime.setVisibility(View.GONE));
                // Showing the icon is the user's only way to open the dialog that was just built.
                ivHomeTime.setVisibility(View.VISIBLE);
            }
        });
    }

    //加载好课推荐
    private void loadOpenCourses() {
        // Requests the first page with 4 courses, which the 2-column grid below lays out as two
        // rows.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", 1);
        param.put("pageSize", 4);
        String API_GET_All_OPEN_COURSE = "sapp/sapp-api/open/getAllOpenCourse";
        PackOkhttpUtils.postString(context, API_GET_All_OPEN_COURSE, param,
                new RSPCallback<OpenCourseGoodLessonBean>(context) {
                    @Override
                    public void onSuccess(OpenCourseGoodLessonBean result) {
                        // The container is null once views are unbound, so a late response is
                        // dropped.
                        if (null == openClassContainer) return;
                        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                            openClassContainer.setVisibility(View.VISIBLE);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                            openClassGridView.setLayoutManager(mLayoutManager);
                            GoodLessonAdapter goodLessonAdapter = new GoodLessonAdapter(context, result.getList());
                            openClassGridView.setAdapter(goodLessonAdapter);

                        } else {
                            openClassContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        if (null != openClassContainer) {
                            openClassContainer.setVisibility(View.GONE);//失败时不显示
                        }
                    }
                });
    }

    //每日一课
    private void loadDailyLive() {
        // Loads the daily live lesson card, its status label and, for future lessons, a countdown.
        String url = "sapp/sapp-api/open/getDailyOpenCourse";
        PackOkhttpUtils.postString(getActivity(), url, new HashMap<>(), new RSPCallback<OpenCourseDailyLiveBean>(context) {
            @Override
            public void onSuccess(OpenCourseDailyLiveBean model) {
                // Only a lesson with a positive id is shown; otherwise the card keeps its current
                // state and openCourseId is unchanged.
                if (model != null && model.getId() > 0 && liveLessonContainer != null) {
                    liveLessonContainer.setVisibility(View.VISIBLE);
                    openCourseId = model.getId();
                    ImageLoader.loadDefault(context, model.getCourseImg(), imgOpenCourse);
                    tvOpenCourseName.setText(model.getCourseName());
                    tvOpenCourseLiveStartTime.setText(String.format("直播时间: %s", model.getLiveStartTime()));

                    // Status 0 means live now, 1 means ended, and any other value means starting
                    // soon.
                    int liveStatus = model.getLiveStatus();//直播状态 0 正在直播 1 直播结束 其他 即将开始
                    // Default state: the text label is shown and the timer hidden, until the
                    // start-time check below decides otherwise.
                    liveTimerContainer.setVisibility(View.GONE);
                    tvLiveStatus.setVisibility(View.VISIBLE);
                    ShapeBackgroundUtils.setRoundedBackgroundKeepColor(tvLiveStatus, 4);
                    if (liveStatus == 0) {
                        tvLiveStatus.setText("正在直播");
                    } else if (liveStatus == 1) {
                        tvLiveStatus.setText("直播结束");
                    } else {
                        tvLiveStatus.setText("即将开始");
                    }

                    long liveStartTimeStamp = model.getLiveStartTimeStamp();
                    //判断是否开始倒计时
                    liveStartTimeStamp -= System.currentTimeMillis();
                    if (liveStartTimeStamp > 1000) {
                        liveTimerContainer.setVisibility(View.VISIBLE);//开始倒计时
                        tvLiveStatus.setVisibility(View.GONE);
                        // When the countdown ends, loadDailyLive runs again to fetch the lesson's
                        // updated status.
                        countDownTimer = new CountDownView(liveStartTimeStamp, tvHour, tvMinute, tvSecond, () -> loadDailyLive());
                        countDownTimer.start();
                    }
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                if (liveLessonContainer != null) {
                    liveLessonContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    //学习报告
    private void loadAnnualReport() {
        // Asks whether the annual report is open; the answer controls the report icon's
        // visibility.
        String api_annual_report = "sapp/sapp-api/learningReport/isOpenAnnualReport";
        PackOkhttpUtils.postString(getActivity(), api_annual_report, new HashMap<>(), new RSPCallback<SuccessBean>(getActivity()) {
            @Override
            public void onSuccess(SuccessBean successBean) {
                if (ivAnnualReport != null) {
                    // The icon's visibility follows isSuccess, and it only slides in when the
                    // report is open.
                    ivAnnualReport.setVisibility(successBean.isSuccess() ? View.VISIBLE : View.GONE);
                    if (successBean.isSuccess()) {
                        ivAnnualReport.setAnimation(AnimationUtils.makeInAnimation(context, true));
                    }
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                if (ivAnnualReport != null) {
                    ivAnnualReport.setVisibility(View.GONE);
                }
            }
        });
    }

    //Tab点击监听
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabStyleHelper.selectTab(context, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabStyleHelper.deselectTab(context, tab);
        }

        // Reselecting a tab changes nothing, because its selected style is already applied.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    //Tab选中与未选中的样式处理
    private final TabSelectHelper tabStyleHelper = new TabSelectHelper();
}
