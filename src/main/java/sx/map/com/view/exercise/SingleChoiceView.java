/*
 * Shows a single-choice exercise with SingleChoiceAdapter2. getBodyView creates the list and the
 * adapter, and installs a selection listener that rebinds the adapter, grades the first selected
 * answer and reports it. updateViews rebinds from a saved record, so it depends on getBodyView
 * having created the adapter.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exam.adapter2.SingleChoiceAdapter2;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

public class SingleChoiceView extends ExerciseView {


    RecyclerView recyclerView;
    SingleChoiceAdapter2 adapter;

    public SingleChoiceView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);
    }


    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record) {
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
        adapter.setSelectListener(bean -> {
            // Rebinding with the new record comes before grading, so the selection shows
            // immediately.
            adapter.setData(exercise, bean, listType, mode, SingleChoiceView.this.answered);
            adapter.notifyDataSetChanged();

            // Only the first answer is graded: the record gets 1 when the right-answer list
            // contains it and 0 otherwise, so "B" against ["A"] gives 0.
            String answer = bean.getAnswerContentList().get(0);
            if (exercise.getRightAnswer().contains(answer)) {
                bean.setIsCorrect(1);
            } else {
                bean.setIsCorrect(0);
            }
            // The collection and practice phases reveal the analysis right after a pick. The
            // listener always receives the record with true.
            if (mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE) {
                setParseVisible(true);
            }
            if (SingleChoiceView.this.listener != null) {
                listener.onAnswer(bean, true);
            }

        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
