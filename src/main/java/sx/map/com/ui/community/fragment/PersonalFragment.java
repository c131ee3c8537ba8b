/*
 * Lists one member's own posts, page by page, for the member id passed in the arguments. Refresh
 * is turned off, so only loadData, retryToLoadData and load more set pageNum and call loadData3,
 * which posts the request and parses the response's JSON data into rows added to dataList.
 * dataList is shared with DynamicAdapter and CommunityDynamicPresenter, so any change they make to
 * it shows here. Every empty view also turns load more off through the showEmptyView override.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;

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
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.DateUtils;
import map.com.utils.JsonUtils;

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.home_rcv)
    RecyclerView homeRcv;
    @BindView(R.id.home_ptr)
    SmartRefreshLayout homePtr;
    private DynamicAdapter adapter;
    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Shared with the adapter and the presenter, and cleared and refilled in place.
     */
    private List<CommunityKindItemBean> dataList = new ArrayList<>();
    private CommunityDynamicPresenter helper;
    /**
     * Read from the "memberid" argument in initViews2 and sent with each request.
     */
    private String memberId;

    public static PersonalFragment newInstance(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("memberid", memberId);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData3() {
        // Without a member id nothing is requested and no callback runs, so the list and the empty
        // view stay as they are.
        if (TextUtils.isEmpty(memberId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("labelType", "1");
        params.put("memberId", memberId);
        PackOkhttpUtils.postString(getActivity(), "community/community-api/dynamic/queryMyDynamicList", params, new RSPCallback(getActivity()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load more.
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                dataList.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // Only load more needs finishing because refresh is off; an empty list also turns
                // load more off.
                homePtr.finishLoadMore();
                adapter.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    homePtr.setEnableLoadMore(false);
                }
            }

            @Override
            public void onSuccess(RSPBean response) {
                // Page 1 clears the old rows and resets the footer's no-more-data and load-more
                // state.
                if (pageNum == 1) {
                    dataList.clear();
                    homePtr.setNoMoreData(false);
                    homePtr.setEnableLoadMore(true);
                }
                // Data is parsed only when it is present and is not the text "null"; otherwise
                // this page adds no rows.
                if (!TextUtils.isEmpty(response.getData()) && !"null".equals(response.getData())) {
                    List<CommunityKindItemBean> list = JsonUtils.parseArray(response.getData(), CommunityKindItemBean.class);
                    if (!list.isEmpty()) {
                        for (CommunityKindItemBean itemBean : list) {
                            try {
                                // Builds the relative time from the server's current date and the
                                // post's create date, or shows the raw create date if parsing
                                // fails.
                                itemBean.setTimeShow(DateUtils.formatRelativeDate(itemBean.getCurrentDate(), itemBean.getCreateDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                itemBean.setTimeShow(itemBean.getCreateDate());
                            }
                        }
                        dataList.addAll(list);
                        // A short page ends paging, so 4 rows from a request for 10 marks no more
                        // data.
                        if (list.size() < PAGE_SIZE) {
                            homePtr.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (dataList.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_my_page;
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            memberId = getArguments().getString("memberid");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        homeRcv.setLayoutManager(manager);
        // The adapter is built with false, avatar taps off and the relation hidden; the presenter
        // gets type 5 and serves as the adapter's listener.
        adapter = new DynamicAdapter(dataList, mContext, false);
        adapter.setAvatarClickDisabled(true);
        adapter.setHideRelation(true);
        helper = new CommunityDynamicPresenter(dataList, adapter, this, 5);
        adapter.setListener(helper);
        homeRcv.setAdapter(adapter);
    }

    @Override
    public void initData3() {
        // Refresh is disabled, so onRefresh is left empty. Only loadData and retryToLoadData reset
        // pageNum to 1.
        homePtr.setEnableRefresh(false);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setFinishDuration(0);
        homePtr.setRefreshFooter(footer);
        homePtr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before the request so that loadData3 fetches it.
                pageNum++;
                loadData3();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Starts over at page 1, and retryToLoadData does the same.
        pageNum = 1;
        loadData3();
    }

    @Override
    public void retryToLoadData() {
        pageNum = 1;
        loadData3();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.registerEventBus();
    }

    @Override
    public void showEmptyView(int emptyViewType) {
        // Every empty state, errors included, first turns load more off, with a guard for when the
        // layout is no longer bound.
        if (homePtr != null) {
            homePtr.setEnableLoadMore(false);
        }
        super.showEmptyView(emptyViewType);
    }
}
