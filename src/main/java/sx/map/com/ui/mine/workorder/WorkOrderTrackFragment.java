/*
 * Shows one tab's list of the user's work orders, filtered by the status string passed in the
 * fragment arguments. initViews sets up the empty view and an adapter over the shared workOrders
 * list, then starts the first load; pull-to-refresh and refresh() load again. Each load posts the
 * user id and status and replaces the list contents on success. When the request finishes it
 * updates the empty view, ends any pull indicator and notifies the adapter.
 */
package sx.map.com.ui.mine.workorder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.WorkOrderBean;
import sx.map.com.callback.Refreshable;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import map.com.utils.JsonUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class WorkOrderTrackFragment extends BaseFragment {

    /**
     * Argument key for the status filter; its value goes to the server as workOrderState.
     */
    public static final String STATUS_KEY = "status";

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.work_order_recycle)
    PullableRecyclerView work_order_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    private HashMap<String, String> params;
    private String status;

    private WorkOrderAdapter adapter;
    /**
     * The adapter is built on this same list object, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<WorkOrderBean> workOrders = new ArrayList<>();


    /**
     * refresh may be null; only pull-to-refresh passes one, to stop its indicator when the request
     * finishes.
     */
    private void loadWorkOrders(String status, final Refreshable refresh) {

        params = new HashMap<>();
        params.put("memberUid", SessionManager.getUserId(getActivity()));
        params.put("workOrderState", status);

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/center/qryWorkOrdersByStudent", params,
                new RSPCallback(getActivity(), false, false) {

                    @Override
                    protected void onFinish() {
                        // The view fields are nulled on unbind, so a response arriving after the
                        // view is gone must not touch them.
                        if (no_data_view != null) {
                            // Visibility follows the list size at the moment onFinish runs; an
                            // empty list shows the no-data view.
                            no_data_view.setVisibility(workOrders.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                        if (refresh != null) {
                            refresh.refresh();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        // Cleared before adding so that a reload replaces the old rows instead of
                        // appending duplicates.
                        workOrders.clear();
                        workOrders.addAll(JsonUtils.parseArray(rspBean.getData(), WorkOrderBean.class));
                    }


                    @Override
                    protected void onFail(RSPBean rspBean) {
                        if (no_data_view == null) {
                            return;
                        }

                        // An empty code is treated as a network failure and shows the response
                        // text with the error image; any other code shows the standard no-data
                        // tips.
                        if (TextUtils.isEmpty(rspBean.getCode())) {
                            no_data_view.setNoData(R.mipmap.empty_net_error, rspBean.getText());
                        } else {
                            no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.my_work_order_no_data_tips));
                        }

                    }

                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_order_layout;
    }

    @Override
    public void initViews() {
        // Arguments must be set, since getArguments() is dereferenced; a missing key leaves status
        // null.
        status = getArguments().getString(STATUS_KEY);

        //无数据
        if(no_data_view!= null) {
            no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.my_work_order_no_data_tips));
            no_data_view.setBgCorlor(getActivity().getResources().getColor(R.color.color_f4f5f6));
        }

        adapter = new WorkOrderAdapter(getActivity(), R.layout.work_order_item, workOrders);
        work_order_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        work_order_recycle.setAdapter(adapter);

        // The first load passes no Refreshable because no pull indicator is showing yet.
        loadWorkOrders(status, null);
    }

    @Override
    public void initData() {

        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadWorkOrders(status, new Refreshable() {
                    @Override
                    public void refresh() {
                        if(pull_layout!= null){
                            // refreshFinish(0) ends the pull-down animation that the gesture
                            // started.
                            pull_layout.refreshFinish(0);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }


    /**
     * Reloads without a pull indicator, for callers outside the fragment.
     */
    public void refresh() {
        loadWorkOrders(status, null);
    }


}
