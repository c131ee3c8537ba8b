/*
 * Holds a timeStamp alongside a list of BrushVoListBean records, each a flat set of per-chapter
 * numbers and ids with a getter and setter per field. No method derives anything; values are read
 * and written exactly as stored, and nothing here combines them.
 */
package sx.map.com.bean;

import java.util.List;

public class HomeWorkBean {

    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null.
     */
    private long timeStamp;
    /**
     * Null until setBrushVoList runs; the getter returns the stored list itself.
     */
    private List<BrushVoListBean> brushVoList;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<BrushVoListBean> getBrushVoList() {
        return brushVoList;
    }

    public void setBrushVoList(List<BrushVoListBean> brushVoList) {
        this.brushVoList = brushVoList;
    }

    /**
     * Static nested record; its int counters default to 0, so a zero cannot be told apart from a
     * value that was never set.
     */
    public static class BrushVoListBean {

        private int adviseTime;
        /**
         * chapterCompleteNum and chapterTotalNum are kept separately and nothing here checks that
         * the first stays within the second, so 5 of 3 can be stored.
         */
        private int chapterCompleteNum;
        private String chapterId;
        private String chapterName;
        private int chapterTotalNum;
        /**
         * createTime is a long while endTime below is an Object, so the two are not
         * interchangeable.
         */
        private long createTime;
        /**
         * Typed Object, so it holds whatever was assigned, a Long, a String or null; callers must
         * test its type with instanceof before treating it as a time.
         */
        private Object endTime;
        private int essayValue;
        private int gapFillingValue;
        private int judgeValue;
        private int multipleChoiceValue;
        /**
         * A bare int with no constants defined here to name its values.
         */
        private int operationStatus;
        private int singleChoiceValue;

        public int getAdviseTime() {
            return adviseTime;
        }

        public void setAdviseTime(int adviseTime) {
            this.adviseTime = adviseTime;
        }

        public int getChapterCompleteNum() {
            return chapterCompleteNum;
        }

        public void setChapterCompleteNum(int chapterCompleteNum) {
            this.chapterCompleteNum = chapterCompleteNum;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getChapterTotalNum() {
            return chapterTotalNum;
        }

        public void setChapterTotalNum(int chapterTotalNum) {
            this.chapterTotalNum = chapterTotalNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public int getEssayValue() {
            return essayValue;
        }

        public void setEssayValue(int essayValue) {
            this.essayValue = essayValue;
        }

        public int getGapFillingValue() {
            return gapFillingValue;
        }

        public void setGapFillingValue(int gapFillingValue) {
            this.gapFillingValue = gapFillingValue;
        }

        public int getJudgeValue() {
            return judgeValue;
        }

        public void setJudgeValue(int judgeValue) {
            this.judgeValue = judgeValue;
        }

        public int getMultipleChoiceValue() {
            return multipleChoiceValue;
        }

        public void setMultipleChoiceValue(int multipleChoiceValue) {
            this.multipleChoiceValue = multipleChoiceValue;
        }

        public int getOperationStatus() {
            return operationStatus;
        }

        public void setOperationStatus(int operationStatus) {
            this.operationStatus = operationStatus;
        }

        public int getSingleChoiceValue() {
            return singleChoiceValue;
        }

        public void setSingleChoiceValue(int singleChoiceValue) {
            this.singleChoiceValue = singleChoiceValue;
        }
    }
}
