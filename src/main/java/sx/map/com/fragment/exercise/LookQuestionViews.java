package sx.map.com.fragment.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSectionActivity;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.bean.LookQuestionBean;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.view.exercise.ExerciseView;

/**
 * Turns a question as getTitleById answers it (LookQuestionBean) into the exercise and answer
 * record that the question views of sx.map.com.view.exercise show, for the practice fragments'
 * SingleChoiceView, MultiChoiceView, JudgeView, FillView and ShortAnswerView of this package.
 */
final class LookQuestionViews {

    /** FillView counts the blanks by splitting the reference answer on this mark. */
    static final String BLANK_CUT = "#cutting#";

    private LookQuestionViews() {
    }

    /**
     * The question as an exercise of the given type. With groupStem the group's own stem and
     * images (bigStem) are shown instead of the small question's.
     */
    static ExercisesBean.ExercisesListBean toExercise(LookQuestionBean question, int typeId, String page, boolean groupStem) {
        ExercisesBean.ExercisesListBean exercise = new ExercisesBean.ExercisesListBean();
        exercise.setExercisesId(String.valueOf(question.getTitleId()));
        exercise.setExercisesTypeId(typeId);
        exercise.setTitle(groupStem ? question.getBigStem() : question.getStem());
        List<String> images = groupStem ? question.getBigStemImgArr() : question.getStemImgArr();
        exercise.setTitleImages(images == null ? new ArrayList<String>() : images);
        List<String> right = question.getCorrectAnswerArr() == null ? new ArrayList<String>() : question.getCorrectAnswerArr();
        exercise.setRightAnswer(right);
        List<ExercisesBean.ExercisesListBean.AnswerOptionListBean> options = new ArrayList<>();
        StringBuilder rightItems = new StringBuilder();
        if (!groupStem && question.getTitleAnswerList() != null) {
            for (LookQuestionBean.TitleAnswerListBean answer : question.getTitleAnswerList()) {
                ExercisesBean.ExercisesListBean.AnswerOptionListBean option = new ExercisesBean.ExercisesListBean.AnswerOptionListBean();
                option.setAnswerId(String.valueOf(answer.getAnswerId()));
                option.setAnswerContent(answer.getAnswer());
                option.setOptionItem(answer.getOptionItem() == null ? "" : answer.getOptionItem());
                if (answer.getAnswerImgArr() != null && !answer.getAnswerImgArr().isEmpty()) {
                    option.setItemImage(answer.getAnswerImgArr().get(0));
                }
                if (right.contains(option.getAnswerId())) {
                    rightItems.append(option.getOptionItem());
                }
                options.add(option);
            }
        }
        exercise.setAnswerOptionList(options);
        // Choice questions name their right options by letter; others show the answers themselves.
        exercise.setChoiceConsultAnswer(rightItems.length() > 0 ? rightItems.toString() : TextUtils.join(" ", right));
        exercise.setFillConsultAnswer(TextUtils.join(BLANK_CUT, right));
        exercise.setAnalysisAnswer(question.getAnalysisAnswer() == null ? "" : question.getAnalysisAnswer());
        if (question.getAnalysisImgArr() != null && !question.getAnalysisImgArr().isEmpty()) {
            exercise.setParseImage(question.getAnalysisImgArr().get(0));
        }
        try {
            exercise.setAllPosition(Integer.parseInt(page) - 1);
        } catch (NumberFormatException e) {
            exercise.setAllPosition(0);
        }
        return exercise;
    }

    /**
     * The user's earlier answer (doneContentArr) as a record: not done (2) without one; with one,
     * a choice or judge question is right (1) only when it equals the correct answers, and
     * fill-in and short answers count as right.
     */
    static AnswerRecordBean.ExercisesRecordListBean toRecord(LookQuestionBean question, int typeId) {
        AnswerRecordBean.ExercisesRecordListBean record = new AnswerRecordBean.ExercisesRecordListBean();
        record.setExercisesId(String.valueOf(question.getTitleId()));
        record.setExercisesTypeId(typeId);
        List<String> done = question.getDoneContentArr();
        if (done != null && !done.isEmpty()) {
            record.setAnswerContentList(new ArrayList<>(done));
            if (typeId == 4 || typeId == 5) {
                record.setIsCorrect(1);
            } else {
                record.setIsCorrect(sameChoices(done, question.getCorrectAnswerArr()) ? 1 : 0);
            }
        }
        return record;
    }

    /**
     * Whether the chosen options are the correct ones, in any order: choices come in the order
     * they were picked. For example, ["A","B"] against ["B","A"] is true.
     */
    static boolean sameChoices(List<String> chosen, List<String> correct) {
        return correct != null && chosen.size() == correct.size()
                && new HashSet<>(chosen).equals(new HashSet<>(correct));
    }

    /** The source the views style themselves for, from the practice type of the screen. */
    static PracticeSource source() {
        if (PracticeSectionActivity.STORAGE.equals(PracticeSectionActivity.practiceType)) {
            return PracticeSource.COLLECTION;
        }
        if (PracticeSectionActivity.SERROR.equals(PracticeSectionActivity.practiceType)) {
            return PracticeSource.ERROR;
        }
        return PracticeSource.CHAPTER_BRUSH;
    }

    /** Binds the view for practice and shows the question's number (page) in its head. */
    static void show(ExerciseView view, String page) {
        view.bind(1, StudyPhase.PRACTICE);
        TextView position = view.findViewById(R.id.tv_position);
        if (position != null) {
            position.setText(page);
            position.setVisibility(TextUtils.isEmpty(page) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    static String[] toArray(List<String> answers) {
        return answers == null ? new String[0] : answers.toArray(new String[0]);
    }
}
