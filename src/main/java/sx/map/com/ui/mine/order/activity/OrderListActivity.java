/*
 * Shows a list of orders fetched from the myOrderList endpoint each time the screen resumes, and
 * handles two actions raised from each row. The activity owns orderList and hands that same list
 * to MyOrderAdapter, so each response is applied by clearing and refilling it in place and then
 * notifying the adapter. A detail click opens OrderDetailActivity with the order number. An
 * overdue click posts a repayment update, patches that row's overdue state and broadcasts the
 * result on the EventBus.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OverdueState;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.order.adapter.MyOrderAdapter;
import map.com.utils.DensityUtils;
import map.com.utils.JsonUtils;
import sx.map.com.view.LineItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

public class OrderListActivity extends BaseActivity implements MyOrderAdapter.OrderActionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference and final, so it is only cleared and refilled, never
     * reassigned.
     */
    private final List<MyOrderBean> orderList = new ArrayList<>();
    private MyOrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.order_list_activity;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, so orders stack top to bottom without
        // reversing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                1, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView,0);
        // The activity passes itself as the OrderActionListener, so row buttons call back into
        // onDetailClick and onOverdueClick.
        adapter = new MyOrderAdapter(this, R.layout.order_item_my_order, orderList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineItemDecoration(this, 0,
                DensityUtils.dp2px(this, 5.0F),
                getResources().getColor(R.color.colorGrounding)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initViews refetches the list whenever the screen
        // returns to the foreground, for example after coming back from OrderDetailActivity.
        loadOrders();
    }

    private void loadOrders() {
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/order/myOrderList", new HashMap<>(), new RSPCallback<MyOrderBean>(this, false) {

            @Override
            protected void onFail(RSPBean model) {
                // On failure the old rows are cleared too, so stale orders do not remain behind
                // the empty or error view.
                orderList.clear();
                adapter.notifyDataSetChanged();
                // The code 800001 is treated as an empty result; every other failure code shows
                // the error state.
                if ("800001".equals(model.getCode())) {
                    //没有数据
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    showEmptyView(EmptyView.STATE_ERROR);
                }
            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(List<MyOrderBean> datas) {
                orderList.clear();
                // A null or empty list takes the same empty-state path as code 800001.
                if (datas == null || datas.isEmpty()) {
                    adapter.notifyDataSetChanged();
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    orderList.addAll(datas);
                    adapter.notifyDataSetChanged();
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void onDetailClick(MyOrderBean bean) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", bean.orderSn);
        startActivity(intent);
    }

    @Override
    public void onOverdueClick(MyOrderBean bean) {
        // The request carries the row's order number and a fixed orderType of COMMON.
        HashMap getParams = new HashMap();
        getParams.put("orderSn", bean.orderSn);
        getParams.put("orderType", "COMMON");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/isOverdue/update", getParams, new RSPCallback(this) {

            // Overrides onResponse to read the JSON itself, splitting it into code, text and data
            // strings with JsonUtils.
            @Override
            public void onResponse(String response, int id) {
                Map<String, String> map = JsonUtils.parseResultMap(response);
                String code = map.get("code");
                String text = map.get("text");
                String resData = map.get("data");
                if (!TextUtils.isEmpty(code) && "200".equals(code)) {
                    OverdueState overdueState = JsonUtils.parseObject(resData, OverdueState.class);
                    // While isOverdue is true only a toast is shown and the row stays as it is.
                    if (overdueState.isOverdue()) {
                        showToastShortTime("已发送还款通知，待验证");
                    } else {
                        showToastShortTime("您已还款成功～");
                        // Copying the server's state into the bean and notifying that position
                        // re-runs convert, which hides the overdue label and repay button for any
                        // value other than 1. Example: the server returns 0, the bean goes from 1
                        // to 0, and both views turn GONE.
                        bean.isOverdueState = overdueState.getIsOverdueState();
                        //更新当前item的数据
                        adapter.notifyItemChanged(orderList.indexOf(bean));
                        // Posts the new OverdueState on the default EventBus with event id 800010,
                        // so subscribers can update as well.
                        EventBus.getDefault().post(new EventMessage<OverdueState>(800010, overdueState));
                    }
                } else if (!TextUtils.isEmpty(text)) {
                    showToastShortTime(text);
                }
            }
        });
    }

    @Override
    public void retryToLoadData() {
        loadOrders();
    }

    @Override
    public List<View> setVisibleViews() {
        // The base activity receives the recycler view as the only entry of an immutable list.
        return Collections.singletonList(recyclerView);
    }
}
