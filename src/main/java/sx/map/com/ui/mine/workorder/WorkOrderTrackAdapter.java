/*
 * Renders a work order's log entries as a vertical timeline. Position 0 uses the item layout,
 * which can carry the urge button, and every later position uses the foot layout. Both layouts
 * draw connector lines above and below a dot, hidden where the timeline starts or ends. The order
 * number used by the urge button comes from setWorkOrderSn, not from the logs, and clicking the
 * button opens UrgeOrderDialog for it.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.WorkOrderInfoBean;
import sx.map.com.callback.DebouncedClickListener;

/**
 * 工单跟踪adapter
 */

public class WorkOrderTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private String workOrderSn;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Held by reference from the constructor, so the caller's changes to this list show after a
     * notify call; a null list yields zero rows.
     */
    private List<WorkOrderInfoBean.WorkOrderLogsBean> logs;

    public WorkOrderTrackAdapter(Context context, List<WorkOrderInfoBean.WorkOrderLogsBean> workOrderLogs) {
        this.context = context;
        this.logs = workOrderLogs;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the foot layout.
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.work_order_track_list_item_layout, null));
        } else {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.work_order_track_list_item_foot_layout, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both holder kinds draw from the same list: position 0 is the first log entry itself, not
        // a separate header.
        WorkOrderInfoBean.WorkOrderLogsBean item = logs.get(position);
        int count = logs.size();
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder(((ItemViewHolder) holder), item, count);
        } else {
            bindFootViewHolder(((FootViewHolder) holder), item, position, count);
        }

    }


    private void bindItemViewHolder(ItemViewHolder itemViewHolder, WorkOrderInfoBean.WorkOrderLogsBean item, int count) {


        final String urgeable = item.getUrgeable();

        // The button shows only when the entry's state is "1". An urgeable value of "0" renders
        // the greyed "already urged" look, and any other value, null included, renders the active
        // look.
        if ("1".equals(item.getBizState())) {
            itemViewHolder.orderClick.setVisibility(View.VISIBLE);
            if("0".equals(urgeable)){
                itemViewHolder.orderClick.setText("已催单");
                itemViewHolder.orderClick.setTextColor(context.getResources().getColor(R.color.color_999999));
                itemViewHolder.orderClick.setBackground(context.getResources().getDrawable(R.drawable.cui_dan_ed_bg));
            }else{
                itemViewHolder.orderClick.setTextColor(context.getResources().getColor(R.color.color_F1BB00));
                itemViewHolder.orderClick.setBackground(context.getResources().getDrawable(R.drawable.cui_dan_bg));
                itemViewHolder.orderClick.setText("催单");
            }
        } else {
            itemViewHolder.orderClick.setVisibility(View.GONE);
        }


        // Set even when the button is hidden; urgeable is captured per bind, so the click matches
        // the row's current entry.
        itemViewHolder.orderClick.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if("0".equals(urgeable)){
                    return;
                }
                // Uses workOrderSn as it stands at click time; it stays null unless setWorkOrderSn
                // was called.
                new UrgeOrderDialog(context, workOrderSn).show();
            }
        });

        // The first entry has nothing above it, so its upper line is always hidden; the lower line
        // shows only if another entry follows.
        itemViewHolder.lineOne.setVisibility(View.INVISIBLE);
        if (count <= 1) {
            itemViewHolder.lineTwo.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.lineTwo.setVisibility(View.VISIBLE);
        }
        itemViewHolder.orderInfo.setText(item.getName());
        itemViewHolder.orderTime.setText(item.getValue());
    }


    private void bindFootViewHolder(FootViewHolder footViewHolder, WorkOrderInfoBean.WorkOrderLogsBean item, int position, int count) {
        // Example with three logs: position 1 shows both lines, and position 2 is last, so it
        // shows only the upper line and ends the timeline.
        if (position == count - 1) {
            footViewHolder.lineOne.setVisibility(View.VISIBLE);
            footViewHolder.lineTwo.setVisibility(View.INVISIBLE);
        } else {
            footViewHolder.lineOne.setVisibility(View.VISIBLE);
            footViewHolder.lineTwo.setVisibility(View.VISIBLE);
        }
        footViewHolder.orderInfo.setText(item.getName());
        footViewHolder.orderTime.setText(item.getValue());
    }


    @Override
    public int getItemCount() {
        return logs == null ? 0 : logs.size();
    }

    public void setWorkOrderSn(String workOrderSn) {
        this.workOrderSn = workOrderSn;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is TYPE_ITEM, so at most one urge button appears per list.
        if (position == 0) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOT;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        View lineOne;
        View lineTwo;
        View orderDot;

        TextView orderInfo;
        TextView orderTime;
        TextView orderClick;

        public ItemViewHolder(View itemView) {
            super(itemView);
            lineOne = itemView.findViewById(R.id.line_one);
            lineTwo = itemView.findViewById(R.id.line_two);
            orderDot = itemView.findViewById(R.id.order_dot);
            orderInfo = (TextView) itemView.findViewById(R.id.order_info);
            orderTime = (TextView) itemView.findViewById(R.id.order_time);
            orderClick = (TextView) itemView.findViewById(R.id.order_click);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        View lineOne;
        View lineTwo;
        View orderDot;
        TextView orderInfo;
        TextView orderTime;

        public FootViewHolder(View itemView) {
            super(itemView);
            lineOne = itemView.findViewById(R.id.line_one);
            lineTwo = itemView.findViewById(R.id.line_two);
            orderDot = itemView.findViewById(R.id.order_dot);
            orderInfo = (TextView) itemView.findViewById(R.id.order_info);
            orderTime = (TextView) itemView.findViewById(R.id.order_time);
        }
    }

}
