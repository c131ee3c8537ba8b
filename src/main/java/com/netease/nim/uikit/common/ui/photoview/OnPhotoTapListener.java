package com.netease.nim.uikit.common.ui.photoview;

import android.widget.ImageView;

/**
 * Only taps inside the drawable arrive here. x and y are relative to the drawable's size rather
 * than view pixels, so they stay meaningful at any zoom level.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     * <p>
     * 用户在图片上点击的回调。只有当用户点击实际照片时，才会收到回调，点击“空白”将被忽略
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the of the Drawable, as percentage of the
     *             Drawable width.
     *             <p>
     *             可绘制，作为可绘制宽度的百分比
     * @param y    - where the user tapped from the top of the Drawable, as percentage of the
     *             Drawable height.
     *             <p>
     *             可绘制的，作为可绘制高度的百分比
     */
    void onPhotoTap(ImageView view, float x, float y);
}
