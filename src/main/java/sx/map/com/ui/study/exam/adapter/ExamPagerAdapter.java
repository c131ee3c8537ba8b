/*
 * Lists exam papers, using one layout for in-progress papers and another for the rest. Rows that
 * are not in progress show a section label only where the status changes from the previous row, so
 * the list is expected to arrive grouped by status. Only in-progress rows react to taps, opening
 * the preparation screen.
 */
package sx.map.com.ui.study.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.study.exam.ExamPrepareActivity;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.presenter.ExamUtils;

public class ExamPagerAdapter extends RecyclerView.Adapter<ExamPagerAdapter.ExamPagerViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PROCESSING = 1;

    private final Context context;
    private final List<ExamPaper> papers;


    public ExamPagerAdapter(Context context, List<ExamPaper> papers) {
        this.context = context;
        this.papers = papers;
    }

    /**
     * Decides whether a row opens a new status group. Row 0 shows a label unless it is in
     * progress, and any other row shows one when its status differs from the row above. With
     * statuses [in progress, pre, pre, ended], row 1 shows a label, row 2 hides it and row 3 shows
     * it. It is called only for rows that are not in progress.
     */
    private boolean shouldShowStatus(int position, ExamPaper paper) {
        if (position == 0) {
            return !paper.isProcessing();
        } else {
            ExamPaper prevPaper = papers.get(position - 1);
            return prevPaper.getStatus() != paper.getStatus();
        }
    }


    @Override
    public int getItemCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ExamPaper paper = papers.get(position);
        return paper.isProcessing() ? TYPE_PROCESSING : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamPagerViewHolder holder, int position) {
        ExamPaper paper = papers.get(position);
        holder.titleView.setText(paper.getExamPaperName());
        if (paper.isProcessing()) {
            // In-progress papers show only their end date.
            holder.dateView.setText(String.format("截止日期：%s", ExamUtils.convertDateFormat(paper.getEndTime(), "yyyy/MM/dd")));
        } else {
            // Other papers show a range: the start as yyyy/MM/dd and the end as MM/dd.
            holder.dateView.setText(String.format("截止日期：%s-%s", ExamUtils.convertDateFormat(paper.getStartTime(), "yyyy/MM/dd"), ExamUtils.convertDateFormat(paper.getEndTime(), "MM/dd")));
            // In-progress holders never look up typeView, and a normal layout without tv_type
            // would also leave it null.
            if (holder.typeView != null) {
                boolean shouldShow = shouldShowStatus(position, paper);
                // Visibility is set both ways because holders are recycled across positions.
                holder.typeView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                if (shouldShow) {
                    // isPre picks the not-started label, and any other status gets the ended
                    // label.
                    holder.typeView.setText(paper.isPre() ? "未开始模拟考" : "已结束模拟考");
                }
            }
        }
        // Every row gets a listener, but rows that are not in progress ignore taps.
        holder.itemView.setOnClickListener(view -> {
            if (paper.isProcessing()) {
                ExamPrepareActivity.start(context, paper);
            }
        });
    }

    @NonNull
    @Override
    public ExamPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_PROCESSING ? R.layout.item_exam_pager_progressing_layout : R.layout.item_exam_pager_normal_layout;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ExamPagerViewHolder(viewType, view);
    }

    public static class ExamPagerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView typeView;

        public ExamPagerViewHolder(int type, @NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            // Only normal-layout holders look up the type label.
            if (type != TYPE_PROCESSING) {
                typeView = itemView.findViewById(R.id.tv_type);
            }
        }
    }
}
