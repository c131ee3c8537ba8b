/*
 * Shows a true/false exercise with the same single-choice list layout and SingleChoiceAdapter2.
 * Picking an option rebinds the adapter, grades the pick against the exercise's right answers, may
 * reveal the analysis and reports the record to the listener. updateViews rebinds the adapter from
 * a saved record, so getBodyView must have created the adapter first.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exam.adapter2.SingleChoiceAdapter2;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

public class JudgeView extends ExerciseView {

    RecyclerView recyclerView;
    SingleChoiceAdapter2 adapter;

    public JudgeView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);
    }



    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record){
        super.updateViews(bean, record);
        adapter.setData(bean, record, listType, mode, this.answered);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected View getBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_single_body, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.practice_section_lvlist);
        RecyclerView.LayoutManager lm = new ExamLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        adapter = new SingleChoiceAdapter2(context);
        adapter.setSelectListener(new SingleChoiceAdapter2.AnswerListener() {
            @Override
            public void onAnswerChanged(AnswerRecordBean.ExercisesRecordListBean bean) {
                // The adapter is rebound with the changed record before grading, so the new
                // selection shows immediately.
                adapter.setData(exercise, bean, listType, mode, JudgeView.this.answered);
                adapter.notifyDataSetChanged();

                List<String> stdAnswers = JudgeView.this.exercise.getRightAnswer();
                // Only the first entry of the answer list is graded. The record gets 1 when the
                // right-answer list contains it and 0 otherwise; for example, answer "A" against
                // ["A"] gives 1.
                String answer = bean.getAnswerContentList().get(0);

                if (stdAnswers.contains(answer)) {
                    bean.setIsCorrect(1);
                } else {
                    bean.setIsCorrect(0);
                }
                // The analysis is revealed right away only in the collection and practice phases.
                if (mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE) {
                    setParseVisible(true);
                }
                if (listener != null) {
                    // The record is reported with true as the second argument, while the
                    // multi-choice view passes false.
                    listener.onAnswer(bean, true);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
