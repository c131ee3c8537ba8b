/*
 * Accumulates totals for one question type: how many questions, the points available and the
 * points earned. The type is one of the ExamUtils TYPE_ codes. Callers build an instance by
 * repeated add calls, and getColorByType picks a display colour from the type code.
 */
package sx.map.com.ui.study.exam.data.answer;

import android.graphics.Color;

import com.alibaba.fastjson.annotation.JSONField;

import sx.map.com.ui.study.exam.presenter.ExamUtils;

public class QuestionTypeStatistics {
    private int fullScore;
    private int number;
    private int score;
    private int titleType;

    /**
     * Example: two 5-point questions with one answered correctly call addNumber twice,
     * addFullScore(5) twice and addScore(5) once, which leaves number 2, fullScore 10 and score 5.
     */
    @JSONField(serialize = false)
    public void addFullScore(int i) {
        fullScore += i;
    }

    @JSONField(serialize = false)
    public void addNumber() {
        number++;
    }

    @JSONField(serialize = false)
    public void addScore(int i) {
        score += i;
    }

    @JSONField(serialize = false)
    public int getColorByType() {
        // Each of the six TYPE_ codes maps to its own fixed colour. Any other value, including the
        // unset 0, gives black.
        switch (titleType) {
            case ExamUtils.TYPE_ANALYSIS:
                return Color.parseColor("#FF3B30");
            case ExamUtils.TYPE_FILL_BLANK:
                return Color.parseColor("#FFCC00");
            case ExamUtils.TYPE_JUDGE:
                return Color.parseColor("#FF9500");
            case ExamUtils.TYPE_MULTI_CHOICE:
                return Color.parseColor("#5AC8FA");
            case ExamUtils.TYPE_SHORT_ANSWER:
                return Color.parseColor("#007AFF");
            case ExamUtils.TYPE_SINGLE_CHOICE:
                return Color.parseColor("#4CD964");
            default:
                return Color.BLACK;
        }
    }

    public int getFullScore() {
        return fullScore;
    }

    public int getNumber() {
        return number;
    }

    public int getScore() {
        return score;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    @Override
    public String toString() {
        return "{" +
                "titleType=" + titleType +
                ", number=" + number +
                ", fullScore=" + fullScore +
                ", score=" + score +
                '}';
    }
}
