/*
 * Shows the user's collected community dynamics as a list that grows page by page as the footer
 * loads more. onResume and retryToLoadData restart at page one, while onLoadMore advances pageNum
 * before loadData5 posts it. The reply then either replaces or extends items. items is handed by
 * reference to both the DynamicAdapter and the CommunityDynamicPresenter, so the callbacks edit it
 * in place and then notify the adapter. onFinish uses adapter without a null check, so
 * initRecycler has to have run before any reply arrives.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.text.TextUtils;
import android.view.View;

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
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.DateUtils;
import map.com.utils.JsonUtils;

public class DynamicCollectionFragment extends BaseFragment {
    /**
     * 1-based page sent to the server; when onResume or retryToLoadData resets it to 1, onSuccess
     * clears the list instead of appending.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter and presenter; it is only cleared and appended, never
     * replaced, so both keep seeing the same rows.
     */
    private List<CommunityKindItemBean> items = new ArrayList<>();
    private DynamicAdapter adapter;
    private CommunityDynamicPresenter helper;
    /**
     * Rows requested per page; a reply with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Builds a vertical list whose adapter and presenter share items, and sets the presenter as
     * the adapter's listener so row actions reach it.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        homeRcv.setLayoutManager(linearLayoutManager);

        adapter = new DynamicAdapter(items, mContext,false);
        helper = new CommunityDynamicPresenter(items, adapter, this,0);
        adapter.setListener(helper);
        homeRcv.setAdapter(adapter);
    }

    /**
     * The callbacks read the pageNum field when they run, not the value that was sent with the
     * request.
     */
    private void loadData5() {
        Map<String, String> params = new HashMap<>(12);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        PackOkhttpUtils.postString(getActivity(), "community/community-api/dynamic/queryMyCollectDynamicList", params, new RSPCallback(getActivity()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load more. A failed first page clears the list before the empty view appears.
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                items.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after success or failure: redraws from items, then stops the footer; unbind
                // sets homePtr to null, so a reply arriving after that skips the footer.
                adapter.notifyDataSetChanged();
                if (homePtr != null) {
                    homePtr.finishLoadMore();
                    // With nothing loaded there is nothing to page past, so load more stays off
                    // until a first-page success turns it back on.
                    if (items.isEmpty()) {
                        homePtr.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // Page one replaces rather than appends, and re-arms the footer that an earlier
                // short or empty page may have marked finished or disabled.
                if (pageNum == 1) {
                    items.clear();
                    if (homePtr != null) {
                        homePtr.setNoMoreData(false);
                        homePtr.setEnableLoadMore(true);
                    }
                }

                // An empty body or the literal text null adds no rows; the list stays as cleared
                // above or as it was.
                if (!TextUtils.isEmpty(bean.getData()) && !"null".equals(bean.getData())) {
                    List<CommunityKindItemBean> data = JsonUtils.parseArray(bean.getData(), CommunityKindItemBean.class);
                    if (!data.isEmpty()) {
                        for (CommunityKindItemBean item : data) {
                            try {
                                // Relative time comes from the server's current date and the
                                // creation date; if parsing fails, the raw creation date is shown
                                // instead.
                                item.setTimeShow(DateUtils.formatRelativeDate(item.getCurrentDate(),item.getCreateDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                item.setTimeShow(item.getCreateDate());
                            }
                        }
                        items.addAll(data);

                        // A short page is the last one: with PAGE_SIZE 10, a page of 4 rows sets
                        // no-more-data so the footer stops asking.
                        if (data.size() < PAGE_SIZE && homePtr != null) {
                            homePtr.setNoMoreData(true);
                        }
                    }
                }

                // Decided on the whole list, not on this page, so an empty later page still leaves
                // the earlier rows visible.
                if (items.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }
        });

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_collection_dynamic;
    }

    @Override
    public void initViews2() {
        initRecycler();
    }


    @Override
    public void initData3() {
        // Only load more is used; refresh is disabled and its callback is left empty.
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
                // Advance first, because loadData5 sends whatever pageNum holds.
                pageNum++;
                loadData5();
            }
        });
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // Retry always starts again from page one and so replaces the list.
        pageNum = 1;
        loadData5();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleView = new ArrayList<>();
        visibleView.add(homePtr);
        return visibleView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page one, so rows from later pages are dropped and fetched again on
        // demand.
        pageNum = 1;
        loadData5();
    }

    @BindView(R.id.home_rcv)
    RecyclerView homeRcv;

    @BindView(R.id.home_ptr)
    SmartRefreshLayout homePtr;
}
