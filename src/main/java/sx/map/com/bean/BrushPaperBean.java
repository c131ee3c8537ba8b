/*
 * Holds one response of brush-practice data as plain values: a top-level timeStamp plus a list of
 * BrushVoListBean entries. Each entry describes one chapter with its ids, name, progress counts,
 * several per-question-type values and several times. Every member is a plain getter or setter, so
 * the objects carry no logic and no checks, and the code that fills them decides which values are
 * present. Primitive fields read 0 and reference fields read null until a setter runs.
 */
package sx.map.com.bean;

import java.util.List;

public class BrushPaperBean {

    /**
     * Kept apart from the timeStamp of each list entry; the two are stored and read independently
     * and nothing keeps them in step.
     */
    private long timeStamp;
    /**
     * Null until setBrushVoList runs, so anything reading it must handle that case.
     */
    private List<BrushVoListBean> brushVoList;

    /**
     * Returns the stored reference itself, so adding or removing through the result changes this
     * bean's list.
     */
    public List<BrushVoListBean> getBrushVoList() {
        return brushVoList;
    }

    public long getTimeStamp() { return timeStamp; }

    public void setBrushVoList(List<BrushVoListBean> brushVoList) {
        this.brushVoList = brushVoList;
    }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }

    /**
     * Static nested type, so entries can be created without an outer BrushPaperBean instance, and
     * an entry holds no link back to the list that contains it.
     */
    public static class BrushVoListBean {

        private int adviseTime;
        private int chapterCompleteNum;
        private String chapterId;
        private String chapterName;
        /**
         * No check keeps chapterCompleteNum at or below this total; any progress ratio is left to
         * the caller, and with int division a total of 0 would throw.
         */
        private int chapterTotalNum;
        private String courseId;
        /**
         * createTime, endTime, pushTime and timeStamp share no ordering rule here; each may hold
         * any value, and 0 when never set.
         */
        private long createTime;
        private long endTime;
        /**
         * The essay, exercise, gap filling, judge, multiple choice and single choice values are
         * independent ints; nothing here sums them or relates them to chapterTotalNum.
         */
        private int essayValue;
        private int exerciseValue;
        private int gapFillingValue;
        private int judgeValue;
        private int multipleChoiceValue;
        private int operationStatus;
        private String professionId;
        private long pushTime;
        private int singleChoiceValue;
        private long timeStamp;

        public int getAdviseTime() {
            return adviseTime;
        }

        public int getChapterCompleteNum() {
            return chapterCompleteNum;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterTotalNum() {
            return chapterTotalNum;
        }

        public String getCourseId() {
            return courseId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getEssayValue() {
            return essayValue;
        }

        public int getExerciseValue() {
            return exerciseValue;
        }

        public int getGapFillingValue() {
            return gapFillingValue;
        }

        public int getJudgeValue() {
            return judgeValue;
        }

        public int getMultipleChoiceValue() {
            return multipleChoiceValue;
        }

        public int getOperationStatus() {
            return operationStatus;
        }

        public String getProfessionId() {
            return professionId;
        }

        public long getPushTime() {
            return pushTime;
        }

        public int getSingleChoiceValue() {
            return singleChoiceValue;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setAdviseTime(int adviseTime) {
            this.adviseTime = adviseTime;
        }

        public void setChapterCompleteNum(int chapterCompleteNum) {
            this.chapterCompleteNum = chapterCompleteNum;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setChapterTotalNum(int chapterTotalNum) {
            this.chapterTotalNum = chapterTotalNum;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEssayValue(int essayValue) {
            this.essayValue = essayValue;
        }

        public void setExerciseValue(int exerciseValue) {
            this.exerciseValue = exerciseValue;
        }

        public void setGapFillingValue(int gapFillingValue) {
            this.gapFillingValue = gapFillingValue;
        }

        public void setJudgeValue(int judgeValue) {
            this.judgeValue = judgeValue;
        }

        public void setMultipleChoiceValue(int multipleChoiceValue) {
            this.multipleChoiceValue = multipleChoiceValue;
        }

        public void setOperationStatus(int operationStatus) {
            this.operationStatus = operationStatus;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }

        public void setSingleChoiceValue(int singleChoiceValue) {
            this.singleChoiceValue = singleChoiceValue;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
