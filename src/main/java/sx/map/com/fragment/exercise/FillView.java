package sx.map.com.fragment.exercise;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.bean.LookQuestionBean;
import sx.map.com.exam.adapter2.FillBlankAdapter;

/**
 * A fill-in-the-blank question of the practice fragments, one box per blank.
 */
public class FillView extends sx.map.com.view.exercise.FillView {

    public FillView(Context context, LookQuestionBean question, String page) {
        super(context, LookQuestionViews.toExercise(question, 4, page, false),
                LookQuestionViews.toRecord(question, 4), LookQuestionViews.source());
        LookQuestionViews.show(this, page);
    }

    /** What is typed in the blanks now, one entry per blank. */
    public String[] getAnswer() {
        RecyclerView list = findViewById(R.id.practice_section_rcv);
        if (list != null && list.getAdapter() instanceof FillBlankAdapter) {
            return LookQuestionViews.toArray(((FillBlankAdapter) list.getAdapter()).getAnswers());
        }
        return LookQuestionViews.toArray(answerRecord.getAnswerContentList());
    }
}
