/*
 * Feeds a RecyclerView with one row per TimeDialogBean, each showing a title and up to three
 * day-count columns. onCreateViewHolder inflates the row layout, and the holder binds its views
 * through ButterKnife. onBindViewHolder then sets the title, hides the divider on the last row and
 * hands each of the bean's three day strings to bindDayColumn. The list is kept by reference, so
 * changes to it show only after the caller notifies the adapter.
 */
package sx.map.com.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.TimeDialogBean;

public class TimeDialogAdapter extends RecyclerView.Adapter<TimeDialogAdapter.TimeDialogViewHolder> {
    private Context     context;
    private List<TimeDialogBean> items;


    public TimeDialogAdapter(Context context, List<TimeDialogBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TimeDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row layout's own size params apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.time_dialog_item, parent, false);
        return new TimeDialogViewHolder(rootView);
    }

    /**
     * A null or empty value hides the whole column. "0" shows the label 进行中... in small, unbolded
     * text with the unit hidden. Any other value is shown as given in large bold text with the
     * unit visible, so "15" becomes a 30sp bold 15. Both branches set size, color, boldness and
     * unit visibility because rows are recycled and would otherwise keep the previous row's
     * styling.
     */
    private void bindDayColumn(String value, LinearLayout container, TextView tvNumber, TextView tvUnit) {
        if (TextUtils.isEmpty(value)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        if ("0".equals(value)) {
            tvNumber.setTextSize(14f);
            tvNumber.setTextColor(Color.parseColor("#F76260"));
            tvNumber.setText("进行中...");
            tvNumber.getPaint().setFakeBoldText(false);
            tvUnit.setVisibility(View.GONE);
        } else {
            tvNumber.setText(value);
            tvNumber.setTextColor(Color.parseColor("#333333"));
            tvNumber.setTextSize(30f);
            tvNumber.getPaint().setFakeBoldText(true);
            tvUnit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TimeDialogViewHolder holder, int position) {
        TimeDialogBean data = items.get(position);
        holder.tvTitle.setText(data.levelName);
        // Only the final row hides its divider; the else branch restores it on recycled rows that
        // were once the last row.
        if (position == items.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        bindDayColumn(data.regAdmissionDays, holder.llLeft, holder.tvLeftNumber, holder.tvLeftDay);
        bindDayColumn(data.takeExamDays, holder.llMiddle, holder.tvMidNumber, holder.tvMidDay);
        bindDayColumn(data.examDays, holder.llRight, holder.tvRightNumber, holder.tvRightDay);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }

    public class TimeDialogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_left_number)
        TextView tvLeftNumber;
        @BindView(R.id.tv_left_day)
        TextView tvLeftDay;
        @BindView(R.id.ll_left)
        LinearLayout llLeft;
        @BindView(R.id.tv_mid_number)
        TextView     tvMidNumber;
        @BindView(R.id.tv_mid_day)
        TextView     tvMidDay;
        @BindView(R.id.ll_middle)
        LinearLayout llMiddle;
        @BindView(R.id.tv_right_number)
        TextView     tvRightNumber;
        @BindView(R.id.tv_right_day)
        TextView     tvRightDay;
        @BindView(R.id.ll_right)
        LinearLayout llRight;
        @BindView(R.id.ll_raw)
        LinearLayout llRaw;
        @BindView(R.id.divide_line)
        View         dividerLine;

        public TimeDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
