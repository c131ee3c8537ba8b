/*
 * Shows a paged list of point records and fetches the next page each time the footer's load-more
 * fires. loadPointDetails sends the shared page index and type filter to WelfareApi. Its callback
 * changes pointDetails in place, and that is the same list the adapter draws from, so a notify in
 * onFinish is enough to redraw. An EventBus message with code 800005 replaces the filter and
 * restarts from page 0. The pull-to-refresh gesture is switched off here.
 */
package sx.map.com.ui.mine.welfare.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.welfare.PointDetail;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.EventMessage;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.welfare.adapter.CoinDetailAdapter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.view.emptyview.EmptyView;

@Registered
public class CoinDetailFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CoinDetailAdapter adapter;

    /**
     * The adapter receives this same instance in initViews2, so the code only clears and appends
     * to it and never reassigns it.
     */
    private List<PointDetail> pointDetails = new ArrayList<>();

    /**
     * Zero-based page index. onLoadMore raises it before a request, and onFail lowers it again
     * when a later page fails.
     */
    private int page = 0;

    /**
     * "ALL" stands for no filter; loadPointDetails sends null in its place.
     */
    private String pointType = "ALL";

    public static CoinDetailFragment newInstance() {
        return new CoinDetailFragment();
    }

    private void loadPointDetails() {
        // The filter goes out as null for "ALL" and as the raw string otherwise, together with the
        // current page.
        WelfareApi.getPointDetails(mContext, pointType.equals("ALL") ? null : pointType, page, new RSPCallback<PointDetail>(mContext) {
            @Override
            protected void onFail(RSPBean bean) {
                // A failed later page keeps the rows already shown and rolls the index back, so
                // the next load-more asks for the same page again.
                if (page > 0) {
                    page--;
                    return;
                }
                // When page 0 fails, stale rows from an earlier filter are dropped and the error
                // state is shown.
                pointDetails.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // refreshLayout is null once the binding's unbind has run, so a late response
                // touches no views.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                    // With nothing loaded, load-more is disabled so the footer cannot send more
                    // empty requests.
                    if (pointDetails.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(List<PointDetail> data) {
                // A fresh first page re-enables the footer and drops the old rows before the new
                // ones are appended.
                if (page == 0 && refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    pointDetails.clear();
                }
                // A short page marks the end. For example, 7 rows put the footer into its
                // no-more-data state, while exactly 10 rows leave it open and allow one more
                // request, which may return 0.
                if (data.size() < 10 && refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                pointDetails.addAll(data);
                // The whole list decides between the empty state and the list, not just this page,
                // so an empty later page still shows the earlier rows.
                if (pointDetails.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void initViews2() {
        refreshLayout.setEnableRefresh(false);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        // A zero finish duration lets the footer close at once when a page arrives.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadPointDetails();
            }
        });
        adapter = new CoinDetailAdapter(mContext, pointDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load runs through the same reset path as a retry, so it always starts at page
        // 0.
        retryToLoadData();
    }

    @Override
    public void retryToLoadData() {
        page = 0;
        loadPointDetails();
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventMessage<String> event) {
        // Events with any other code are ignored, and so are events that arrive while mContext is
        // null.
        if (event.getCode() == 800005 && mContext != null) {
            pointType = event.getData();
            retryToLoadData();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_coin_detail_fragment;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
