/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.callback.IMedalPraiseCallback: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.callback;

import com.gensee.praise.PraiseInfo;
import com.gensee.praise.PraiseUserInfo;

public interface IMedalPraiseCallback {
    void onPraiseInfo(int type, String name, PraiseUserInfo user);
    void onPraiseNotify(String type, int count, PraiseUserInfo from, PraiseUserInfo to, String text);
    void onPraiseRecvList(int type, String name, PraiseInfo[] list);
    void onPraiseTotal(int type, String name, int total);
}
