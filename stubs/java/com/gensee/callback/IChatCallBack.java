/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.callback.IChatCallBack: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean ok);
    void onChatEnable(boolean enable);
    void onChatMessage(ChatMsg msg);
    void onChatCensor(long id, String text);
}
