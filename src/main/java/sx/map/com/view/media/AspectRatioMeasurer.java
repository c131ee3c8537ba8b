/*
 * Computes the size a video render view should take from the parent's measure specs, the video's
 * pixel size, its sample aspect ratio, its rotation and an aspect mode from the VideoRenderView
 * constants. The setters only store values; nothing is recomputed until measure runs, and the
 * getters return the result of the last measure call. The view is held weakly, so getView can
 * return null once nothing else references it.
 */
package sx.map.com.view.media;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {


    private WeakReference<View> viewRef;

    private int videoWidth;
    private int videoHeight;

    private int sarNum;
    private int sarDen;

    private int measuredWidth;
    private int measuredHeight;

    private int aspectMode = VideoRenderView.ASPECT_FIT_PARENT;
    private int videoRotation;

    public AspectRatioMeasurer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSpecOne = widthMeasureSpec;
        int heightSpecOne = heightMeasureSpec;
        // For a quarter turn the two specs are swapped so the ratio math below runs against the
        // video's unrotated width and height; the measured values come out in that swapped frame
        // as well.
        if (videoRotation == 90 || videoRotation == 270) {
            int tampWidth = widthSpecOne;
            widthSpecOne = heightSpecOne;
            heightSpecOne = tampWidth;
        }

        // These defaults stand as the result when the video size is not yet known: UNSPECIFIED
        // yields the video dimension, while AT_MOST and EXACTLY yield the spec size.
        int width = View.getDefaultSize(videoWidth, widthSpecOne);
        int height = View.getDefaultSize(videoHeight, heightSpecOne);

        if (aspectMode == VideoRenderView.ASPECT_MATCH_PARENT) {
            // the (possibly swapped) measure specs are taken as they are
            measuredWidth = widthSpecOne;
            measuredHeight = heightSpecOne;
            return;
        }

        if (videoWidth > 0 && videoHeight > 0) {

            int widthSpecMode = View.MeasureSpec.getMode(widthSpecOne);
            int widthSpecSize = View.MeasureSpec.getSize(widthSpecOne);
            int heightSpecMode = View.MeasureSpec.getMode(heightSpecOne);
            int heightSpecSize = View.MeasureSpec.getSize(heightSpecOne);

            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;

                switch (aspectMode) {
                    case VideoRenderView.ASPECT_16_9_FIT:
                        displayAspectRatio = 16.0f / 9.0f;
                        // The fixed ratios are inverted for a quarter turn because the specs were
                        // swapped above, so 16:9 becomes 9:16.
                        if (videoRotation == 90 || videoRotation == 270)
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        break;
                    case VideoRenderView.ASPECT_4_3_FIT:
                        displayAspectRatio = 4.0f / 3.0f;
                        if (videoRotation == 90 || videoRotation == 270)
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        break;
                    default:// adaptive
                        // The adaptive ratio is the pixel ratio scaled by the sample aspect ratio:
                        // 720 by 576 with a 16/15 sample ratio gives 1.25 × 16 / 15 ≈ 1.33.
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0)
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        break;
                }

                // True when the video is relatively wider than the available box, so width is the
                // limiting side for fitting and height for filling.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                switch (aspectMode) {

                    case VideoRenderView.ASPECT_FIT_PARENT:
                    case VideoRenderView.ASPECT_16_9_FIT:
                    case VideoRenderView.ASPECT_4_3_FIT:
                        // Fit keeps the whole picture inside the box: a 16:9 video in a 1080 by
                        // 1080 box gives 1080 by 607, the height truncated from 607.5.
                        if (shouldBeWider) {
                            width = widthSpecSize;
                            height = (int) (widthSpecSize / displayAspectRatio);
                        } else {
                            width = (int) (heightSpecSize * displayAspectRatio);
                            height = heightSpecSize;
                        }

                        break;

                    case VideoRenderView.ASPECT_FILL_PARENT:
                        // Fill covers the box and overflows the other side: the same 16:9 video in
                        // 1080 by 1080 gives 1920 by 1080.
                        if (shouldBeWider) {
                            width = (int) (heightSpecSize * displayAspectRatio);
                            height = heightSpecSize;
                        } else {
                            width = widthSpecSize;
                            height = (int) (widthSpecSize / displayAspectRatio);
                        }

                        break;

                    case VideoRenderView.ASPECT_WRAP_CONTENT:
                    default:
                        // Wrap content never grows past the video's own pixels: the limiting side
                        // is capped at the video dimension and the other is derived from the
                        // ratio. Aspect values not handled above also land here.
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }

                        break;

                }

            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // With both sides exact, one side is shrunk to keep the pixel ratio, comparing
                // cross products in integers: a 1920 by 1080 video in a 1000 by 1000 box gives
                // height 1000 × 1080 / 1920 = 562.
                width = widthSpecSize;
                height = heightSpecSize;

                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {

                // Only the width is fixed; the height follows the pixel ratio and is clipped to an
                // AT_MOST limit, in which case the ratio is no longer kept.
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {

                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {

                // With neither side exact, start from the video's own size and scale down to the
                // height limit, then to the width limit; the width step runs last and can reduce
                // the height further.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void setAspectMode(int aspectRatio) {
        aspectMode = aspectRatio;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
