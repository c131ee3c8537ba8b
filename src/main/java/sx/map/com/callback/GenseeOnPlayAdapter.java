/*
 * Supplies empty bodies for the Gensee OnPlayListener callbacks defined here, so a subclass
 * overrides only the events it cares about, and each covered event is accepted and discarded. The
 * class is abstract, so any OnPlayListener method without a body here has to be written by every
 * concrete subclass.
 */
package sx.map.com.callback;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.routine.UserInfo;

import java.util.List;

public abstract class GenseeOnPlayAdapter implements OnPlayListener {


    /**
     * Video dimensions and orientation are dropped unless a subclass overrides this.
     */
    @Override
    public void onVideoSize(int width, int height, boolean isLandscape) {
    }

    @Override
    public void onSubject(String subject) {
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onDocSwitch(int doc_id, String doc_name) {

    }

    @Override
    public void onPageSize(int docId, int width, int height) {
    }


    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onVideoDataNotify() {

    }

    /**
     * Player errors are discarded here; a subclass that must react to failures has to override
     * this.
     */
    @Override
    public void onErr(int err) {
    }

    @Override
    public void onGotoPay(PayInfo info) {

    }

    @Override
    public void onCaching(boolean start) {
    }

    @Override
    public void onPublish(boolean isPublish) {
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {
    }

    @Override
    public void onLottery(int type, String userName) {
    }

    @Override
    public void onHongbaoEnable(boolean enable) {
    }

    @Override
    public void onRedBagTip(RewardResult result) {
    }

    @Override
    public void onRosterTotal(int total) {
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
    }

    /**
     * The join result is dropped by default, so a subclass that needs to know whether joining
     * succeeded must override this.
     */
    @Override
    public void onJoin(int joinResult) {
    }

    /**
     * As with onJoin, the leave result is ignored unless overridden.
     */
    @Override
    public void onLeave(int leaveResult) {
    }


    @Override
    public void onThirdVote(String data) {
    }

    @Override
    public void onMedalPraise(MedalPraiseResult result) {
    }


    @Override
    public void onFileShare(int status, String fileName, String viewUrl) {
    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {
    }

    @Override
    public void onScreenStatus(boolean isScreen) {
    }


    @Override
    public void onDoubleTeacherStatusChange(int i) {

    }

    @Override
    public void onCameraNotify(int result) {
    }

    @Override
    public void onMicNotify(int result) {
    }

    @Override
    public void onModuleFocus(int modelId) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] infoArr) {
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
    }

    /**
     * Nothing happens on reconnect unless a subclass overrides this.
     */
    @Override
    public void onReconnecting() {
    }

    @Override
    public void onInvite(int i, boolean b) {

    }

    @Override
    public void onRollcall(int type) {
    }

    @Override
    public void onRewordEnable(boolean chairman, boolean all) {
    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onLiveText(String msg_id, String json) {
    }

}
