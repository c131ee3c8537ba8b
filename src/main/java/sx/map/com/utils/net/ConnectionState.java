/*
 * Enumerates the lifecycle states of a socket connection, from raw to shutdown.
 */
package sx.map.com.utils.net;

public enum ConnectionState {
    /**
     * socket初始状态
     */
    RAW,
    /**
     * socket连接中状态
     */
    CONNECTING,
    /**
     * socket开启状态
     */
    OPEN,
    CLOSED,

    SHUTDOWN

}
