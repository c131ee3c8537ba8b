/* Stand-in for the "Boom" WebRTC engine org.boom.webrtc.sdk.util.DeviceMonitor (Baijiayun BRTC core): only what the project calls; does nothing. */
package org.boom.webrtc.sdk.util;

import android.content.Context;

public class DeviceMonitor {
    private static DeviceMonitor instance;
    private boolean running;
    public static synchronized DeviceMonitor getInstance(Context context) { if (instance == null) instance = new DeviceMonitor(); return instance; }
    public void start() { running = true; }
    public void stop() { running = false; }
}
