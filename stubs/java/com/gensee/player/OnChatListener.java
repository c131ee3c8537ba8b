/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.player.OnChatListener: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);
    void onChatWithPublic(ChatMsg msg);
    void onChatcensor(String type, String id);
    void onMute(boolean mute);
    void onRoomMute(boolean mute);
    void onPublish(boolean publish);
    void onReconnection();
    void onStuPriChat(boolean enable);
}
