/*
 * An EditText that draws two bitmaps at its right edge: an image slot at the far right and, to its
 * left, a clear button shown only while the field is focused and holds text. Each constructor runs
 * initAttributes, which reads sizes and icons from XML, replaces zero sizes with dimension
 * defaults and works out rightPadding so text stops short of both icons. onFocusChanged and
 * onTextChanged keep iconsVisible in step, and onDraw draws both icons. onTouchEvent hit-tests the
 * same columns on ACTION_UP to clear the text or call the registered OnImageClickListener, and
 * setBitmap swaps the image drawn in the right slot.
 */
package sx.map.com.ui.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class VerificationCodeEditText extends MaterialEditText {

    /**
     * Field initializers run after the super constructor returns but before initAttributes, so
     * these defaults are ready when zero sizes are replaced.
     */
    private final int defaultButtonPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);
    private final int defaultButtonWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);
    private final int defaultImageWidth = getResources().getDimensionPixelSize(R.dimen.img_edittext_width);
    private final int defaultImageHeight = getResources().getDimensionPixelSize(R.dimen.img_edittext_height);

    /**
     * These stay 0 until initAttributes; any size still 0 afterwards, whether absent or given as 0
     * in XML, is replaced by the matching default.
     */
    private int buttonPadding = 0;
    private int buttonWidth = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int clearIconRes = 0;
    private int toggleIconRes = 0;
    private int invisibleIconRes = 0;
    private String customText = "";

    /**
     * White doubles as "unset": onDraw uses defaultStrokeColor whenever strokeColor is still
     * white.
     */
    private int strokeColor = Color.WHITE;

    private Bitmap clearBitmap;
    private Bitmap toggleBitmap;
    private Paint paint;

    /**
     * True only while the field is focused and non-empty; it decides whether drawClearIcon draws
     * at full size or collapsed.
     */
    private boolean iconsVisible = false;

    private static final int deleteIconDefault = R.mipmap.login_icon_edit_delete;
    private static final int visibleIconDefault = R.drawable.visible;
    private static final int invisibleIconDefault = R.drawable.invisible;
    private static final int defaultStrokeColor = Color.BLUE;
    private OnImageClickListener imageClickListener;
    private static final int focusedStrokeWidth = 8;
    private static final int unfocusedStrokeWidth = 4;
    /**
     * Right padding reserved for the icons, computed once in initAttributes and applied on every
     * measure pass.
     */
    private int rightPadding;

    /**
     * 接口：点击drawableRight的监听器
     */
    public interface OnImageClickListener {
        void onImageClick();
    }

    /** The name the image-code screens use. */
    public interface ImageClickListener extends OnImageClickListener {
    }

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VerificationCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Falls back to defaultResId when resId is 0, which is the value the icon fields keep when the
     * attribute is absent.
     */
    private Bitmap loadBitmap(Context context, int resId, int defaultResId) {
        return resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : BitmapFactory.decodeResource(context
                .getResources(), defaultResId);
    }

    /**
     * The toggle icon is always drawn at full size; the clear icon gets position 1 or 0 depending
     * on iconsVisible.
     */
    private void drawIcons(Canvas canvas) {
        drawToggleIcon(1f, canvas);
        if (iconsVisible) {
            drawClearIcon(1f, canvas);
        } else {
            drawClearIcon(0f, canvas);
        }
        invalidate();
    }

    /**
     * position scales the icon: 1 gives a buttonWidth square whose right edge lies 3*buttonPadding
     * plus imageWidth from the right edge, and 0 makes top equal bottom at getHeight()/2, so
     * nothing shows. getScrollX is added because the canvas scrolls with the text. Example at
     * position 1 with width 600, scroll 0, height 80, buttonPadding 10, imageWidth 100 and
     * buttonWidth 40: left 430, right 470, top 20, bottom 60.
     */
    private void drawClearIcon(float position, Canvas canvas) {
        int rightBound = (getWidth() + getScrollX()) - buttonPadding * 3;
        int centerPosition = (int) (getWidth() + getScrollX() - buttonPadding * 3 - imageWidth
                - buttonWidth * (position + (1 - position) / 2));
        int horizontalOffset = (int) ((getHeight() - buttonWidth * position) / 2);
        Rect drawableRect = new Rect(centerPosition, horizontalOffset, (int) (rightBound - imageWidth
                - imageWidth * (1 - position) / 2), (int) (horizontalOffset + buttonWidth * position));
        canvas.drawBitmap(clearBitmap, null, drawableRect, paint);
    }

    /**
     * At position 1 the image spans imageWidth, ending buttonPadding from the right edge, and is
     * centred vertically with its bottom raised by a fixed 10 px. Example with width 600, height
     * 80, buttonPadding 10, imageWidth 100 and imageHeight 60: left 490, right 590, top 10, bottom
     * 60.
     */
    private void drawToggleIcon(float position, Canvas canvas) {
        float rightBound = (getWidth() + getScrollX()) - buttonPadding;
        int centerPosition = (int) (getWidth() + getScrollX() - buttonPadding
                - imageWidth * (position + (1 - position) / 2));
        int horizontalOffset = (int) ((getHeight() - imageHeight * position) / 2);
        int offset;
        offset = 10;
        Rect drawableRect = new Rect(centerPosition, horizontalOffset, (int) (rightBound - imageWidth * (1 - position) / 2),
                (int) (horizontalOffset + imageHeight * position) -
                offset);
        canvas.drawBitmap(toggleBitmap, null, drawableRect, paint);
    }

    /**
     * Paint is created here rather than at its declaration; every constructor path reaches this
     * line before onDraw uses it.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
            // getIndex yields only attributes actually present, so sizes missing from XML stay 0
            // and are filled in after the loop.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                // Indices into R.styleable.VerificationCodeEditText
                switch (attr) {
                    case 0:
                        buttonPadding = typedArray.getDimensionPixelSize(attr, defaultButtonPadding);
                        break;
                    case 1:
                        buttonWidth = typedArray.getDimensionPixelSize(attr, defaultButtonWidth);
                        break;
                    case 2:
                        imageHeight = typedArray.getDimensionPixelSize(attr, defaultImageHeight);
                        break;
                    case 3:
                        imageWidth = typedArray.getDimensionPixelSize(attr, defaultImageWidth);
                        break;
                    case 5:
                        clearIconRes = typedArray.getResourceId(attr, deleteIconDefault);
                        break;
                    case 6:
                        invisibleIconRes = typedArray.getResourceId(attr, invisibleIconDefault);
                        break;
                    case 10:
                        toggleIconRes = typedArray.getResourceId(attr, visibleIconDefault);
                        break;
                    case 7:
                        strokeColor = typedArray.getColor(attr, defaultStrokeColor);
                        break;
                    case 4:
                        customText = typedArray.getString(attr);
                        break;
                }
            }
            // The TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }
        clearBitmap = loadBitmap(context, clearIconRes, deleteIconDefault);
        toggleBitmap = loadBitmap(context, toggleIconRes, visibleIconDefault);
        if (buttonPadding == 0) {
            buttonPadding = defaultButtonPadding;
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
        // Reserves four paddings plus both icon widths. With buttonPadding 10, imageWidth 100 and
        // buttonWidth 40 this is 180 px, while the clear icon's left edge sits 170 px from the
        // right, leaving one padding of gap between text and icon.
        rightPadding = buttonPadding * 4 + imageWidth + buttonWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        if (strokeColor != Color.WHITE) {
            paint.setColor(strokeColor);
        } else {
            paint.setColor(defaultStrokeColor);
        }
        // A focused field gets the thicker stroke, 8 instead of 4.
        if (isFocused()) {
            paint.setStrokeWidth(focusedStrokeWidth);
        } else {
            paint.setStrokeWidth(unfocusedStrokeWidth);
        }
        drawIcons(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect rect) {
        super.onFocusChanged(focused, direction, rect);
        // The icons show only when the field gains focus with text already present; losing focus
        // always hides them.
        if (focused && (getText().length() > 0)) {
            if (!iconsVisible) {
                iconsVisible = true;
            }
        } else {
            if (iconsVisible) {
                iconsVisible = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After each measure pass this replaces any right padding set in XML or by callers with
        // rightPadding.
        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Mirrors onFocusChanged, so typing into or emptying a focused field shows or hides the
        // clear icon.
        if ((text.length() > 0) && isFocused()) {
            if (!iconsVisible) {
                iconsVisible = true;
            }
        } else {
            if (iconsVisible) {
                iconsVisible = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP. The zones use view-relative getX without scroll, which matches
        // where the icons appear on screen, because drawing adds getScrollX only to offset the
        // scrolled canvas. Both zones require focus but not iconsVisible.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean showToggle = (getWidth() - buttonPadding - imageWidth < event.getX()) && (event.getX() < (getWidth() - buttonPadding)) && isFocused();
            boolean showClear = (getWidth() - buttonPadding * 3 - imageWidth - buttonWidth < event.getX()) && (event.getX() < (getWidth() - buttonPadding * 3 - imageWidth))
                    && isFocused();
            // Clearing drops any error set through setError and consumes the event, so the base
            // class does not also handle this tap.
            if (showClear) {
                setError(null);
                setText("");
                return true;
            }
            else if (showToggle) {
                // Needs a listener set through setOnImageClickListener, since the call has no null
                // check.
                imageClickListener.onImageClick();
                invalidate();
                return true;
            }
        }
        // Taps outside both zones, and every other action, fall through to normal text editing.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the bitmap drawn in the right image slot; later draws scale it into the same
     * imageWidth by imageHeight bounds.
     */
    public void setBitmap(Bitmap bitmap) {
        toggleBitmap = bitmap;
        invalidate();
    }

    public void setOnImageClickListener(OnImageClickListener listener){
        this.imageClickListener = listener;
    }
}
