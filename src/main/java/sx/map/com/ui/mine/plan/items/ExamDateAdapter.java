/*
 * Binds PracticeSetBean items as a rounded card whose look depends on isExamDate(). An exam-date
 * item shows its exam term and the date and time of the first entry in its time point list, on a
 * blue card with white and light text. Any other item shows a fixed two-colour prompt about a
 * self-made plan on a light gray card. The background is redrawn on every bind with an 8 dp corner
 * radius converted to pixels.
 */
package sx.map.com.ui.mine.plan.items;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.PracticeSetBean;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

/**
 * Description: 考期适配器
 */
public class ExamDateAdapter extends ItemViewBinder<PracticeSetBean, ExamDateAdapter.ExamDateViewHolder> {
    private final Context context;

    public ExamDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull ExamDateAdapter.ExamDateViewHolder holder, @NonNull PracticeSetBean item) {
        if (item.isExamDate()) {
            holder.titleText.setText(String.format("最近考期：%s", item.getExamTerm()));
            if (item.getExamTimePointVOList() != null && !item.getExamTimePointVOList().isEmpty()) {
                // Only the first time point is shown; a null or empty list leaves the description
                // blank instead of failing.
                PracticeSetBean.ExamTimePointVOListBean exam = item.getExamTimePointVOList().get(0);
                holder.describeText.setText(String.format("考试时间：%s %s", exam.getDate(), exam.getTimePoint()));
            } else {
                // Cleared explicitly so a recycled holder does not keep the exam time of the
                // previous card.
                holder.describeText.setText("");
            }
            // Both branches set the background, so a recycled card never keeps the other branch's
            // colour.
            ShapeBackgroundUtils.setSolidRoundedBackground(holder.itemView, ContextCompat.getColor(context, R.color.blue), DensityUtils.dp2px(context, 8.0F));
            holder.titleText.setTextColor(Color.WHITE);
            holder.describeText.setTextColor(Color.parseColor("#AAD3FF"));
        } else {
            SpannableString ss = new SpannableString("自己的专属计划");
            // The title has seven characters, and the spans cover indices 0 to 3 in black and 3 to
            // 7 in the app blue, so the first three and the last four characters differ in colour;
            // changing the text means updating these bounds.
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(ss);
            holder.describeText.setText("根据自己学习进度定制自己的学习计划");
            ShapeBackgroundUtils.setSolidRoundedBackground(holder.itemView, ContextCompat.getColor(context, R.color.color_f9f9f9), DensityUtils.dp2px(context, 8.0F));
            holder.describeText.setTextColor(Color.GRAY);
        }
    }

    @NonNull
    @Override
    protected ExamDateAdapter.ExamDateViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plan_examination_date_layout, parent, false);
        return new ExamDateAdapter.ExamDateViewHolder(inflate);
    }

    static class ExamDateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView describeText;

        ExamDateViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            describeText = itemView.findViewById(R.id.tv_describe);
        }
    }
}
