/*
 * Lists practice courses in a RecyclerView, one practice_question_rcv_item row per
 * PracticeQuestionBean. The constructor keeps a reference to the caller's list rather than a copy,
 * so changes to that list show up once the caller notifies the adapter. Binding fills the course,
 * profession and chapter text, a two-colour completed/total counter and a freeze icon. Every row
 * tap calls the single listener without any position.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PracticeQuestionBean;

public class PracticeQuestionAdapter extends RecyclerView.Adapter<PracticeQuestionAdapter.PracticeViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null when the
     * RecyclerView first asks for a count.
     */
    private List<PracticeQuestionBean> questions;
    private Context context;
    private OnItemClickedListener listener;

    public PracticeQuestionAdapter(List<PracticeQuestionBean> questions, Context context, OnItemClickedListener listener) {
        this.questions = questions;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PracticeViewHolder holder, final int position) {
        PracticeQuestionBean practiceQuestion = questions.get(position);
        holder.courseNameView.setText(practiceQuestion.getCourseName());
        holder.subjectView.setText("专业：" + practiceQuestion.getProfessionName());
        holder.majorView.setText(practiceQuestion.getChapterName());
        // Builds the counter as completed/total and colours it in two parts: everything before the
        // slash gets color_fd1818, and the slash plus the total get color_616161. For "3/10" the
        // slash is at index 1, so "3" takes the first colour and "/10" the second.
        String percent = practiceQuestion.getCompleteNum() + "/" + practiceQuestion.getTotalNum();
        SpannableString spannableString = new SpannableString(percent);
        int index = percent.indexOf("/");
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_fd1818)), 0,
                index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_616161)),
                index, percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.precentView.setText(spannableString);
        // GONE rather than INVISIBLE, so rows that are not frozen reserve no space for the icon.
        // The visibility is set on every bind because holders are reused.
        holder.freezeIcon.setVisibility(practiceQuestion.isFreeze() ? View.VISIBLE : View.GONE);
    }

    @Override
    public PracticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(context).inflate(R.layout.practice_question_rcv_item, parent, false);
        // Attached once when the row is created, not on each bind, which is why onItemClicked
        // carries no index. A null listener turns taps into no-ops.
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked();
                }
            }
        });
        return new PracticeViewHolder(myView);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        TextView courseNameView, subjectView, precentView, majorView, statusView;
        LinearLayout practiceLayout;
        ImageView freezeIcon;

        public PracticeViewHolder(View view) {
            super(view);
            courseNameView = view.findViewById(R.id.course_name);
            subjectView = view.findViewById(R.id.subject_tv);
            precentView = view.findViewById(R.id.precent_tv);
            majorView = view.findViewById(R.id.major_tv);
            statusView = view.findViewById(R.id.status_tv);
            practiceLayout = view.findViewById(R.id.practice_rcv_item_ll);
            freezeIcon = view.findViewById(R.id.im_freeze_course);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked();
    }
}
