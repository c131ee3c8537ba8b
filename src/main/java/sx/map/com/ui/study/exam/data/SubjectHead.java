/*
 * Holds one section heading of an exam paper, with module, name, description, sort order and score
 * totals, as an entry of the same Paper sequence that holds questions. Its Paper methods report it
 * as neither a question nor a material question and never answered. Code checking entries of the
 * sequence therefore sees a heading as a non-question with nothing answered.
 */
package sx.map.com.ui.study.exam.data;

import map.com.utils.StringUtils;

public class SubjectHead implements Paper{
    private int breakStatue;
    private int num;
    private String examModuleId;
    private String examModuleName;
    private String examSubjectDesc;
    private String examSubjectId;
    private String examSubjectName;
    private int examSubjectSort;
    private int totalScore;
    private int subjectTotalScore;
    /**
     * Index in the paper sequence, set and read through the Paper interface.
     */
    private int position;

    public int getBreakStatue() {
        return breakStatue;
    }

    public String getExamModuleId() {
        return examModuleId;
    }

    public String getExamModuleName() {
        return examModuleName;
    }

    public String getExamSubjectDesc() {
        return examSubjectDesc;
    }

    public String getExamSubjectId() {
        return examSubjectId;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public int getExamSubjectSort() {
        return examSubjectSort;
    }

    /**
     * Display form of examSubjectSort made by StringUtils.toChineseNumber; the stored int is left
     * unchanged.
     */
    public String getExamSubjectSortUppercase() {
        return StringUtils.toChineseNumber(examSubjectSort);
    }

    public int getNum() {
        return num;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public int getSubjectTotalScore() {
        return subjectTotalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setBreakStatue(int breakStatue) {
        this.breakStatue = breakStatue;
    }

    public void setExamModuleId(String examModuleId) {
        this.examModuleId = examModuleId;
    }

    public void setExamModuleName(String examModuleName) {
        this.examModuleName = examModuleName;
    }

    public void setExamSubjectDesc(String examSubjectDesc) {
        this.examSubjectDesc = examSubjectDesc;
    }

    public void setExamSubjectId(String examSubjectId) {
        this.examSubjectId = examSubjectId;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public void setExamSubjectSort(int examSubjectSort) {
        this.examSubjectSort = examSubjectSort;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubjectTotalScore(int subjectTotalScore) {
        this.subjectTotalScore = subjectTotalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public boolean isMaterialQuestion() {
        // A heading never counts as a material question, whatever its fields hold.
        return false;
    }


    @Override
    public boolean isAnswered() {
        // A heading has nothing to answer, so it always reports unanswered.
        return false;
    }
}
