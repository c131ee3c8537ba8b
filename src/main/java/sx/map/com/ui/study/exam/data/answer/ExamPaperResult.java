/*
 * Bundles a paper id, its answer record and its child modules into one object for fastjson. The
 * answer and result accessors reach into the nested AllAnswerRecord and create it on demand.
 * Callers can therefore read answers or set results without first building the record themselves.
 */
package sx.map.com.ui.study.exam.data.answer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.ui.study.exam.data.ExamChildModule;

/**
 * 试卷结果
 */
public class ExamPaperResult {

    private int paperId;
    private AllAnswerRecord problemRecords;
    private List<ExamChildModule> subjectContents;


    /**
     * Appends only when problemRecords already holds an answer list; when that list is null the
     * record is not stored.
     */
    public void addAnswerRecord(QuestionAnswerRecord record) {
        if (problemRecords.getAnswers() != null) {
            problemRecords.getAnswers().add(record);
        }
    }


    /**
     * Kept out of JSON so that the answers are written only inside problemRecords. When
     * problemRecords is null, a record with an empty list is created first.
     */
    @JSONField(serialize = false)
    public List<QuestionAnswerRecord> getAnswers() {
        if (problemRecords == null) {
            initAnswers();
        }
        return problemRecords.getAnswers();
    }

    public int getPaperId() {
        return paperId;
    }

    public AllAnswerRecord getProblemRecords() {
        return problemRecords;
    }

    @JSONField(serialize = false)
    public ExamPaperStatistics getResults() {
        if (problemRecords == null) {
            initAnswers();
        }
        return problemRecords.getResults();
    }

    public List<ExamChildModule> getSubjectContents() {
        return subjectContents;
    }

    /**
     * Replaces any existing record with a fresh one that has an empty, growable answer list and
     * null results, so a second call discards answers added earlier.
     */
    public void initAnswers() {
        problemRecords = new AllAnswerRecord();
        problemRecords.setAnswers(new ArrayList<>());
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setProblemRecords(AllAnswerRecord problemRecords) {
        this.problemRecords = problemRecords;
    }

    /**
     * Creates the record first if needed, so results can be set before any answer is added.
     */
    @JSONField(serialize = false)
    public void setResults(ExamPaperStatistics statistics) {
        if (problemRecords == null) {
            initAnswers();
        }
        problemRecords.setResults(statistics);
    }

    public void setSubjectContents(List<ExamChildModule> subjectContents) {
        this.subjectContents = subjectContents;
    }
}
