package sx.map.com.fragment.exercise;

import android.content.Context;

import sx.map.com.bean.LookQuestionBean;

/**
 * A single-choice question of the practice fragments. With groupStem it shows the stem of a group
 * question (type 6) without options and without the answer part below.
 */
public class SingleChoiceView extends sx.map.com.view.exercise.SingleChoiceView {

    public SingleChoiceView(Context context, LookQuestionBean question, String page, boolean groupStem) {
        super(context, LookQuestionViews.toExercise(question, groupStem ? 6 : 1, page, groupStem),
                LookQuestionViews.toRecord(question, groupStem ? 6 : 1), LookQuestionViews.source());
        LookQuestionViews.show(this, page);
        if (groupStem && getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }
    }

    /** The chosen option's answer id, or none. */
    public String[] getAnswer() {
        return LookQuestionViews.toArray(answerRecord.getAnswerContentList());
    }
}
