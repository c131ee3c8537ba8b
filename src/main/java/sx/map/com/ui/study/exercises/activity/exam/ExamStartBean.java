/*
 * Holds the parameters for opening a paper or chapter practice and carries them between screens as
 * a Serializable intent extra, as ScoreActivity.start does. One constructor takes each value
 * directly; the other fills them from a ChapterBean and fixes the source to CHAPTER_BRUSH. Callers
 * then change the mutable parts in place: the last-done question id, the study phase, the action,
 * the flag and the five per-type question counts. Each alias method at the end reads or writes one
 * of these same fields, so a value written through one name is read back through any other.
 */
package sx.map.com.ui.study.exercises.activity.exam;

import java.io.Serializable;

import sx.map.com.bean.ChapterBean;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import map.com.utils.LogHelper;

/**
 * data class for Start a question
 */

public class ExamStartBean implements Serializable {

    private String professionId;

    private String paperId;

    /**
     * Serialized with the bean and sent to the server as its enum ordinal by
     * ScoreActivity.requestScoreReport.
     */
    private PracticeSource paperType;

    private String courseId;

    /**
     * Sent as the paper version in the score-report request; chapter-built beans take it from
     * ChapterBean.getCreateTime().
     */
    private long createTime;

    private String examName;

    /**
     * Question id the exam screen resumes at. ScoreActivity sets it to a tapped card's id, or
     * clears it to an empty string before reopening the exam.
     */
    private String lastDoneId;

    /**
     * Written only together with lastDoneId, by setLastDoneId and its aliases; setLastDoneIdOnly
     * leaves it unchanged.
     */
    private boolean scrollAndShowTips;

    private StudyPhase mode = StudyPhase.SCANNING;

    private String courseDutyId;

    /**
     * The five counts are written as a group by setQuestionCounts or applyChapterCounts and read
     * back one at a time; nothing checks them against each other.
     */
    private int singleChoiceValue;

    private int multipleChoiceValue;

    private int judgeValue;

    private int essayValue;

    private int gapFillingValue;

    /**
     * Stays false unless setFlag or setShowTotalOnly is called. isCacheMode, isCollectionHidden
     * and shouldCacheExercise all return this one value, so changing it changes all three answers
     * at once.
     */
    private boolean flag = false;

    /**
     * 建议时长
     */
    private int adviseTime = 100;

    /**
     * Only setAction changes this; ScoreActivity switches it to RESET before reopening the exam
     * after a reset.
     */
    private ExerciseAction action = ExerciseAction.SAVE;

    /**
     * Sets both fields in one step, so a new resume position always arrives with its own tip
     * setting. The id is logged before it is stored.
     */
    public void setLastDoneId(String questionId, boolean scrollAndShowTips) {
        LogHelper.debug("StartBean ", "lastDoneId: " + questionId);
        this.lastDoneId = questionId;
        this.scrollAndShowTips = scrollAndShowTips;
    }


    public void setPlaceholder(int adviseTime) {
        // no-op
    }

    /**
     * Parameters come in single, multiple, judge, essay, gap-filling order, and setAnswerValues
     * and setAnswers forward them in that same order.
     */
    public void setQuestionCounts(int singleChoiceValue, int multipleChoiceValue, int judgeValue, int essayValue, int gapFillingValue) {
        this.singleChoiceValue = singleChoiceValue;
        this.multipleChoiceValue = multipleChoiceValue;
        this.judgeValue = judgeValue;
        this.essayValue = essayValue;
        this.gapFillingValue = gapFillingValue;
    }

    public int getAdviseTime() {
        return adviseTime;
    }

    /**
     * Course duty id, empty when built from a chapter.
     */
    public String getCourseDutyId() {
        return courseDutyId;
    }


    public String getCourseId() {
        return courseId;
    }


    public String getLastDoneId() {
        return lastDoneId;
    }

    public int getEssayValue() {
        return essayValue;
    }


    public long getCreateTime() {
        return createTime;
    }

    public String getExamName() {
        return examName;
    }

    public int getGapFillingValue() {
        return gapFillingValue;
    }


    public int getJudgeValue() {
        return judgeValue;
    }


    /**
     * Reads the same field as getLastDoneId and getLastDownId.
     */
    public String getLastDoneIdCopy() {
        return lastDoneId;
    }

    public StudyPhase getMode() {
        return mode;
    }


    public int getMultipleChoiceValue() {
        return multipleChoiceValue;
    }

    public String getPaperId() {
        return paperId;
    }

    public PracticeSource getPaperType() {
        return paperType;
    }

    public String getProfessionId() {
        return professionId;
    }

    public int getSingleChoiceValue() {
        return singleChoiceValue;
    }

    public ExerciseAction getAction() {
        return action;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isScrollAndShowTips() {
        return scrollAndShowTips;
    }

    @Override
    public String toString() {
        // Omits flag, adviseTime and action and labels itself StartBean, so two beans that differ
        // only in those fields print the same text.
        return "StartBean{" +
                "professionId='" + professionId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", paperType=" + paperType +
                ", courseId='" + courseId + '\'' +
                ", createTime=" + createTime +
                ", examName='" + examName + '\'' +
                ", lastDoneId='" + lastDoneId + '\'' +
                ", ScrollAndShowTips=" + scrollAndShowTips +
                ", mode=" + mode +
                ", courseDutyId='" + courseDutyId + '\'' +
                ", singleChoiceValue=" + singleChoiceValue +
                ", multipleChoiceValue=" + multipleChoiceValue +
                ", judgeValue=" + judgeValue +
                ", essayValue=" + essayValue +
                ", gapFillingValue=" + gapFillingValue +
                '}';
    }


    /**
     * Stores every argument as given, with no null checks. paperName becomes examName,
     * practiceType becomes paperType and dutyId becomes courseDutyId. The question counts,
     * lastDoneId and flag keep their field defaults until a setter runs.
     */
    public ExamStartBean(String paperName, String professionId, String paperId,
                         PracticeSource practiceType, String courseId, long createTime,
                         StudyPhase mode, String dutyId, int adviseTime) {
        this.examName = paperName;
        this.professionId = professionId;
        this.paperId = paperId;
        this.paperType = practiceType;
        this.courseId = courseId;
        this.createTime = createTime;
        this.mode = mode;
        this.courseDutyId = dutyId;
        this.adviseTime = adviseTime;
    }

    /**
     * Reads name, id, create time and advise time from bean, so bean must be non-null. The
     * question counts are not copied here; call applyChapterCounts for them.
     */
    public ExamStartBean(ChapterBean bean, String professionId, String courseId, StudyPhase mode) {
        this.examName = bean.getChapterName();
        this.professionId = professionId;
        this.paperId = bean.getChapterId();
        this.paperType = PracticeSource.CHAPTER_BRUSH;
        this.courseId = courseId;
        this.createTime = bean.getCreateTime();
        this.mode = mode;
        this.courseDutyId = "";
        this.adviseTime = bean.getAdviseTime();
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Unlike setLastDoneId, this keeps the current scrollAndShowTips.
     */
    public void setLastDoneIdOnly(String last) {
        this.lastDoneId = last;
    }

    public void setMode(StudyPhase mode) {
        this.mode = mode;
    }

    /**
     * Overwrites all five counts with the chapter's values, replacing any set earlier through
     * setQuestionCounts.
     */
    public void applyChapterCounts(ChapterBean chapterBean) {
        this.singleChoiceValue = chapterBean.getSingleChoiceValue();
        this.multipleChoiceValue = chapterBean.getMultipleChoiceValue();
        this.judgeValue = chapterBean.getJudgeValue();
        this.essayValue = chapterBean.getEssayValue();

        this.gapFillingValue = chapterBean.getGapFillingValue();
    }

    public void setAction(ExerciseAction action) {
        this.action = action;
    }

    // Names the callers use for the members above.
    public StudyPhase getStudyPhase() { return mode; }
    public StudyPhase getPhase() { return mode; }
    public void setStudyPhase(StudyPhase mode) { setMode(mode); }
    public void setPhase(StudyPhase mode) { setMode(mode); }
    public PracticeSource getPracticeSource() { return paperType; }
    public String getTitle() { return examName; }
    public int getExamMinutes() { return adviseTime; }
    public String getLastDownId() { return lastDoneId; }
    public void setPreId(String questionId, boolean scrollAndShowTips) { setLastDoneId(questionId, scrollAndShowTips); }
    public void setCacheKey(String questionId, boolean scrollAndShowTips) { setLastDoneId(questionId, scrollAndShowTips); }
    public void setRecord(String questionId, boolean scrollAndShowTips) { setLastDoneId(questionId, scrollAndShowTips); }
    public void setRecordUid(String last) { setLastDoneIdOnly(last); }
    public void setChapter(ChapterBean chapterBean) { applyChapterCounts(chapterBean); }
    public void setAnswerValues(int single, int multiple, int judge, int essay, int gapFilling) { setQuestionCounts(single, multiple, judge, essay, gapFilling); }
    public void setAnswers(int single, int multiple, int judge, int essay, int gapFilling) { setQuestionCounts(single, multiple, judge, essay, gapFilling); }
    /**
     * The numbered getters use a different order from the setters: type 4 returns the gap-filling
     * count and type 5 the essay count, while setQuestionCounts takes essay before gap-filling.
     */
    public int getScoreOfType1() { return singleChoiceValue; }
    public int getScoreOfType2() { return multipleChoiceValue; }
    public int getScoreOfType3() { return judgeValue; }
    public int getScoreOfType4() { return gapFillingValue; }
    public int getScoreOfType5() { return essayValue; }
    // flag marks a paper opened from the offline chapter cache (ChapterPagerAdapter's cacheMode).
    public void setShowTotalOnly(boolean cacheMode) { setFlag(cacheMode); }
    public boolean isCacheMode() { return flag; }
    public boolean isCollectionHidden() { return flag; }
    public boolean shouldCacheExercise() { return flag; }
    /**
     * The cache key is the paper id itself; for chapter-built beans that is the chapter id.
     */
    public String getCacheKey() { return paperId; }

}
