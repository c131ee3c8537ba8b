/*
 * Shows a multiple-choice exercise through SingleChoiceAdapter. updateViews enables the confirm
 * button when the record already has answers, sets the buttons by phase and record state, and then
 * rebinds the adapter. The listener set in getBodyView rebinds on each change and, outside the
 * collection and practice phases, grades the whole selection and reports it. getBodyView must run
 * before updateViews, because the adapter is created there.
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
import sx.map.com.exam.adapter2.SingleChoiceAdapter;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

public class MultiChoiceView extends ExerciseView implements View.OnClickListener {
    RecyclerView recyclerView;
    SingleChoiceAdapter adapter;

    public MultiChoiceView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);

    }

    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record) {
        super.updateViews(bean, record);
        if (record.getAnswerContentList().size() > 0) {
            setMakeSureEnabled(true);
        }

        if (mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE) {
            // The buttons get true only in the collection or practice phase when the record's
            // correctness value is 2; every other case passes false.
            if (record.getIsCorrect() == 2) {
                updateButtons(true);
            } else {
                updateButtons(false);
            }
        } else {
            updateButtons(false);
        }

        adapter.setData(bean, record, listType, mode, answered);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View getBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_single_body, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.practice_section_lvlist);
        RecyclerView.LayoutManager lm = new ExamLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);

        adapter = new SingleChoiceAdapter(context);
        adapter.setOnAnswerChangedListener(record -> {
            adapter.setData(exercise, record, listType, mode, answered);
            adapter.notifyDataSetChanged();

            // In the collection and practice phases a change only rebinds the adapter; grading and
            // reporting happen only in the other phases.
            if (mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE) {

            } else {
                List<String> stdAnswers = exercise.getRightAnswer();
                List<String> answers = record.getAnswerContentList();
                // Grading is all-or-nothing: the sizes must match and every chosen answer must
                // appear in the right-answer list. For example, with right answers [A, C], picking
                // [A, C] gives 1, [A] gives 0 on size, and [A, B] gives 0 on B.
                if (stdAnswers.size() == answers.size()) {
                    record.setIsCorrect(1);
                    for (String answer : answers) {
                        if (!stdAnswers.contains(answer)) {
                            record.setIsCorrect(0);
                            break;
                        }
                    }
                } else {
                    record.setIsCorrect(0);
                }
                if (listener != null) {
                    // The record is reported with false as the second argument, while the single
                    // choice and judge views pass true.
                    listener.onAnswer(record, false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
