/*
 * Runs the study home screen: a major selector, a five-entry shortcut grid, a collapsing app bar
 * and a tab pager of course lists for the current major. A major arrives through the selector's
 * callback or a sticky MajorGotEvent and flows into onMajorChanged. That method stores it in the
 * shared StudyRepository, updates the header and frozen cover, and turns the refresh spinner on.
 * It then asks the repository whether a study plan exists and whether the exam entry should show.
 * The plan reply rebuilds the pager with or without a plan tab. loadDataCompleted turns the
 * spinner off, either when called directly or when a CourseFragment posts its code-100020
 * completion event.
 */
package sx.map.com.ui.mainPage.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.Item;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.events.MajorGotEvent;
import sx.map.com.event.events.StudyPlanChangedEvent;
import sx.map.com.event.profession.ProfessionRefreshEvent;
import sx.map.com.ui.mainPage.BaseFragment;
import sx.map.com.ui.mainPage.study.adapter.MenuAdapter;
import sx.map.com.ui.mine.cache.activity.MyCacheActivity;
import sx.map.com.ui.mine.learnMaterials.activity.LearnMaterialsActivity;
import sx.map.com.ui.mine.learnRecord.activity.LearnRecordActivity;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.course.fragment.ClassListFragment;
import sx.map.com.ui.study.exam.ExamPaperListActivity;
import sx.map.com.ui.study.exercises.activity.ExerciseMainActivity;
import sx.map.com.ui.study.videos.activity.StudyScheduleActivity;
import map.com.utils.DensityUtils;
import map.com.utils.TabPagerAdapter;
import map.com.utils.TabSelectHelper;
import sx.map.com.utils.behavior.AppBarBehavior;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.MajorSelectView;
import sx.map.com.view.MenuPopupWindow;
import sx.map.com.view.toast.ToastUtils;

@Registered
@SuppressLint("NonConstantResourceId")
public class StudyFragment extends BaseFragment implements ValueReceiver<Item> {
    /**
     * Tag for the file log entry written when the major list is empty.
     */
    public static final String TAG = "StudyFragment";


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.container)
    View container;

    @BindView(R.id.major_selector)
    MajorSelectView majorSelector;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.top_list_view)
    RecyclerView topListView;

    @BindView(R.id.iv_exam)
    View ivExam;
    @BindView(R.id.study_plan_container)
    View studyPlanContainer;
    @BindView(R.id.frozen_cover)
    View frozenCover;
    @BindView(R.id.iv_calendar)
    View ivCalendar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Records tab selection changes. tabSelectedListener forwards to it, and setupTabLayout calls
     * it directly around each rebuild.
     */
    private final TabSelectHelper tabTracker = new TabSelectHelper();
    private final StudyRepository repository = StudyRepository.getInstance();
    /**
     * Parallel to tabFragments: index i of both lists describes the same page. setupPagerAdapter
     * refills both together.
     */
    private final List<String> tabTitles = new ArrayList<>(3);
    private final List<Fragment> tabFragments = new ArrayList<>(3);
    private TabPagerAdapter pagerAdapter;
    /**
     * Kept in a field so setupTabLayout can remove and re-add the same instance. Reselecting a tab
     * is not tracked.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabTracker.selectTab(context, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabTracker.deselectTab(context, tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /**
     * The empty case tests the ProfessionManager list, not the argument. A null major with a
     * non-empty list still stores null in the repository before stopping the spinner.
     */
    private void onMajorChanged(MineProfessionInfoBean mineProfessionInfoBean) {
        if (ProfessionManager.getInstance().getProfessions().isEmpty()) {
            // 专业列表为空
            showEmptyView(4);
            loadDataCompleted(null);
            FileLogger.warn(TAG, "empty major");
        } else {
            hideEmptyView();
            repository.setProfession(mineProfessionInfoBean);
            if (null == mineProfessionInfoBean) {
                loadDataCompleted(null);
                return;
            }

            majorSelector.setMajorInfo(mineProfessionInfoBean);
            tvTitle.setText(majorSelector.getTitle());
            boolean isFrozen = mineProfessionInfoBean.isFreeze();
            frozenCover.setVisibility(isFrozen ? View.VISIBLE : View.GONE);
            // The spinner stays on until a rebuilt CourseFragment finishes loading. checkStudyPlan
            // and checkExamEntry both reply asynchronously.
            swipeRefreshLayout.setRefreshing(true);

            checkStudyPlan(mineProfessionInfoBean);
            checkExamEntry();
        }
    }

    private void setupMajorSelector() {

        majorSelector.getMajorSelector().setImageResource(R.mipmap.icon_gray_arrow_down);

        // Posted so getHeight returns the measured height.
        majorSelector.post(() -> {
            // The views may already be unbound by the time the posted task runs.
            if (null == majorSelector) return;
            int statusBarHeight = DensityUtils.getStatusBarHeight(context);
            int height = majorSelector.getHeight();
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The behavior is given the selector's measured height, which is why this runs in the
            // posted task.
            layoutParams.setBehavior(new AppBarBehavior(height));
            appBarLayout.setLayoutParams(layoutParams);
            // Reused by every offset callback instead of allocating an array on each scroll step.
            int[] location = new int[]{0, 0};
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
                // 仅在 AppBar 完全展开时允许下拉刷新
                swipeRefreshLayout.setEnabled(offset >= 0);
                // 标签栏未滚动到标题区域时隐藏标题
                tabLayout.getLocationOnScreen(location);
                // Example: a selector height of 120 px and a status bar of 60 px give a threshold
                // of 190. With the tab bar's top at 300 on screen the title is hidden; at 180 it
                // shows.
                tvTitle.setVisibility(location[1] > height + statusBarHeight + 10 ? View.GONE : View.VISIBLE);
            });
        });
    }

    /**
     * The pager has to be filled first, because setupTabLayout links to it and labels tabs from
     * tabTitles.
     */
    private void setupTabs(@NonNull MineProfessionInfoBean price, boolean hasPlan) {
        setupPagerAdapter(price, hasPlan);
        setupTabLayout();
    }

    private void setupPagerAdapter(@NonNull MineProfessionInfoBean mineProfessionInfoBean, boolean hasPlan) {
        // Old fragments are detached from the pager before the lists are cleared, since a rebuild
        // happens on every major change and every plan change.
        if (null != pagerAdapter) pagerAdapter.detachAllFragments(viewPager);
        tabTitles.clear();
        tabFragments.clear();
        // A plan tab (type 1) comes first only when a plan exists. It is followed by all courses
        // (type 0) and the additional-class list, so there are two or three pages.
        if (hasPlan) {
            tabTitles.add("计划课程");
            tabFragments.add(CourseFragment.newInstance(1));
        }
        tabTitles.add("全部课程");
        tabFragments.add(CourseFragment.newInstance(0));
        tabTitles.add("附加课");
        tabFragments.add(ClassListFragment.newInstance(10, "-1", mineProfessionInfoBean.getProfessionId()));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        // With at most three pages, a limit of two keeps every page attached whichever one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabLayout() {
        // The listener is detached while tabs are removed and re-created, so those changes don't
        // reach the tracker. The old selection is closed by hand instead.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        TabLayout.Tab previousTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (null != previousTab) tabTracker.deselectTab(context, previousTab);
        tabLayout.removeAllTabs();
        for (String ignored : tabTitles) {
            tabLayout.addTab(tabLayout.newTab());
        }
        // Passing false for autoRefresh stops the pager from re-creating tabs when the adapter
        // changes. The labels are then set explicitly from tabTitles.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (null != tabAt) tabAt.setText(tabTitles.get(i));
        }
        // The first tab is reported as selected after each rebuild.
        tabTracker.selectTab(context, tabLayout.getTabAt(0));
    }

    private void setupTopList() {
        // Entries are keyed by string resource ids, which onValue switches on. Five entries in a
        // five-column grid fill exactly one row.
        List<Item> items = new ArrayList<>(5);
        items.add(new Item(R.string.watch_record, R.mipmap.icon_mine_record));
        items.add(new Item(R.string.test_bank, R.mipmap.icon_test_bank));
        items.add(new Item(R.string.learning_materials, R.mipmap.icon_mine_materials));
        items.add(new Item(R.string.study_plan, R.mipmap.icon_study_plan));
        items.add(new Item(R.string.mine_download, R.mipmap.icon_mine_cache));
        // The adapter reports taps back through this fragment's onValue.
        MenuAdapter adapter = new MenuAdapter(context, items, this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        topListView.setLayoutManager(layoutManager);
        topListView.setAdapter(adapter);
    }

    private void checkExamEntry() {
        repository.checkExamPaperEntranceStatus(context, result -> {
            if (null == ivExam) return;
            // A null or false reply hides the exam icon.
            ivExam.setVisibility(null != result && result ? View.VISIBLE : View.GONE);
        });
    }

    private void checkStudyPlan(@NonNull MineProfessionInfoBean price) {
        // This is the same plan request CourseFragment makes for type 1. Whether the reply is
        // empty decides both the plan prompt and whether a plan tab is built.
        repository.getPlanCourseList(context, list -> {
            if (null == studyPlanContainer) return;
            if (null == list || list.isEmpty()) {
                studyPlanContainer.setVisibility(View.VISIBLE);
                setupTabs(price, false);
            } else {
                studyPlanContainer.setVisibility(View.GONE);
                setupTabs(price, true);
            }
        });
    }

    @Override
    public void initData() {
        setupMajorSelector();
        setupTopList();
        // Every selection made through the selector goes through onMajorChanged.
        majorSelector.configure(true, price -> onMajorChanged(price));
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
        // A pull-down re-requests the major list, the same action as tapping the empty view.
        swipeRefreshLayout.setOnRefreshListener(this::onEmptyViewClicked);

    }

    @Override
    public void loadData() {
        TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_10, 1);
        // 弹出直播课日期预览提示
        if(AppPrefs.consumeStudyGuidePop(context)) {
            ivCalendar.post(() -> {
                if (null == ivCalendar) return;
                MenuPopupWindow popupWindow = new MenuPopupWindow(context);
                Item item = new Item("直播课日期预览");
                popupWindow.setTextSize(12);
                popupWindow.setItems(Collections.singletonList(item));
                int yOffset = DensityUtils.dpToPx(context, 14);
                popupWindow.showAsDropDown(ivCalendar, 0, -yOffset);
            });
        }

    }

    @Override
    public void onEmptyViewClicked() {
        repository.fetchProfessionList(context);
    }

    @Override
    public List<View> createContentViews() {
        return Collections.singletonList(container);
    }

    @Override
    public void onValue(Item item) {
        // The cases match the string ids used in setupTopList; an unknown title does nothing.
        switch (item.title) {
            case R.string.learning_materials:
                Intent intent = new Intent(getActivity(), LearnMaterialsActivity.class);
                startActivity(intent);
                break;
            case R.string.watch_record:
                LearnRecordActivity.launch(getActivity());
                break;
            case R.string.test_bank:
                startActivity(new Intent(getActivity(), ExerciseMainActivity.class));
                break;
            case R.string.study_plan:
                Intent planActivity = new Intent(getContext(), PlanActivity.class);
                startActivity(planActivity);
                break;
            case R.string.mine_download:
                Intent cacheActivity = new Intent(getActivity(), MyCacheActivity.class);
                startActivity(cacheActivity);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void loadDataCompleted(EventMessage<Integer> message) {
        // A null message means a direct call from this class, and any other code is ignored. The
        // view null check covers events delivered after unbind.
        if (null == message || message.getCode() == 100020) {
            if (null != swipeRefreshLayout) swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The pull-down's request for the majors ended; a failed one brings no major change whose
     * course tabs would stop the spinner.
     */
    @Subscribe
    public void onProfessionRefresh(ProfessionRefreshEvent event) {
        loadDataCompleted(null);
    }

    @Subscribe(sticky = true)
    public void onMajorGot(MajorGotEvent message) {
        if (null != majorSelector) {
            onMajorChanged(ProfessionManager.getInstance().getCurrentProfession(getContext()));
            EventBus.getDefault().removeStickyEvent(MajorGotEvent.class);
        }
    }

    @Subscribe
    public void onStudyPlanChanged(StudyPlanChangedEvent message) {
        // Rechecks using the stored major, which rebuilds the tabs with or without the plan tab.
        // Nothing happens before a major is set.
        if (null != repository.getProfession()) {
            checkStudyPlan(repository.getProfession());
        }
    }

    @OnClick({R.id.frozen_cover, R.id.iv_exam, R.id.iv_calendar, R.id.tv_add_plan})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.frozen_cover:
                showToastShortTime(getString(R.string.course_frozen_tip));
                break;
            case R.id.tv_add_plan:
                startActivity(new Intent(getContext(), PlanActivity.class));
                break;
            case R.id.iv_calendar:
                // Without a stored major the calendar tap does nothing. A frozen major shows the
                // tip instead of opening the schedule.
                if (null != repository.getProfession()) {
                    if (repository.getProfession().isFreeze()) {
                        ToastUtils.showToast(getContext(), getString(R.string.course_frozen_tip));
                    } else {
                        Intent intent = new Intent(getActivity(), StudyScheduleActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_exam:
                ExamPaperListActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_index_layout;
    }
}
