/*
 * Holds one practice question: its stem text and images, the options, the correct answers, an
 * explanation, and the user's own state (chosen options, done content, a collection flag and a
 * submitted flag). Most list getters return the stored list itself, so a caller that changes it
 * changes the bean. Only selectSet is created on demand, and only doneContentArr starts as an
 * empty list. Being Serializable, the bean and its options can be passed whole, provided every
 * list assigned to it is serializable too.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalQuestionBean implements Serializable {

    private String isCollection;
    private int titleId;
    private String bigStem;
    private String stem;
    /**
     * Correct answers as a list of strings; nothing in this class compares it with selectSet or
     * doneContentArr.
     */
    private List<String> correctAnswerArr;
    private String analysisAnswer;
    private int type;
    private int courseId;
    private int chapterId;
    /**
     * Starts empty, so reading it before any setter gives an empty list rather than null;
     * setDoneContentArr can still store null.
     */
    private List<String> doneContentArr = new ArrayList<>();
    private String doneNumber;

    /**
     * Written by setisSubmit and read by isSubmit; it defaults to false and is left out of
     * toString.
     */
    private boolean isSubmit;

    private List<TitleAnswerListBean> titleAnswerList;

    private List<String> selectSet;
    private List<String> analysisImgArr;
    private List<String> bigStemImgArr;
    private List<String> stemImgArr;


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

    /**
     * Returns the field itself, so an entry added to the result is recorded in this bean.
     */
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
     * On the first call with a null field it creates and stores an empty ArrayList, so later calls
     * return that same list and items added to it stay in the bean; after setSelectSet(null) the
     * next call starts a fresh empty list.
     */
    public List<String> getSelectSet() {
        if (selectSet == null) {
            selectSet = new ArrayList<>();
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

    public void setSelectSet(List<String> selectSet) {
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

    public void setisSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Prints every field except isSubmit and selectSet, so the current picks and the submit state
     * never show here; strings are wrapped in single quotes and lists use their own toString.
     */
    @Override
    public String toString() {
        return "NormalQuestionBean{" +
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
     * One option of the question, holding an int answerId, two strings and an image list; it is
     * Serializable so that it travels inside the question's titleAnswerList.
     */
    public static class TitleAnswerListBean implements Serializable {

        private int answerId;
        private String optionItem;
        private String answer;
        private List<String> answerImgArr;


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
