/*
 * Fills an exam-date row from a PracticeSetBean with the latest exam date label and a count of
 * days left until the first exam time point. Days are first computed on month-day strings, then
 * recomputed with a year taken from the exam term when that count comes out negative.
 */
package sx.map.com.ui.mainPage.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.PracticeSetBean;
import map.com.utils.DateUtils;

public class ExamDateAdapter extends ItemViewBinder<PracticeSetBean, ExamDateAdapter.ExamDateViewHolder> {

    private final Context context;

    public ExamDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull ExamDateViewHolder holder, @NonNull PracticeSetBean practiceSetBean) {
        // The date label is set only when the bean reports an exam date.
        if (practiceSetBean.isExamDate()) {
            holder.examDate.setText(String.format("最近考期：%s", practiceSetBean.getExamDate()));
        }
        if (practiceSetBean.getExamTimePointVOList() != null && !practiceSetBean.getExamTimePointVOList().isEmpty()) {
            // Only the first time point drives the countdown.
            PracticeSetBean.ExamTimePointVOListBean listBean = practiceSetBean.getExamTimePointVOList().get(0);
            // -1 marks "no count"; it stays -1 when the point has no date or parsing throws, and
            // the label is then left untouched.
            int daysLeft = -1;
            try {
                // Both dates use the month-day pattern with no year, and the difference is
                // computed in that same format. A date earlier than today is counted again in the
                // year of the exam term ("yyyy年MM月"), which is the next one for a term early next year.
                String date = DateUtils.formatNow("MM月dd日");
                if (!TextUtils.isEmpty(listBean.getDate())) {
                    daysLeft = DateUtils.daysBetweenStringsWithFormat(date, listBean.getDate(), "MM月dd日");
                    // For example, today 12月20日 and a point of 01月05日 give a negative count, so it
                    // is redone from today's full date to Y年01月05日, where Y is the exam term's
                    // year; with Y as the next year the result is 16.
                    if (daysLeft < 0) {
                        String termYear = DateUtils.convertDateFormat(practiceSetBean.getExamTerm(), "yyyy年MM月", "yyyy");
                        daysLeft = DateUtils.daysBetweenStringsWithFormat(DateUtils.formatNow("yyyy年MM月dd日"),
                                termYear + "年" + listBean.getDate(), "yyyy年MM月dd日");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zero passes, so an exam today shows 还剩：0天.
            if (daysLeft > -1) {
                holder.dayLeft.setText(String.format("还剩：%s天", daysLeft));
            }
        }
    }

    @NonNull
    @Override
    protected ExamDateViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ExamDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_examination_date_layout, parent, false));
    }

    static class ExamDateViewHolder extends RecyclerView.ViewHolder {
        public TextView examDate, dayLeft;

        ExamDateViewHolder(View itemView) {
            super(itemView);
            examDate = itemView.findViewById(R.id.tv_examination_date);
            dayLeft = itemView.findViewById(R.id.tv_day_left);
        }
    }
}
