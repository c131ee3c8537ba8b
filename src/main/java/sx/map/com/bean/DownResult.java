/*
 * Bundles one question's id, result type, question type and the answer strings obtained by
 * download; all fields are public and can be reassigned after construction.
 */
package sx.map.com.bean;

import java.util.List;

public class DownResult {
    public String titleID;

    public int resultType;

    public String questionType;

    public List<String> downAnswers;    //下载来的答案

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * downAnswers.
     */
    public DownResult(String titleID, int resultType, String questionType, List<String> downAnswers) {
        this.titleID = titleID;
        this.resultType = resultType;
        this.questionType = questionType;
        this.downAnswers = downAnswers;
    }
}
