/*
 * Keeps one shared pair of broadcast receivers and passes each broadcast on to lists of listeners.
 * The network receiver passes its connected and Wi-Fi flags to each non-null NetStateListener. The
 * share receiver relays success, error and cancel to each non-null WeChatShareCallback. A receiver
 * is registered on the application context when the first listener of its kind is added, and
 * unregistered once a removal leaves its list empty, so adds and removes should come in pairs.
 * Neither the lists nor the lazily created instance is guarded by a lock.
 */
package sx.map.com.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.receiver.receiver.NetStateReceiver;
import sx.map.com.receiver.receiver.WeChatResultReceiver;

/**
 * 管理网络状态与微信分享结果广播的监听
 */
public class ShareManager {
    /**
     * Intent action the share receiver listens for while at least one share callback is added.
     */
    public final static String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    public final static String EXTRA_RESULT = "result";
    private static ShareManager instance;
    /**
     * A callback added twice is kept twice and called twice per broadcast; each removal drops one
     * copy.
     */
    private final List<WeChatShareCallback> shareCallbacks = new ArrayList<>();
    private final List<NetStateListener> netStateListeners = new ArrayList<>();
    /**
     * Built once with the manager; the lambda reads the current list on every broadcast, so
     * listeners added after registration are still reached.
     */
    private final NetStateReceiver netStateReceiver = new NetStateReceiver((netWorkState, isNetWorkWiFi) -> {
        for (NetStateListener listener : netStateListeners) {
            if (listener != null) {
                listener.onNetStateChanged(netWorkState, isNetWorkWiFi);
            }
        }
    });
    private final WeChatResultReceiver wechatReceiver = new WeChatResultReceiver(new WeChatShareCallback() {
        @Override
        public void onSuccess(String code) {
            for (WeChatShareCallback callback : shareCallbacks) {
                if (callback != null) {
                    callback.onSuccess(code);
                }
            }
        }

        @Override
        public void onError(String code) {
            for (WeChatShareCallback callback : shareCallbacks) {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        }

        @Override
        public void onCancel() {
            for (WeChatShareCallback callback : shareCallbacks) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    });

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private void registerNetReceiver(Context context) {
        IntentFilter mIntentFilter = new IntentFilter();
        //添加接收网络变化的Action
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering and unregistering both go through the application context, so the Context
        // given to a remove call need not be the one given to add.
        context.getApplicationContext().registerReceiver(netStateReceiver, mIntentFilter);
    }

    private void registerWeChatReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHARE_RESPONSE);
        context.getApplicationContext().registerReceiver(wechatReceiver, filter);
    }

    /**
     * Any exception is swallowed, such as the IllegalArgumentException Android throws for a
     * receiver that is not registered.
     */
    private void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * 注册网络监听
     */
    public void addNetStateListener(Context context, NetStateListener listener) {
        if (listener == null) {
            return;
        }
        // The emptiness check runs before the add, so the receiver is registered only for the
        // first listener and not again for later ones.
        if (netStateListeners.isEmpty()) {
            registerNetReceiver(context);
        }
        netStateListeners.add(listener);
    }

    /**
     * 注册微信分享监听
     */
    public void addShareCallback(Context context, WeChatShareCallback shareCallback) {
        if (shareCallback == null) {
            return;
        }
        if (shareCallbacks.isEmpty()) {
            registerWeChatReceiver(context);
        }
        shareCallbacks.add(shareCallback);
    }

    /**
     * 移除网络监听
     */
    public void removeNetStateListener(Context context, NetStateListener listener) {
        if (listener == null) {
            return;
        }
        netStateListeners.remove(listener);
        // Runs even when the listener was not in the list, so an extra remove on an empty list
        // still reaches unregisterReceiver2, whose catch absorbs the failure.
        if (netStateListeners.isEmpty()) {
            unregisterReceiver2(context, netStateReceiver);
        }
    }

    /**
     * 移除微信分享监听
     */
    public void removeShareCallback(Context context, WeChatShareCallback callback) {
        if (callback == null) {
            return;
        }
        shareCallbacks.remove(callback);
        if (shareCallbacks.isEmpty()) {
            unregisterReceiver2(context, wechatReceiver);
        }
    }
}
