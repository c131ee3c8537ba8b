/*
 * Holds a reward task and its list of behaviors, and derives display data from them. When
 * rewardScore is non-zero, the first call to getBehaviorList appends one synthetic "extra"
 * TaskBehavior built from rewardScore and receiveKey. getSingleBehavior and isCanReceiveExtraScore
 * then skip that entry by its isExtra flag. The single/multiple checks combine rewardScore with
 * the list size.
 */
package sx.map.com.bean.welfare;

import java.util.List;

public class Task {
    private List<TaskBehavior> behaviorList;
    private int effectType;
    private String id;
    private String receiveKey;
    private int rewardScore;
    private int status;
    private String taskDesc;
    private String taskName;
    private TaskBehavior extraBehavior;

    /**
     * Runs only when rewardScore is non-zero and no extra entry exists yet, so the list gains at
     * most one extra per Task. For example, rewardScore 30 gives the description "额外升学币+30" and a
     * behavior score of 30. behaviorList must already be non-null here, because the entry is added
     * to it directly.
     */
    private void initExtraBehavior() {
        if (rewardScore != 0 && extraBehavior == null) {
            extraBehavior = new TaskBehavior();
            extraBehavior.setBehaviorName("完成以上任务获取额外积分");
            extraBehavior.setBehaviorDesc(String.format("额外升学币+%s", rewardScore));
            extraBehavior.setReceiveKey(receiveKey);
            extraBehavior.setBehaviorScore(rewardScore);
            extraBehavior.setExtra(true);

            // Adds to the caller's list itself, not a copy. A list later passed to setBehaviorList
            // does not get this entry, because extraBehavior is already set.
            behaviorList.add(extraBehavior);
        }
    }

    public List<TaskBehavior> getBehaviorList() {
        // Reading the list can change it on the first call, so callers see the extra entry only
        // through this getter.
        initExtraBehavior();
        return behaviorList;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getId() {
        return id;
    }

    public String getReceiveKey() {
        return receiveKey;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public TaskBehavior getSingleBehavior() {
        // Returns the first behavior that is not the synthetic extra. If the list is null, or it
        // holds only the extra, a new empty TaskBehavior is returned, so callers never get null.
        if (behaviorList != null) {
            for (TaskBehavior behavior : behaviorList) {
                if (!behavior.isExtra()) {
                    return behavior;
                }
            }
        }

        return new TaskBehavior();
    }

    public int getStatus() {
        return status;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isCanReceiveExtraScore() {
        // A task status of 2 rules out the extra reward before the behaviors are checked.
        if (status == 2) {
            return false;
        }

        // Starts true, so an empty list yields true. It becomes false as soon as any non-extra
        // behavior has a status other than received (2). behaviorList must be non-null, because
        // there is no null check.
        boolean result = true;
        for (TaskBehavior behavior : behaviorList) {
            if (!behavior.isExtra()) {
                if (!behavior.isReceived()) {
                    result = false;
                }
            }
        }

        return result;
    }

    public boolean isMultipleBehavior() {
        // Any non-zero rewardScore counts as multiple even with one behavior, because that score
        // adds the extra row.
        return rewardScore != 0 || (behaviorList != null && behaviorList.size() > 1);
    }

    public boolean isSingleBehavior() {
        // True only for exactly one behavior and no reward score. In that case the extra entry is
        // never added.
        return rewardScore == 0 && (behaviorList != null && behaviorList.size() == 1);
    }

    public void setBehaviorList(List<TaskBehavior> behaviorList) {
        this.behaviorList = behaviorList;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiveKey(String receiveKey) {
        this.receiveKey = receiveKey;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
