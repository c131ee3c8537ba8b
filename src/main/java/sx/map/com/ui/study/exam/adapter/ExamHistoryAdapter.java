/*
 * Lists past exam papers from a list held by reference. Each row shows the paper name, its
 * formatted start time and a rounded status background. Tapping a row opens ExamResultActivity
 * with isCompleted false, so the result screen hides retake and never shows the pass dialog.
 */
package sx.map.com.ui.study.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.study.exam.ExamResultActivity;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.presenter.ExamUtils;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class ExamHistoryAdapter extends RecyclerView.Adapter<ExamHistoryAdapter.ExamHistoryViewHolder> {
    private final Context context;
    /**
     * Kept by reference with no copy. A null list only means zero rows, because getItemCount
     * returns 0 and binding never runs.
     */
    private final List<ExamPaper> papers;


    public ExamHistoryAdapter(Context context, List<ExamPaper> papers) {
        this.context = context;
        this.papers = papers;
    }


    @Override
    public void onBindViewHolder(@NonNull ExamHistoryViewHolder holder, int position) {
        ExamPaper paper = papers.get(position);
        holder.titleView.setText(paper.getExamPaperName());
        // The start time is formatted with a full date-time pattern and placed after the label.
        holder.dateView.setText(String.format("考试时间：%s", ExamUtils.convertDateFormat(paper.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
        holder.itemView.setOnClickListener(view -> {
            // Passing false marks this as a review rather than a just-finished exam.
            ExamResultActivity.start6(context, paper, false);
        });
        // The status background is rebuilt on every bind with a 2 dp corner radius, converted to
        // pixels for this screen's density.
        ShapeBackgroundUtils.setSolidRoundedBackground(holder.statusView, ContextCompat.getColor(context, R.color.color_f9f9f9), DensityUtils.dp2px(context, 2.0F));
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 instead of throwing.
        return papers == null ? 0 : papers.size();
    }

    @NonNull
    @Override
    public ExamHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_pager_history_layout, parent, false);
        return new ExamHistoryViewHolder(view);
    }

    public static class ExamHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView statusView;

        public ExamHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
