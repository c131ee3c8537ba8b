/*
 * Binds each work order bean to a list row, putting its category, state, description and apply
 * time into four text views. Tapping the row opens the track detail screen for that order's
 * number, using the context inherited from the base adapter.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.WorkOrderBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;

public class WorkOrderAdapter extends BaseListAdapter<WorkOrderBean> {


    public WorkOrderAdapter(Context context, int layoutId, List<WorkOrderBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, WorkOrderBean bean) {

        // The listener is reattached on every bind, so a recycled row always opens the order it
        // currently shows rather than the one it showed before.
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WorkOrderTrackDetail.start(context, bean.getWorkOrderSn());
            }
        });

        TextView order_name = (TextView) viewHolder.findView(R.id.order_name);
        order_name.setText(bean.getBizCate());

        TextView status = (TextView) viewHolder.findView(R.id.status);
        status.setText(bean.getBizState());

        TextView order_content = (TextView) viewHolder.findView(R.id.order_content);
        order_content.setText(bean.getDescription());

        TextView order_time = (TextView) viewHolder.findView(R.id.order_time);
        order_time.setText(bean.getApplyTime());

    }

}
