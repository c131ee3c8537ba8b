/*
 * Shows a fill-in-the-blank exercise as a RecyclerView of blanks backed by FillBlankAdapter.
 * getBodyView builds the list and the adapter. updateViews then sizes the adapter from the
 * reference answer, seeds it with the saved answers and sets the footer and result widgets by
 * study phase. A click on the confirm button copies the adapter's answers into answerRecord.
 * Because updateViews uses the adapter, getBodyView must already have run.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exam.adapter2.FillBlankAdapter;
import sx.map.com.exercise.mode.ExerciseStatus;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.view.CustomRecycleView;

public class FillView extends ExerciseView implements View.OnClickListener {
    FillBlankAdapter adapter;
    CustomRecycleView recyclerView;

    public FillView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);
    }

    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record) {
        super.updateViews(bean, record);
        String answers = bean.getFillConsultAnswer();

        // The reference answer holds one entry per blank joined by "#cutting#", so its piece count
        // sets the number of blanks; for example "a#cutting#b" gives two blanks. The same pieces
        // later build the answer text in the footer.
        List<String> list = Arrays.asList(answers.split("#cutting#"));
        List<String> list1 = new ArrayList<>(list);
        // 给Adapter初始化显示数据
        adapter.setData(record.getAnswerContentList(), list1.size(), listType, mode, this.answered);
        adapter.notifyDataSetChanged();

        // The confirm button is enabled as soon as any blank already holds non-empty text. When
        // every blank is empty, this loop leaves the button as it was.
        List<String> answerList = adapter.getAnswers();
        for (String item : answerList) {
            if (!TextUtils.isEmpty(item)) {
                setMakeSureEnabled(true);
                break;
            }
        }

        // 默认答案文字
        if (footView != null) {
            StringBuilder stringBuilder = new StringBuilder("");
            // Each piece gets a leading space, so the pieces "a" and "b" display as "答案： a b".
            for (String ss : list) {
                stringBuilder.append(" ").append(ss);
            }
            rightAnswerView.setText(String.format("答案：%s", stringBuilder.toString()));
        }

        if (mode == StudyPhase.RESULT) {
            // Values 1 and 0 show the right and wrong result images and pass false to
            // updateButtons. Value 2 also shows the wrong image but passes true. Any other value
            // leaves the result widgets unchanged.
            switch (record.getIsCorrect()) {
                case 1:
                    downResultImage.setImageResource(R.mipmap.select_right);
                    downResultText.setText("这题您做对了");
                    downResultLayout.setVisibility(View.VISIBLE);
                    parseButtonLayout.setVisibility(View.INVISIBLE);
                    updateButtons(false);
                    break;
                case 0:
                    downResultImage.setImageResource(R.mipmap.select_error);
                    downResultText.setText("这题您做错了");
                    downResultLayout.setVisibility(View.VISIBLE);
                    parseButtonLayout.setVisibility(View.INVISIBLE);
                    updateButtons(false);
                    break;
                case 2:
                    downResultImage.setImageResource(R.mipmap.select_error);
                    downResultText.setText("这题您做错了");
                    downResultLayout.setVisibility(View.VISIBLE);
                    parseButtonLayout.setVisibility(View.INVISIBLE);
                    updateButtons(true);
                    break;
            }

        } else if (mode == StudyPhase.SCANNING || mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE) {
            // In the scanning, collection and practice phases, a record that is not completed
            // reveals rightWrongLayout, while a completed one only refreshes the buttons with
            // true.
            if (ExerciseStatus.isNotCompleted(record.getIsCorrect())) {
                rightWrongLayout.setVisibility(View.VISIBLE);
            } else {
                updateButtons(true);
            }
        } else if (mode == StudyPhase.RECITE) {
            // The recite phase hides the result row and shows the parse button layout instead.
            updateButtons(false);
            downResultLayout.setVisibility(View.INVISIBLE);
            parseButtonLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected View getBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_fill_body, null);
        recyclerView = (CustomRecycleView) view.findViewById(R.id.practice_section_rcv);
        RecyclerView.LayoutManager lm = new ExamLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        adapter = new FillBlankAdapter(context);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click goes to the base class handler first. Only the confirm button then stores
        // the adapter's answer list as it stands at click time.
        if (v.getId() == R.id.tv_makesure) {
            List<String> answers = adapter.getAnswers();
            answerRecord.setAnswerContentList(answers);

        }
    }
}
