/*
 * Implements each callback of the Gensee GSOLPlayer.OnOLPlayListener with an empty body, so
 * callers can subclass it and override only the playback events they need. Because the class is
 * concrete, an instance can also be passed as-is as a listener that ignores every event.
 */
package sx.map.com.callback;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.GSOLPlayer;

import java.util.List;

public class GenseeOLPlayAdapter implements GSOLPlayer.OnOLPlayListener{

    @Override
    public void onChat(List<ChatMsg> arg0) {
    }


    @Override
    public void onInit(int arg0, boolean arg1, int arg2, List<DocInfo> arg3) {
    }

    @Override
    public void onDocInfo(List<DocInfo> arg0) {
    }

    /**
     * The caching flag is ignored unless a subclass overrides this.
     */
    @Override
    public void onCaching(boolean flag) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onSeek(int arg0) {
    }

    @Override
    public void onBroadCastMsg(List<BroadCastMsg> broadCastMsgs) {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onAudioLevel(int arg0) {
    }

    @Override
    public void onPlayResume() {
    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {
    }

    /**
     * Playback error codes are discarded here; a subclass must override this to react to failures.
     */
    @Override
    public void onError(int arg0) {
    }

    @Override
    public void onVideoSize(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onLayoutSet(int arg0, int arg1) {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onRecordInfo(long arg0, long arg1, long arg2) {
    }

    @Override
    public void onChatCensor(String arg0, String arg1) {

    }

    @Override
    public void onPosition(int i) {

    }
}
