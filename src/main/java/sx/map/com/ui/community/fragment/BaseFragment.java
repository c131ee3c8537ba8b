package sx.map.com.ui.community.fragment;

/**
 * Base of the community feed pages (CommunityEssencialFragment, CommunityFollowedFragment,
 * CommunityNewestFragment): the main-tab BaseFragment (layout, ButterKnife, EventBus for
 * {@code @Registered}, initViews/initData/initListeners) plus the hooks these pages override under
 * their own names.
 */
public abstract class BaseFragment extends sx.map.com.ui.mainPage.BaseFragment {

    /**
     * Runs once the views are bound; pages that override initViews instead skip this.
     */
    @Override
    protected void initViews() {
        initView();
    }

    /**
     * Runs after initData; pages that override initListeners instead skip initRefreshLayout.
     */
    @Override
    public void initListeners() {
        initRefreshLayout();
    }

    public void initView() {
    }

    public void initRefreshLayout() {
    }

    /**
     * Called by the hosting page when the feed's tab is tapped again: back to the first item and
     * reload from page 1.
     */
    public void scrollToTopAndRefresh() {
    }
}
