/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.playback.PBRoom: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.playback;

import android.os.Handler;
import android.os.Looper;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A replay room (online by room/session/token, or from downloaded files): entering starts the bound player. */
public class PBRoom {
    private final boolean valid;
    private IBJYVideoPlayer player;
    private final ChatVM chatVM = new ChatVM();

    public PBRoom(boolean valid) { this.valid = valid; }

    public void enterRoom(LPLaunchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onLaunchSteps(1, 1);
            if (!valid) { listener.onLaunchError(new LPError(-1, "invalid playback room")); return; }
            listener.onLaunchSuccess(this);
            if (player != null) player.play();
        });
    }
    public void bindPlayer(IBJYVideoPlayer player) { this.player = player; }
    public ChatVM getChatVM() { return chatVM; }
    public void requestAnnouncement() { }
    public void quitRoom() { if (player != null) player.stop(); }

    public static class ChatVM {
        private final BehaviorSubject<List<IMessageModel>> change = BehaviorSubject.createDefault(new ArrayList<>());
        public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() { return change; }
        public HashMap<String, String> getExpressions() { return new HashMap<>(); }
    }
}
