package org.jaltavia.engine.common;

public class EngineConstants {
    /** Which engine drives a session: the Boom WebRTC one (BRTC) or Tencent TRTC. */
    public enum EngineType {
        BRTC,
        TRTC
    }
}
