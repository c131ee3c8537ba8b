/*
 * Shows one work order's details, identified by the serial number passed in the intent. Each load
 * fetches the detail, renders its options as coloured "name：value" rows and feeds its logs into a
 * RecyclerView adapter. The log and option lists are created once and only cleared and refilled,
 * so the adapter keeps the same list instance. A true value on the RxBus topic "work_refresh"
 * triggers a reload, and onDestroy unsubscribes and disposes that listener.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.WorkOrderInfoBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.JsonUtils;
import map.com.utils.RxBus;

/**
 * 工单详情
 */

public class WorkOrderTrackDetail extends BaseActivity {

    /**
     * The same key is used by start() to put the serial number and by initData() to read it.
     */
    private static final String EXTRA_WORK_ORDER_SN = "workOrderSn";

    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.recycle_order_list)
    RecyclerView recycle_order_list;

    /**
     * Reused for every request and cleared at the start of each load.
     */
    private HashMap<String, String> params;
    private String workOrderSn;
    /**
     * Passed to the adapter as its backing list, so it is changed only in place and never
     * reassigned.
     */
    private List<WorkOrderInfoBean.WorkOrderLogsBean> workOrderLogs;
    private List<WorkOrderInfoBean.AsmOptionBean> asmOptions;
    private WorkOrderInfoBean workOrderInfo;
    private WorkOrderTrackAdapter logAdapter;

    /**
     * Taken from the detail response and copied onto the first log entry.
     */
    private String urgeable;
    private io.reactivex.processors.FlowableProcessor<Boolean> refreshSubject;
    private io.reactivex.disposables.Disposable refreshDisposable;

    /**
     * @param context 上下文
     * @param sn      工单号
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent();
        intent.setClass(context, WorkOrderTrackDetail.class);
        intent.putExtra(EXTRA_WORK_ORDER_SN, sn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_detail_layout;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // This is null if the activity was opened without the extra, and that null is then sent as
        // the request parameter.
        workOrderSn = getIntent().getStringExtra(EXTRA_WORK_ORDER_SN);
        params = new HashMap<>();

        workOrderLogs = new ArrayList<>();
        asmOptions = new ArrayList<>();

        recycle_order_list.setLayoutManager(new LinearLayoutManager(this));
        logAdapter = new WorkOrderTrackAdapter(this, workOrderLogs);
        recycle_order_list.setAdapter(logAdapter);
        loadWorkOrderDetail(workOrderSn);

        // The subject is kept so onDestroy can unsubscribe the same instance. Only true values
        // cause a reload.
        refreshSubject = RxBus.getInstance().subscribe("work_refresh");
        refreshDisposable = refreshSubject.subscribe(refresh -> {
            if (refresh) {
                loadWorkOrderDetail(workOrderSn);
            }
        });
    }

    /**
     * 获取工单详情
     *
     * @param workOrderSn 工单号
     */
    private void loadWorkOrderDetail(String workOrderSn) {
        params.clear();
        params.put("workOrderSn", workOrderSn);
        // Reset before each request so that onFinish rebuilds the views only when this request's
        // onSuccess has set it again.
        workOrderInfo = null;
        PackOkhttpUtils.postString(this, "sapp/sapp-api/center/workOrdersViewByStudent", params, new RSPCallback(this, false) {
            @Override
            public void onSuccess(RSPBean response) {
                // The lists are emptied only on success. If a request fails, the previous logs and
                // options stay on screen.
                workOrderInfo = JsonUtils.parseObject(response.getData(), WorkOrderInfoBean.class);
                asmOptions.clear();
                workOrderLogs.clear();
            }

            @Override
            protected void onFinish() {
                // A null value here means the request failed or parsing gave nothing. In that case
                // the rows and the adapter's serial number are left as they were.
                if (workOrderInfo != null) {
                    if (workOrderInfo.getWorkOrderLogs() != null) {
                        workOrderLogs.addAll(workOrderInfo.getWorkOrderLogs());
                    }


                    if (workOrderInfo.getAsmOption() != null) {
                        asmOptions.addAll(workOrderInfo.getAsmOption());
                    }

                    urgeable = workOrderInfo.getUrgeable();

                    // Only the first log entry receives the urgeable flag and the business state.
                    if (workOrderLogs.size() > 0) {
                        workOrderLogs.get(0).setUrgeable(urgeable);
                        workOrderLogs.get(0).setBizState(workOrderInfo.getBizState());
                    }

                    // Old rows are removed first so that a reload does not append duplicates.
                    ll_info.removeAllViews();
                    for (int i = 0; i < asmOptions.size(); i++) {
                        View view = LayoutInflater.from(WorkOrderTrackDetail.this).inflate(R.layout.work_order_info_item_layout, null);
                        TextView infotext = view.findViewById(R.id.text_info);
                        String infoStr = asmOptions.get(i).getName() + "：" + asmOptions.get(i).getValue();
                        SpannableString spannableString = new SpannableString(infoStr);
                        // The split uses the first full-width colon. For example, name "Phone" and
                        // value "123" give "Phone：123" with indexOf 5. Indices 0 to 5 (name and
                        // colon) are coloured 666666, and indices 6 to 8 (the value) are coloured
                        // 333333.
                        int indexOf = infoStr.indexOf("：");
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, indexOf + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), indexOf + 1, infoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        infotext.setText(spannableString);
                        ll_info.addView(view);
                    }
                    logAdapter.setWorkOrderSn(workOrderInfo.getWorkOrderSn());
                }
                // Runs even when no detail was parsed, redrawing the list from whatever it
                // currently holds.
                logAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消订阅消息
        RxBus.getInstance().unsubscribe("work_refresh", refreshSubject);

        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }
}
