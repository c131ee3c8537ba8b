/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.player.OnPlayListener: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;
import java.util.List;

public interface OnPlayListener {
    int JOIN_OK = 6;
    void onJoin(int result);
    void onLeave(int reason);
    void onErr(int err);
    void onReconnecting();
    void onCaching(boolean start);
    void onVideoBegin();
    void onVideoEnd();
    void onVideoSize(int w, int h, boolean landscape);
    void onVideoDataNotify();
    void onAudioLevel(int level);
    void onPageSize(int doc, int w, int h);
    void onDocSwitch(int doc, String name);
    void onPublish(boolean publish);
    void onSubject(String subject);
    void onRosterTotal(int total);
    void onUserJoin(UserInfo user);
    void onUserLeave(UserInfo user);
    void onUserUpdate(UserInfo user);
    void onGetUserInfo(UserInfo[] users);
    void onLiveInfo(LiveInfo info);
    void onLiveText(String id, String json);
    void onPublicMsg(BroadCastMsg msg);
    default void onPublicMsg(long id, String msg) { }
    void onRollcall(int timeout);
    void onLottery(int type, String name);
    void onInvite(int type, boolean open);
    void onMicNotify(int result);
    void onCameraNotify(int result);
    void onModuleFocus(int module);
    void onScreenStatus(boolean screen);
    void onFileShare(int status, String name, String url);
    void onFileShareDl(int status, String name, String url);
    void onIdcList(List<PingEntity> list);
    void onGotoPay(PayInfo info);
    void onRedBagTip(RewardResult result);
    void onRewordEnable(boolean chairman, boolean all);
    void onThirdVote(String data);
    void onHongbaoEnable(boolean enable);
    void onMedalPraise(MedalPraiseResult result);
    void onDoubleTeacherStatusChange(int status);
}
