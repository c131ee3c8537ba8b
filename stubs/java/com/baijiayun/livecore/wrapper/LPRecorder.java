/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.wrapper.LPRecorder: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.wrapper;

public class LPRecorder {
    private boolean publishing, audio;
    public void publish() { publishing = true; }
    public void stopPublishing() { publishing = false; }
    public boolean isPublishing() { return publishing; }
    public void attachAudio() { audio = true; }
    public void detachAudio() { audio = false; }
    public boolean isAudioAttached() { return audio; }
}
