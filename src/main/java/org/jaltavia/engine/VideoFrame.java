package org.jaltavia.engine;

import java.nio.ByteBuffer;

/**
 * Engine-neutral video frame handed to frame listeners; a texture frame carries textureId and the
 * GL context, a memory frame data or buffer.
 */
public class VideoFrame {
    public int pixelFormat;
    public int bufferType;
    public int textureId;
    public Object eglContext;
    public byte[] data;
    public ByteBuffer buffer;
    public int width;
    public int height;
    public long timestamp;
    public int rotation;
}
