/*
 * Shows a short-answer exercise as one EditText whose text becomes the record's single answer.
 * getBodyView builds the edit box and its focus highlight. updateViews fills the box from the
 * saved record and locks or unlocks it by phase and correctness value. onSubmit and a confirm
 * click both write the current text into answerRecord as a one-item list. The edit field comes
 * from getBodyView, so getBodyView must run before updateViews or onSubmit.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.ExerciseStatus;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

public class ShortAnswerView extends ExerciseView implements View.OnClickListener {

    public ShortAnswerView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);
    }

    EditText editText;
    RelativeLayout editContainer;

    /**
     * Locking the box also swaps to the solid gray background, so a read-only box looks different
     * from an editable one.
     */
    private void setEditFocusable(boolean enable) {
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        if (enable) {
            editText.setBackground(getResources().getDrawable(R.drawable.bg_answer_round_gray));
        } else {
            editText.setBackground(getResources().getDrawable(R.drawable.bg_answer_round_gray_solid));
        }
    }

    @Override
    protected void onSubmit() {
        // The text is stored even when it is empty, as a one-item list. The confirm button is
        // enabled only for non-empty text: "" disables it and "x" enables it.
        super.onSubmit();
        String answer = editText.getText().toString();
        List<String> temp = new ArrayList<>();
        temp.add(answer + "");
        answerRecord.setAnswerContentList(temp);
        boolean canSub = answer.length() > 0 ? true : false;
        setMakeSureEnabled(canSub);
    }

    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record) {
        super.updateViews(bean, record);
        if (record.getAnswerContentList() != null && record.getAnswerContentList().size() > 0) {
            // The cursor moves to the end of the restored text; for example, after "abc" it sits
            // at position 3.
            editText.setText(record.getAnswerContentList().get(0));
            editText.setSelection(record.getAnswerContentList().get(0).length());
        } else {
            editText.setText("");
        }

        // A record that is not completed passes false to updateButtons here, though the branches
        // below may call updateButtons again and override it.
        if (ExerciseStatus.isNotCompleted(record.getIsCorrect())) {
            updateButtons(false);
        }
        if (mode == StudyPhase.RESULT) {
            // In the result phase the box is always locked. Value 1 shows the right image, while
            // values 0 and 2 share the wrong image and text.
            switch (record.getIsCorrect()) {
                case 1:
                    downResultImage.setImageResource(R.mipmap.select_right);
                    downResultText.setText("这题您做对了");
                    downResultLayout.setVisibility(View.VISIBLE);
                    parseButtonLayout.setVisibility(View.INVISIBLE);
                    setEditFocusable(false);
                    break;
                case 0:
                case 2:
                    downResultImage.setImageResource(R.mipmap.select_error);
                    downResultText.setText("这题您做错了");
                    downResultLayout.setVisibility(View.VISIBLE);
                    parseButtonLayout.setVisibility(View.INVISIBLE);
                    setEditFocusable(false);
                    break;
            }
        } else {
            // Outside the result phase, only a correctness value of 2 keeps the box editable and
            // passes true to updateButtons; every other value locks it and passes false.
            if (record.getIsCorrect() == 2) {
                setEditFocusable(true);
                updateButtons(true);

            } else {
                setEditFocusable(false);
                updateButtons(false);
            }
            // The recite phase also hides the result row and shows the parse button layout.
            if (mode == StudyPhase.RECITE) {
                downResultLayout.setVisibility(View.INVISIBLE);
                parseButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected View getBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_practice_short_answer, null);
        editText = (EditText) view.findViewById(R.id.et_edit);
        editContainer = (RelativeLayout) view.findViewById(R.id.ll_edit);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus listener recolors the container, not the EditText: blue while the box
                // is focused and gray otherwise.
                if (hasFocus) {
                    editContainer.setBackgroundResource(R.drawable.bg_answer_round_blue);
                } else {
                    editContainer.setBackgroundResource(R.drawable.bg_answer_round_gray);
                }
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A confirm click stores the current text after the base handler has run, as a one-item
        // list.
        if (v.getId() == R.id.tv_makesure) {
            List<String> answers = new ArrayList<>();
            answers.add(editText.getText().toString());
            answerRecord.setAnswerContentList(answers);
        }
    }
}
