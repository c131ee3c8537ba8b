/*
 * Collects the totals for one answered paper: count, score and full score, timing, knowledge items
 * and a per-question-type breakdown. The start time is stamped at construction as both epoch
 * milliseconds and a UTC string. Fields marked serialize=false are left out of fastjson output.
 */
package sx.map.com.ui.study.exam.data.answer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.ui.study.exam.presenter.ExamUtils;

/**
 * 答题统计
 */
public class ExamPaperStatistics {

    @JSONField(serialize = false)
    private int count;
    private String endTime;
    @JSONField(serialize = false)
    private long endTimeLong;
    @JSONField(serialize = false)
    private int fullScore;
    private List<String> knowledge;
    private List<QuestionTypeStatistics> paperDetails;
    private int score;
    private String startTime;
    @JSONField(serialize = false)
    private long startTimeLong;
    private long useTime;

    {
        // Runs on every construction, including one made by fastjson, so the stamp is the creation
        // instant. Both start fields come from the same clock reading, but a later setStartTime
        // changes only the string.
        startTime = ExamUtils.formatUtcTime(startTimeLong = System.currentTimeMillis());
    }


    /**
     * Creates the breakdown list on first use, so adding works on a fresh object. Entries keep
     * their call order, and a second entry for the same type is added rather than merged.
     */
    @JSONField(serialize = false)
    public void addExamStatistics(QuestionTypeStatistics statistics) {
        if (paperDetails == null) {
            paperDetails = new ArrayList<>();
        }
        paperDetails.add(statistics);
    }

    public int getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEndTimeLong() {
        return endTimeLong;
    }

    public int getFullScore() {
        return fullScore;
    }

    public List<String> getKnowledge() {
        return knowledge;
    }

    public List<QuestionTypeStatistics> getPaperDetails() {
        return paperDetails;
    }

    public int getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeLong(long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public void setKnowledge(List<String> knowledge) {
        this.knowledge = knowledge;
    }

    public void setPaperDetails(List<QuestionTypeStatistics> paperDetails) {
        this.paperDetails = paperDetails;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

}
