/*
 * Shows a list of orders fetched from the server each time the screen resumes, and opens
 * MyOrderActivity for an order whose pay action is tapped. loadOrders posts an empty parameter map
 * to the order-list endpoint, parses the response data into MyOrderBean objects with Gson, copies
 * them into the shared orderList and rebuilds the recycler view. Each new adapter gets this
 * activity as its pay-click listener.
 */
package sx.map.com.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.MyOrderAdapter;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;

public class OrderListActivity extends BaseActivity implements MyOrderAdapter.OnPayClickListener {
    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to each new adapter; loads clear and refill it in place
     * rather than replacing it.
     */
    private List<MyOrderBean> orderList = new ArrayList<>();
    private MyOrderAdapter adapter;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_list_activity;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        // Loading on every resume refreshes the list when the user comes back from another screen;
        // the request starts before the base class's onResume runs.
        loadOrders();
        super.onResume();
    }

    private void loadOrders(){
        showLoadDialog();
        HashMap<String ,Object> params = new HashMap<String, Object>();
        ApiClient.request(this, "sapp/sapp-api/order/myOrderList", params, new ApiCallback(this,false) {
            @Override
            protected void onError(JhBean entity) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean entity) {
                closeLoadDialog();
                // The anonymous TypeToken subclass keeps the generic type List<MyOrderBean> so
                // Gson builds MyOrderBean elements instead of generic maps.
                Type listType = new TypeToken<List<MyOrderBean>>(){}.getType();
                List<MyOrderBean> list = new Gson().fromJson(entity.getData(),listType);
                // A null result leaves the previous list and adapter untouched instead of
                // clearing the screen.
                if (list!=null){
                    orderList.clear();
                    orderList.addAll(list);
                    // Every non-null load builds a new layout manager and adapter rather than
                    // notifying the existing adapter.
                    setupRecyclerView();
                }
            }
        });
    }


    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        adapter = new MyOrderAdapter(this, R.layout.order_item_my_order,orderList,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPayClick(MyOrderBean item) {
        Intent intent = new Intent(OrderListActivity.this,MyOrderActivity.class);
        // The order goes under the "myOrderBean" key, the same key StudentInforActivity reads back
        // with getSerializableExtra.
        intent.putExtra("myOrderBean",item);
        startActivity(intent);
    }
}
