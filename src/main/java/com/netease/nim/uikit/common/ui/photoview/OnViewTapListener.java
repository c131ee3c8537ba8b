package com.netease.nim.uikit.common.ui.photoview;

import android.view.View;

/**
 * Unlike OnPhotoTapListener, this fires for any tap on the view, including whitespace. x and y are
 * measured from the view's left and top edges.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will receive a callback if
     * the user taps anywhere on the view, tapping on 'whitespace' will not be ignored.
     * <p>
     * 回调用户在哪里点击ImageView。您将会收到回调如果用户点击屏幕上的任何地方，点击“空白”的地方将不会被忽略。
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     *             <p>
     *             在屏幕上，用户从左侧点击的位置
     * @param y    - where the user tapped from the top of the View.
     *             <p>
     *             在屏幕上，用户从顶部点击的位置
     */
    void onViewTap(View view, float x, float y);
}
