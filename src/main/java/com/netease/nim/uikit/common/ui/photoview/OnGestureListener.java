/*
 * Callback contract for drag offsets, fling start point and velocity, and scale factor with focus
 * point.
 */
package com.netease.nim.uikit.common.ui.photoview;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
