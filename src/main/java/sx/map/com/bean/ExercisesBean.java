/*
 * Models one chapter of practice questions: the chapter's id, name, order, total count and time
 * stamp, plus a list of exercises. Each exercise can hold child exercises of its own type and a
 * list of answer options, so a chapter forms a tree of questions. Every list starts as an empty
 * ArrayList, and many exercise fields start with fixed defaults, so a bean built without data
 * still returns non-null lists and most text fields. Setters keep the list passed in rather than a
 * copy, and getters hand back that live list.
 */
package sx.map.com.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习题实体类
 */

public class ExercisesBean {
    private String chapterId;
    private String chapterName;
    private int chapterOrders;
    private int chapterTotalNum;
    /**
     * Empty, not null, until setExercisesList is called; passing null to the setter makes the
     * getter return null.
     */
    private List<ExercisesListBean> exercisesList = new ArrayList<>();
    /**
     * Kept as a raw long; nothing here sets or interprets it beyond the accessors.
     */
    private long timeStamp;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrders() {
        return chapterOrders;
    }

    public int getChapterTotalNum() {
        return chapterTotalNum;
    }

    public List<ExercisesListBean> getExercisesList() {
        return exercisesList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrders(int chapterOrders) {
        this.chapterOrders = chapterOrders;
    }

    public void setChapterTotalNum(int chapterTotalNum) {
        this.chapterTotalNum = chapterTotalNum;
    }

    public void setExercisesList(List<ExercisesListBean> exercisesList) {
        this.exercisesList = exercisesList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * One question, which may nest sub-questions of the same type through childList.
     */
    public static class ExercisesListBean {
        /**
         * Defaults to "0", so an unset id is still a non-null string.
         */
        private String exercisesId = "0";// 练习题id
        private String parentId;// 父亲id
        /**
         * Defaults to 2 until a value is set.
         */
        private int adviseTime = 2;
        private int allPosition;// 整体位置
        /**
         * This placeholder, together with choiceConsultAnswer "a", fillConsultAnswer "fillAnswer"
         * and title "title", is what the getters return for a bean that was never filled in.
         */
        private String analysisAnswer = "analysisAnswer";// 分析答案
        private List<AnswerOptionListBean> answerOptionList = new ArrayList<>();
        private int bigPosition;//大题位置
        /**
         * changeType and exercisesTypeId both default to 1, and scoreValue defaults to 0.
         */
        private int changeType = 1;//类型
        private String choiceConsultAnswer = "a";
        private String fillConsultAnswer = "fillAnswer";
        private int exercisesTypeId = 1; // 练习题类型
        private int scoreValue = 0;
        private int smallPosition;//小题位置
        private String title = "title";
        /**
         * No default, so getParseImage returns null until it is set.
         */
        private String parseImage; // 解析图片


        /**
         * Children are the same type, so reaching every question in a chapter means recursing
         * through this list.
         */
        private List<ExercisesListBean> childList = new ArrayList<>();
        /**
         * Held as a list of strings, so one question can carry more than one correct answer.
         */
        private List<String> rightAnswer = new ArrayList<>();
        private List<String> titleImages = new ArrayList<>();

        public int getAdviseTime() {
            return adviseTime;
        }

        public int getAllPosition() {
            return allPosition;
        }

        public String getAnalysisAnswer() {
            return analysisAnswer;
        }

        public List<AnswerOptionListBean> getAnswerOptionList() {
            return answerOptionList;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public int getChangeType() {
            return changeType;
        }

        /**
         * Returns the live list, so adding to it changes this question's children directly.
         */
        public List<ExercisesListBean> getChildList() {
            return childList;
        }

        public String getChoiceConsultAnswer() {
            return choiceConsultAnswer;
        }

        public String getExercisesId() {
            return exercisesId;
        }

        public int getExercisesTypeId() {
            return exercisesTypeId;
        }

        public String getFillConsultAnswer() {
            return fillConsultAnswer;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParseImage() {
            return parseImage;
        }

        public List<String> getRightAnswer() {
            return rightAnswer;
        }

        public int getScoreValue() {
            return scoreValue;
        }

        public int getSmallPosition() {
            return smallPosition;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getTitleImages() {
            return titleImages;
        }

        public void setAdviseTime(int adviseTime) {
            this.adviseTime = adviseTime;
        }

        public void setAllPosition(int allPosition) {
            this.allPosition = allPosition;
        }

        public void setAnalysisAnswer(String analysisAnswer) {
            this.analysisAnswer = analysisAnswer;
        }

        public void setAnswerOptionList(List<AnswerOptionListBean> answerOptionList) {
            this.answerOptionList = answerOptionList;
        }

        public void setBigPosition(int bigPosition) {
            this.bigPosition = bigPosition;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public void setChildList(List<ExercisesListBean> childList) {
            this.childList = childList;
        }

        public void setChoiceConsultAnswer(String choiceConsultAnswer) {
            this.choiceConsultAnswer = choiceConsultAnswer;
        }

        public void setExercisesId(String exercisesId) {
            this.exercisesId = exercisesId;
        }

        public void setExercisesTypeId(int exercisesTypeId) {
            this.exercisesTypeId = exercisesTypeId;
        }

        public void setFillConsultAnswer(String fillConsultAnswer) {
            this.fillConsultAnswer = fillConsultAnswer;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParseImage(String parseImage) {
            this.parseImage = parseImage;
        }

        public void setRightAnswer(List<String> rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public void setScoreValue(int scoreValue) {
            this.scoreValue = scoreValue;
        }

        public void setSmallPosition(int smallPosition) {
            this.smallPosition = smallPosition;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleImages(List<String> titleImages) {
            this.titleImages = titleImages;
        }

        /**
         * One answer option of a question: an option label with its text, image and id.
         */
        public static class AnswerOptionListBean {
            /**
             * answerContent : 喀什大学1
             * answerId : 222
             * itemImage : 33.jpeg
             * optionItem : A
             */
            private String answerContent = "";
            /**
             * answerId defaults to "1", and optionItem and answerContent default to "" until set.
             */
            private String answerId = "1";
            private String itemImage;
            private String optionItem = "";

            public String getAnswerContent() {
                // Trims before returning and maps null to "", so " A text " comes back as "A
                // text", and a null stored through setAnswerContent comes back as "".
                return answerContent == null ? "" : answerContent.trim();
            }

            public String getAnswerId() {
                return answerId;
            }

            public String getItemImage() {
                return itemImage;
            }

            public String getOptionItem() {
                return optionItem;
            }

            /**
             * Stores the raw value; trimming happens only when the value is read.
             */
            public void setAnswerContent(String answerContent) {
                this.answerContent = answerContent;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            public void setItemImage(String itemImage) {
                this.itemImage = itemImage;
            }

            public void setOptionItem(String optionItem) {
                this.optionItem = optionItem;
            }


        }
    }
}
