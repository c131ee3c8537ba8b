/*
 * Holds one paper's answer record: a list of per-question answers and one statistics object for
 * the whole paper. Both are plain mutable fields that stay null until a setter assigns them.
 */
package sx.map.com.ui.study.exam.data.answer;

import java.util.List;

/**
 * 答题记录
 */
public class AllAnswerRecord {

    /**
     * answers : []
     * results : {}
     */

    private List<QuestionAnswerRecord> answers;
    private ExamPaperStatistics results;

    public List<QuestionAnswerRecord> getAnswers() {
        return answers;
    }

    public ExamPaperStatistics getResults() {
        return results;
    }

    public void setAnswers(List<QuestionAnswerRecord> answers) {
        this.answers = answers;
    }

    public void setResults(ExamPaperStatistics results) {
        this.results = results;
    }
}
