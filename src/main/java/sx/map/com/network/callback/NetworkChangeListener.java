package sx.map.com.network.callback;

import sx.map.com.broadcast.listener.NetStateListener;

/**
 * Told when the connection changes: connected or not, and whether it is Wi-Fi.
 */
public interface NetworkChangeListener extends NetStateListener {

    void onNetworkChanged(boolean isConnect, boolean isWifiMode);

    @Override
    default void onNetStateChanged(boolean netWorkState, boolean isNetWorkWiFi) {
        onNetworkChanged(netWorkState, isNetWorkWiFi);
    }
}
