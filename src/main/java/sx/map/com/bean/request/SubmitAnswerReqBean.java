/*
 * Holds one submitted answer sheet: paper and course identifiers, scores, operation status, time
 * used and a list of per-exercise answers. The outer class and the nested SubmitExercisesListBean
 * are both plain holders with one accessor pair per field. Nothing computes obtainScore from the
 * per-exercise isCorrect values or checks it against totalScore, so whoever fills the object must
 * keep them consistent. The exercise list starts empty and is shared through its getter, so
 * entries can be appended to the returned list.
 */
package sx.map.com.bean.request;

import java.util.ArrayList;
import java.util.List;

public class SubmitAnswerReqBean {


    /**
     * clientType : 1
     * courseDutyId :
     * courseId :
     * localVersionNo :
     * obtainScore : 100
     * operationStatus : 2
     * paperCreateTime : 0
     * paperId :
     * paperModel : 0
     * paperType : 0
     * professionId :
     * submitExercisesList : [{"answerContentList":["11111","222222"],"exercisesId":"","exercisesTypeId":"","isCollection":"1","isCorrect":"","parentId":""}]
     * totalScore : 100
     * useTime : 0
     */

    private int clientType;
    private String courseDutyId;
    private String courseId;
    private String localVersionNo;
    /**
     * obtainScore and totalScore are ints with no range check, so an obtained score above the
     * total is stored as given.
     */
    private int obtainScore;
    private int operationStatus;
    private long paperCreateTime;
    private String paperId;
    private int paperModel;
    private int paperType;
    private String professionId;
    private int totalScore;
    /**
     * No unit is fixed in this class; the value is stored exactly as set and defaults to 0.
     */
    private int useTime;
    /**
     * Initialized to an empty list so that getSubmitExercisesList() returns a usable list before
     * any setter call.
     */
    private List<SubmitExercisesListBean> submitExercisesList = new ArrayList<>();


    /**
     * One answered exercise: its id, type id, collection and correctness flags, a parent id and
     * the list of answer texts.
     */
    public static class SubmitExercisesListBean {
        /**
         * answerContentList : ["11111","222222"]
         * exercisesId :
         * exercisesTypeId :
         * isCollection : 1
         * isCorrect :
         * parentId :
         */

        private String exercisesId;
        /**
         * An int here, while the sample above shows an empty string, so the type id must be
         * numeric.
         */
        private int exercisesTypeId;
        private int isCollection;
        /**
         * If left unset, this reads 0, the value for a wrong answer.
         */
        private int isCorrect;   // 1为正确0为错误
        private String parentId;
        /**
         * Null until setAnswerContentList is called, unlike the outer list; one exercise can carry
         * several answer strings, as in the sample.
         */
        private List<String> answerContentList;

        public List<String> getAnswerContentList() {
            return answerContentList;
        }

        public String getExercisesId() {
            return exercisesId;
        }

        public int getExercisesTypeId() {
            return exercisesTypeId;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public String getParentId() {
            return parentId;
        }

        public void setAnswerContentList(List<String> answerContentList) {
            this.answerContentList = answerContentList;
        }

        public void setExercisesId(String exercisesId) {
            this.exercisesId = exercisesId;
        }

        public void setExercisesTypeId(int exercisesTypeId) {
            this.exercisesTypeId = exercisesTypeId;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }

    public int getClientType() {
        return clientType;
    }

    public String getCourseDutyId() {
        return courseDutyId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public int getObtainScore() {
        return obtainScore;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public long getPaperCreateTime() {
        return paperCreateTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getPaperModel() {
        return paperModel;
    }

    public int getPaperType() {
        return paperType;
    }

    public String getProfessionId() {
        return professionId;
    }

    /**
     * Returns the stored list itself, not a copy, so additions made through it change this object.
     */
    public List<SubmitExercisesListBean> getSubmitExercisesList() {
        return submitExercisesList;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCourseDutyId(String courseDutyId) {
        this.courseDutyId = courseDutyId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public void setObtainScore(int obtainScore) {
        this.obtainScore = obtainScore;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setPaperCreateTime(long paperCreateTime) {
        this.paperCreateTime = paperCreateTime;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperModel(int paperModel) {
        this.paperModel = paperModel;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null afterwards.
     */
    public void setSubmitExercisesList(List<SubmitExercisesListBean> submitExercisesList) {
        this.submitExercisesList = submitExercisesList;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
