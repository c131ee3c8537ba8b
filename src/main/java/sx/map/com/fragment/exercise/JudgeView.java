package sx.map.com.fragment.exercise;

import android.content.Context;

import sx.map.com.bean.LookQuestionBean;

/**
 * A true/false question of the practice fragments.
 */
public class JudgeView extends sx.map.com.view.exercise.JudgeView {

    public JudgeView(Context context, LookQuestionBean question, String page) {
        super(context, LookQuestionViews.toExercise(question, 3, page, false),
                LookQuestionViews.toRecord(question, 3), LookQuestionViews.source());
        LookQuestionViews.show(this, page);
    }

    /** The chosen option's answer id, or none. */
    public String[] getAnswer() {
        return LookQuestionViews.toArray(answerRecord.getAnswerContentList());
    }
}
