/*
 * Passes connection listeners on to ShareManager's net-state list.
 */
package sx.map.com.network;

import android.content.Context;

import sx.map.com.broadcast.ShareManager;
import sx.map.com.network.callback.NetworkChangeListener;

/**
 * Registers screens for connection changes; type 1 is the network state, which ShareManager's
 * connectivity receiver delivers.
 */
public class NetworkMonitor {
    public static final int TYPE_NETWORK = 1;

    /**
     * This is created eagerly when the class loads.
     */
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Context context, int type, NetworkChangeListener listener) {
        // Any type other than TYPE_NETWORK is ignored without error, in both register and
        // unregister.
        if (type == TYPE_NETWORK) {
            ShareManager.getInstance().addNetStateListener(context, listener);
        }
    }

    public void unregister(Context context, int type, NetworkChangeListener listener) {
        if (type == TYPE_NETWORK) {
            ShareManager.getInstance().removeNetStateListener(context, listener);
        }
    }
}
