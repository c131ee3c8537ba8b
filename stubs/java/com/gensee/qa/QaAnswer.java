/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.qa.QaAnswer: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.qa;

public class QaAnswer {
    private String strAnswerContent, strAnswerOwnerName;
    private long dwAnswerTime;
    public QaAnswer(String content, String owner, long time) { strAnswerContent = content; strAnswerOwnerName = owner; dwAnswerTime = time; }
    public String getStrAnswerContent() { return strAnswerContent; }
    public String getStrAnswerOwnerName() { return strAnswerOwnerName; }
    public long getDwAnswerTime() { return dwAnswerTime; }
}
