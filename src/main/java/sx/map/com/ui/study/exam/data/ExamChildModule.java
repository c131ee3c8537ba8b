/*
 * Holds one exam subject as read from JSON by fastjson, together with its list of questions.
 * getModuleHead builds a SubjectHead from the scalar fields on its first call and keeps it, so the
 * subject can also be shown as a header. The cached head is left out of JSON output. compareTo
 * orders subjects by num, and then by examSubjectSort when num is equal.
 */
package sx.map.com.ui.study.exam.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 考试某个科目的信息
 */
public class ExamChildModule implements Comparable<ExamChildModule> {
    /**
     * A value of -1 marks this subject as the last entry (see isLastData); no other value is
     * checked here.
     */
    private int breakStatue;

    private String examModuleId;

    private String examModuleName;

    private String examSubjectDesc;

    private String examSubjectId;

    private String examSubjectName;

    private int num;

    private int size;

    private int totalScore;

    private int examSubjectTotalScore;

    private int examSubjectSort;

    /**
     * Left out of JSON output; getModuleHead fills it on its first call unless setModuleHead has
     * set it already.
     */
    @JSONField(serialize = false)
    private SubjectHead moduleHead;

    private List<Question> exerciseVOS;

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

    public int getExamSubjectTotalScore() {
        return examSubjectTotalScore;
    }

    public List<Question> getExerciseVOS() {
        return exerciseVOS;
    }


    @JSONField(serialize = false)
    public SubjectHead getModuleHead() {
        // The fields are copied only once, so changing num, names or scores after the first call
        // does not reach the cached head; calling setModuleHead(null) makes the next call build it
        // again from the current values.
        if (moduleHead == null) {
            moduleHead = new SubjectHead();
            moduleHead.setNum(num);
            moduleHead.setBreakStatue(breakStatue);
            moduleHead.setExamModuleId(examModuleId);
            moduleHead.setExamModuleName(examModuleName);
            moduleHead.setExamSubjectDesc(examSubjectDesc);
            moduleHead.setExamSubjectId(examSubjectId);
            moduleHead.setExamSubjectName(examSubjectName);
            moduleHead.setTotalScore(totalScore);
            moduleHead.setSubjectTotalScore(examSubjectTotalScore);
            moduleHead.setExamSubjectSort(examSubjectSort);
        }
        return moduleHead;
    }

    public int getNum() {
        return num;
    }

    public int getSize() {
        return size;
    }

    public int getTotalScore() {
        return totalScore;
    }

    @JSONField(serialize = false)
    public boolean isLastData() {
        // Only -1 counts as last; 0 or any other value returns false.
        return breakStatue == -1;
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

    public void setExamSubjectTotalScore(int examSubjectTotalScore) {
        this.examSubjectTotalScore = examSubjectTotalScore;
    }

    public void setExerciseVOS(List<Question> exerciseVOS) {
        this.exerciseVOS = exerciseVOS;
    }

    public void setModuleHead(SubjectHead moduleHead) {
        this.moduleHead = moduleHead;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    @JSONField(serialize = false)
    public int compareTo(ExamChildModule o) {
        // Example: (num 1, sort 3) against (num 1, sort 2) gives a positive result, while (num 1,
        // sort 9) against (num 2, sort 0) gives a negative one, because num decides before sort is
        // looked at.
        if (num == o.num) {
            return Integer.compare(examSubjectSort, o.examSubjectSort);
        }
        return Integer.compare(this.num, o.num);
    }
}
