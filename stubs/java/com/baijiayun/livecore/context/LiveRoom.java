/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.context.LiveRoom: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPSpeakResponseModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;

/** A live room that has joined: the teacher's stream is published (an active user with video on); chat messages sent are echoed to the chat list; no teacher answers. */
public class LiveRoom {
    private final LPUserModel currentUser;
    private OnLiveRoomListener listener;
    private final LPPlayer player = new LPPlayer();
    private final LPRecorder recorder = new LPRecorder();
    private final ChatVM chatVM;
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final PublishSubject<IAnnouncementModel> announcement = PublishSubject.create();
    private final BehaviorSubject<LPRoomForbidChatResult> forbidAll = BehaviorSubject.createDefault(new LPRoomForbidChatResult(false));
    private final BehaviorSubject<Boolean> forbidRaiseHand = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> selfChatForbid = BehaviorSubject.createDefault(false);
    private final PublishSubject<LPError> kickOut = PublishSubject.create();
    private boolean quit;

    public LiveRoom(LPUserModel currentUser) { this.currentUser = currentUser; chatVM = new ChatVM(); }

    public void setOnLiveRoomListener(OnLiveRoomListener l) { listener = l; }
    public ChatVM getChatVM() { return chatVM; }
    public SpeakQueueVM getSpeakQueueVM() { return speakQueueVM; }
    public ToolBoxVM getToolBoxVM() { return toolBoxVM; }
    public LPPlayer getPlayer() { return player; }
    public LPRecorder getRecorder() { return recorder; }
    public LPUserModel getCurrentUser() { return currentUser; }
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() { return announcement; }
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() { return forbidAll; }
    public Observable<Boolean> getObservableOfForbidRaiseHand() { return forbidRaiseHand; }
    public Observable<Boolean> getObservableOfIsSelfChatForbid() { return selfChatForbid; }
    public Observable<LPError> getObservableOfKickOut() { return kickOut; }
    /**
     * Sends no request in this stub, so the announcement observable never emits. The SDK asks the
     * server for the room's announcement.
     */
    public void requestAnnouncement() { }
    public void requestClassEnd() { }
    /**
     * Only sets the flag and releases the player here. The SDK also leaves the room on the server
     * side.
     */
    public void quitRoom() { quit = true; player.release(); }
    public boolean isQuit() { return quit; }

    public class ChatVM {
        private final List<IMessageModel> messages = new ArrayList<>();
        private final PublishSubject<List<IMessageModel>> change = PublishSubject.create();
        public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() { return change; }
        public List<IMessageModel> getMessageList() { return messages; }
        public List<IExpressionModel> getExpressions() { return new ArrayList<>(); }
        public void sendMessage(String text) {
            messages.add(new LPMessageModel(text, currentUser));
            change.onNext(new ArrayList<>(messages));
        }
    }

    public class SpeakQueueVM {
        private final BehaviorSubject<List<IMediaModel>> activeUsers = BehaviorSubject.createDefault(teacherStream());
        private final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();
        private final PublishSubject<LPSpeakResponseModel> speakResponse = PublishSubject.create();
        private final PublishSubject<LPSpeakResponseModel> mediaControl = PublishSubject.create();
        public Observable<List<IMediaModel>> getObservableOfActiveUsers() { return activeUsers; }
        public Observable<IMediaModel> getObservableOfMediaPublish() { return mediaPublish; }
        public Observable<LPSpeakResponseModel> getObservableOfSpeakResponse() { return speakResponse; }
        public Observable<LPSpeakResponseModel> getObservableOfMediaControl() { return mediaControl; }
        public void requestActiveUsers() { activeUsers.onNext(activeUsers.getValue()); }
        /**
         * Never calls the listener in this stub, so no countdown, timeout or speak response ever
         * arrives, whereas the SDK sends the request to the teacher.
         */
        public void requestSpeakApply(OnSpeakApplyCountDownListener l) { }
        public void cancelSpeakApply() { }
    }

    private static List<IMediaModel> teacherStream() {
        List<IMediaModel> users = new ArrayList<>();
        users.add(new IMediaModel() {
            @Override public String getMediaId() { return "teacher"; }
            @Override public boolean isVideoOn() { return true; }
            @Override public boolean isAudioOn() { return true; }
        });
        return users;
    }

    public class ToolBoxVM {
        private final PublishSubject<LPLotteryResultModel> lottery = PublishSubject.create();
        private final PublishSubject<LPCommandLotteryModel> commandLottery = PublishSubject.create();
        public Observable<LPLotteryResultModel> getObservableOfLottery() { return lottery; }
        public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() { return commandLottery; }
        public void requestCommandLottery(String number) { }
    }
}
