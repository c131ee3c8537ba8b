/*
 * Holds a submission result: a boolean flag, a nested score report and a long time stamp, each
 * read and written through plain getters and setters with no checks. The nested ScoreReportVoBean
 * groups four int figures. It is static, so it can be built without an outer instance, and the
 * outer field stays null until setScoreReportVo is called.
 */
package sx.map.com.bean;

public class SubmitRecordBean {

    private boolean bool;
    /**
     * Null until set, so callers of getScoreReportVo() must handle a missing report.
     */
    private ScoreReportVoBean scoreReportVo;
    private long timeStamp;

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    public ScoreReportVoBean getScoreReportVo() {
        return scoreReportVo;
    }

    public void setScoreReportVo(ScoreReportVoBean scoreReportVo) {
        this.scoreReportVo = scoreReportVo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public static class ScoreReportVoBean {

        private int obtainScore;
        private int ranking;
        private int totalScore;
        private int useTime;

        public int getObtainScore() {
            return obtainScore;
        }

        public void setObtainScore(int obtainScore) {
            this.obtainScore = obtainScore;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }
    }
}
