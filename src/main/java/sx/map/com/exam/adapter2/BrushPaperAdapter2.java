/*
 * Shows a list of chapter practice entries in a RecyclerView, one item_shuati row per entry.
 * setItems copies the caller's entries into the adapter's own list and refreshes every row.
 * onBindViewHolder then fills each row's time, title, count, score, advised time and action label
 * from that list. Taps on a row's content area reach the listener set through setClickListener,
 * together with the row's position.
 */
package sx.map.com.exam.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.BrushPaperBean;
import map.com.utils.DateUtils;

public class BrushPaperAdapter2 extends RecyclerView.Adapter<BrushPaperAdapter2.BrushViewHolder> {
    /**
     * Owned copy of the entries: later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    private final List<BrushPaperBean.BrushVoListBean> items = new ArrayList<>();

    private OnItemClickListener clickListener;

    @Override
    public void onBindViewHolder(BrushViewHolder holder, final int position) {
        BrushPaperBean.BrushVoListBean brushVoListBean = items.get(position);
        // The push time is formatted with the yyyy-MM-dd HH:mm pattern through DateUtils. The
        // three numeric fields below get a unit suffix through String.format, so a chapter total
        // of 20 becomes "20道".
        holder.timeView.setText(DateUtils.formatTime(brushVoListBean.getPushTime(), "yyyy-MM-dd HH:mm"));
        holder.titleView.setText(brushVoListBean.getChapterName());
        holder.countView.setText(String.format("%s道", brushVoListBean.getChapterTotalNum()));
        holder.scoreView.setText(String.format("%s分", brushVoListBean.getExerciseValue()));
        holder.adviseTimeView.setText(String.format("%s分钟", brushVoListBean.getAdviseTime()));
        // The listener is read at tap time, not bind time, so setClickListener may be called after
        // rows are already bound.
        holder.contentLayout.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        // The label depends only on getOperationStatus(): the value 2 picks the first label and
        // any other value picks the second.
        holder.descriptionView.setText(brushVoListBean.getOperationStatus() == 2 ? "成绩报告" : "进入做题");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BrushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuati, parent, false);
        return new BrushViewHolder(view);
    }

    public void setItems(@NonNull List<BrushPaperBean.BrushVoListBean> brushPaperList) {
        this.items.clear();
        this.items.addAll(brushPaperList);
        this.notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class BrushViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, titleView, countView, scoreView, adviseTimeView, descriptionView;
        LinearLayout contentLayout;

        public BrushViewHolder(View v) {
            super(v);

            timeView = v.findViewById(R.id.tv_time);
            titleView = v.findViewById(R.id.tv_title);
            countView = v.findViewById(R.id.tv_count);
            scoreView = v.findViewById(R.id.tv_scall);
            adviseTimeView = v.findViewById(R.id.tv_advancetime);
            contentLayout = v.findViewById(R.id.ll_content);
            descriptionView = v.findViewById(R.id.tv_dscrpt);
        }
    }
}
