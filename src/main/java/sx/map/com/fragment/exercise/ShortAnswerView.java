package sx.map.com.fragment.exercise;

import android.content.Context;
import android.widget.EditText;

import sx.map.com.R;
import sx.map.com.bean.LookQuestionBean;

/**
 * A short-answer question of the practice fragments, with one text box.
 */
public class ShortAnswerView extends sx.map.com.view.exercise.ShortAnswerView {

    public ShortAnswerView(Context context, LookQuestionBean question, String page) {
        super(context, LookQuestionViews.toExercise(question, 5, page, false),
                LookQuestionViews.toRecord(question, 5), LookQuestionViews.source());
        LookQuestionViews.show(this, page);
    }

    /** The text in the box as the only answer. */
    public String[] getAnswer() {
        EditText edit = findViewById(R.id.et_edit);
        return new String[]{edit == null ? "" : edit.getText().toString()};
    }
}
