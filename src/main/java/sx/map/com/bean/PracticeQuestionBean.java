/*
 * Holds a chapter practice's progress together with the names of its profession, course and
 * chapter. It is a Serializable value with no logic, so any ratio such as completeNum out of
 * totalNum is worked out by whoever reads it.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** Progress of a chapter practice: done and total questions. */
public class PracticeQuestionBean implements Serializable {

    private String professionName;
    private String courseName;
    private String chapterName;
    /**
     * Count of answered questions; nothing here keeps it at or below totalNum, and a percentage
     * built from it must guard against totalNum being 0.
     */
    private int completeNum;
    private int totalNum;
    /**
     * Defaults to false when it is never set.
     */
    private boolean freeze;

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isFreeze() {
        return freeze;
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }
}
