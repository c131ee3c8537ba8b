/*
 * Lists the orders of one type from WelfareApi a page at a time, with pull-to-refresh and
 * load-more. newInstance stores the type in the arguments, and initViews2 reads it back before any
 * load. Responses change the orders list that is shared with OrderAdapter. Confirming receipt goes
 * through a dialog, then an API call, then a local status update. After that an EventBus message
 * with code 800008 tells other instances of this fragment, whose order type differs and is not 0,
 * to call enableLazyLoad. A tapped order opens OrderDetailActivity, and the empty-state action
 * opens ProductListActivity.
 */
package sx.map.com.ui.mine.welfare.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.welfare.Order;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.EventMessage;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.welfare.OrderDetailActivity;
import sx.map.com.ui.mine.welfare.ProductListActivity;
import sx.map.com.ui.mine.welfare.adapter.OrderAdapter;
import sx.map.com.ui.mine.welfare.shop.RefreshCallback;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import map.com.utils.LineItemDecoration;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.emptyview.EmptyView;

@Registered
public class OrderFragment extends BaseFragment implements ValueReceiver<Order>, OrderAdapter.OrderListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderAdapter adapter;

    /**
     * Stays -1 when the fragment was created without arguments; the value is passed to
     * getOrderList unchanged.
     */
    private int orderType = -1;

    private List<Order> orders = new ArrayList<>();

    private int page = 0;

    private ConfirmDialog confirmDialog;

    /**
     * Set from outside through setOrderListener and may stay null; onContactService checks for
     * that.
     */
    private RefreshCallback orderListener;

    public static OrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // Fragment arguments are kept across recreation, so the type is restored when initViews2
        // runs again.
        bundle.putInt("data", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadOrders() {
        WelfareApi.getOrderList(mContext, orderType, page, new RSPCallback<Order>(mContext) {

            @Override
            protected void onFail(RSPBean bean) {
                // A failed load-more keeps the loaded rows and steps the page back for a retry.
                if (page > 0) {
                    page--;
                    return;
                }
                orders.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // This runs even when the views are unbound, because the adapter outlives the null
                // check below.
                adapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    // Both gestures start loadOrders, so both indicators are closed, whichever one
                    // started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (orders.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(List<Order> data) {
                // Page 0 comes from a pull, a retry or the first load; it replaces the list and
                // reopens the footer.
                if (page == 0 && refreshLayout != null) {
                    orders.clear();
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                }
                // Fewer than 10 rows is taken as the last page, so the footer stops asking.
                if (data.size() < 10 && refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                orders.addAll(data);
                if (orders.isEmpty()) {
                    // The empty case uses the custom state, whose action this class overrides to
                    // open the product list.
                    showEmptyView(EmptyView.STATE_CUSTOM);
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            orderType = getArguments().getInt("data");
        }
        refreshLayout.setRefreshHeader(new ClassicsHeaderNew(mContext));
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets paging and reloads from the first page.
                retryToLoadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadOrders();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LineItemDecoration itemDecoration = new LineItemDecoration(mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        recyclerView.addItemDecoration(itemDecoration);
        // The fragment acts as both the item-click receiver (onValue) and the receipt and service
        // listener.
        adapter = new OrderAdapter(mContext, orders, this, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void loadData() {
        retryToLoadData();
    }

    @Override
    public void retryToLoadData() {
        page = 0;
        loadOrders();
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(refreshLayout);
    }

    @Override
    public void onValue(Order order) {
        OrderDetailActivity.start(mContext, order);
    }

    public void setOrderListener(RefreshCallback orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onConfirmReceipt(int pos, Order order) {
        // The confirm action keeps the row position and order so confirmReceipt can update that
        // exact row.
        confirmDialog = new ConfirmDialog(mContext)
                .setTitleText("\u786e\u8ba4\u6536\u8d27")
                .setMessageText("\u786e\u5b9a\u5df2\u6536\u5230\u793c\u54c1")
                .setCancelText("\u53d6\u6d88")
                .setConfirmText("\u786e\u8ba4")
                .setOnConfirmListener(v -> confirmReceipt(pos, order));
        // Tapping outside the dialog does not dismiss it, so the user must pick one of the two
        // buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void confirmReceipt(int position, Order order) {
        // Only success is handled; on failure the order keeps its status and no event is posted.
        WelfareApi.confirmOrderReceipt(mContext, order.getOrderNo(), new RSPCallback(mContext) {
            @Override
            public void onSuccess(RSPBean data) {
                // Status 2 is set on the shared Order object and only its row is redrawn, without
                // reloading the page.
                order.setStatus(2);
                adapter.notifyItemChanged(position);
                //刷新其他订单
                EventBus.getDefault().post(new EventMessage<>(800008, orderType));
            }
        });
    }

    @Subscribe
    public void refreshOrderForConfirmReceipt(EventMessage<Integer> message) {
        //收到其他订单确认收货的消息
        if (orderType != message.getData() && orderType != 0
                && message.getCode() == 800008) {
            // This hands the reload to enableLazyLoad instead of calling loadOrders directly.
            enableLazyLoad();
        }
    }

    @Override
    public void onContactService(Order order) {
        // This is a no-op when no listener was set; the order argument is not used.
        if (orderListener != null) {
            orderListener.onRefresh();
        }
    }

    @Override
    protected void actionForEmpty2() {
        ProductListActivity.start(mContext);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_order_fragment;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
