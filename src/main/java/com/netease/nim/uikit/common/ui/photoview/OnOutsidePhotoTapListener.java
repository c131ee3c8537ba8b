package com.netease.nim.uikit.common.ui.photoview;

import android.widget.ImageView;

/**
 * Counterpart of OnPhotoTapListener for taps that land outside the drawable.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback for when the user taps outside of the photo.
     *
     * @param imageView - ImageView the user has tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
