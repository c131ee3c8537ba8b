/*
 * Stores one test result as plain ints: obtained score, total score, ranking and time used.
 * Nothing ties the obtained score to the total or limits any value to a range.
 */
package sx.map.com.bean;

/**
 * 测试详情：分数，用时，超过百分之多少人
 */
public class ScoreBean {
    private int obtainScore; // 当前得分
    private int ranking;  //  超过
    private int totalScore;
    private int useTime; // 总时间：秒

    public int getObtainScore() {
        return obtainScore;
    }

    public int getRanking() {
        return ranking;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setObtainScore(int obtainScore) {
        this.obtainScore = obtainScore;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
