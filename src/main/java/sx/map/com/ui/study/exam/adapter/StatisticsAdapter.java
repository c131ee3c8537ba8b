/*
 * Renders the score table from one ExamPaperStatistics. Position 0 is a gray header row, positions
 * 1 to n map to the per-type entries of getPaperDetails, and the last position is a total row. All
 * rows share one layout and one view type. Each branch therefore resets the background, dot
 * visibility and text colors, so a recycled holder never keeps another row kind's styling.
 */
package sx.map.com.ui.study.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.data.answer.QuestionTypeStatistics;
import sx.map.com.ui.study.exam.presenter.ExamUtils;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {
    private final Context context;
    /**
     * This must not be null, because getItemCount and onBindViewHolder dereference it without a
     * check.
     */
    private ExamPaperStatistics statistics;


    public StatisticsAdapter(Context context, ExamPaperStatistics statistics) {
        this.context = context;
        this.statistics = statistics;
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsViewHolder holder, int position) {
        // The header row has a white background, no dot and gray column labels.
        if (position == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.dotView.setVisibility(View.GONE);
            holder.titleView.setText("试题类别");
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.countView.setText("题数");
            holder.countView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.fullScoreView.setText("满分");
            holder.fullScoreView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.scoreView.setText("得分");
            holder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else if (position <= statistics.getPaperDetails().size()) {
            QuestionTypeStatistics typeStatistics = statistics.getPaperDetails().get(position - 1);
            holder.itemView.setBackgroundResource(R.drawable.shape_divider);
            holder.dotView.setVisibility(View.VISIBLE);
            // The dot is filled with the type's own color and given a 7 dp corner radius.
            ShapeBackgroundUtils.setSolidRoundedBackground(holder.dotView, typeStatistics.getColorByType(), DensityUtils.dp2px(context, 7.0F));
            // The row title is the display name that ExamUtils maps from the numeric title type.
            holder.titleView.setText(ExamUtils.getQuestionTypeName(typeStatistics.getTitleType()));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.countView.setText(String.valueOf(typeStatistics.getNumber()));
            holder.countView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.fullScoreView.setText(String.valueOf(typeStatistics.getFullScore()));
            holder.fullScoreView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.scoreView.setText(String.valueOf(typeStatistics.getScore()));
            holder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_divider);
            holder.dotView.setVisibility(View.VISIBLE);
            holder.dotView.setBackgroundColor(Color.BLACK);
            // The total row uses a black dot with the same 7 dp radius.
            ShapeBackgroundUtils.setSolidRoundedBackground(holder.dotView, Color.BLACK, DensityUtils.dp2px(context, 7.0F));
            holder.titleView.setText("合计");
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            // Totals come from the statistics object's own count and scores, not from summing the
            // type rows above.
            holder.countView.setText(String.valueOf(statistics.getCount()));
            holder.countView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.fullScoreView.setText(String.valueOf(statistics.getFullScore()));
            holder.fullScoreView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.scoreView.setText(String.valueOf(statistics.getScore()));
            holder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @NonNull
    @Override
    public StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_result_statistics_layout, parent, false);
        return new StatisticsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // header row + one row per question type + total row
        return statistics.getPaperDetails().size() + 2;
    }

    /**
     * One holder serves all three row kinds, and the views are found once by id here.
     */
    static class StatisticsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private TextView fullScoreView;
        private TextView scoreView;
        private View dotView;

        public StatisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            fullScoreView = itemView.findViewById(R.id.tv_full_score);
            scoreView = itemView.findViewById(R.id.tv_score);
            dotView = itemView.findViewById(R.id.v_dot);
        }
    }
}
