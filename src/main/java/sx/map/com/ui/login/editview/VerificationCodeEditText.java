/*
 * An edit text for entering a code that draws two icons at its right edge and reacts to taps on
 * them: an eye icon at the far right and a clear icon to its left. init reads optional XML
 * attributes, replaces zero sizes with dimension defaults, decodes both bitmaps and computes
 * rightPadding, which onMeasure reapplies so typed text stops short of the icon area. hasContent
 * is updated by onFocusChanged and onTextChanged, and drawIcons reads it to draw the clear icon at
 * full size or at zero size. onTouchEvent tests the same horizontal bands on ACTION_UP, while
 * focused: a tap on the clear band empties the text and error, and a tap on the eye band goes to
 * the listener.
 */
package sx.map.com.ui.login.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

/**
 * @类描述 验证码输入框
 */
public class VerificationCodeEditText extends MaterialEditText {

    // delete图标ID
    private static final int deleteIconRes = R.mipmap.login_icon_edit_delete;
    // 密码可见小眼图片ID
    private static final int visibleIconRes = R.drawable.visible;
    // 密码不可见小眼图片ID
    private static final int invisibleIconRes = R.drawable.invisible;
    // 边框颜色
    private static final int defaultStrokeColor = 0xff0000ff;
    // 获取焦点时边框宽度
    private static final int focusedStrokeWidth = 8;
    // 失去焦点时边框宽度
    private static final int unfocusedStrokeWidth = 4;

    /**
     * Defaults from dimension resources, used both when an attribute is absent and when it
     * resolves to zero.
     */
    private final int defaultPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);
    private final int defaultButtonWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);
    private final int defaultImageWidth = getResources().getDimensionPixelSize(R.dimen.img_edittext_width);
    private final int defaultImageHeight = getResources().getDimensionPixelSize(R.dimen.img_edittext_height);

    private Paint paint;
    private Bitmap clearBitmap;
    private Bitmap eyeBitmap;
    private int padding = 0;
    private int buttonWidth = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int clearIconId = 0;
    private int visibleIconId = 0;
    private int invisibleIconId = 0;
    /**
     * Right padding that reserves room for both icons, computed once in init and applied in every
     * onMeasure.
     */
    private int rightPadding;
    private String hintText = "";
    /**
     * Stays -1 unless the color attribute was read; onDraw treats -1 as meaning the default blue.
     */
    private int strokeColor = -1;
    /**
     * True only while the view is focused and holds text; it decides whether the clear icon is
     * visible.
     */
    private boolean hasContent = false;

    /**
     * Receives taps on the eye icon; it must be set before the user taps there, because
     * onTouchEvent calls it without a check.
     */
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerificationCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (attrs != null) {
            // Only attributes actually present in XML are returned by getIndexCount and getIndex,
            // so fields for absent ones keep their initial zero or empty values.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
            int sums = array.getIndexCount();
            for (int i = 0; i < sums; i++) {
                int index = array.getIndex(i);
                // 索引为 R.styleable.VerificationCodeEditText 中属性的位置
                switch (index) {
                    case 0:
                        padding = array.getDimensionPixelSize(index, defaultPadding);
                        break;
                    case 1:
                        buttonWidth = array.getDimensionPixelSize(index, defaultButtonWidth);
                        break;
                    case 2:
                        imageHeight = array.getDimensionPixelSize(index, defaultImageHeight);
                        break;
                    case 3:
                        imageWidth = array.getDimensionPixelSize(index, defaultImageWidth);
                        break;
                    case 4:
                        hintText = array.getString(index);
                        break;
                    case 5:
                        clearIconId = array.getResourceId(index, deleteIconRes);
                        break;
                    case 10:
                        visibleIconId = array.getResourceId(index, visibleIconRes);
                        break;
                    case 6:
                        invisibleIconId = array.getResourceId(index, invisibleIconRes);
                        break;
                    case 7:
                        strokeColor = array.getColor(index, defaultStrokeColor);
                        break;
                }
            }
            array.recycle();
        }

        // An icon id left at zero means no attribute was given, and decodeIcon then falls back to
        // the built-in resource.
        clearBitmap = decodeIcon(context, clearIconId, deleteIconRes);
        eyeBitmap = decodeIcon(context, visibleIconId, visibleIconRes);

        if (padding == 0) {
            padding = defaultPadding;
        }
        if (buttonWidth == 0) {
            buttonWidth = defaultButtonWidth;
        }
        if (imageWidth == 0) {
            imageWidth = defaultImageWidth;
        }
        if (imageHeight == 0) {
            imageHeight = defaultImageHeight;
        }

        // Example: with padding 10, imageWidth 40 and buttonWidth 30, this gives 40 + 40 + 30 =
        // 110 px on the right.
        rightPadding = padding * 4 + imageWidth + buttonWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        if (strokeColor != -1) {
            paint.setColor(strokeColor);
        } else {
            paint.setColor(defaultStrokeColor);
        }

        if (isFocused()) {
            paint.setStrokeWidth(focusedStrokeWidth);
        } else {
            paint.setStrokeWidth(unfocusedStrokeWidth);
        }
        drawIcons(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The inner checks only avoid reassigning a flag that already holds the wanted value.
        if (focused && getText().length() > 0) {
            if (!hasContent) {
                hasContent = true;
            }
        } else {
            if (hasContent) {
                hasContent = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Left, top and bottom padding are kept, and only the right side is replaced after each
        // measure.
        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() > 0 && isFocused()) {
            if (!hasContent) {
                hasContent = true;
            }
        } else {
            if (hasContent) {
                hasContent = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The bands ignore scrollX, whereas drawing adds it. Example: width 300, padding 10,
            // imageWidth 40 and buttonWidth 30 give an eye band of 250 < x < 290 and a clear band
            // of 200 < x < 230.
            Boolean onEye = (getWidth() - padding - imageWidth < event.getX() && event.getX() < getWidth() - padding) && isFocused();
            Boolean onClear = (getWidth() - padding * 3 - imageWidth - buttonWidth < event.getX() && event.getX() < getWidth() - padding * 3 - imageWidth) && isFocused();
            // Returning true consumes the ACTION_UP, so super.onTouchEvent is not called for a tap
            // on either icon.
            if (onClear) {
                setError(null);
                setText("");
                return true;
            }
            if (onEye) {
                onImageClickListener.onImageClick();
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    // 自定义绘制clearText和眼睛
    private void drawIcons(Canvas canvas) {
        // The clear icon is always drawn; an alpha of 0 gives it a rectangle of zero height, which
        // hides it.
        drawEyeIcon(1f, canvas);
        if (hasContent) {
            drawClearIcon(1f, canvas);
        } else {
            drawClearIcon(0f, canvas);
        }
        invalidate();
    }

    private void drawClearIcon(float alpha, Canvas canvas) {
        int right = getWidth() + getScrollX() - padding * 3;
        int left;
        int top;
        int bottom;
        // With alpha 1 and the numbers above, right starts at 270, so left becomes 200, right
        // becomes 230 and the height is buttonWidth; with a height of 100 the icon fills 200..230
        // by 35..65.
        left = (int) (right - imageWidth - buttonWidth * ((1 - alpha) / 2 + alpha));
        top = (int) ((getHeight() - buttonWidth * alpha) / 2);
        bottom = (int) (top + buttonWidth * alpha);
        right = (int) (right - imageWidth - imageWidth * (1 - alpha) / 2);

        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(clearBitmap, null, rect, paint);
    }

    private void drawEyeIcon(float alpha, Canvas canvas) {
        int right = getWidth() + getScrollX() - padding;
        int left;
        int top;
        int bottom;
        // With alpha 1, left is width + scrollX - padding - imageWidth, so the eye fills the last
        // imageWidth pixels before the right padding.
        left = (int) (getWidth() + getScrollX() - padding - imageWidth * ((1 - alpha) / 2 + alpha));
        top = (int) ((getHeight() - imageHeight * alpha) / 2);
        bottom = (int) (top + imageHeight * alpha);
        right = (int) (right - imageWidth * (1 - alpha) / 2);

        // The bottom edge is pulled up by 10 px, so the drawn eye is slightly shorter than
        // imageHeight.
        Rect rect = new Rect(left, top, right, bottom - 10);
        canvas.drawBitmap(eyeBitmap, null, rect, paint);
    }

    private Bitmap decodeIcon(Context context, int iconId, int defaultIconRes) {
        if (iconId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), iconId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), defaultIconRes);
        }
    }

    /**
     * Replaces the eye image at runtime and requests a redraw so the new image shows at once.
     */
    public void setBitmap(Bitmap bitmap){
        this.eyeBitmap = bitmap;
        invalidate();
    }
}
