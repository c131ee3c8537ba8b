/*
 * Holds one question's data: stem text and image lists, an optional larger stem, answer options,
 * correct answers, an analysis, and the user's done answers and submit flag. Most members are
 * plain field accessors; getSelectSet is the exception, creating its set on first use so callers
 * can add selections without a null check. The class and its nested TitleAnswerListBean both
 * implement Serializable, so an instance together with its option list can go through Java
 * serialization.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LookQuestionBean implements Serializable {

    /**
     * correctAnswerArr, the image lists and titleAnswerList start as null and stay null until
     * their setters run, so readers must check before iterating.
     */
    private List<String> correctAnswerArr;
    private int type;

    private String stem;//题干

    private List<String> analysisImgArr;

    private String analysisAnswer;//解析

    private List<String> bigStemImgArr;

    private String bigStem;
    private String isCollection;
    /**
     * isSubmit is read through isSubmit() and written through setisSubmit.
     */
    private boolean isSubmit;
    private int titleId;
    private int courseId;
    private int chapterId;
    /**
     * doneContentArr alone starts as an empty ArrayList, so getDoneContentArr returns a usable
     * list on a fresh instance; setDoneContentArr can still replace it with null.
     */
    private List<String> doneContentArr = new ArrayList<>();
    private String doneNumber;
    // 懒加载的选中项集合
    private Set<String> selectSet;

    private List<String> stemImgArr;

    private List<TitleAnswerListBean> titleAnswerList;

    public String getAnalysisAnswer() {
        return analysisAnswer;
    }

    public List<String> getAnalysisImgArr() {
        return analysisImgArr;
    }

    public String getBigStem() {
        return bigStem;
    }

    public List<String> getBigStemImgArr() {
        return bigStemImgArr;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List<String> getCorrectAnswerArr() {
        return correctAnswerArr;
    }

    public int getCourseId() {
        return courseId;
    }

    public List<String> getDoneContentArr() {
        return doneContentArr;
    }

    public String getDoneNumber() {
        return doneNumber;
    }

    public String getIsCollection() {
        return isCollection;
    }

    /**
     * Creates an empty HashSet on the first call and keeps it, so every later call returns the
     * same set and changes made to it persist in this object; after setSelectSet(null) the next
     * call creates a fresh empty set.
     */
    public Set<String> getSelectSet() {
        if (selectSet == null) {
            selectSet = new HashSet<>();
        }
        return selectSet;
    }

    public String getStem() {
        return stem;
    }

    public List<String> getStemImgArr() {
        return stemImgArr;
    }

    public List<TitleAnswerListBean> getTitleAnswerList() {
        return titleAnswerList;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setAnalysisAnswer(String analysisAnswer) {
        this.analysisAnswer = analysisAnswer;
    }

    public void setAnalysisImgArr(List<String> analysisImgArr) {
        this.analysisImgArr = analysisImgArr;
    }

    public void setBigStem(String bigStem) {
        this.bigStem = bigStem;
    }

    public void setBigStemImgArr(List<String> bigStemImgArr) {
        this.bigStemImgArr = bigStemImgArr;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCorrectAnswerArr(List<String> correctAnswerArr) {
        this.correctAnswerArr = correctAnswerArr;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDoneContentArr(List<String> doneContentArr) {
        this.doneContentArr = doneContentArr;
    }

    public void setDoneNumber(String doneNumber) {
        this.doneNumber = doneNumber;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Replaces the selection set outright; the given set is stored, not copied, so later changes
     * to it are visible through getSelectSet.
     */
    public void setSelectSet(Set<String> selectSet) {
        this.selectSet = selectSet;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setStemImgArr(List<String> stemImgArr) {
        this.stemImgArr = stemImgArr;
    }

    public void setTitleAnswerList(List<TitleAnswerListBean> titleAnswerList) {
        this.titleAnswerList = titleAnswerList;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setisSubmit(boolean submit) {
        isSubmit = submit;
    }

    /**
     * Lists every field except isSubmit and selectSet; titleAnswerList elements print in Object's
     * default class-name-and-hash form because TitleAnswerListBean overrides no toString.
     */
    @Override
    public String toString() {
        return "LookQuestionBean{" +
                "isCollection='" + isCollection + '\'' +
                ", titleId=" + titleId +
                ", bigStem='" + bigStem + '\'' +
                ", stem='" + stem + '\'' +
                ", correctAnswerArr=" + correctAnswerArr +
                ", analysisAnswer='" + analysisAnswer + '\'' +
                ", type=" + type +
                ", courseId=" + courseId +
                ", chapterId=" + chapterId +
                ", doneContentArr=" + doneContentArr +
                ", doneNumber='" + doneNumber + '\'' +
                ", titleAnswerList=" + titleAnswerList +
                ", analysisImgArr=" + analysisImgArr +
                ", bigStemImgArr=" + bigStemImgArr +
                ", stemImgArr=" + stemImgArr +
                '}';
    }

    /**
     * One answer option with its text, numeric id, image list and option label; it must be
     * Serializable because serializing the outer object also writes each element of
     * titleAnswerList.
     */
    public static class TitleAnswerListBean implements Serializable {
        private String answer;
        private int answerId;
        private List<String> answerImgArr;
        private String optionItem;

        public String getAnswer() {
            return answer;
        }

        public int getAnswerId() {
            return answerId;
        }

        public List<String> getAnswerImgArr() {
            return answerImgArr;
        }

        public String getOptionItem() {
            return optionItem;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setAnswerImgArr(List<String> answerImgArr) {
            this.answerImgArr = answerImgArr;
        }

        public void setOptionItem(String optionItem) {
            this.optionItem = optionItem;
        }
    }
}
