/*
 * Models one exam question as parsed by fastjson, with its options, child questions and the
 * learner's answer record, and grades that answer in place. answerChoice grades option questions
 * and answerShort grades keyword-matched text. Both write content, time, a correct flag and a
 * score scaled from the score field into the record. initAnswer must run before grading,
 * isAnswered or isAllCorrect, because the record starts null. getTitle and getAnalysis turn the
 * stored markup into display text, and the numbering prefix reads the total from the ExamPresenter
 * singleton. Fields marked serialize = false are client-side state left out of JSON output.
 */
package sx.map.com.ui.study.exam.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import common.annotation.Derived;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.ui.study.exam.data.answer.QuestionAnswerRecord;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.presenter.ExamUtils;

public class Question implements Paper {
    private String analysisAnswer;
    private String analysisAnswerImg;
    /**
     * Client-side flag kept out of serialized JSON; it is only read and written through isAnalyze
     * and setAnalyze.
     */
    @JSONField(serialize = false)
    private boolean isAnalyze;
    private int childExerciseScoreProportion;
    @Derived
    private List<Question> childExerciseVOS;
    private String creatorName;
    private String creatorUid;
    private List<Knowledge> exerciseCourseKnowledgeVOS;
    private int exerciseGrade;
    private String exerciseImage;
    private List<Label> exerciseLabelVOS;
    private List<Option> exerciseOptionVOS;
    private String exerciseTitle;
    private String exerciseTypeId;
    private String exerciseTypeName;
    private int id;
    /**
     * Compared against 1 by isUndirected(). For multiple choice, 1 selects per-option proportional
     * scoring in answerChoice, and any other value selects the all-or-nothing path.
     */
    private int isUndirected;
    private String moduleId;
    private int questionType;
    private int score;
    /**
     * 1 marks single choice and 6 a material question; answerChoice grades every other value as
     * multiple choice.
     */
    private int titleType;




    /**
     * 题目在所有题库中的序号，从0开始
     */
    @JSONField(serialize = false)
    private int indexInAllQuestion = -1;


    /**
     * Place in the paper list, set through the Paper interface and excluded from JSON.
     */
    @JSONField(serialize = false)
    private int position;

    /**
     * Stays -1 unless this is a child question; isChildQuestion tests only against -1, so any
     * other value, including 0, marks a child.
     */
    @JSONField(serialize = false)
    private int childPosition = -1;


    /**
     * Null until initAnswer runs; grading, isAllCorrect and isAnswered all dereference it.
     */
    @JSONField(serialize = false)
    private QuestionAnswerRecord answer;


    /**
     * Grades the current option selection into the answer record. Single choice judges only the
     * first pick. Undirected multiple choice sums the proportions of correct picks. Directed
     * multiple choice needs every option's selection to match its correct flag.
     */
    @JSONField(serialize = false)
    public void answerChoice() {
        // Each call overwrites time, content and score, so grading again after the selection
        // changes replaces the earlier result.
        answer.setWriteTime(ExamUtils.formatUtcTime(System.currentTimeMillis()));
        answer.setScore(0);
        StringBuilder stringBuilder = new StringBuilder();
        int errorCount = 0;
        // This pass counts correct options into errorCount and joins the labels of selected
        // options, e.g. A and C selected gives "A,C". In the next loop a correct pick subtracts
        // one and a mistake adds one, so zero or less means nothing was missed or wrong.
        for (Option option : getExerciseOptionVOS()) {
            if (option.isCorrect()) {
                errorCount++;
            }
            if (option.isSelected()) {
                if (stringBuilder.length() != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(option.getExerciseOption());
            }
        }
        answer.setContent(stringBuilder.toString());
        int totalScorePercent = 0;
        for (Option option : getExerciseOptionVOS()) {
            // The first selected option decides; the loop breaks there whether it is right or not,
            // and with no pick the percent stays 0.
            if (isSingleQuestion()) {
                //单选， 只需要判断选的是不是正确
                if (option.isSelected()) {
                    if (option.isCorrect()) {
                        errorCount--;
                        totalScorePercent = 100;
                    }
                    break;
                }
            } else {
                //多选
                if (isUndirected()) {
                    //无向性多选
                    //只需要算所有选项的分值。正确减1，错误直接标识为有错误
                    if (option.isSelected()) {
                        // Example: correct options worth 30, 30 and 40, and the learner picks the
                        // first two; errorCount ends at 1 and the percent at 60. Any wrong pick
                        // zeroes the percent and stops the loop.
                        if (option.isCorrect()) {
                            errorCount--;
                            totalScorePercent += option.getExerciseScoreProportion();
                        } else {
                            totalScorePercent = 0;
                            errorCount++;
                            break;
                        }
                    }
                } else {
                    //有向性多选
                    if (option.isSelected() == option.isCorrect()) {
                        if (option.isCorrect()) {
                            errorCount--;
                        }
                        totalScorePercent = 100;
                    } else {
                        totalScorePercent = 0;
                        errorCount++;
                        break;
                    }
                }
            }
        }
        // Full marks only when every correct option was picked and no error was added.
        if (errorCount <= 0) {
            answer.setIsTrue(1);
            answer.setScore(score);
        } else {
            answer.setIsTrue(0);
            // Partial credit is truncated by the int cast: score 10 at 60 percent gives 6. Score 2
            // at 30 percent gives 0.6, which is raised to 1 so that any earned proportion is worth
            // at least one point.
            float finalScore = score * (totalScorePercent / 100f);
            if (totalScorePercent != 0 && finalScore < 1) {
                finalScore = 1f;
            }
            answer.setScore((int) finalScore);
        }
    }


    /**
     * Grades a text answer by keyword. Each option whose description occurs in s as a substring
     * adds that option's proportion, and finding all of them gives full score.
     */
    @JSONField(serialize = false)
    public void answerShort(String s) {
        answer.setWriteTime(ExamUtils.formatUtcTime(System.currentTimeMillis()));
        answer.setContent(s);
        answer.setScore(0);
        // Starts at the keyword count and drops by one per keyword found. A null or empty s skips
        // matching, and with no options errorCount starts at 0, so the answer counts as fully
        // correct.
        int errorCount = getExerciseOptionVOS().size();
        int totalScorePercent = 0;
        if (!TextUtils.isEmpty(s)) {
            for (Option option : getExerciseOptionVOS()) {
                if (s.contains(option.getExerciseOptionDesc())) {
                    totalScorePercent += option.getExerciseScoreProportion();
                    errorCount--;
                }
            }
        }

        if (errorCount <= 0) {
            answer.setIsTrue(1);
            answer.setScore(score);
        } else {
            answer.setIsTrue(0);
            float finalScore = score * (totalScorePercent / 100f);
            // Example: 4 keywords at 25 each, score 8, and 2 found gives 4. The floor of 1 applies
            // once any keyword matched, judged by errorCount rather than by the percent.
            if (errorCount != getExerciseOptionVOS().size() && finalScore < 1) {
                finalScore = 1f;
            }
            answer.setScore((int) finalScore);
        }
    }

    @JSONField(serialize = false)
    public boolean isAllCorrect() {
        return answer.getIsTrue() == 1;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isAnswered() {
        // A material question never reports itself answered; for any other type the record
        // decides.
        if (titleType == 6) {
            return false;
        } else {
            return answer.isAnswered();
        }

    }

    /**
     * Builds display markup for the explanation. Url and image spans are dropped, <$$> and </$$>
     * become $$ formula delimiters, and analysisAnswerImg, when set, is appended as an img tag
     * imageSize on each side. With neither text nor image the result is an empty string.
     */
    @JSONField(serialize = false)
    public String getAnalysis(int imageSize) {
        String string = analysisAnswer;
        StringBuilder stringBuilder = new StringBuilder();
        if (string != null) {
            //第一阶段替换所有的URL/图像
            string = string.replaceAll("<url>.*?</url>", "");
            string = string.replaceAll("<image>.*?</image>", "");

            //第二阶段高级文本替换例如：替换公式
            if (string.contains("<$$>")) {
                string = string.replace("<$$>", "$$");
                string = string.replace("</$$>", "$$");
            }
            stringBuilder.append(string);
        }
        if (!TextUtils.isEmpty(analysisAnswerImg)) {
            stringBuilder.append("<img height=");
            stringBuilder.append(imageSize);
            stringBuilder.append(" width=");
            stringBuilder.append(imageSize);
            stringBuilder.append(">");
            stringBuilder.append(analysisAnswerImg);
            stringBuilder.append("</img>");
        }
        return stringBuilder.toString();
    }

    public String getAnalysisAnswer() {
        return analysisAnswer;
    }

    public String getAnalysisAnswerImg() {
        return analysisAnswerImg;
    }

    @NonNull
    public QuestionAnswerRecord getAnswer() {
        return answer;
    }

    public int getChildExerciseScoreProportion() {
        return childExerciseScoreProportion;
    }

    @Derived
    public List<Question> getChildExerciseVOS() {
        return childExerciseVOS;
    }

    public int getChildPosition() {
        return childPosition;
    }

    @JSONField(serialize = false)
    public float getChildScorePercent() {
        // Turns the stored percentage into a fraction, e.g. 40 becomes 0.4.
        return childExerciseScoreProportion / 100f;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public List<Knowledge> getExerciseCourseKnowledgeVOS() {
        return exerciseCourseKnowledgeVOS;
    }

    public int getExerciseGrade() {
        return exerciseGrade;
    }

    public String getExerciseImage() {
        return exerciseImage;
    }

    public List<Label> getExerciseLabelVOS() {
        return exerciseLabelVOS;
    }

    public List<Option> getExerciseOptionVOS() {
        return exerciseOptionVOS;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public String getExerciseTypeId() {
        return exerciseTypeId;
    }

    public String getExerciseTypeName() {
        return exerciseTypeName;
    }

    public int getId() {
        return id;
    }

    @JSONField(serialize = false)
    public ArrayList<String> getImages() {
        // Always one element, even when exerciseImage is null or empty.
        ArrayList<String> strings = new ArrayList<>(1);
        strings.add(exerciseImage);
        return strings;
    }

    public int getIndexInAllQuestion() {
        return indexInAllQuestion;
    }

    @JSONField(serialize = false)
    @Derived
    public String getIndexString() {
        // Material questions get no number. Others show their 1-based place over the paper total,
        // e.g. index 4 of 20 gives "[b]5/20[/b]", and an unset index of -1 shows 0.
        if (isMaterialQuestion()) {
            return null;
        } else {
            return String.format("[b]%s/%s[/b]", indexInAllQuestion + 1, ExamPresenter.getInstance().getQuestionCount());
        }
    }

    public int getIsUndirected() {
        return isUndirected;
    }

    public String getModuleId() {
        return moduleId;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getScore() {
        return score;
    }

    @JSONField(serialize = false)
    public String getTitle(int imageSize) {
        StringBuilder stringBuilder = new StringBuilder();
        String index = getIndexString();
        if (index != null) {
            stringBuilder.append(index);
            stringBuilder.append(" ");
        }

        if (exerciseTitle != null) {
            String string = exerciseTitle;
            //第一阶段替换所有的URL/图像
            string = string.replaceAll("<url>.*?</url>", "");
            string = string.replaceAll("<image>.*?</image>", "");
            //第二阶段高级文本替换例如：替换公式
            if (string.contains("<$$>")) {
                string = string.replace("<$$>", "$$");
                string = string.replace("</$$>", "$$");
            }
            stringBuilder.append(string);
        }
        if (!TextUtils.isEmpty(exerciseImage)) {
            stringBuilder.append("<img height=");
            stringBuilder.append(imageSize);
            stringBuilder.append(" width=");
            stringBuilder.append(imageSize);
            stringBuilder.append(">");
            stringBuilder.append(exerciseImage);
            stringBuilder.append("</img>");
        }

        return stringBuilder.toString();
    }

    public int getTitleType() {
        return titleType;
    }


    @JSONField(serialize = false)
    public void initAnswer(QuestionAnswerRecord answerRecord) {
        if (answerRecord == null) {
            answer = new QuestionAnswerRecord();
            answer.setTopicId(getId());
        } else {
            answer = answerRecord;
        }
    }

    public boolean isAnalyze() {
        return isAnalyze;
    }

    @JSONField(serialize = false)
    public boolean isChildQuestion() {
        return childPosition != -1;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isMaterialQuestion() {
        return titleType == 6;
    }

    @JSONField(serialize = false)
    public boolean isSingleQuestion() {
        return titleType == 1;
    }

    @JSONField(serialize = false)
    public boolean isUndirected() {
        return isUndirected == 1;
    }

    public void setAnalysisAnswer(String analysisAnswer) {
        this.analysisAnswer = analysisAnswer;
    }

    public void setAnalysisAnswerImg(String analysisAnswerImg) {
        this.analysisAnswerImg = analysisAnswerImg;
    }

    public void setAnalyze(boolean analyze) {
        isAnalyze = analyze;
    }

    public void setChildExerciseScoreProportion(int childExerciseScoreProportion) {
        this.childExerciseScoreProportion = childExerciseScoreProportion;
    }

    public void setChildExerciseVOS(List<Question> childExerciseVOS) {
        this.childExerciseVOS = childExerciseVOS;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }


    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setExerciseCourseKnowledgeVOS(List<Knowledge> exerciseCourseKnowledgeVOS) {
        this.exerciseCourseKnowledgeVOS = exerciseCourseKnowledgeVOS;
    }

    public void setExerciseGrade(int exerciseGrade) {
        this.exerciseGrade = exerciseGrade;
    }

    public void setExerciseImage(String exerciseImage) {
        this.exerciseImage = exerciseImage;
    }

    public void setExerciseLabelVOS(List<Label> exerciseLabelVOS) {
        this.exerciseLabelVOS = exerciseLabelVOS;
    }

    public void setExerciseOptionVOS(List<Option> exerciseOptionVOS) {
        this.exerciseOptionVOS = exerciseOptionVOS;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public void setExerciseTypeId(String exerciseTypeId) {
        this.exerciseTypeId = exerciseTypeId;
    }

    public void setExerciseTypeName(String exerciseTypeName) {
        this.exerciseTypeName = exerciseTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexInAllQuestion(int indexInAllQuestion) {
        this.indexInAllQuestion = indexInAllQuestion;
    }

    public void setIsUndirected(int isUndirected) {
        this.isUndirected = isUndirected;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    @Override
    public String toString() {
        return "Question{" +
                "indexInAllQuestion=" + indexInAllQuestion +
                ", position=" + position +
                ", childPosition=" + childPosition +
                '}';
    }

    @Override
    @JSONField(serialize = false)
    public boolean isQuestion() {
        // Lets code walking the shared Paper list tell questions from SubjectHead entries.
        return true;
    }

}
