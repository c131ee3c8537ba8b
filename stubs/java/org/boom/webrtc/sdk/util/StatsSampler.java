/* Stand-in for the "Boom" WebRTC engine org.boom.webrtc.sdk.util.StatsSampler (Baijiayun BRTC core): only what the project calls; does nothing. */
package org.boom.webrtc.sdk.util;

public class StatsSampler {
    public static void sample() { }
}
