/*
 * Builds the community tab: a collapsing app bar with a title area, a horizontal strip of topics
 * fetched from the server, and a ViewPager of three DynamicListFragment pages linked to a
 * TabLayout. Views are bound by CommunityFragment_ViewBinding, and initData then wires the tabs,
 * pager and topic adapter. loadData posts the topic request, whose callbacks refill topicList and
 * show or hide the topic strip. Both publish buttons pass onClick through a hand-built AspectJ
 * join point into a fast-click check before opening PublishActivity, and an EventBus message about
 * a topic item sets the inherited needsLoadData flag.
 */
package sx.map.com.ui.mainPage;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.adapter.TopicAdapter;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.TopicBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.community.activity.PublishActivity;
import sx.map.com.ui.community.activity.TopicSquareActivity;
import sx.map.com.ui.community.activity.TopicSquareDetailActivity;
import sx.map.com.ui.community.fragment.DynamicListFragment;
import sx.map.com.utils.aop.AopHandler;
import sx.map.com.utils.aop.DownloadNetJudge;
import sx.map.com.utils.behavior.AppBarBehavior;
import map.com.utils.DensityUtils;
import map.com.utils.JsonUtils;
import map.com.utils.TabSelectHelper;

@Registered
public class CommunityFragment extends BaseFragment implements View.OnClickListener, TopicAdapter.OnTopicClickListener {

    @BindView(R.id.title_layout)
    View titleLayout;
    @BindView(R.id.action_bar)
    View action_bar;
    @BindView(R.id.fl_publish)
    View fl_publish;
    @BindView(R.id.fl_publish_top)
    View fl_publish_top;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.community_page)
    ViewPager community_page;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.item_topic_square)
    View topic_square;
    @BindView(R.id.rcv_topic_square)
    RecyclerView recyclerView;

    private FragmentStatePagerAdapter pagerAdapter;
    private TopicAdapter topicAdapter;
    /**
     * The order must match tabTitles: index 0 holds the newInstance(1) page, index 1
     * newInstance(2) and index 2 newInstance(3).
     */
    private final List<Fragment> pageFragments = new ArrayList<>();
    private final String[] tabTitles = new String[]{"精华","最新","关注"};
    /**
     * The topic request refills this list in place and it is handed to TopicAdapter, so it is
     * cleared and refilled before notifyDataSetChanged rather than replaced.
     */
    private final List<TopicBean> topicList = new ArrayList<>();
    private final TabSelectHelper tabTracker = new TabSelectHelper();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_layout;
    }

    private void setupAppBarScroll() {
        // Posted so that titleLayout has been laid out and getHeight returns its measured height;
        // the null check covers the binding being cleared before the runnable runs.
        titleLayout.post(() -> {
            if (titleLayout != null) {
                int statusHeight = DensityUtils.getStatusBarHeight(context);
                final int cYmax = titleLayout.getHeight();
                CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                AppBarBehavior behavior = new AppBarBehavior(cYmax);
                layoutParams.setBehavior(behavior);
                appbar_layout.setLayoutParams(layoutParams);
                // On each offset change the tab row's on-screen top is compared with the title
                // height plus the status bar height plus 10 px. Example: a status bar of 60 and a
                // title of 120 give 190, so a tab row at y 180 shows action_bar and one at y 200
                // hides it.
                appbar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                    int[] location = new int[]{0, 0};
                    tab_layout.getLocationOnScreen(location);
                    action_bar.setVisibility(location[1] <= cYmax + statusHeight + 10 ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    private void setupViewPagerAdapter() {
        // getChildFragmentManager throws when the fragment is not attached, so the adapter is
        // built only while the fragment is added.
        if (!isAdded()) {
            return;
        }
        // The adapter reads pageFragments on each call, so the page count follows the list as it
        // stands.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @androidx.annotation.NonNull
            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }
        };
    }

    private void loadTopics() {
        PackOkhttpUtils.postString(context, "community/app/topic/list", new HashMap<>(), new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                topicList.clear();
                // Both the literal "null" and an empty string count as no topics, which leaves the
                // list cleared.
                if (!("null".equals(rspBean.getData())) && !TextUtils.isEmpty(rspBean.getData())) {
                    List<TopicBean> list = JsonUtils.parseArray(rspBean.getData(), TopicBean.class);
                    if (!list.isEmpty()) {
                        topicList.addAll(list);
                    }
                }
            }

            @Override
            protected void onFinish() {
                // Guards against the response arriving before initData has created the adapter or
                // after the views were unbound; the topic strip is hidden whenever the list ends
                // up empty.
                if (topicAdapter != null && topic_square != null) {
                    topicAdapter.notifyDataSetChanged();
                    if (topicList.isEmpty()) {
                        topic_square.setVisibility(View.GONE);
                    } else {
                        topic_square.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed request leaves no topics in the list.
                topicList.clear();
            }
        });
    }

    @Override
    public void initData() {
        setupAppBarScroll();
        DynamicListFragment jinghuaFragment = DynamicListFragment.newInstance(1);
        DynamicListFragment zuixinFragment = DynamicListFragment.newInstance(2);
        DynamicListFragment guanzhuFragment = DynamicListFragment.newInstance(3);
        pageFragments.clear();
        pageFragments.add(jinghuaFragment);
        pageFragments.add(zuixinFragment);
        pageFragments.add(guanzhuFragment);
        // These tabs are replaced once setAdapter runs, because setupWithViewPager makes TabLayout
        // rebuild its tabs from the adapter.
        for (int i = 0; i < tabTitles.length; i++) {
            tab_layout.addTab(tab_layout.newTab());
        }
        tab_layout.setupWithViewPager(community_page, false);
        setupViewPagerAdapter();
        community_page.setAdapter(pagerAdapter);
        // Titles are applied only after setAdapter, since the rebuilt tabs take their titles from
        // the adapter, whose getPageTitle is not overridden here.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabTitles[i]);
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        });
        // Styles the second tab directly so its look matches the page chosen by setCurrentItem(1).
        tabTracker.selectTab(context, tab_layout.getTabAt(1));
        // From the middle page, a limit of 2 keeps all three pages alive, so switching tabs does
        // not recreate them.
        community_page.setOffscreenPageLimit(2);
        community_page.setCurrentItem(1);
        topicAdapter = new TopicAdapter(topicList, context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    public void initListeners() {
        fl_publish.setOnClickListener(this);
        fl_publish_top.setOnClickListener(this);
    }

    @Override
    public void loadData() {
       loadTopics();
    }

    @Override
    public void onTopicClick(TopicBean data) {
        // Opens the detail screen for the clicked topic's id.
        TopicSquareDetailActivity.start(context, data.getTopicId());
    }

    /**
     * A static description of onClick's execution, built once when the class loads and reused for
     * the join point of every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initStaticJoinPoints();
    }

    private static void initStaticJoinPoints() {
        Factory factory = new Factory("CommunityFragment.java", CommunityFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "sx.map.com.ui.mainPage.CommunityFragment", "android.view.View", "v", "", "void"), 190);
    }

    @Override
    @DownloadNetJudge
    public void onClick(View view) {
        // Both fl_publish and fl_publish_top arrive here, and the view is not inspected, so either
        // one opens the same publish screen.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        startPublishIfAllowed(CommunityFragment.this, view, joinPoint, AopHandler.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void startPublishIfAllowed(CommunityFragment fragment, View view,
                                                    JoinPoint joinPoint, AopHandler aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // Clicks that DebouncedClickListener judges too fast are dropped; any throwable from
        // opening the screen is printed rather than rethrown.
        if (!DebouncedClickListener.isFastClick()) {
            try {
                startPublish(fragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private static final void startPublish(CommunityFragment fragment, View view , JoinPoint joinPoint) {
        // Starts the publish screen from the host activity returned by getActivity, passing false
        // as the flag.
        PublishActivity.startFromBottom(fragment.getActivity(), false);
    }

    /**
     * The view binding attaches this through a debouncing listener; it opens the topic square list
     * with the argument 0.
     */
    @OnClick(R.id.item_topic_square)
    public void onViewClick(View view){
        TopicSquareActivity.start(getActivity(), 0);
    }

    /**
     * Delivered on the main thread; only code 100004 carrying a topic item sets needsLoadData, and
     * all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<CommunityKindItemBean> eventMessage) {
        if (eventMessage.getCode() == 100004) {
            if (eventMessage.getData() != null) {
                CommunityKindItemBean communityKindItemBean = eventMessage.getData();
                if (communityKindItemBean != null && communityKindItemBean.isTopic()) {
                    this.needsLoadData = true;
                }
            }
        }
    }
}
