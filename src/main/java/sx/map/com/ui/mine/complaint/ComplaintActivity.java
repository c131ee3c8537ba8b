/*
 * Complaint screen offering phone, online chat and ticket complaints above a list of the user's
 * complaint orders. Two posts fill it. The permission request runs once in initData and stores the
 * ComplainPermission that the phone and chat buttons and the red dot depend on. The order request
 * runs on every resume and retry and refills orders and the empty state. A MessageBus subscription
 * refreshes the red dot when a chat message arrives, and onDestroy releases it and resets the chat
 * manager.
 */
package sx.map.com.ui.mine.complaint;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplainPermission;
import sx.map.com.bean.complaint.ComplaintOrder;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.emoji.util.ContentFormatter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.complaint.adapter.ComplaintOrderAdapter;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.DensityUtils;
import map.com.utils.MessageBus;
import map.com.utils.ShapeBackgroundUtils;

/**
 * class：ComplaintActivity
 * <p>
 * desc: 投诉
 */
public class ComplaintActivity extends BaseActivity {


    private List<ComplaintOrder> orders = new ArrayList<>();
    private ComplaintOrderAdapter orderAdapter;

    @BindView(R.id.ll_top_container)
    View topContainer;

    @BindView(R.id.tv_phone_complaint)
    TextView tvPhoneComplaint;

    @BindView(R.id.tv_online_complaint)
    TextView tvOnlineComplaint;

    @BindView(R.id.tv_complaint_order)
    TextView tvComplaintOrder;

    @BindView(R.id.red_point)
    View redPoint;

    @BindView(R.id.tv_list_title)
    View tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Flowable<Integer> receiveMsgSubject;
    private Disposable msgDisposable;

    /**
     * Null until the permission request succeeds; until then phone and chat clicks do nothing.
     */
    private ComplainPermission permission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    /**
     * Returns early without a phone number or without CALL_PHONE granted; ACTION_CALL dials
     * directly, so the permission has to be held before startActivity.
     */
    private void callService() {
        if (permission == null || TextUtils.isEmpty(permission.getPhone())) {
            return;
        }
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + permission.getPhone()));
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
        tvComplaintOrder.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        tvComplaintOrder.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loadPermission() {
        // Only onSuccess is overridden, so a failed request leaves permission null and the top
        // labels unset.
        PackOkhttpUtils.postString(mContext, "sapp/complain/haveComplainPermission", new HashMap<>(), new RSPCallback<ComplainPermission>(mContext, false) {
            @Override
            public void onSuccess(ComplainPermission data) {
                updateTopViews(data);
            }

        });
    }

    private void loadOrders() {
        PackOkhttpUtils.postString(mContext, "sapp/complain/queryComplainList", new HashMap<>(), new RSPCallback<ComplaintOrder>(mContext, false) {
            @Override
            protected void onFail(RSPBean bean) {
                // Failure clears the data and shows the error state; retryToLoadData reloads
                // through this same method.
                orders.clear();
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<ComplaintOrder> data) {
                hideEmptyView();
                orders.clear();
                // Null or empty data shows the empty state; otherwise the adapter, built on
                // orders, is refreshed.
                if (data == null || data.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    orders.addAll(data);
                    orderAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    private void updateTopViews(ComplainPermission permission) {
        // Label text is 4 sp smaller than the order label's current size; if px2sp returns 16, the
        // labels use 12.
        int textSize = DensityUtils.px2sp(mContext, tvComplaintOrder.getTextSize()) - 4;
        // A null permission leaves the phone label and red dot untouched, while the chat and order
        // labels below are set in every case.
        if (permission != null) {
            this.permission = permission;
            // Three lines: the label, the phone number and the service hours.
            String phone = "电话投诉" + "\n" + permission.getPhone() + "\n" + "(09:30-18:30)";

            CharSequence span;
            span = ContentFormatter.formatTwoLineText(phone, 0xFF000000, ContextCompat.getColor(mContext, R.color.gray), textSize);
            tvPhoneComplaint.setText(span);

            updateRedPoint();
        }


        CharSequence span;
        span = ContentFormatter.formatTwoLineText("在线投诉" + "\n" + "客服小姐姐", 0xFF000000, ContextCompat.getColor(mContext, R.color.gray), textSize);
        tvOnlineComplaint.setText(span);

        span = ContentFormatter.formatTwoLineText("投诉工单" + "\n" + "工单投诉", 0xFF000000, ContextCompat.getColor(mContext, R.color.gray), textSize);
        tvComplaintOrder.setText(span);

    }


    @Override
    protected void initData() {
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(topContainer, DensityUtils.dp2px(this, 10.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderAdapter = new ComplaintOrderAdapter(mContext, orders);
        recyclerView.setAdapter(orderAdapter);


        // Permission is fetched only here, once per activity, while orders reload in onResume.
        loadPermission();

        // 订阅客服消息，刷新红点
        receiveMsgSubject = MessageBus.getInstance().subscribe("receive_qiyu_msg");
        // Any value on the bus triggers a redraw, which re-reads isHaveNewMsg from the stored
        // permission.
        msgDisposable = receiveMsgSubject.subscribe((integer) -> updateRedPoint());
    }

    private void updateRedPoint() {
        if (permission != null) {
            redPoint.setVisibility(permission.isHaveNewMsg() ? View.VISIBLE : View.GONE);
        }
    }

    private void checkCallPermission() {
        // The runtime request happens only on Android 6.0 and above, and older versions call
        // directly; request code 1 ties the request to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1);
            } else {
                callService();
            }
        } else {
            callService();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 1 goes on to the call; a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callService();
        }
    }

    @OnClick({R.id.tv_online_complaint, R.id.tv_phone_complaint, R.id.tv_complaint_order})
    protected void onClick(View view) {
        // Drops rapid repeat clicks before dispatching.
        if (DebouncedClickListener.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_complaint_order:
                ComplaintFlowChartActivity.start(mContext, 1, null, 0);
                break;

            case R.id.tv_online_complaint:
                // Chat opens only when the permission says a service exists, and the red dot is
                // hidden when it opens.
                if (permission != null && permission.isServiceExist()) {
                    // The false set here is switched back to true in onDestroy.
                    QiyuManager.instance().updateOptions(false);
                    QiyuManager.instance().startChat(mContext, "在线客服", permission.getShopCode(), permission.getServiceId());
                    redPoint.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_phone_complaint:
                if (permission != null && !TextUtils.isEmpty(permission.getPhone())) {
                    checkCallPermission();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription and disposes the observer set up in initData.
        MessageBus.getInstance().unsubscribe("receive_qiyu_msg", receiveMsgSubject);
        if (msgDisposable != null) {
            msgDisposable.dispose();
        }
        QiyuManager.instance().updateOptions(true);
        QiyuManager.instance().removeHandlerMsg();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders reload on every resume, so returning from another screen refreshes the list.
        loadOrders();
    }

    @Override
    public void retryToLoadData() {
        loadOrders();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ComplaintActivity.class);
        context.startActivity(starter);
    }

    @Override
    public List<View> setVisibleViews() {
        // The list title and the list are the views the base class swaps against the empty view.
        List<View> views = new ArrayList<>(2);
        views.add(tvTitle);
        views.add(recyclerView);
        return views;
    }
}
