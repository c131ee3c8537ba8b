/*
 * Holds two field-by-field copies: fromTRTCFrame builds a new neutral frame, and toTRTCFrame
 * writes into an existing TRTC frame. The data arrays and buffers are shared by reference, not
 * copied.
 */
package org.jaltavia.engine.util;

import com.tencent.trtc.TRTCCloudDef;

import org.jaltavia.engine.VideoFrame;

/**
 * Copies frames between TRTC's frame type and the engine-neutral {@link VideoFrame}.
 */
public class VideoFrameConverter {

    public static VideoFrame fromTRTCFrame(TRTCCloudDef.TRTCVideoFrame trtcFrame) {
        VideoFrame frame = new VideoFrame();
        frame.pixelFormat = trtcFrame.pixelFormat;
        frame.bufferType = trtcFrame.bufferType;
        if (trtcFrame.texture != null) {
            frame.textureId = trtcFrame.texture.textureId;
            // Takes the EGL14 context if there is one, otherwise the EGL10 one; with no texture,
            // textureId stays 0 and eglContext stays null.
            frame.eglContext = trtcFrame.texture.eglContext14 != null
                    ? trtcFrame.texture.eglContext14 : trtcFrame.texture.eglContext10;
        }
        frame.data = trtcFrame.data;
        frame.buffer = trtcFrame.buffer;
        frame.width = trtcFrame.width;
        frame.height = trtcFrame.height;
        frame.timestamp = trtcFrame.timestamp;
        frame.rotation = trtcFrame.rotation;
        return frame;
    }

    public static void toTRTCFrame(VideoFrame frame, TRTCCloudDef.TRTCVideoFrame trtcFrame) {
        trtcFrame.pixelFormat = frame.pixelFormat;
        trtcFrame.bufferType = frame.bufferType;
        // Only the texture id is written back, and only when the target already has a texture
        // object; the target's GL context is left as it was.
        if (trtcFrame.texture != null) {
            trtcFrame.texture.textureId = frame.textureId;
        }
        trtcFrame.data = frame.data;
        trtcFrame.buffer = frame.buffer;
        trtcFrame.width = frame.width;
        trtcFrame.height = frame.height;
        trtcFrame.timestamp = frame.timestamp;
        trtcFrame.rotation = frame.rotation;
    }
}
