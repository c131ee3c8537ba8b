/*
 * Holds one chapter's data, including ids, name, progress counts, per-type values, a mark, timing
 * and a sort position, and makes the beans sortable by that position. compareTo is the only
 * behaviour; every other member stores or returns a field. Collections.sort or a sorted structure
 * over these beans therefore orders them by ascending order.
 */
package sx.map.com.bean;

import androidx.annotation.NonNull;

public class ChapterBean implements Comparable<ChapterBean> {
    private String chapterId;
    private String chapterName;
    private int chapterTotalNum;
    private int chapterCompleteNum;
    private int singleChoiceValue;
    private int gapFillingValue;
    private int essayValue;
    private  int judgeValue;
    private  int multipleChoiceValue;
    /**
     * Typed as Object, so it holds whatever value was assigned, and readers must check or cast the
     * type themselves.
     */
    private Object doMark;
    private int adviseTime;
    private long createTime;
    /**
     * The sole sort key used by compareTo; two chapters with equal order compare as 0 even when
     * every other field differs.
     */
    private  int order;
    private int operationStatus;
    /**
     * Public and written directly rather than through a setter; it takes no part in sorting and
     * starts false.
     */
    public boolean isSelect;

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

    public long getCreateTime() {
        return createTime;
    }

    public Object getDoMark() {
        return doMark;
    }

    public int getEssayValue() {
        return essayValue;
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

    public int getOrder() {
        return order;
    }

    public int getSingleChoiceValue() {
        return singleChoiceValue;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoMark(Object doMark) {
        this.doMark = doMark;
    }

    public void setEssayValue(int essayValue) {
        this.essayValue = essayValue;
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

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSingleChoiceValue(int singleChoiceValue) {
        this.singleChoiceValue = singleChoiceValue;
    }

    /**
     * Returns the difference of the two order values, so its sign gives the ordering: order 2
     * against 5 gives -3, placing this chapter first, while 5 against 2 gives 3, and equal orders
     * give 0.
     */
    @Override
    public int compareTo(@NonNull ChapterBean o) {
        return this.order-o.order;
    }
}
