/*
 * Holds, for the whole process, the notice list and the Qiyu IM message list behind the message
 * screens. register subscribes to the local broadcast action and to Qiyu session changes, then
 * starts loading. loadMessages fetches push messages, and once that request ends, loadNotices
 * fetches the notices, sorts them and puts the Qiyu summary entry first. The outcome is kept in
 * status (one of the STATE_ constants) and announced on EventBus topics. Later pushes arrive
 * through MsgReceiver into onNoticeReceived, and Qiyu updates arrive in onSessionUpdate; both edit
 * the same lists in place, and unregister undoes both subscriptions.
 */
package sx.map.com.ui.mine.msg;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qiyukf.unicorn.api.pop.OnSessionListChangedListener;
import com.qiyukf.unicorn.api.pop.Session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.app.App;
import sx.map.com.bean.MessageDataBean;
import sx.map.com.message.MessageNoticeHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import map.com.utils.EventBus;
import map.com.utils.JsonUtils;

/**
 * 消息数据获取、展示界面（映射）、消息管理全局类
 */
public class MsgPresenter implements OnSessionListChangedListener {
    public static final String TAG = "MsgPresenter";
    public static final int STATE_NONE = 0;
    /**
     * Only loadMessages sets LOADING, and while it is set a second load is refused. The notice
     * callbacks replace it with a final state, and any LOADING left over at onFinish becomes
     * ERROR.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_UNREGISTERED = 4;
    private static MsgPresenter instance;
    /**
     * The same receiver object is passed to registerReceiver and unregisterReceiver, so unregister
     * removes exactly what register added.
     */
    private final MsgReceiver receiver = new MsgReceiver();
    /**
     * getNotices hands out this list object itself and it is changed in place, so holders of the
     * reference see later updates.
     */
    private List<MessageDataBean.NoticesArrayBean> notices = new ArrayList<>();
    /**
     * Filled by loadMessages; whether it is empty decides if a Qiyu summary entry is added to the
     * notices.
     */
    private List<MessageDataBean.MessageArrayBean> messages = new ArrayList<>();
    private int status = STATE_NONE;

    /**
     * Private so that instances come only from getInstance.
     */
    private MsgPresenter() {

    }

    /**
     * 获取全局的MsgPresenter实例
     *
     * @return MsgPresenter
     */
    public static MsgPresenter getInstance() {
        if (instance == null) {
            instance = new MsgPresenter();
        }
        return instance;
    }

    /**
     * 加载通知消息列表
     *
     * @param context
     */
    private void loadNotices(Context context) {
        // Cleared before the request so that a reload replaces the old entries instead of
        // appending to them.
        notices.clear();
        String url = "sapp/sapp-api/push/getNoticePushInfo";
        Map<String, String> params = new HashMap<>();
        RSPCallback<MessageDataBean> rspResponse = new RSPCallback<MessageDataBean>(context) {
            /**
             * 获取通知消息列表成功
             *
             * @param bean
             */
            @Override
            public void onSuccess(MessageDataBean bean) {
                // A null bean, a null array and an empty array are all treated the same way, as no
                // notices.
                List<MessageDataBean.NoticesArrayBean> noticesArrays =
                        (bean != null && bean.noticesArray != null && !bean.noticesArray.isEmpty()) ?
                                bean.noticesArray : null;

                // With no IM messages and no notices the user is marked unregistered and the list
                // stays empty, without the Qiyu entry.
                if (messages.isEmpty() && noticesArrays == null) {
                    status = STATE_UNREGISTERED;
                    return;
                }
                // Sorting uses NoticesArrayBean's natural ordering. The Qiyu summary is inserted
                // at index 0 only after sorting, so it stays first, and onSessionUpdate relies on
                // that position.
                if (noticesArrays != null) {
                    notices.addAll(noticesArrays);
                    Collections.sort(notices); // 排序
                }
                // 将七鱼IM消息也添加到通知消息列表
                notices.add(0, QiyuManager.instance().getLatestMsgInfo(messages));
                status = STATE_LOADED;
            }

            /**
             * 获取通知消息列表失败
             * @param result
             */
            @Override
            protected void onFail(RSPBean result) {
                // A 404 code counts as an error. A failure whose text contains the fixed phrase
                // checked below marks the user as unregistered instead.
                if ("404".equals(result.getCode())) { // Not Found
                    status = STATE_ERROR;
                } else if (result.getText().contains("\u8fd8\u672a\u62a5\u540d")) {
                    status = STATE_UNREGISTERED;
                } else {
                    // For other failures with IM messages present and no notices, the list shows
                    // the Qiyu entry alone. Otherwise status stays LOADING and is turned into
                    // ERROR in onFinish.
                    if (!messages.isEmpty() && notices.isEmpty()) {
                        notices.add(QiyuManager.instance().getLatestMsgInfo(messages));
                        status = STATE_LOADED;
                    }
                }
            }

            @Override
            protected void onFinish() {
                // A status still at LOADING here means no handler set a final state, so it is
                // reported as ERROR.
                if (status == STATE_LOADING) {
                    status = STATE_ERROR;
                }

                // query_msg_complete carries the final status; notice_and_msg_refresh is sent only
                // when the status is LOADED.
                EventBus.getInstance().publish("query_msg_complete", status);
                if (status == STATE_LOADED) {
                    EventBus.getInstance().publish("notice_and_msg_refresh", 0);
                }
            }
        };
        PackOkhttpUtils.postString(context, url, params, rspResponse);
    }

    /**
     * 取消通知消息的广播订阅
     */
    public void unregister() {
        // 解注册广播通过广播接收器接收推送事件
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(receiver);

        // 停止监听七鱼消息
        QiyuManager.instance().registerSessionChange(this, false);
    }

    /**
     * 通知消息列表
     *
     * @return 通知消息列表
     */
    @NonNull
    public List<MessageDataBean.NoticesArrayBean> getNotices() {
        // Returns the live list rather than a copy, so callers must not assume it stays unchanged.
        return notices;
    }

    /**
     * 消息获取当前状态
     *
     * @return 当前状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 注册通知消息的监听（本地广播、七鱼IM消息监听）
     *
     * @param context Context
     */
    public void register(Context context) {
        // 注册七鱼IM监听
        QiyuManager.instance().registerSessionChange(this, true);
        // 注册广播通过广播接收器接收推送事件
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(receiver, new IntentFilter("sx.maps.com.message"));

        // 加载通知消息
        loadMessages(context);
    }

    /**
     * 七鱼IM是否存在消息
     *
     * @return 七鱼IM是否存在消息
     */
    public boolean hasMessages() {
        return !messages.isEmpty();
    }

    /**
     * 是否存在未读通知消息
     *
     * @return 是否存在未读通知消息
     */
    public boolean hasUnreadNotice() {
        // Stops at the first notice that MessageNoticeHelper reports as unread; an empty list
        // gives false.
        boolean result = false;
        for (MessageDataBean.NoticesArrayBean noticesArrayBean : notices) {
            if (MessageNoticeHelper.hasUnread(noticesArrayBean)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 获取消息列表，获取完成之后获取通知消息
     *
     * @param context Context
     */
    public void loadMessages(Context context) {
        // Overlapping loads are refused. Because LOADING is cleared only by the notice callbacks,
        // a new load can begin only after the previous notice request has been handled.
        if (status == STATE_LOADING) {
            return;
        }
        status = STATE_LOADING;
        messages.clear();

        String url = "sapp/sapp-api/push/getPushInfo";
        Map<String, String> params = new HashMap<>();
        RSPCallback<MessageDataBean> callback = new RSPCallback<MessageDataBean>(context) {
            /**
             * 获取消息列表成功
             */
            @Override
            public void onSuccess(MessageDataBean bean) {
                // Only appends here; the notice request comes afterwards so that the Qiyu entry is
                // built from the messages just loaded.
                if (bean != null && bean.messageArray != null) {
                    messages.addAll(bean.messageArray);
                }
            }

            @Override
            protected void onFinish() {
                // Notices are requested only after the message request has ended, which keeps the
                // two requests in this order.
                loadNotices(context);
            }
        };
        PackOkhttpUtils.postString(context, url, params, callback);
    }

    /**
     * 收到通知（仅本地收到，后台离线状态下在通知栏上显示）
     *
     * @param content 通知内容
     */
    void onNoticeReceived(String content) {
        // A push is dropped when parsing fails or when notices is still empty, that is, before a
        // notice load has filled it.
        MessageDataBean.NoticesArrayBean msgBean = JsonUtils.parseObject(content, MessageDataBean.NoticesArrayBean.class);
        if (msgBean != null && !notices.isEmpty()) {
            // 更新相关消息
            boolean add = true;
            for (MessageDataBean.NoticesArrayBean notice : notices) {
                // Entries are matched by type, so each type keeps a single entry and the first
                // match is updated in place.
                if (notice.type == msgBean.type) {
                    //更新时间和内容
                    notice.timeStamp = msgBean.timeStamp;
                    notice.content = msgBean.content;
                    notice.date = msgBean.date;
                    notice.id = msgBean.id; // 更新消息ID
                    notice.title = msgBean.title; // 更新消息标题
                    notice.content = msgBean.content; // 更新消息内容

                    // For the type whose key is notice_t_noti, the unread count grows by one per
                    // push; for example, an entry at 2 becomes 3. Other types take the count
                    // carried in the push.
                    if ("notice_t_noti".equals(MessageNoticeHelper.getKeyByType(notice.type))) {
                        notice.unReadNumber++;
                    } else {
                        notice.unReadNumber = msgBean.unReadNumber;
                    }
                    add = false;
                    break;
                }
            }
            // 如果不在数组中，添加
            if (add) {
                // A new notice_t_noti entry arriving with a count of 0 is shown as 1 unread, since
                // the push itself is one unread notice. A new entry of any type triggers a
                // re-sort.
                if ("notice_t_noti".equals(MessageNoticeHelper.getKeyByType(msgBean.type)) && msgBean.unReadNumber == 0) {
                    msgBean.unReadNumber = 1;
                }
                notices.add(msgBean);
                //排序下
                Collections.sort(notices);
            }

            // 全局广播接收完新的通知内容
            EventBus.getInstance().publish("receive_notice", content);
            // Both events fire only when a push was applied, after the list is up to date.
            EventBus.getInstance().publish("notice_and_msg_refresh", 0);
        }
    }

    @Override
    public void onSessionUpdate(List<Session> lastMessageList) {
        // Index 0 holds the Qiyu summary placed by loadNotices, so only its unread count, content
        // and time are refreshed. Nothing is refreshed when either list is empty, but both events
        // below are published either way.
        if (hasMessages() && !notices.isEmpty()) {
            MessageDataBean.NoticesArrayBean customNOtice = QiyuManager.instance().getLatestMsgInfo(messages);
            notices.get(0).unReadNumber = customNOtice.unReadNumber;
            notices.get(0).content = customNOtice.content;
            notices.get(0).timeStamp = customNOtice.timeStamp;
        }
        // 收到七鱼IM新消息
        EventBus.getInstance().publish("receive_qiyu_msg", 0);
        EventBus.getInstance().publish("notice_and_msg_refresh", 0);
    }

    /**
     * Deleting a session is not handled, so the summary entry keeps its last values.
     */
    @Override
    public void onSessionDelete(String s) {
        // QIYU IM SDK目前不做清空消息实现
    }

    /**
     * 消息类型定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgTypeDef {
    }
}
