/*
 * Turns connectivity-change broadcasts into a two-flag callback: NetworkUtils.getNetworkType
 * reports the current type and the listener gets (connected, onWifi).
 */
package sx.map.com.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import sx.map.com.broadcast.listener.NetStateListener;
import map.com.utils.NetworkUtils;
import sx.map.com.utils.log.FileLogger;

public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();

    /**
     * May be null, in which case the receiver only logs the action.
     */
    NetStateListener netStateListener;

    public NetStateReceiver(NetStateListener netStateListener) {
        this.netStateListener = netStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            FileLogger.error(TAG, "CONNECTIVITY_ACTION");
            int netWorkState = NetworkUtils.getNetworkType(context);
            if (null != netStateListener) {
                // 1: wifi, 0: 移动网络, -1: 无网络
                switch (netWorkState) {
                    case 1:
                        FileLogger.error(TAG, "NETWORK_WIFI");
                        netStateListener.onNetStateChanged(true, true);
                        break;
                    case 0:
                        FileLogger.error(TAG, "NETWORK_MOBILE");
                        netStateListener.onNetStateChanged(true, false);
                        break;
                    case -1:
                        FileLogger.error(TAG, "NETWORK_NONE");
                        netStateListener.onNetStateChanged(false, false);
                        break;
                }
            }
        }
    }
}
