/*
 * Plain holder for three int tallies (answered, right and wrong), each set and read on its own
 * with no cross-checking between them. All three start at zero.
 */
package sx.map.com.exercise.progress;

public class SelectionCounts {
    int answerCount;
    int wrongCount;
    int rightCount;

    public int getAnswerCount() {
        return answerCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
