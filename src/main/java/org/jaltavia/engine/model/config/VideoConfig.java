/*
 * Public mutable fields with defaults of 640 by 360 at 15 fps and 550 kbps in portrait; callers
 * change the fields directly.
 */
package org.jaltavia.engine.model.config;

/**
 * Encoding settings of the local video stream (bitrate in kbps).
 */
public class VideoConfig {
    public Resolution resolution = new Resolution(640, 360);
    public int videoBitrate = 550;
    public int videoFps = 15;
    public OrientationMode orientationMode = OrientationMode.ORIENTATION_MODE_PORTRAIT;

    /**
     * Width and height are stored as given, with no range checks.
     */
    public static class Resolution {
        public int width;
        public int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum OrientationMode {
        ORIENTATION_MODE_PORTRAIT,
        ORIENTATION_MODE_LANDSACPE
    }
}
