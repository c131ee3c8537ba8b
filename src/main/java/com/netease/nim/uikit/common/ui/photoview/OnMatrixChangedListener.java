package com.netease.nim.uikit.common.ui.photoview;

import android.graphics.RectF;

/**
 * Receives the drawable's new bounds after a layout change or a zoom, so overlays can follow the
 * image.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     * <p>
     * 当显示可绘制的矩阵发生变化时的回调。这可能是因为View的边界已经改变，或者用户已经放大
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     *             <p>
     *             显示可绘制的新边界
     */
    void onMatrixChanged(RectF rect);
}
