/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.media.GSOLPlayer: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.media;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import java.util.List;

public abstract class GSOLPlayer {
    public interface OnOLPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docs);
        void onPlayStop();
        void onPlayPause();
        void onPlayResume();
        void onPosition(int position);
        void onSeek(int position);
        void onVideoStart();
        default void onVideoEnd() { }
        void onVideoSize(int position, int w, int h);
        void onPageSize(int position, int w, int h);
        void onAudioLevel(int level);
        void onCaching(boolean start);
        void onError(int err);
        void onChat(List<ChatMsg> msgs);
        void onDocInfo(List<DocInfo> docs);
        void onRecordInfo(long a, long b, long c);
        void onChatCensor(String a, String b);
        void onLayoutSet(int a, int b);
        void onBroadCastMsg(List<BroadCastMsg> msgs);
    }
}
