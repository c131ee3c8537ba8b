/* Stand-in for the "Boom" WebRTC engine org.boom.webrtc.sdk.BoomBeautyManager (Baijiayun BRTC core): only what the project calls; does nothing. */
package org.boom.webrtc.sdk;

public class BoomBeautyManager {
    private boolean enabled;
    private float beauty, whiteness;
    public void enableBeauty(boolean enable) { enabled = enable; }
    public void setBeautyLevel(float level) { beauty = level; }
    public void setWhitenessLevel(float level) { whiteness = level; }
}
