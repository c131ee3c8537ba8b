/*
 * Describes one step of a task: its code, texts, score, status and limit type. isReceived,
 * isUnCompleted and isUnReceived each test status against a single code, so a status outside those
 * codes makes all three false. The isExtra flag stays false unless Task sets it on the synthetic
 * reward row it creates.
 */
package sx.map.com.bean.welfare;

public class TaskBehavior {
    private int behaviorCode;
    private String behaviorDesc;
    private String behaviorName;
    private int behaviorScore;
    private String id;
    private int limitType;
    private int status; //0:待完成 1:待领取 2:已领取
    private String receiveKey;
    private int threshold;
    /**
     * Set to true only by Task.initExtraBehavior. Task relies on it to exclude that row from
     * getSingleBehavior and isCanReceiveExtraScore.
     */
    private boolean isExtra;

    public int getBehaviorCode() {
        return behaviorCode;
    }

    public String getBehaviorDesc() {
        return behaviorDesc;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public int getBehaviorScore() {
        return behaviorScore;
    }

    public String getId() {
        return id;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getReceiveKey() {
        return receiveKey;
    }

    public int getStatus() {
        return status;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public boolean isReceived() {
        return status == 2;
    }

    public boolean isUnCompleted() {
        return status == 0;
    }

    public boolean isUnReceived() {
        return status == 1;
    }

    public boolean isWatch() {
        // True only when limitType is 0, and false for every other value.
        return limitType == 0;
    }

    public void setBehaviorCode(int behaviorCode) {
        this.behaviorCode = behaviorCode;
    }

    public void setBehaviorDesc(String behaviorDesc) {
        this.behaviorDesc = behaviorDesc;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

    public void setBehaviorScore(int behaviorScore) {
        this.behaviorScore = behaviorScore;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setReceiveKey(String receiveKey) {
        this.receiveKey = receiveKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
