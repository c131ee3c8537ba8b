/*
 * Renders the order-information card of the order detail list for one ItemsBean: item number,
 * service state, product image and name, level, discipline, class type and paid amount, each
 * formatted through a string resource. Below that, bindAgentFees rebuilds llAgent from scratch
 * with a product price row, one row per fee in the fee list and a final coupon row, each inflated
 * by addAgentRow. Tapping the agreement text opens AgreementListActivity for the item number.
 */
package sx.map.com.ui.mine.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.OrderDetailBeanNew;
import sx.map.com.ui.mine.order.activity.AgreementListActivity;
import map.com.utils.ImageLoader;

/**
 * 订单详情，订单信息
 */
public class OrderInfoBinder extends ItemViewBinder<OrderDetailBeanNew.ItemsBean, OrderInfoBinder.ViewHolder> {
  /**
   * Used for string resources, image loading, row inflation and starting AgreementListActivity.
   */
  private Context context;

  public OrderInfoBinder(Context context) {
    this.context = context;
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderDetailBeanNew.ItemsBean item) {
    holder.tvOrderId.setText(String.format(context.getString(R.string.order_item_sn_), item.getOrderItemSn()));
    holder.tvOrderStatus.setText(item.getServiceState());
    ImageLoader.loadDefault(context, item.getProductImg(), holder.ivOrder);
    holder.tvProductName.setText(item.getProductName());
    holder.tvLevel.setText(String.format(context.getString(R.string.level_), item.getLevelTypeName()));
    holder.tvProfessionName.setText(String.format(context.getString(R.string.discipline_), item.getDepartmentName()));
    holder.tvClassType.setText(String.format(context.getString(R.string.class_type_), item.getClassTypeName()));
    holder.tvRealMoney.setText(String.format(context.getString(R.string.rmb_), item.getPaidAmount()));
    holder.tvAgreement.setOnClickListener(new OnDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // The item is captured per bind, so a reused holder opens the agreements of the item it
        // currently shows.
        AgreementListActivity.start(context,item.getOrderItemSn());
      }
    });
    //代理费用item动态添加
    bindAgentFees(holder, item);
  }

  private void bindAgentFees(ViewHolder holder, OrderDetailBeanNew.ItemsBean item) {
    // Rows are added on every bind, so the container is emptied first; otherwise a reused holder
    // would keep the previous item's rows and append new ones.
    holder.llAgent.removeAllViews();
    //商品价格
    String productPrice = item.getProductPrice();
    //添加商品价格项
    addAgentRow(holder.llAgent, context.getString(R.string.product_price_rmb),
        productPrice, 0);
    List<OrderDetailBeanNew.ItemsBean.OrderFeesBean> costList = item.getFeesList();
    //动态添加各个费用项
    for (OrderDetailBeanNew.ItemsBean.OrderFeesBean bean : costList) {
      // Each fee gets its name wrapped in proxy_ and its amount in rmb_; with two fees, llAgent
      // ends with four rows: price, two fees, coupon.
      addAgentRow(holder.llAgent, String.format(context.getString(R.string.proxy_), bean.getCostName()),
          String.format(context.getString(R.string.rmb_), bean.getCostFee()), 0);
    }
    // 0 means keep the layout's text color, as addAgentRow checks.
    int color = 0;
    try {
      // Only an amount above zero turns the row red. Example: "5.50" gives a red "-¥5.50". "0"
      // gives the default color. null is skipped, and text that is not a number throws
      // NumberFormatException, is caught, and also keeps the default color. The coupon row is added
      // in every case.
      if (item.getCouponAmount() != null && Double.parseDouble(item.getCouponAmount()) > 0) {
        //如果优惠金额>0,则"-¥"显示为红色
        color = Color.RED;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    //动态添加优惠券项
    addAgentRow(holder.llAgent, context.getString(R.string.coupon_amount_), "-¥" +
        item.getCouponAmount(), color);

  }

  private void addAgentRow(LinearLayout llAgent, String agentName, String agentMoney, int color) {
    View view = LayoutInflater.from(context).
        inflate(R.layout.order_item_detail_agent_list, null, false);
    TextView tvAgentName = view.findViewById(R.id.tv_agent_name);
    TextView tvAgencyMoney = view.findViewById(R.id.tv_agency_money);
    tvAgentName.setText(agentName);
    tvAgencyMoney.setText(agentMoney);
    //0表示保持默认颜色
    if (color != 0) {
      tvAgencyMoney.setTextColor(color);
    }
    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    llAgent.addView(view);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflated against the parent for its layout params but not attached, since RecyclerView
    // attaches the view itself.
    View view = inflater.inflate(R.layout.order_item_detail, parent, false);
    return new ViewHolder(view);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_icon)
    ImageView ivOrder;
    @BindView(R.id.tv_title)
    TextView tvProductName;
    @BindView(R.id.tv_first)
    TextView tvLevel;
    @BindView(R.id.tv_second)
    TextView tvProfessionName;
    @BindView(R.id.tv_three)
    TextView tvClassType;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;

    ViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields from the item view once, when the holder is created.
      ButterKnife.bind(this, itemView);
    }
  }
}
