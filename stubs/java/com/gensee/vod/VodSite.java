/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.vod.VodSite: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import java.util.ArrayList;
import java.util.List;

/** Resolves a recording: answers onVodObject with the recording's key (or number), or onVodErr when neither is given. */
public class VodSite {
    public static final int ERR_PARAM = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public interface OnVodListener {
        void onVodObject(String vodId);
        void onVodDetail(VodObject vodObject);
        void onVodErr(int err);
        void onChatHistory(String vodId, List<ChatMsg> list, int page, boolean more);
        void onQaHistory(String vodId, List<QAMsg> list, int page, boolean more);
    }

    public VodSite(Context context) { }
    public void setVodListener(OnVodListener l) { listener = l; }
    public void getVodObject(InitParam param) {
        String id = !TextUtils.isEmpty(param.getK()) ? param.getK() : param.getNumber();
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(id)) listener.onVodErr(ERR_PARAM); else listener.onVodObject(id);
        });
    }
    public void getVodDetail(String vodId) { handler.post(() -> { if (listener != null) listener.onVodDetail(new VodObject(vodId, 0)); }); }
    public void getChatHistory(String vodId, int page) { handler.post(() -> { if (listener != null) listener.onChatHistory(vodId, new ArrayList<>(), page, false); }); }
    public void getQaHistory(String vodId, int page) { handler.post(() -> { if (listener != null) listener.onQaHistory(vodId, new ArrayList<>(), page, false); }); }
}
