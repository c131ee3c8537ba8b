/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.player.OnQaListener: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.player;

public interface OnQaListener {
    void onQa(String id, String question, String questionOwner, String answer, String answerOwner, String to,
              int type, int count, long time, boolean cancel);
    void onQaMute(boolean mute);
    void onRoomMute(boolean mute);
}
