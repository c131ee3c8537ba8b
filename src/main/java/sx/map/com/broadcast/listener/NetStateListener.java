/*
 * Receives two network flags, connected and on Wi-Fi, relayed by ShareManager.
 */
package sx.map.com.broadcast.listener;

public interface NetStateListener {
    /**
     * 网络状态切换
     */
    void onNetStateChanged(boolean netWorkState, boolean isNetWorkWiFi);
}
