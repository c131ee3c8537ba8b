package com.netease.nim.uikit.common.ui.photoview;

/**
 * A factor below 1 shrinks the image and above 1 enlarges it, around the focal point given.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     * <p>
     * 回调比例变化
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     *                    <p>
     *                    缩放因子（缩小小于1，放大大于1）
     * @param focusX      focal point X position
     * @param focusY      focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
