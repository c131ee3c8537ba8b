/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.wrapper.LPPlayer: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import java.util.ArrayList;
import java.util.List;

/** Plays a stream by reporting ready and success to its listeners. */
public class LPPlayer {
    private final List<LPPlayerListener> listeners = new ArrayList<>();
    public void addPlayerListener(LPPlayerListener l) { listeners.add(l); }
    public void playVideo(String id, LPVideoView view) { for (LPPlayerListener l : listeners) { l.onReadyToPlay(id); l.onPlayVideoSuccess(id); } }
    public void playAudio(String id) { for (LPPlayerListener l : listeners) { l.onReadyToPlay(id); l.onPlayAudioSuccess(id); } }
    public void playAVClose(String id) { for (LPPlayerListener l : listeners) l.onPlayClose(id); }
    public void release() { listeners.clear(); }
}
