/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.net.RtComp: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.gensee.entity.InitParam;

/** Resolves a room: answers onInited with a room context string, or onErr when no number is given. */
public class RtComp {
    public interface Callback {
        void onInited(String rtParam);
        void onErr(int err);
    }
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    public RtComp(Context context, Callback callback) { this.callback = callback; }
    public void setCallback(Callback callback) { this.callback = callback; }
    public void initWithGensee(InitParam param) {
        handler.post(() -> {
            if (callback == null) return;
            if (TextUtils.isEmpty(param.getNumber())) callback.onErr(-1);
            else callback.onInited("room=" + param.getNumber() + "&nick=" + param.getNickName());
        });
    }
}
