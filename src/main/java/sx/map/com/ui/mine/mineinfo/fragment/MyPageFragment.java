/*
 * Shows the member's own community posts as a paged list, with a custom empty view whose action
 * opens the publish screen. loadData, retryToLoadData and onLoadMore all lead into loadData7. That
 * request sends pageNum, PAGE_SIZE, labelType 1 and the member id read from SessionManager. items
 * is shared in place with a DynamicAdapter and a CommunityDynamicPresenter, and the presenter
 * reports back to the fragment through onListEmpty.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.community.activity.PublishActivity;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.JsonUtils;
import map.com.utils.SessionManager;

public class MyPageFragment extends BaseFragment implements CommunityDynamicPresenter.OnEmptyListener {
    /**
     * 1-based page; loadData and retryToLoadData set it to 1, so onSuccess clears the list before
     * filling it.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Shared with the adapter and presenter, so it is cleared and appended rather than replaced.
     */
    private List<CommunityKindItemBean> items = new ArrayList<>();
    private DynamicAdapter adapter;
    private CommunityDynamicPresenter helper;


    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        homeRcv.setLayoutManager(linearLayoutManager);

        adapter = new DynamicAdapter(items, mContext, false);
        // Avatar taps are turned off for these rows.
        adapter.setAvatarClickDisabled(true);
        // This fragment registers as the presenter's empty listener, so the presenter's empty
        // report arrives in onListEmpty.
        helper = new CommunityDynamicPresenter(items, adapter, this, 4);
        helper.setEmptyListener(this);
        adapter.setListener(helper);
        homeRcv.setAdapter(adapter);
    }

    private void loadData7() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("labelType", "1");
        params.put("memberId", SessionManager.getUserId(getActivity()));
        PackOkhttpUtils.postString(getActivity(), "community/community-api/dynamic/queryMyDynamicList", params, new RSPCallback(getActivity()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load more.
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                items.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // Redraws and stops the footer after success or failure; homePtr is null once
                // unbind has run, so a late reply skips the footer.
                adapter.notifyDataSetChanged();
                if (homePtr != null) {
                    homePtr.finishLoadMore();
                    // An empty list disables load more until a first-page success enables it
                    // again.
                    if (items.isEmpty()) {
                        homePtr.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // Page one replaces rather than appends, and resets the footer's end-of-data
                // state.
                if (pageNum == 1) {
                    items.clear();
                    if (homePtr != null) {
                        homePtr.setEnableLoadMore(true);
                        homePtr.setNoMoreData(false);
                    }
                }

                // An empty body or the literal text null adds no rows.
                if (!TextUtils.isEmpty(bean.getData()) && !"null".equals(bean.getData())) {
                    List<CommunityKindItemBean> data = JsonUtils.parseArray(bean.getData(), CommunityKindItemBean.class);
                    if (!data.isEmpty()) {
                        for (CommunityKindItemBean item : data) {
                            item.setTimeShow();
                        }
                        items.addAll(data);
                        // A short page ends paging: 3 rows against PAGE_SIZE 10 finishes the
                        // footer with no more data.
                        if (data.size() < PAGE_SIZE && homePtr != null) {
                            homePtr.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                if (items.isEmpty()) {
                    // An empty list shows the custom state, whose action is handled by
                    // actionForEmpty2.
                    showEmptyView(EmptyView.STATE_CUSTOM);
                } else {
                    hideEmptyView();
                }
            }
        });

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_my_page;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void initViews2() {
        initRecycler();
        // Retries from the empty view do not show the loading state.
        setShowLoadingOnRetry(false);

    }

    @Override
    public void initData3() {
        // Only load more is used; refresh is off and its callback is left empty.
        homePtr.setEnableRefresh(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        classicsFooter.setFinishDuration(0);
        homePtr.setRefreshFooter(classicsFooter);
        homePtr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance first, because loadData7 sends whatever pageNum holds.
                pageNum++;
                loadData7();
            }
        });
    }

    @Override
    public void onListEmpty() {
        // Called by the presenter set up in initRecycler when it reports the list empty.
        enableLazyLoad();
    }

    @Override
    protected void loadData() {
        // Restarts at page one so the reply replaces the list.
        pageNum = 1;
        loadData7();
    }

    @Override
    public void retryToLoadData() {
        pageNum = 1;
        loadData7();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.registerEventBus();
    }

    @Override
    protected void actionForEmpty2() {
        // The custom empty view's action opens the publish screen.
        PublishActivity.startFromBottom(getActivity(), true);
    }

    @BindView(R.id.home_rcv)
    RecyclerView homeRcv;

    @BindView(R.id.home_ptr)
    SmartRefreshLayout homePtr;
}
