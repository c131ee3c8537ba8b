/*
 * Renders the answer sheet from the presenter's shared list of papers. Count, view type and
 * content are all read from ExamPresenter.getInstance().getQuestions() on each call, so the
 * adapter holds no copy and shows whatever that list holds when it is asked. Subject heads show
 * their subject name. Questions show a 1-based number, styled by whether they are current or
 * answered, and a tap hands the question to the callback.
 */
package sx.map.com.ui.study.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.data.SubjectHead;
import sx.map.com.ui.study.exam.callback.ValueCallback2;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.AnswerSheetViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_QUESTION = 1;

    private Context context;
    /**
     * Invoked with the tapped question. Only question items get a listener.
     */
    private ValueCallback2<Question> clickListener;

    public AnswerSheetAdapter(Context context, @NonNull ValueCallback2<Question> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerSheetViewHolder holder, int position) {
        Paper paper = ExamPresenter.getInstance().getQuestions().get(position);
        if (paper.isQuestion()) {
            Question question = (Question) paper;
            // The index is zero-based and shown 1-based, so index 0 shows "1".
            holder.textView.setText(String.valueOf(question.getIndexInAllQuestion() + 1));
            // This is an identity comparison with the presenter's current question, which gets
            // white text on its own drawable.
            if (paper == ExamPresenter.getInstance().getCurrentQuestion()) {
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setBackgroundResource(R.drawable.bg_answer_sheet_cur_item);
            } else {
                holder.textView.setTextColor(question.isAnswered() ? Color.BLACK : Color.parseColor("#707070"));
                holder.textView.setBackgroundResource(R.drawable.selector_answer_sheet_item);
            }
            // The selected state is set for every question, current or not, so a recycled holder
            // never keeps a stale state.
            holder.textView.setSelected(question.isAnswered());

            // Title items use a separate view type, so a title holder is never a recycled question
            // holder still carrying this listener.
            holder.textView.setOnClickListener(view -> clickListener.onReceive(question));
        } else {
            SubjectHead head = (SubjectHead) paper;
            holder.textView.setText(head.getExamSubjectName());
        }
    }

    @Override
    public int getItemCount() {
        return ExamPresenter.getInstance().getQuestions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with the layout choice in onCreateViewHolder, which keys on TYPE_TITLE.
        return ExamPresenter.getInstance().getQuestions().get(position).isQuestion() ? TYPE_QUESTION : TYPE_TITLE;
    }

    @NonNull
    @Override
    public AnswerSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int id = viewType == TYPE_TITLE ? R.layout.item_answer_sheet_title : R.layout.item_answer_sheet;
        return new AnswerSheetViewHolder(LayoutInflater.from(context).inflate(id, parent, false));
    }

    static class AnswerSheetViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public AnswerSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both item layouts must have a TextView as their root, or this cast fails.
            textView = (TextView) itemView;
        }
    }

}
