/*
 * Holds one question's answer: the question id, the answer text, an isTrue flag, the score and a
 * write-time string.
 */
package sx.map.com.ui.study.exam.data.answer;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class QuestionAnswerRecord {
    private String content;
    private int isTrue;
    private int score;
    private int topicId;
    private String writeTime;


    public String getContent() {
        return content;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public int getScore() {
        return score;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getWriteTime() {
        return writeTime;
    }

    /**
     * True only when content is neither null nor empty. Kept out of JSON, so no derived property
     * is written next to the stored fields.
     */
    @JSONField(serialize = false)
    public boolean isAnswered() {
        return !TextUtils.isEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsTrue(int isTrue) {
        this.isTrue = isTrue;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

}
