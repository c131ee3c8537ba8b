/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.entity.QAMsg: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.entity;

public class QAMsg {
    private String questId, questOwnerId, questOwnerName, question, answer, answerOwner;
    private int nTo, type;
    private long questTimgstamp, answerTimestamp, timestamp;
    private boolean cancel;
    public QAMsg() { }
    public QAMsg(String questId, String questOwnerName, String question, String answerOwner, String answer,
                 String questOwnerId, int nTo, int type, long timestamp, boolean cancel) {
        this.questId = questId; this.questOwnerName = questOwnerName; this.question = question;
        this.answerOwner = answerOwner; this.answer = answer; this.questOwnerId = questOwnerId;
        this.nTo = nTo; this.type = type; this.timestamp = timestamp; this.cancel = cancel;
        this.questTimgstamp = timestamp; this.answerTimestamp = timestamp;
    }
    public String getQuestId() { return questId; }
    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
    public String getAnswerOwner() { return answerOwner; }
    public long getAnswerTimestamp() { return answerTimestamp; }
    public String getQuestOwnerName() { return questOwnerName; }
    public long getQuestTimgstamp() { return questTimgstamp; }
    public long getTimestamp() { return timestamp; }
    public void setQuestId(String v) { questId = v; }
    public void setQuestOwnerId(String v) { questOwnerId = v; }
    public void setQuestOwnerId(long v) { questOwnerId = String.valueOf(v); }
    public void setQuestOwnerName(String v) { questOwnerName = v; }
    public void setQuestTimgstamp(long v) { questTimgstamp = v; }
    public void setQuestion(String v) { question = v; }
    public void setTimestamp(long v) { timestamp = v; }
    public void setAnswer(String v) { answer = v; }
    public void setAnswerOwner(String v) { answerOwner = v; }
    public void setAnswerTimestamp(long v) { answerTimestamp = v; }
}
