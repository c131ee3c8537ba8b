package org.jaltavia.engine;

/**
 * Holder of the listener types through which engines hand video frames and sub streams to the app.
 */
public class VideoFrameHub {

    /** Custom processing of the local camera frames, called on the engine's GL thread. */
    public interface VideoFrameListener {
        void onGLContextCreated();

        void onProcessVideoFrame(VideoFrame srcFrame, VideoFrame dstFrame);

        void onGLContextDestroy();
    }

    /** Receives the rendered frames of one stream. */
    public interface VideoFrameCallback {
        void onRenderVideoFrame(String userId, int streamType, VideoFrame frame);
    }

    /** Told when a remote sub stream (screen share) starts or stops. */
    public interface SubStreamListener {
        void onSubStreamAvailable(String userId, boolean available);
    }
}
