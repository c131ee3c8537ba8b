/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.player.Player: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

/** A live room that reports it joined: join() answers onJoin(JOIN_OK) on the main thread; chat and questions are sent, with no copy handed back to the sender. */
public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private UserInfo self;
    private boolean joined;

    public void join(Context context, InitParam param, OnPlayListener listener) {
        playListener = listener;
        self = new UserInfo(param.getUserId(), param.getNickName(), param.getUserId(), false);
        handler.post(() -> {
            joined = true;
            if (playListener != null) playListener.onJoin(OnPlayListener.JOIN_OK);
        });
    }
    public void leave() {
        if (!joined) return;
        joined = false;
        OnPlayListener l = playListener;
        handler.post(() -> { if (l != null) l.onLeave(0); });
    }
    public void release(Context context) { handler.removeCallbacksAndMessages(null); playListener = null; chatListener = null; }
    public void setGSVideoView(GSVideoView view) { }
    public void setGSDocViewGx(GSDocViewGx view) { }
    public void setOnChatListener(OnChatListener l) { chatListener = l; }
    public void setOnQaListener(OnQaListener l) { }
    public void audioSet(boolean mute) { }
    public void videoSet(boolean mute) { }
    public boolean chatToPublic(ChatMsg msg, OnTaskRet ret) {
        msg.setSender(self == null ? null : self.getName());
        if (ret != null) handler.post(() -> ret.onTaskRet(joined, 0, ""));
        return joined;
    }
    /** Sent to the teacher; the room hands the asker's own question no copy back (the asker's screen shows it). */
    public boolean question(String id, String text) {
        return joined;
    }
    public String textFilter(String text) { return text; }
    public void rollCallAck(boolean ok, AbsTaskRet ret) { if (ret != null) handler.post(() -> ret.onTaskRet(true, 0, "")); }
    public UserInfo getSelfInfo() { return self; }
}
