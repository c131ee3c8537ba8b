/*
 * Shows a paged, pull-to-refresh feed of community posts, with the endpoint picked from the "type"
 * argument in initViews2. loadData, retryToLoadData, onRefresh and onLoadMore each set pageNum and
 * then call loadData2, which posts the page request and merges the result into dataList. dataList
 * is shared with DynamicAdapter and CommunityDynamicPresenter, so any change they make to it shows
 * here, and notifyDataSetChanged after each request redraws the list. initViews2 must run before
 * any request, since it sets requestUrl and creates the adapter that the callbacks notify.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.community.activity.PublishActivity;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.DateUtils;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

public class DynamicListFragment extends BaseFragment implements CommunityDynamicPresenter.OnEmptyListener {
    public static final String TYPE_KEY = "type";//1.精华 2.广场 3.关注
    @BindView(R.id.rv_kind)
    RecyclerView recyclerView;
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    /**
     * Single backing list for the adapter and the presenter; it is cleared and refilled in place
     * and never replaced, so all of them keep seeing the same rows.
     */
    private final List<CommunityKindItemBean> dataList = new ArrayList<>();
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page index; it is incremented before a load more and rolled back by onFail when a
     * later page fails.
     */
    private int pageNum = 1;
    private int fragmentType = 1;
    private CommunityDynamicPresenter helper;
    private DynamicAdapter adapter;
    private String requestUrl;

    public static DynamicListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks requestUrl for page pageNum of PAGE_SIZE rows, and the callback decides whether the
     * rows replace dataList or extend it.
     */
    private void loadData2() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("labelType", "1");
        params.put("memberId", null);
        PackOkhttpUtils.postString(mContext, requestUrl, params, new RSPCallback<CommunityKindItemBean>(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load more. A failed first page clears the list before showing the empty view.
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                dataList.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // Redraws from dataList and ends both the refresh and the load-more spinners,
                // since either may have started this request; an empty list also turns load more
                // off so an empty feed cannot page further.
                adapter.notifyDataSetChanged();
                if (pull_layout != null) {
                    pull_layout.finishRefresh();
                    pull_layout.finishLoadMore();
                    if (dataList.isEmpty()) {
                        pull_layout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(List<CommunityKindItemBean> list) {
                // Page 1 means a first load or a refresh, so the old rows go and the footer's
                // no-more-data state is reset, but only while the layout is still bound.
                if (pageNum == 1 && pull_layout != null) {
                    dataList.clear();
                    pull_layout.setEnableLoadMore(true);
                    pull_layout.setNoMoreData(false);
                }
                if (list != null && !list.isEmpty()) {
                    for (CommunityKindItemBean itemBean : list) {
                        try {
                            // Builds the shown time from the server's current date and the post's
                            // create date; if parsing fails, the raw create date is shown instead.
                            itemBean.setTimeShow(DateUtils.formatRelativeDate(itemBean.getCurrentDate(), itemBean.getCreateDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            itemBean.setTimeShow(itemBean.getCreateDate());
                        }
                    }
                    // A short page ends paging: with PAGE_SIZE 10, a page of 7 rows marks no more
                    // data, while a full page of 10 leaves load more on.
                    if (list.size() < PAGE_SIZE && pull_layout != null) {
                        pull_layout.finishLoadMoreWithNoMoreData();
                    }
                    dataList.addAll(list);
                }
                if (dataList.isEmpty()) {
                    // The square feed (type 2) uses the custom empty state, and the other feeds
                    // use the plain empty state.
                    showEmptyView(fragmentType == 2 ? EmptyView.STATE_CUSTOM : EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(TYPE_KEY);
            // A type outside 1 to 3 leaves requestUrl null.
            switch (fragmentType) {
                case 1:
                    requestUrl = "community/community-api/dynamic/queryEssenceDynamicList";
                    break;
                case 3:
                    requestUrl = "community/community-api/dynamic/queryMyFollowedDynamic";
                    break;
                case 2:
                    requestUrl = "community/community-api/dynamic/queryDynamicList";
                    break;
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter's third argument is false only for the followed feed, type 3.
        adapter = new DynamicAdapter(dataList, mContext, fragmentType != 3);
        // The presenter gets the same list and adapter plus the feed type, and it serves as both
        // the adapter's listener and this fragment's empty listener.
        helper = new CommunityDynamicPresenter(dataList, adapter, this, fragmentType);
        helper.setEmptyListener(this);
        adapter.setListener(helper);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData3() {
        pull_layout.setRefreshHeader(new ClassicsHeaderNew(mContext));
        ClassicsFooter footer = new ClassicsFooter(mContext);
        // A zero finish duration hides the footer as soon as loading ends.
        footer.setFinishDuration(0);
        pull_layout.setRefreshFooter(footer);
        pull_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum moves before the request so that loadData2 fetches the next page, and a
                // failure moves it back.
                pageNum++;
                loadData2();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData2();
            }
        });
    }

    @Override
    public void onListEmpty() {
        // The presenter reports an emptied list here, and the base class's enableLazyLoad is
        // called in response.
        enableLazyLoad();
    }

    @Override
    protected void loadData() {
        // Starts over at page 1 behind the loading state; retryToLoadData does the same without
        // showing the loading state.
        pageNum = 1;
        showEmptyView(EmptyView.STATE_LOADING);
        loadData2();
    }

    @Override
    public void retryToLoadData() {
        pageNum = 1;
        loadData2();
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    protected void actionForEmpty2() {
        PublishActivity.startFromBottom(getActivity(), false);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_community_kind_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.registerEventBus();
    }
}
