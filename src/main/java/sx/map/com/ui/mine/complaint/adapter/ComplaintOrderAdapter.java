/*
 * Shows complaint orders in a RecyclerView, one card per order. The caller passes in a context and
 * the order list. getItemCount treats a null list as empty, and onCreateViewHolder inflates a card
 * whose child views the holder looks up once. onBindViewHolder then copies the order's title,
 * creation time and four content texts into those views, picks a status icon, and wires the detail
 * view so a tap opens the detail screen for that order's id.
 */
package sx.map.com.ui.mine.complaint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintOrder;
import sx.map.com.ui.mine.complaint.ComplaintOrderDetailActivity;

public class ComplaintOrderAdapter extends RecyclerView.Adapter<ComplaintOrderAdapter.OrderViewHolder> {

    /**
     * Used both to inflate item views and as the context for launching the detail screen.
     */
    private Context context;
    /**
     * Kept as passed, without a copy, so changes to the caller's list appear only after the
     * adapter is notified; null shows an empty list.
     */
    private List<ComplaintOrder> orders;

    public ComplaintOrderAdapter(Context context, List<ComplaintOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        final ComplaintOrder model = orders.get(position);

        holder.titleTv.setText(model.getComplainTitle());
        holder.dateTv.setText(model.getCreateTime());
        holder.contentTv.setText(model.getContent());
        holder.objectContentTv.setText(model.getObjectContent());
        holder.problemContentTv.setText(model.getQuestionContent());
        holder.requestContentTv.setText(model.getRequirementContent());

        // The status code picks the icon: 0, 1 and 2 each map to their own mipmap resource, and
        // the case comments give their meanings.
        switch (model.getStatus()){
            // 处理中
            case 0:
                holder.statusIcon.setImageResource(R.mipmap.icon_processing);
                break;
            // 已回复
            case 1:
                holder.statusIcon.setImageResource(R.mipmap.icon_replied);
                break;
            // 已完成
            case 2:
                holder.statusIcon.setImageResource(R.mipmap.icon_completed);
                break;
        }

        // The lambda captures this position's model, so every rebind replaces the listener and a
        // tap opens the order the recycled card shows now.
        holder.detailView.setOnClickListener(v -> ComplaintOrderDetailActivity.launch(context, model.getId()));
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still lets the item root's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.complaint_order_item_layout, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Caches the card's child views once per inflated item, so binding never searches the view
     * tree again.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder{

        private TextView titleTv, dateTv, contentTv, objectContentTv,problemContentTv, requestContentTv;
        private ImageView statusIcon;
        private View detailView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            dateTv = itemView.findViewById(R.id.tv_date);
            contentTv = itemView.findViewById(R.id.tv_content);
            objectContentTv = itemView.findViewById(R.id.tv_obj_content);
            problemContentTv = itemView.findViewById(R.id.tv_problem_content);
            requestContentTv = itemView.findViewById(R.id.tv_request_content);
            statusIcon = itemView.findViewById(R.id.iv_status);
            detailView = itemView.findViewById(R.id.item_detail);
        }
    }
}
