/*
 * Lets the user drag and pinch-zoom a bitmap behind a fixed crop frame, then extracts the framed
 * pixels. onMeasure sizes the frame from the view size, and setBitmap scales the image so it
 * covers the frame. onTouchEvent feeds drags and two-finger zooms into a single Matrix that onDraw
 * applies. On release the image springs back: a zoom outside the allowed range animates to the
 * nearest limit, and a drag that moved an edge past the frame's centre animates back to the last
 * resting position. getClippedImage renders the whole view into a bitmap and cuts out the frame
 * rectangle.
 */
package sx.map.com.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ImageClipView extends View {
    private static final int DEFAULT_SCALE_STEP = 1;
    /**
     * Frame height as a fraction of its width.
     */
    private static final double CLIP_RATIO = 0.75;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final float MAX_SCALE = 6f;
    private int clipWidth = 0;
    private int clipHeight = 0;
    /**
     * Gap in pixels between the frame and the view's left edge; it is also the side margin in
     * portrait and the top and bottom margin in landscape.
     */
    private int padding = 50;
    /**
     * Matrix translation at rest, recorded after setup and after each zoom step; drags are
     * measured against it and spring back to it.
     */
    private PointF translation = new PointF();
    private Bitmap bitmap;  // 原图
    private Matrix matrix = new Matrix();
    private float minScale;  // 初始的最小缩放倍数
    /**
     * Image scale at rest; adjustTranslate uses it to work out how far the image overhangs the
     * frame.
     */
    private float currentScale;
    private float lastX;
    private float lastY;
    /**
     * Finger distance at the last accepted zoom step; each new step scales by the ratio to it.
     */
    private float lastDistance = 0;
    /**
     * Zoom pivot, fixed when the second finger goes down.
     */
    private PointF midPoint;
    private Paint bitmapPaint = new Paint();
    private Paint maskPaint = new Paint();
    private Paint borderPaint;
    private int touchMode;
    private Rect clipRect;

    public ImageClipView(Context context) {
        this(context, null);
    }

    public ImageClipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR punches a fully transparent hole wherever the frame is drawn on the mask layer.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The evaluator yields per-frame deltas rather than positions, so applying each delta with
     * postTranslate adds up to exactly to minus from. Example: from (800,0) to (0,0) gives -200 at
     * fraction 0.25 and another -200 at 0.5. A new evaluator per animation keeps lastFraction
     * starting at zero. The target is the stored resting translation, so no state needs saving
     * afterwards.
     */
    private void animateTranslate(final PointF from, final PointF to) {
        ValueAnimator transAnimator = ValueAnimator.ofObject(
                new PointFEvaluator(), from, to).setDuration(260);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                matrix.postTranslate(pointF.x, pointF.y);
                invalidate();
            }
        });
        transAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        transAnimator.start();
    }

    /**
     * setScale rebuilds the matrix as a pure scale about the view centre, so each frame also
     * recentres the image. The end state is then saved as the new resting position.
     */
    private void animateScale(final float from, final float to) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(from, to).setDuration(240);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                matrix.setScale(value, value, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                invalidate();
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                saveMatrixState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleAnimator.start();
    }

    /**
     * Uses only the first two pointers.
     */
    private PointF midPointOf(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    private float spacingOf(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float[] getMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private void dragImage(MotionEvent event) {
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        matrix.postTranslate(dx, dy);
        invalidate();
        lastX = event.getX();
        lastY = event.getY();
    }

    private void adjustTranslate() {
        if (MODE_DRAG != touchMode) {
            return;
        }
        float[] values = getMatrixValues();
        // Offset of the dragged image from its resting position.
        float cx = values[Matrix.MTRANS_X] - translation.x;
        float cy = values[Matrix.MTRANS_Y] - translation.y;
        // Half of how far the scaled image overhangs the frame on each side at rest.
        float limitX = (bitmap.getWidth() * currentScale - clipWidth) / 2;
        float limitY = (bitmap.getHeight() * currentScale - clipHeight) / 2;
        int flagWidth = clipWidth / 2;
        int flagHeight = clipHeight / 2;
        // cx - limitX is where the image's left edge sits relative to the frame's left edge; the
        // other three tests mirror it. Example: frame width 980 and scaled width 1470 give limitX
        // 245 and flagWidth 490. A drag of 600 puts the edge 355 inside the frame and it stays. A
        // drag of 800 puts it 555 inside, past the half-width, and it springs back.
        if (cx - limitX > flagWidth || cx + limitX < -flagWidth || cy - limitY > flagHeight || cy + limitY < -flagHeight) {
            animateTranslate(new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]), new PointF(translation.x, translation.y));
        }
    }

    /**
     * 缩放回弹至最小倍数一半与最大倍数之间
     */
    private void adjustScale() {
        if (MODE_ZOOM != touchMode) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read, since every scale applied to the matrix is uniform.
        if (values[Matrix.MSCALE_X] > MAX_SCALE) {
            animateScale(values[Matrix.MSCALE_X], MAX_SCALE);
        } else if (values[Matrix.MSCALE_X] < minScale / 2) {
            animateScale(values[Matrix.MSCALE_X], minScale / 2);
        }
    }

    private void updateClipRect() {
        if (clipRect == null) {
            clipRect = new Rect();
        }
        clipRect.left = padding;
        // The frame is centred vertically; its left edge always sits at padding.
        clipRect.top = (getMeasuredHeight() - clipHeight) / 2;
        clipRect.right = clipRect.left + clipWidth;
        clipRect.bottom = clipRect.top + clipHeight;
    }

    private void saveMatrixState() {
        float[] values = getMatrixValues();
        currentScale = values[Matrix.MSCALE_X];
        translation.x = values[Matrix.MTRANS_X];
        translation.y = values[Matrix.MTRANS_Y];
    }

    /**
     * 手势缩放
     */
    private void zoomImage(MotionEvent event) {
        float distance = spacingOf(event);
        // 两指距离大于一定值时才认为一次缩放手势
        if (Math.abs(distance - lastDistance) > DEFAULT_SCALE_STEP * 4) {
            // Example: fingers moving from 200 to 210 px apart scale by 1.05 about midPoint.
            // Smaller changes are ignored, and because lastDistance is not updated they build up
            // until they pass the threshold.
            float scale = distance / lastDistance;
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            invalidate();
            lastDistance = distance;
            // Keeps translation and currentScale in step with each zoom, so a later drag is
            // measured from the zoomed position.
            saveMatrixState();
        }
    }

    /**
     * 裁剪结果
     */
    public Bitmap getClippedImage() {
        // draw runs the full drawing path, including the mask and the border, onto a light grey
        // background. The grey shows wherever the image does not cover the view.
        Bitmap clipping = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipping);
        canvas.drawColor(Color.LTGRAY);
        draw(canvas); // 首先会回调一次onDraw, 几乎是看不出来界面变化的.
        if (clipWidth > 0 && clipHeight > 0) { // 切图过程
            // createBitmap throws if the frame rectangle reaches outside the rendered view.
            return Bitmap.createBitmap(clipping, clipRect.left, clipRect.top, clipWidth, clipHeight);
        } else { // 裁剪区域尺寸无效
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) { // 绘制待剪切图
            // The bitmap is drawn so its unscaled centre sits at the view centre; the matrix then
            // scales about that centre and adds the drag offsets.
            canvas.save();
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, bitmapPaint);
            canvas.restore();
        }

        int saveCount = 0;
        // The darkened overlay goes on its own layer, so CLEAR erases only the overlay inside the
        // frame and leaves the image below visible.
        saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawARGB(100, 0, 0, 0);
        canvas.drawRect(clipRect, maskPaint);
        canvas.restoreToCount(saveCount);
        canvas.drawRect(clipRect, borderPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a portrait view 1080 wide gives a frame 980 by 735. A landscape view 700 high
        // gives a frame 600 high and 800 wide.
        if (getMeasuredHeight() > getMeasuredWidth()) { // 竖向矩形，留左右边
            clipWidth = getMeasuredWidth() - padding * 2;
            clipHeight = (int) (clipWidth * CLIP_RATIO);
        } else {
            clipHeight = getMeasuredHeight() - padding * 2;
            clipWidth = (int) (clipHeight / CLIP_RATIO);
        }
        updateClipRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action lets the events for a second finger going down or up match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchMode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // If the fingers are 4 px apart or less, touchMode keeps its previous value.
                lastDistance = spacingOf(event);
                // 两指距离大于一定值时才认为一次多点触控
                if (lastDistance > DEFAULT_SCALE_STEP * 4) {
                    midPoint = midPointOf(event);
                    touchMode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; the remaining finger does not resume
                // dragging because touchMode becomes MODE_NONE.
                adjustScale();
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                adjustTranslate();
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (MODE_DRAG == touchMode) { // 拖动
                    dragImage(event);
                } else if (MODE_ZOOM == touchMode) { // 缩放
                    zoomImage(event);
                }
                break;
        }
        // Consumes every event, so the view receives the rest of each gesture.
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        // An invalid bitmap is logged and ignored, leaving any previous image in place.
        if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
            Log.e("ImageClipView", "bitmap is null or its width/height is zero.");
            return;
        }
        this.bitmap = bitmap;
        // Deferred with post, so the fit uses clipWidth and clipHeight as they are when the
        // runnable runs, not at call time. Example: a 980 by 735 frame and a 2000 by 1000 bitmap
        // give hScale 0.735 and wScale 0.49. The larger, 0.735, makes the image 1470 by 735, so it
        // covers the frame.
        post(() -> {
            float hScale = clipHeight * 1.0f / this.bitmap.getHeight();
            float wScale = clipWidth * 1.0f / this.bitmap.getWidth();
            minScale = Math.max(hScale, wScale);  // 初始全部填充，选择较大的scale
            matrix.setScale(minScale, minScale, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            currentScale = minScale;
            invalidate();
            float[] values = getMatrixValues();
            translation.x = values[Matrix.MTRANS_X];
            translation.y = values[Matrix.MTRANS_Y];
        });
    }

    // 返回相对上一帧的位移增量
    private class PointFEvaluator implements TypeEvaluator<PointF> {
        /**
         * The same PointF is overwritten and returned on every call.
         */
        PointF result = new PointF();
        float lastFraction = 0f;

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float x = (fraction - lastFraction) * (endValue.x - startValue.x);
            float y = (fraction - lastFraction) * (endValue.y - startValue.y);
            lastFraction = fraction;
            result.set(x, y);
            return result;
        }
    }
}
