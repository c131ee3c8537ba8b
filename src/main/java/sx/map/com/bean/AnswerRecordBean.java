/*
 * Records the outcome of one practice session: the score obtained, the time used, a timestamp and
 * one record per exercise. Each ExercisesRecordListBean starts with isCorrect set to 2 and an
 * empty answer list, so a record built without those values has a non-null list and isCorrect 2
 * rather than 0. setAnswerContentList ignores null, and setIsCorrect writes the new value to
 * FileLogger at verbose level before storing it.
 */
package sx.map.com.bean;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.utils.log.FileLogger;

public class AnswerRecordBean {
    /**
     * Evaluates to "AnswerRecordBean"; the nested class uses it as well, so its log lines carry
     * the outer class's name.
     */
    private static final String TAG = AnswerRecordBean.class.getSimpleName();
    /**
     * totalNum : 2
     * obtainScore : 0
     * useTime : 2
     * timeStamp : 1552323933692
     * exercisesRecordList : [{"parentId":"104","exercisesId":"106","isCollection":0,"exercisesTypeId":25,"isCorrect":1,"answerContentList":[]},{"exercisesId":"107","isCollection":0,"exercisesTypeId":25,"isCorrect":1,"answerContentList":[]}]
     */

    private int obtainScore;
    private int useTime;
    /**
     * long, because the sample value has 13 digits and would not fit in an int, whose maximum is
     * 2147483647.
     */
    private long timeStamp;
    private List<ExercisesRecordListBean> exercisesRecordList;

    public List<ExercisesRecordListBean> getExercisesRecordList() {
        return exercisesRecordList;
    }

    public int getObtainScore() {
        return obtainScore;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setExercisesRecordList(List<ExercisesRecordListBean> exercisesRecordList) {
        this.exercisesRecordList = exercisesRecordList;
    }

    public void setObtainScore(int obtainScore) {
        this.obtainScore = obtainScore;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    /**
     * One exercise's result. In the sample only the first entry carries parentId, so parentId may
     * be null.
     */
    public static class ExercisesRecordListBean {
        /**
         * parentId : 104
         * exercisesId : 106
         * isCollection : 0
         * exercisesTypeId : 25
         * isCorrect : 1
         * answerContentList : []
         */
        private String exercisesId;
        private String parentId;
        private int isCollection;
        private int exercisesTypeId;
        /**
         * Starts at 2, so a record whose correctness is never set reads 2, not the int default 0;
         * the sample entries use 1.
         */
        private int isCorrect = 2;
        /**
         * Starts as an empty ArrayList, and the setter refuses null, so getAnswerContentList never
         * returns null.
         */
        private List<String> answerContentList = new ArrayList<>();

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
            // A null argument leaves the current list in place, so passing null does not clear
            // earlier answers; pass an empty list to clear them.
            if (answerContentList != null) {
                this.answerContentList = answerContentList;
            }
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
            // Logs every call, including one that stores the value already held.
            FileLogger.verbose(TAG, "setIsCorrect() :" + isCorrect);
            this.isCorrect = isCorrect;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public String toString() {
            // Prints all six fields; strings appear in single quotes, and the list prints through
            // its own toString.
            return "ExercisesRecordListBean{" +
                    "exercisesId='" + exercisesId + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", isCollection=" + isCollection +
                    ", exercisesTypeId=" + exercisesTypeId +
                    ", isCorrect=" + isCorrect +
                    ", answerContentList=" + answerContentList +
                    '}';
        }
    }
}
