/*
 * Models one practice paper for answering: paper-level totals and status, the question currently
 * shown, and all questions grouped by type. Nesting runs from this bean to ExercisesListBeanX
 * groups, then ExercisesListBean questions, then AnswerListBeanX options. currentExercises uses
 * the parallel CurrentExercisesBean and AnswerListBean pair instead. Every class is a passive
 * holder with no checks, and lists are stored and returned by reference. The toString overrides
 * chain down the grouped branch only; CurrentExercisesBean and both answer classes keep Object's
 * default text.
 */
package sx.map.com.bean;

import java.util.List;

/**
 * 刷题题目的bean
 */

public class ShuatiQuestionsBean {

    /**
     * adviseTime : 390
     * brushName : 计算机网络（第一套）
     * brushNo : {"courseId":"aa9aecf4410e47ad926ea87cfa369e6c","operatorId":"ebb14235c937451a9a30875c29cddc12","operationTypeId":3,"brushNo":"adb23b24f8ae4dcbb0d5af1414a92746"}
     * currentExercises : {"analysisAnswer":"B","answerContentArr":["工作","学习","生活","娱乐"],"answerList":[{"answerId":"bda50e3e39e44ebd9e97a534b7c67c4d","exercisesAnswer":"工作","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":1},{"answerId":"bf4eb8456b8d46e58644810422c0a156","exercisesAnswer":"学习","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":2},{"answerId":"b2f9d8799672ed2115fa7e1d8ffbc153","exercisesAnswer":"生活","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":3},{"answerId":"cd6a3ec05a5642fe82e627c151aa221a","exercisesAnswer":"娱乐","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":4}],"courseId":"aa9aecf4410e47ad926ea87cfa369e6c","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesTypeId":2,"exercisesTypeName":"单选题","isCorrect":2,"score":10,"seqNo":1,"title":"数据库系统是由( )组成的"}
     * exerciseCount : 20
     * exerciseValue : 100
     * operationStatus : 2
     * paperType : 2
     * useTime : 195
     * exercisesList : [{"courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesTypeId":2,"exercisesTypeName":"单选题","exercisesList":[{"analysisAnswer":"A","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesTypeId":2,"exercisesTypeName":"单选题","isCorrect":2,"score":10,"seqNo":1,"title":"我是单选题","analysisImgArr":["upload/brush/20190509/4798c681c15878bebc6dcd47a55ca581.jpg","upload/brush/20190509/638f43734b7ba8cc4c61556ea1b660f2.jpg"],"answerContentArr":["1-2","2-2","3-2","4-0"],"answerList":[{"answerId":"402a26dcab534c0a88a9e47a30ec68ff","exercisesAnswer":"1-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":1},{"answerId":"5bd52c367f294146ade2af5c50c8b88b","exercisesAnswer":"2-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":2},{"answerId":"17eb3953b0b34aa1b6a3c99de963a7d5","exercisesAnswer":"3-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":3},{"answerId":"8d690960970849c3ba9b7d4207a8511c","exercisesAnswer":"4-0","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":4},{"answerId":"f6b803c33e80409b95130c3e784210b4","exercisesAnswer":"5-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":5}],"consultAnswerArr":["1-0","2-1","3-0","4-2","5-0"],"stemImgArr":["upload/brush/20190909/1f117c47c0dbf3a250877acacaec1fee.jpg","upload/brush/20190909/e582e24fcea92d9a999dd393ac7c5912.png"],"questionTypeId":1},{"analysisAnswer":"A","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesTypeId":2,"exercisesTypeName":"单选题","isCorrect":2,"score":10,"seqNo":1,"title":"我是单选题","analysisImgArr":["upload/brush/20190509/4798c681c15878bebc6dcd47a55ca581.jpg","upload/brush/20190509/638f43734b7ba8cc4c61556ea1b660f2.jpg"],"answerContentArr":["1-1","1-1","3-2","5-0"],"answerList":[{"answerId":"d8de35d16fb34ed8af9246b9f5ef50c5","exercisesAnswer":"1-0","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":1},{"answerId":"770fc410e0a94a098e013f329d4c6ae2","exercisesAnswer":"2-0","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":2},{"answerId":"02235c3218544b898094d9177f14ef96","exercisesAnswer":"3-1","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":3},{"answerId":"5f983b416fe84dc0bd13b52eb7023071","exercisesAnswer":"4-1","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":4},{"answerId":"1b88847f459644ada6db2fef5f3b8f43","exercisesAnswer":"5-2","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":5}],"consultAnswerArr":["1-1","2-1","3-2","4-2","5-0"],"stemImgArr":["upload/brush/20190909/1f117c47c0dbf3a250877acacaec1fee.jpg","upload/brush/20190909/e582e24fcea92d9a999dd393ac7c5912.png"],"questionTypeId":1},{"analysisAnswer":"1","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"c46acba77a17e79345e454832c6b0270","exercisesTypeId":4,"exercisesTypeName":"判断题","isCorrect":2,"score":10,"seqNo":1,"title":"1234sfdsf电风扇d是否撒旦法"}]}]
     */

    private int adviseTime;
    private String brushName;
    /**
     * Kept as one opaque String; nothing in this class reads parts out of it.
     */
    private String brushNo;
    /**
     * Not among the sample keys above. Like every reference field here, it stays null until its
     * setter is called.
     */
    private String courseDutyId;
    /**
     * The same courseId name appears on the paper, on each group and on each question. Nothing
     * here checks that those values agree.
     */
    private String courseId;
    /**
     * The single question in focus, held apart from exercisesList. Its type lacks questionTypeId
     * and uses AnswerListBean rather than AnswerListBeanX, so moving a question between the two
     * branches needs a field-by-field copy.
     */
    private CurrentExercisesBean currentExercises;
    /**
     * exerciseCount and exerciseValue are stored as given and are never recomputed from
     * exercisesList. The sample above shows count 20 while the grouped list holds only three
     * questions, so the list size cannot be assumed to equal this count.
     */
    private int exerciseCount;
    private int exerciseValue;
    /**
     * Same field name as in ShuatiListBean, whose comment names its values. Here it is a raw int
     * that no code in this class checks.
     */
    private int operationStatus;
    /**
     * Raw int; this class defines no constants and no range check for it.
     */
    private int paperType;
    /**
     * useTime and adviseTime are both plain ints with no unit stated in this class, and nothing
     * compares one to the other.
     */
    private int useTime;
    /**
     * Two-level structure: each element is one question-type group that holds its own list of
     * questions, so reaching every question needs a nested loop. A null or empty list is accepted.
     */
    private List<ExercisesListBeanX> exercisesList;

    /**
     * Returns an int here, whereas ShuatiListBean exposes adviseTime as a String.
     */
    public int getAdviseTime() {
        return adviseTime;
    }

    public String getBrushName() {
        return brushName;
    }

    public String getBrushNo() {
        return brushNo;
    }

    public String getCourseDutyId() {
        return courseDutyId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns the stored object itself, not a copy, so setter calls on the result change this
     * bean.
     */
    public CurrentExercisesBean getCurrentExercises() {
        return currentExercises;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExerciseValue() {
        return exerciseValue;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getUseTime() {
        return useTime;
    }

    /**
     * Returns the live list. Adding or removing groups through it changes this bean's content and
     * its toString output.
     */
    public List<ExercisesListBeanX> getExercisesList() {
        return exercisesList;
    }

    public void setAdviseTime(int adviseTime) {
        this.adviseTime = adviseTime;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    public void setBrushNo(String brushNo) {
        this.brushNo = brushNo;
    }

    public void setCourseDutyId(String courseDutyId) {
        this.courseDutyId = courseDutyId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentExercises(CurrentExercisesBean currentExercises) {
        this.currentExercises = currentExercises;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setExerciseValue(int exerciseValue) {
        this.exerciseValue = exerciseValue;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setExercisesList(List<ExercisesListBeanX> exercisesList) {
        this.exercisesList = exercisesList;
    }

    /**
     * Null fields print as null. currentExercises prints as class name and hash, because
     * CurrentExercisesBean does not override toString, while each exercisesList group prints
     * through ExercisesListBeanX.toString and can make the text very long.
     */
    @Override
    public String toString() {
        return "ShuatiQuestionsBean{" +
                "adviseTime=" + adviseTime +
                ", brushName='" + brushName + '\'' +
                ", brushNo='" + brushNo + '\'' +
                ", courseDutyId='" + courseDutyId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", currentExercises=" + currentExercises +
                ", exerciseCount=" + exerciseCount +
                ", exerciseValue=" + exerciseValue +
                ", operationStatus=" + operationStatus +
                ", paperType=" + paperType +
                ", useTime=" + useTime +
                ", exercisesList=" + exercisesList +
                '}';
    }

    /**
     * Holds the one question shown now: stem, options, analysis and scoring fields. Its shape
     * matches ExercisesListBean minus questionTypeId, but the two types share no parent, so code
     * that handles both must treat each separately.
     */
    public static class CurrentExercisesBean {
        /**
         * analysisAnswer : B
         * answerContentArr : ["工作","学习","生活","娱乐"]
         * answerList : [{"answerId":"bda50e3e39e44ebd9e97a534b7c67c4d","exercisesAnswer":"工作","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":1},{"answerId":"bf4eb8456b8d46e58644810422c0a156","exercisesAnswer":"学习","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":2},{"answerId":"b2f9d8799672ed2115fa7e1d8ffbc153","exercisesAnswer":"生活","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":3},{"answerId":"cd6a3ec05a5642fe82e627c151aa221a","exercisesAnswer":"娱乐","exercisesId":"c8a8b46a7c5e6ee1796a297347ec982e","exercisesItem":4}]
         * courseId : aa9aecf4410e47ad926ea87cfa369e6c
         * exercisesId : c8a8b46a7c5e6ee1796a297347ec982e
         * exercisesTypeId : 2
         * exercisesTypeName : 单选题
         * isCorrect : 2
         * score : 10
         * seqNo : 1
         * title : 数据库系统是由( )组成的
         */

        private String analysisAnswer;
        private String courseId;
        private String exercisesId;
        /**
         * exercisesTypeId and exercisesTypeName are separate values. Setting one never updates the
         * other, so both must be set together to stay consistent.
         */
        private int exercisesTypeId;
        private String exercisesTypeName;
        /**
         * Raw int; this class gives no meaning to its values and does no check.
         */
        private int isCorrect;
        /**
         * Score for this one question, independent of the paper's exerciseValue; nothing here sums
         * question scores.
         */
        private int score;
        /**
         * Position number as given; this class neither orders questions by it nor checks it.
         */
        private int seqNo;
        private String title;
        /**
         * analysisImgArr, consultAnswerArr and stemImgArr are not in the sample above. They stay
         * null unless set, so check for null before iterating them.
         */
        private List<String> analysisImgArr;
        /**
         * answerContentArr and answerList both carry option text, and in the sample the i-th
         * string equals exercisesAnswer of the i-th answerList entry. Nothing here keeps the two
         * lists in step or equal in size.
         */
        private List<String> answerContentArr;
        /**
         * Each entry repeats this question's exercisesId, but nothing checks it against the field
         * above.
         */
        private List<AnswerListBean> answerList;
        private List<String> consultAnswerArr;
        private List<String> stemImgArr;

        public String getAnalysisAnswer() {
            return analysisAnswer;
        }

        /**
         * All list getters return the stored list itself, so edits made through them change this
         * bean.
         */
        public List<String> getAnalysisImgArr() {
            return analysisImgArr;
        }

        public List<String> getAnswerContentArr() {
            return answerContentArr;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public List<String> getConsultAnswerArr() {
            return consultAnswerArr;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getExercisesId() {
            return exercisesId;
        }

        public int getExercisesTypeId() {
            return exercisesTypeId;
        }

        public String getExercisesTypeName() {
            return exercisesTypeName;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public int getScore() {
            return score;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public List<String> getStemImgArr() {
            return stemImgArr;
        }

        public String getTitle() {
            return title;
        }

        public void setAnalysisAnswer(String analysisAnswer) {
            this.analysisAnswer = analysisAnswer;
        }

        public void setAnalysisImgArr(List<String> analysisImgArr) {
            this.analysisImgArr = analysisImgArr;
        }

        public void setAnswerContentArr(List<String> answerContentArr) {
            this.answerContentArr = answerContentArr;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        public void setConsultAnswerArr(List<String> consultAnswerArr) {
            this.consultAnswerArr = consultAnswerArr;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setExercisesId(String exercisesId) {
            this.exercisesId = exercisesId;
        }

        public void setExercisesTypeId(int exercisesTypeId) {
            this.exercisesTypeId = exercisesTypeId;
        }

        public void setExercisesTypeName(String exercisesTypeName) {
            this.exercisesTypeName = exercisesTypeName;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public void setStemImgArr(List<String> stemImgArr) {
            this.stemImgArr = stemImgArr;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        /**
         * One option of the current question: its id, text, owning question id and item number.
         * equals and hashCode are not overridden, so two options with the same answerId remain
         * distinct in sets and map keys.
         */
        public static class AnswerListBean {
            /**
             * answerId : bda50e3e39e44ebd9e97a534b7c67c4d
             * exercisesAnswer : 工作
             * exercisesId : c8a8b46a7c5e6ee1796a297347ec982e
             * exercisesItem : 1
             */

            private String answerId;
            private String exercisesAnswer;
            private String exercisesId;
            /**
             * Item number as given; the sample numbers options 1 to 4 in list order, but nothing
             * here enforces that order or uniqueness.
             */
            private int exercisesItem;

            public String getAnswerId() {
                return answerId;
            }

            public String getExercisesAnswer() {
                return exercisesAnswer;
            }

            public String getExercisesId() {
                return exercisesId;
            }

            public int getExercisesItem() {
                return exercisesItem;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            public void setExercisesAnswer(String exercisesAnswer) {
                this.exercisesAnswer = exercisesAnswer;
            }

            public void setExercisesId(String exercisesId) {
                this.exercisesId = exercisesId;
            }

            public void setExercisesItem(int exercisesItem) {
                this.exercisesItem = exercisesItem;
            }
        }
    }

    /**
     * One question-type group inside exercisesList. Its exercisesTypeId and exercisesTypeName
     * repeat the values carried by each inner question, and nothing checks that they agree.
     */
    public static class ExercisesListBeanX {
        /**
         * courseId : c7ccca1da2b249e3a91e8b89f80ac093
         * exercisesTypeId : 2
         * exercisesTypeName : 单选题
         * exercisesList : [{"analysisAnswer":"A","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesTypeId":2,"exercisesTypeName":"单选题","isCorrect":2,"score":10,"seqNo":1,"title":"我是单选题","analysisImgArr":["upload/brush/20190509/4798c681c15878bebc6dcd47a55ca581.jpg","upload/brush/20190509/638f43734b7ba8cc4c61556ea1b660f2.jpg"],"answerContentArr":["1-2","2-2","3-2","4-0"],"answerList":[{"answerId":"402a26dcab534c0a88a9e47a30ec68ff","exercisesAnswer":"1-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":1},{"answerId":"5bd52c367f294146ade2af5c50c8b88b","exercisesAnswer":"2-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":2},{"answerId":"17eb3953b0b34aa1b6a3c99de963a7d5","exercisesAnswer":"3-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":3},{"answerId":"8d690960970849c3ba9b7d4207a8511c","exercisesAnswer":"4-0","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":4},{"answerId":"f6b803c33e80409b95130c3e784210b4","exercisesAnswer":"5-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":5}],"consultAnswerArr":["1-0","2-1","3-0","4-2","5-0"],"stemImgArr":["upload/brush/20190909/1f117c47c0dbf3a250877acacaec1fee.jpg","upload/brush/20190909/e582e24fcea92d9a999dd393ac7c5912.png"],"questionTypeId":1},{"analysisAnswer":"A","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesTypeId":2,"exercisesTypeName":"单选题","isCorrect":2,"score":10,"seqNo":1,"title":"我是单选题","analysisImgArr":["upload/brush/20190509/4798c681c15878bebc6dcd47a55ca581.jpg","upload/brush/20190509/638f43734b7ba8cc4c61556ea1b660f2.jpg"],"answerContentArr":["1-1","1-1","3-2","5-0"],"answerList":[{"answerId":"d8de35d16fb34ed8af9246b9f5ef50c5","exercisesAnswer":"1-0","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":1},{"answerId":"770fc410e0a94a098e013f329d4c6ae2","exercisesAnswer":"2-0","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":2},{"answerId":"02235c3218544b898094d9177f14ef96","exercisesAnswer":"3-1","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":3},{"answerId":"5f983b416fe84dc0bd13b52eb7023071","exercisesAnswer":"4-1","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":4},{"answerId":"1b88847f459644ada6db2fef5f3b8f43","exercisesAnswer":"5-2","exercisesId":"6bc17460586c1c91f572b66cccbefb51","exercisesItem":5}],"consultAnswerArr":["1-1","2-1","3-2","4-2","5-0"],"stemImgArr":["upload/brush/20190909/1f117c47c0dbf3a250877acacaec1fee.jpg","upload/brush/20190909/e582e24fcea92d9a999dd393ac7c5912.png"],"questionTypeId":1},{"analysisAnswer":"1","courseId":"c7ccca1da2b249e3a91e8b89f80ac093","exercisesId":"c46acba77a17e79345e454832c6b0270","exercisesTypeId":4,"exercisesTypeName":"判断题","isCorrect":2,"score":10,"seqNo":1,"title":"1234sfdsf电风扇d是否撒旦法"}]
         */

        private String courseId;
        private int exercisesTypeId;
        private String exercisesTypeName;
        /**
         * Questions of this group, typed as ExercisesListBean rather than CurrentExercisesBean.
         */
        private List<ExercisesListBean> exercisesList;

        public String getCourseId() {
            return courseId;
        }

        /**
         * Returns the live list, so edits through it change this group directly.
         */
        public List<ExercisesListBean> getExercisesList() {
            return exercisesList;
        }

        public int getExercisesTypeId() {
            return exercisesTypeId;
        }

        public String getExercisesTypeName() {
            return exercisesTypeName;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setExercisesList(List<ExercisesListBean> exercisesList) {
            this.exercisesList = exercisesList;
        }

        public void setExercisesTypeId(int exercisesTypeId) {
            this.exercisesTypeId = exercisesTypeId;
        }

        public void setExercisesTypeName(String exercisesTypeName) {
            this.exercisesTypeName = exercisesTypeName;
        }

        /**
         * Embeds exercisesList through each ExercisesListBean.toString, so printing one group
         * prints every question in it together with all its arrays.
         */
        @Override
        public String toString() {
            return "ExercisesListBeanX{" +
                    "courseId='" + courseId + '\'' +
                    ", exercisesTypeId=" + exercisesTypeId +
                    ", exercisesTypeName='" + exercisesTypeName + '\'' +
                    ", exercisesList=" + exercisesList +
                    '}';
        }

        /**
         * One question inside a group: the same fields as CurrentExercisesBean plus
         * questionTypeId, with options typed as AnswerListBeanX.
         */
        public static class ExercisesListBean {
            /**
             * analysisAnswer : A
             * courseId : c7ccca1da2b249e3a91e8b89f80ac093
             * exercisesId : b8ed05b95bbc8fe243f191ecb14aa8b7
             * exercisesTypeId : 2
             * exercisesTypeName : 单选题
             * isCorrect : 2
             * score : 10
             * seqNo : 1
             * title : 我是单选题
             * analysisImgArr : ["upload/brush/20190509/4798c681c15878bebc6dcd47a55ca581.jpg","upload/brush/20190509/638f43734b7ba8cc4c61556ea1b660f2.jpg"]
             * answerContentArr : ["1-2","2-2","3-2","4-0"]
             * answerList : [{"answerId":"402a26dcab534c0a88a9e47a30ec68ff","exercisesAnswer":"1-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":1},{"answerId":"5bd52c367f294146ade2af5c50c8b88b","exercisesAnswer":"2-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":2},{"answerId":"17eb3953b0b34aa1b6a3c99de963a7d5","exercisesAnswer":"3-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":3},{"answerId":"8d690960970849c3ba9b7d4207a8511c","exercisesAnswer":"4-0","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":4},{"answerId":"f6b803c33e80409b95130c3e784210b4","exercisesAnswer":"5-2","exercisesId":"b8ed05b95bbc8fe243f191ecb14aa8b7","exercisesItem":5}]
             * consultAnswerArr : ["1-0","2-1","3-0","4-2","5-0"]
             * stemImgArr : ["upload/brush/20190909/1f117c47c0dbf3a250877acacaec1fee.jpg","upload/brush/20190909/e582e24fcea92d9a999dd393ac7c5912.png"]
             * questionTypeId : 1
             */

            private String analysisAnswer;
            private String courseId;
            private String exercisesId;
            private int exercisesTypeId;
            private String exercisesTypeName;
            private int isCorrect;
            private int score;
            /**
             * Not unique in the sample data, where several questions in one group carry seqNo 1.
             * The list keeps its own stored order regardless of this value.
             */
            private int seqNo;
            private String title;
            private List<String> analysisImgArr;
            /**
             * Need not match answerList in size: the sample above has four strings here but five
             * answerList entries. Indexing one list by the other's positions can therefore go out
             * of range.
             */
            private List<String> answerContentArr;
            private List<AnswerListBeanX> answerList;
            /**
             * Stored as given; nothing in this class splits these strings or compares them with
             * the options.
             */
            private List<String> consultAnswerArr;
            private List<String> stemImgArr;
            /**
             * Separate from exercisesTypeId. The sample gives one question different values for
             * the two, and nothing here maps one to the other.
             */
            private int questionTypeId;

            public String getAnalysisAnswer() {
                return analysisAnswer;
            }

            public List<String> getAnalysisImgArr() {
                return analysisImgArr;
            }

            public List<String> getAnswerContentArr() {
                return answerContentArr;
            }

            public List<AnswerListBeanX> getAnswerList() {
                return answerList;
            }

            public List<String> getConsultAnswerArr() {
                return consultAnswerArr;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getExercisesId() {
                return exercisesId;
            }

            public int getExercisesTypeId() {
                return exercisesTypeId;
            }

            public String getExercisesTypeName() {
                return exercisesTypeName;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public int getScore() {
                return score;
            }

            public int getSeqNo() {
                return seqNo;
            }

            public List<String> getStemImgArr() {
                return stemImgArr;
            }

            public int getQuestionTypeId() {
                return questionTypeId;
            }

            public String getTitle() {
                return title;
            }

            public void setAnalysisAnswer(String analysisAnswer) {
                this.analysisAnswer = analysisAnswer;
            }

            public void setAnalysisImgArr(List<String> analysisImgArr) {
                this.analysisImgArr = analysisImgArr;
            }

            public void setAnswerContentArr(List<String> answerContentArr) {
                this.answerContentArr = answerContentArr;
            }

            public void setAnswerList(List<AnswerListBeanX> answerList) {
                this.answerList = answerList;
            }

            public void setConsultAnswerArr(List<String> consultAnswerArr) {
                this.consultAnswerArr = consultAnswerArr;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setExercisesId(String exercisesId) {
                this.exercisesId = exercisesId;
            }

            public void setExercisesTypeId(int exercisesTypeId) {
                this.exercisesTypeId = exercisesTypeId;
            }

            public void setExercisesTypeName(String exercisesTypeName) {
                this.exercisesTypeName = exercisesTypeName;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSeqNo(int seqNo) {
                this.seqNo = seqNo;
            }

            public void setQuestionTypeId(int questionTypeId) {
                this.questionTypeId = questionTypeId;
            }

            public void setStemImgArr(List<String> stemImgArr) {
                this.stemImgArr = stemImgArr;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Prints all fifteen fields in declaration order. answerList entries print as class
             * name and hash, because AnswerListBeanX has no toString override.
             */
            @Override
            public String toString() {
                return "ExercisesListBean{" +
                        "analysisAnswer='" + analysisAnswer + '\'' +
                        ", courseId='" + courseId + '\'' +
                        ", exercisesId='" + exercisesId + '\'' +
                        ", exercisesTypeId=" + exercisesTypeId +
                        ", exercisesTypeName='" + exercisesTypeName + '\'' +
                        ", isCorrect=" + isCorrect +
                        ", score=" + score +
                        ", seqNo=" + seqNo +
                        ", title='" + title + '\'' +
                        ", analysisImgArr=" + analysisImgArr +
                        ", answerContentArr=" + answerContentArr +
                        ", answerList=" + answerList +
                        ", consultAnswerArr=" + consultAnswerArr +
                        ", stemImgArr=" + stemImgArr +
                        ", questionTypeId=" + questionTypeId +
                        '}';
            }

            /**
             * One option of a grouped question. It has the same four fields as AnswerListBean but
             * is an unrelated type, so values cannot be assigned across the two without copying.
             */
            public static class AnswerListBeanX {
                /**
                 * answerId : 402a26dcab534c0a88a9e47a30ec68ff
                 * exercisesAnswer : 1-2
                 * exercisesId : b8ed05b95bbc8fe243f191ecb14aa8b7
                 * exercisesItem : 1
                 */

                private String answerId;
                private String exercisesAnswer;
                private String exercisesId;
                /**
                 * Item number as given. In the sample, items run 1 to 5 while answerContentArr has
                 * four entries, so this number can exceed that array's size.
                 */
                private int exercisesItem;

                public String getAnswerId() {
                    return answerId;
                }

                public String getExercisesAnswer() {
                    return exercisesAnswer;
                }

                public String getExercisesId() {
                    return exercisesId;
                }

                public int getExercisesItem() {
                    return exercisesItem;
                }

                public void setAnswerId(String answerId) {
                    this.answerId = answerId;
                }

                public void setExercisesAnswer(String exercisesAnswer) {
                    this.exercisesAnswer = exercisesAnswer;
                }

                public void setExercisesId(String exercisesId) {
                    this.exercisesId = exercisesId;
                }

                public void setExercisesItem(int exercisesItem) {
                    this.exercisesItem = exercisesItem;
                }
            }
        }
    }
}
