/*
 * Draws a bitmap through a BitmapShader, so the bitmap fills whatever shape is drawn (a rounded
 * rectangle or an oval), and strokes an optional border around it. The shader's local matrix
 * places the bitmap within the bounds according to the scale type. updateMatrix recomputes that
 * matrix, along with the shape and border rectangles, whenever the bounds, scale type or border
 * width change. The fluent setters each change one property and request a redraw. fromBitmap and
 * fromDrawable turn existing images into instances, recursing into layered drawables. Nothing is
 * drawn until bounds are set, because the shape rectangle starts empty.
 */
package sx.map.com.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to a rounded rectangle (or an oval), with an optional border, laid out in
 * its bounds by an ImageView scale type. Used by RoundedImageView.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bitmap's own size in pixels, fixed for the life of the drawable and used as the source
     * rectangle for every mapping.
     */
    private final RectF bitmapRect;
    /**
     * The part of the bounds the bitmap covers; the shape is filled here.
     */
    private final RectF drawableRect = new RectF();
    /**
     * The bounds inset by half the border width, so the stroke, which is centred on this
     * rectangle, stays inside the bounds.
     */
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    private float cornerRadius;
    private float borderWidth;
    /**
     * The default black only shows once borderWidth is above 0, since no border is stroked
     * otherwise.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private boolean oval;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        borderPaint.setStyle(Paint.Style.STROKE);
        // The shader starts with an identity matrix; the real placement comes when bounds are set
        // and onBoundsChange runs.
        updateShader();
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        // A null bitmap gives null rather than a drawable.
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /** Wraps a drawable (each layer of a LayerDrawable); colour drawables and RoundedDrawables stay as they are. */
    public static Drawable fromDrawable(Drawable drawable) {
        // Null, existing RoundedDrawables and ColorDrawables are returned untouched.
        if (drawable == null || drawable instanceof RoundedDrawable || drawable instanceof ColorDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            // Each layer is converted recursively and put back in its slot, so the same
            // LayerDrawable comes back holding rounded layers.
            for (int i = 0; i < ld.getNumberOfLayers(); i++) {
                Drawable wrapped = fromDrawable(ld.getDrawable(i));
                // setDrawable(int, Drawable) needs API 23; older versions can only replace by layer id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ld.setDrawable(i, wrapped);
                } else {
                    ld.setDrawableByLayerId(ld.getId(i), wrapped);
                }
            }
            return ld;
        }
        Bitmap bm = toBitmap(drawable);
        // If rasterising fails, the original drawable is returned as it was.
        return bm == null ? drawable : new RoundedDrawable(bm);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // A drawable with no intrinsic size reports -1, so each side is clamped to at least 2
        // pixels. For example, a 48 by -1 drawable becomes a 48 by 2 bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 2);
        int h = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    private void updateShader() {
        // Tile modes are fixed when a BitmapShader is built, so a change needs a new shader; the
        // current matrix is reapplied so the placement survives.
        BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateMatrix();
    }

    private void updateMatrix() {
        RectF bounds = new RectF(getBounds());
        // For example, a border of 4 on bounds 0,0,100,100 gives a border rectangle of 2,2,98,98.
        float inset = borderWidth / 2;
        borderRect.set(bounds);
        borderRect.inset(inset, inset);
        shaderMatrix.reset();
        switch (scaleType) {
            case CENTER_CROP: {
                // Example: a 200×100 bitmap in 100×100 bounds gives scale = max(0.5, 1) = 1 and an
                // x shift of (100-200)/2 = -50 with no y shift. The image overflows, and the shape
                // clips it to the bounds.
                float scale = Math.max(bounds.width() / bitmapRect.width(), bounds.height() / bitmapRect.height());
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(bounds.left + (bounds.width() - bitmapRect.width() * scale) / 2,
                        bounds.top + (bounds.height() - bitmapRect.height() * scale) / 2);
                drawableRect.set(bounds);
                break;
            }
            case FIT_XY:
            case MATRIX:
                // Stretches each axis separately to fill the bounds; MATRIX is treated the same as
                // FIT_XY.
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.FILL);
                drawableRect.set(bounds);
                break;
            default:
                // Every other scale type fits the whole bitmap centred, keeping its aspect ratio.
                // drawableRect becomes the mapped bitmap, so the shape hugs the image: 200×100
                // into 100×100 scales by 0.5 and gives 0,25,100,75.
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(drawableRect, bitmapRect);
                break;
        }
        // Updates the matrix of the shader already on the paint instead of building a new one.
        BitmapShader shader = (BitmapShader) bitmapPaint.getShader();
        if (shader != null) shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // In oval mode the corner radius is not used.
        if (oval) {
            canvas.drawOval(drawableRect, bitmapPaint);
            if (borderWidth > 0) canvas.drawOval(borderRect, borderPaint);
        } else {
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    public boolean isStateful() {
        // Only the border colour depends on state; the bitmap looks the same in every state.
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = borderColor.getColorForState(state, 0);
        // Returns true only when the border colour actually changes, which tells the framework to
        // redraw; otherwise it defers to the superclass.
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            return true;
        }
        return super.onStateChange(state);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha applies to the bitmap paint only; the border keeps its own colour's alpha.
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded shape is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getSourceBitmap() {
        return bitmap;
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        // Null falls back to FIT_CENTER, the default.
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
        this.scaleType = scaleType;
        updateMatrix();
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        // The radius is only read in draw, so no matrix recomputation is needed.
        cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        // The border width moves borderRect's inset, so the rectangles are recomputed.
        borderPaint.setStrokeWidth(width);
        updateMatrix();
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // A null list becomes colour 0, which is fully transparent, so the border is invisible.
        borderColor = colors != null ? colors : ColorStateList.valueOf(0);
        borderPaint.setColor(borderColor.getColorForState(getState(), 0));
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setTileModeX(Shader.TileMode mode) {
        // A null or unchanged mode is ignored, so the shader is not rebuilt for nothing.
        if (mode != null && mode != tileModeX) {
            tileModeX = mode;
            updateShader();
            invalidateSelf();
        }
        return this;
    }

    public RoundedDrawable setTileModeY(Shader.TileMode mode) {
        if (mode != null && mode != tileModeY) {
            tileModeY = mode;
            updateShader();
            invalidateSelf();
        }
        return this;
    }
}
