package sx.map.com.thirdsdk.yiqu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.pop.OnSessionListChangedListener;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.List;

import sx.map.com.bean.MessageDataBean;

/**
 * The customer-service chat (Qiyu): set up after privacy consent, the member
 * signed in and out with the app's session, chats opened with a teacher's or a
 * service's shop, and the latest chat shown as the "我的老师" entry of the
 * message list.
 */
public class QiyuManager {

    private static final QiyuManager INSTANCE = new QiyuManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectResultEvent connectResultEvent = new ConnectResultEvent();
    private final YSFOptions options = new YSFOptions();
    private String userId;
    private String name;
    private String avatar;

    public static QiyuManager instance() {
        return INSTANCE;
    }

    /**
     * Sets the service up once. The service account's key is not in the
     * sources; the package name stands for it.
     */
    public void init(Context context) {
        if (Unicorn.isInit()) {
            return;
        }
        options.isPullMessageFromServer = true;
        options.sdkEvents = connectResultEvent;
        Unicorn.init(context.getApplicationContext(), context.getPackageName(), options, new QiyuImageLoader());
    }

    /** Signs the member in to the service (on sign-in). */
    public void login(String uid, String trueName, String iconUrl) {
        this.userId = uid;
        this.name = trueName;
        this.avatar = iconUrl;
        setUserInfoWhenUpdate();
    }

    /** Sends the member's name and avatar to the service again. */
    public void setUserInfoWhenUpdate() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        JSONArray data = new JSONArray();
        data.add(field("real_name", name));
        data.add(field("avatar", avatar));
        YSFUserInfo info = new YSFUserInfo();
        info.userId = userId;
        info.data = JSON.toJSONString(data);
        Unicorn.setUserInfo(info);
    }

    private static JSONObject field(String key, String value) {
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("value", value == null ? "" : value);
        return object;
    }

    public void updateImAvatar(String url) {
        this.avatar = url;
        setUserInfoWhenUpdate();
    }

    public void logout() {
        userId = null;
        name = null;
        avatar = null;
        Unicorn.logout();
    }

    /** Whether chat messages are pulled from the server while no chat screen is open. */
    public void updateOptions(boolean pullMessages) {
        options.isPullMessageFromServer = pullMessages;
        Unicorn.updateOptions(options);
    }

    /** Opens a chat with a shop (a teacher or a service); a greeting is sent once a staff member is connected. */
    public void startChat(Context context, String title, String shopCode, long staffId) {
        ConsultSource source = new ConsultSource(null, title, null);
        source.shopId = shopCode;
        source.staffId = staffId;
        connectResultEvent.setShopId(shopCode);
        Unicorn.openServiceActivity(context, title, source);
    }

    public void startChat(Context context, String title, String shopCode, String staffId) {
        long id = 0;
        try {
            id = Long.parseLong(staffId);
        } catch (NumberFormatException e) {
            // no particular staff member
        }
        startChat(context, title, shopCode, id);
    }

    /** Adds (register true) or removes the listener of chat-list changes; changes arrive on the main thread. */
    public void registerSessionChange(final OnSessionListChangedListener listener, boolean register) {
        POPManager.addOnSessionListChangeListener(listener, register);
    }

    public List<Session> getAllSession() {
        return POPManager.getSessionList();
    }

    /**
     * The "我的老师" entry of the message list: the newest chat with one of the
     * given teachers' shops and the unread count of all of them.
     */
    public MessageDataBean.NoticesArrayBean getLatestMsgInfo(List<MessageDataBean.MessageArrayBean> messages) {
        MessageDataBean.NoticesArrayBean notice = MessageDataBean.MessageArrayBean.toNotiArrayBean();
        Session latest = null;
        int unread = 0;
        for (Session session : getAllSession()) {
            if (!isTeacherShop(messages, session.getContactId())) {
                continue;
            }
            unread += session.getUnreadCount();
            if (latest == null || session.getTime() > latest.getTime()) {
                latest = session;
            }
        }
        if (latest != null) {
            notice.content = latest.getContent();
            notice.timeStamp = latest.getTime();
        }
        notice.unReadNumber = unread;
        return notice;
    }

    private static boolean isTeacherShop(List<MessageDataBean.MessageArrayBean> messages, String shopId) {
        if (messages == null || shopId == null) {
            return false;
        }
        for (MessageDataBean.MessageArrayBean message : messages) {
            if (shopId.equals(message.shopCode)) {
                return true;
            }
        }
        return false;
    }

    /** Drops pending work posted to the main thread. */
    public void removeHandlerMsg() {
        handler.removeCallbacksAndMessages(null);
    }
}
