/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.qa.QaQuestion: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.qa;

import java.util.ArrayList;
import java.util.List;

public class QaQuestion {
    private String strQuestionId, strQuestionContent, strQuestionOwnerName;
    private long dwQuestionTime;
    private final List<QaAnswer> answers = new ArrayList<>();
    public QaQuestion(String id, String content, String owner, long time) { strQuestionId = id; strQuestionContent = content; strQuestionOwnerName = owner; dwQuestionTime = time; }
    public String getStrQuestionId() { return strQuestionId; }
    public String getStrQuestionContent() { return strQuestionContent; }
    public String getStrQuestionOwnerName() { return strQuestionOwnerName; }
    public long getDwQuestionTime() { return dwQuestionTime; }
    public List<QaAnswer> getQaAnswerList() { return answers; }
}
