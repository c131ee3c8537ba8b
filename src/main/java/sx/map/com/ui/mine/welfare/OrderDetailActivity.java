/*
 * Displays one order, passed in as a Parcelable under the "data" extra: the delivery target,
 * status text and icon, logistics number, gift summary and timestamps. initData fills the views
 * once from that object, showing the recipient e-mail for virtual goods and the saved address
 * otherwise. For an order in transit it also asks WelfareApi.getOrderDetail for the order again.
 * It then copies the auto-confirm time into the held order and redraws the status hint. Two copy
 * buttons put the order number or the logistics number on the clipboard.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ReceiveAddressInfo;
import sx.map.com.bean.welfare.Order;
import sx.map.com.bean.welfare.ProductImage;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.ui.mine.welfare.shop.WelfareDisplay;
import map.com.utils.StringUtils;
import map.com.utils.ImageLoader;
import sx.map.com.view.EditAddressView;

/**
 * 功能：订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.email_container)
    View emailContainer;
    @BindView(R.id.tv_email)
    TextView                tvEmail;
    @BindView(R.id.edit_address)
    EditAddressView editAddressView;
    @BindView(R.id.info_root_view)
    View      infoRootView;
    @BindView(R.id.tv_logistics_code)
    TextView tvLogisticsCode;
    @BindView(R.id.iv_status_icon)
    ImageView ivStatusIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_describe)
    TextView tvStatusDescribe;
    @BindView(R.id.cl_logistics_code)
    View clLogisticsCode;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_send_date)
    TextView tvSendDate;
    @BindView(R.id.tv_completed_date)
    TextView        tvCompletedDate;
    @BindView(R.id.scroll_view)
    ScrollView      scrollView;

    /**
     * Order must be Parcelable, because initData reads it back with getParcelableExtra("data").
     */
    public static void start(Context mContext, Order info) {
        Intent intent = new Intent();
        intent.putExtra("data", info);
        intent.setClass(mContext, OrderDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Read by both initData and onViewClicked; it is assigned only from the launching intent.
     */
    private Order order;

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        Intent intent = getIntent();
        order = intent.getParcelableExtra("data");
        // Without an order extra, none of the views below are filled and the layout keeps its
        // defaults.
        if (order != null) {
            // These views are looked up under infoRootView rather than bound as fields.
            ImageView ivIcon = infoRootView.findViewById(R.id.iv_icon);
            TextView  tvCoin = infoRootView.findViewById(R.id.tv_price);
            TextView  tvName = infoRootView.findViewById(R.id.tv_name);
            TextView  tvCount = infoRootView.findViewById(R.id.tv_count);
            TextView  tvSpec = infoRootView.findViewById(R.id.tv_type);
            TextView  tvTotal = infoRootView.findViewById(R.id.tv_total);

            // Virtual orders show the recipient e-mail in place of the address block; physical
            // orders build a ReceiveAddressInfo from the recipient fields for EditAddressView.
            if (order.isVirtual()) {
                editAddressView.setVisibility(View.GONE);
                emailContainer.setVisibility(View.VISIBLE);
                tvEmail.setText(order.getRecipientsEmail());
            } else {
                editAddressView.setVisibility(View.VISIBLE);
                emailContainer.setVisibility(View.GONE);
                ReceiveAddressInfo info = new ReceiveAddressInfo();
                info.setReceiveAddress(order.getRecipientsAddress());
                info.setReceiveName(order.getRecipientsName());
                info.setReceivePhone(order.getRecipientsPhone());
                editAddressView.showSavedAddress(info);
            }


            //状态
            tvStatus.setText(WelfareDisplay.getExchangeStatusText(order.getStatus()));
            //提示
            tvStatusDescribe.setText(WelfareDisplay.getDeliveryHint(order.getStatus(),
                    order.getAutoConfirmTime()));
            //状态icon
            if (order.isPrepare()) {
                // The icon checks run in the order prepare, running, closed (icon hidden); any
                // other state gets the completed icon.
                ivStatusIcon.setImageResource(R.mipmap.icon_order_prepare);
            } else if (order.isRunning()) {
                ivStatusIcon.setImageResource(R.mipmap.icon_order_progress);
            } else if (order.isClosed()) {
                ivStatusIcon.setVisibility(View.GONE);
            } else {
                ivStatusIcon.setImageResource(R.mipmap.icon_order_completed);
            }

            //物流码
            if (!order.isPrepare() && !order.isClosed()) {
                // The logistics row is shown only for orders that are neither preparing nor
                // closed; otherwise it keeps the visibility set in the layout.
                clLogisticsCode.setVisibility(View.VISIBLE);
                tvLogisticsCode.setText(String.format("物流编号：%s", order.getLogisticsNo()));
            }

            //基本信息
            List<ProductImage> imgList = order.getGiftCoverImgList();
            // Only the first cover image is loaded; a null or empty list leaves the icon as laid
            // out.
            if (imgList != null && !imgList.isEmpty()) {
                ImageLoader.loadPlaceholderOnly(mContext, imgList.get(0).getImg(), ivIcon,
                        R.mipmap.sx_default_img);
            }
            tvName.setText(order.getGiftName());
            tvCoin.setText(String.format("%s币", order.getGiftExchangeScore()));
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            tvTotal.setVisibility(View.VISIBLE);
            // The total is unit score times quantity; for example, 50 per item and a count of 3
            // give 合计：150升学币.
            tvTotal.setText(String.format("合计：%s升学币",
                    (order.getGiftExchangeScore() * order.getGiftExchangeNum())));
            // Clears the spec text when the order has no specification.
            if (order.getGiftSpecification() != null) {
                tvSpec.setText(order.getGiftSpecification());
            } else {
                tvSpec.setText("");
            }
            tvCount.setText(String.format("x%s", order.getGiftExchangeNum()));
            //详情
            tvOrderCode.setText(String.format("订单编号：%s", order.getOrderNo()));
            tvPayDate.setText(String.format("兑换时间：%s",
                    WelfareDisplay.formatUtcDate(order.getGiftExchangeTime(),
                            "yyyy-MM-dd HH:mm:ss")));
            // Running orders show the send time, and completed orders show both the send and
            // completion times; other states leave both rows as laid out.
            if (order.isRunning()) {
                tvSendDate.setVisibility(View.VISIBLE);
                tvSendDate.setText(String.format("发货时间：%s",
                        WelfareDisplay.formatUtcDate(order.getDeliverTime(), "yyyy-MM-dd " +
                                "HH:mm:ss")));
            } else if (order.isCompleted()) {
                tvSendDate.setVisibility(View.VISIBLE);
                tvSendDate.setText(String.format("发货时间：%s",
                        WelfareDisplay.formatUtcDate(order.getDeliverTime(), "yyyy-MM-dd " +
                                "HH:mm:ss")));
                tvCompletedDate.setVisibility(View.VISIBLE);
                tvCompletedDate.setText(String.format("完成时间：%s",
                        WelfareDisplay.formatUtcDate(order.getCompleteTime(), "yyyy-MM-dd " +
                                "HH:mm:ss")));
            }

            //对于已发货的商品，需要单独请求自动确认时间
            if(order.isRunning()){
                // The hint set above used the auto-confirm time carried in the intent; this
                // response replaces it, and the hint is recomputed with the same status.
                WelfareApi.getOrderDetail(mContext, order.getOrderNo(),
                        new RSPCallback<Order>(mContext) {
                    @Override
                    public void onSuccess(Order data) {
                        order.setAutoConfirmTime(data.getAutoConfirmTime());
                        tvStatusDescribe.setText(WelfareDisplay.getDeliveryHint(order.getStatus(),
                                order.getAutoConfirmTime()));
                    }
                });
            }
        }

    }

    @OnClick({R.id.tv_order_copy, R.id.tv_logistics_copy})
    public void onViewClicked(View view) {
        // Returns early while DebouncedClickListener reports a fast click, so a burst of taps copies and
        // toasts only once.
        if (DebouncedClickListener.isFastClick()) {
            return;
        }
        // Each button copies only a non-empty number; an empty one copies nothing and shows no
        // toast.
        switch (view.getId()) {
            case R.id.tv_order_copy:
                if (!TextUtils.isEmpty(order.getOrderNo())) {
                    StringUtils.copyToClipboard(order.getOrderNo(), mContext);
                    showToastShortTime("复制成功");
                }
                break;
            case R.id.tv_logistics_copy:
                if (!TextUtils.isEmpty(order.getLogisticsNo())) {
                    StringUtils.copyToClipboard(order.getLogisticsNo(), mContext);
                    showToastShortTime("复制成功");
                }
                break;
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


}
