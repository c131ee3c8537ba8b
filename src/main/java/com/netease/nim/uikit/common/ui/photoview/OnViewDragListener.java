package com.netease.nim.uikit.common.ui.photoview;

/**
 * dx and dy are changes in position, not total offsets.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the photo is being dragged.
     * <p>
     * 当照片被拖动时进行的回调。
     *
     * @param dx Change in X position
     * @param dy Change in Y position
     */
    void onDrag(float dx, float dy);
}
