/*
 * Renders the payment-information card of the order detail list from an OrderPayInfoBean: the
 * order number and the order time. Each holder inflates order_item_detai_pay_info and binds its
 * views once at creation, so binding a new bean only rewrites the two text fields.
 */
package sx.map.com.ui.mine.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.OrderPayInfoBean;
import map.com.utils.DateUtils;

/**
 * 订单详情，缴费信息
 */

public class OrderPayInfoBinder extends ItemViewBinder<OrderPayInfoBean, OrderPayInfoBinder.ViewHolder> {
  /**
   * Needs no Context. It only sets the order number and the order time, formatted by
   * DateUtils.formatSlashDate.
   */
  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderPayInfoBean item) {
    holder.tvOrderId.setText(item.getOrderSn());
    holder.tvOrderTime.setText(DateUtils.formatSlashDate(item.getOrderTime()));
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent supplies layout params, while attachToRoot false leaves adding the view to
    // RecyclerView.
    View view = inflater.inflate(R.layout.order_item_detai_pay_info, parent, false);
    return new ViewHolder(view);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_pay_list)
    LinearLayout llPayList;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;

    ViewHolder(View itemView) {
      super(itemView);
      // Binds the four annotated fields from the item view once per holder.
      ButterKnife.bind(this, itemView);
    }
  }
}
