package sx.map.com.fragment.exercise;

import android.content.Context;

import sx.map.com.bean.LookQuestionBean;

/**
 * A multiple-choice question of the practice fragments.
 */
public class MultiChoiceView extends sx.map.com.view.exercise.MultiChoiceView {

    public MultiChoiceView(Context context, LookQuestionBean question, String page) {
        super(context, LookQuestionViews.toExercise(question, 2, page, false),
                LookQuestionViews.toRecord(question, 2), LookQuestionViews.source());
        LookQuestionViews.show(this, page);
    }

    /** The answer ids of the chosen options, in the order they were chosen. */
    public String[] getAnswer() {
        return LookQuestionViews.toArray(answerRecord.getAnswerContentList());
    }
}
