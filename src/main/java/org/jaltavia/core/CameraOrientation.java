package org.jaltavia.core;

/**
 * Orientation of the local camera picture: the value tells the render/encoder mapping
 * (1 = 0 degrees mirrored, 2 = 180 degrees mirrored, 3 = 180 degrees, 0 = as captured).
 */
public enum CameraOrientation {
    NORMAL(0),
    MIRROR(1),
    MIRROR_ROTATE_180(2),
    ROTATE_180(3);

    private final int value;

    CameraOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
