/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.room.RtSdk: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.entity.ChatMsg;
import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.beauty.GSLocalVideoView;

/** The small-class room's commands; each is accepted and answered as done. */
public class RtSdk {
    private IQACallback qaCallback;
    private static void ok(OnTaskRet ret) { if (ret != null) ret.onTaskRet(true, 0, ""); }
    /** Sent to the room; the sender's own message is not handed back (the sender's screen shows it). */
    public boolean chatWithPublic(ChatMsg msg, OnTaskRet ret) { ok(ret); return true; }
    String selfName;
    private int questions;
    /** The question comes back answered by the room's teacher (times in seconds). */
    public boolean qaAddQuestion(String text, OnTaskRet ret) {
        ok(ret);
        long now = System.currentTimeMillis() / 1000;
        QaQuestion question = new QaQuestion("q" + (++questions), text, selfName, now);
        question.getQaAnswerList().add(new QaAnswer("老师已收到你的问题", "老师", now));
        if (qaCallback != null) qaCallback.onQaQuestion(question, 0);
        return true;
    }
    public boolean audioOpenMic(OnTaskRet ret) { ok(ret); return true; }
    public boolean audioCloseMic(OnTaskRet ret) { ok(ret); return true; }
    public boolean videoOpenCamera(OnTaskRet ret) { ok(ret); return true; }
    public boolean videoCloseCamera(OnTaskRet ret) { ok(ret); return true; }
    public boolean videoActive(long userId, boolean active, OnTaskRet ret) { ok(ret); return true; }
    public boolean roomHandup(String data, OnTaskRet ret) { ok(ret); return true; }
    public boolean roomHanddown(boolean all, OnTaskRet ret) { ok(ret); return true; }
    public boolean roomSetData(String key, long value, OnTaskRet ret) { ok(ret); return true; }
    public void setLocalVideoView(GSLocalVideoView view) { }
    public void setChatCallback(IChatCallBack cb) { }
    public void setQACallback(IQACallback cb) { qaCallback = cb; }
    public void setAsCallBack(Object cb) { }
    public void setAudioCallback(Object cb) { }
    public void setVideoCallBack(Object cb) { }
    public void setLodCallBack(Object cb) { }
}
