package com.netease.nim.uikit.common.ui.photoview;

import android.view.MotionEvent;

/**
 * Return true to consume the fling; returning false leaves it to other handling. Velocities are in
 * pixels per second along each axis.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a notification when a single-tap fling event has occurred (can be used
     * anywhere on the screen where the photo is present)
     * <p>
     * 当发生单击手势事件时，接收通知的回调(可以在照片所在的屏幕上的任何位置使用)
     *
     * @param e1        MotionEvent that started the event
     * @param e2        the event causing the fling
     * @param velocityX speed in pixels/second along the X axis
     * @param velocityY speed in pixels/second along the Y axis
     * @return true if the event is consumed, else false
     * <p>
     * 如果事件被消耗则为真，否则为假
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
