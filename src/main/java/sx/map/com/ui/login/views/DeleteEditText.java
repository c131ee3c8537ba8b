/*
 * Shows a clear icon at the right edge of a text field and empties the text when a release lands
 * on it. onFocusChanged and onTextChanged keep showClear true only while the view has focus and
 * holds text. onDraw reads showClear through drawClearIcon and draws the icon at full or zero
 * size. onTouchEvent clears the text on a release inside the icon's horizontal band.
 * initAttributes must run before any draw, since it creates the paint, loads the bitmap and fixes
 * the icon padding, width and right padding that onMeasure applies.
 */
package sx.map.com.ui.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class DeleteEditText extends MaterialEditText {

    /**
     * Dimension resources that serve as fallbacks for icon padding and width. These initializers
     * run after the superclass constructor returns and before initAttributes reads them.
     */
    private final int defaultPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);

    private final int defaultWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);

    private static final int clearIconResId = R.mipmap.login_icon_edit_delete;

    private Paint paint;

    private Bitmap clearIcon;

    private int iconPadding = 0;

    private int iconWidth = 0;

    private int iconResId = 0;

    private static final int defaultTintColor = 0xFF0000FF;

    /**
     * The initial value doubles as an "unset" marker: onDraw falls back to defaultTintColor while
     * tintColor equals it. A tint attribute with exactly this value therefore acts like none.
     */
    private int tintColor = 0xFFFFFFFF;

    /**
     * True only while the view is focused and its text is non-empty. onFocusChanged and
     * onTextChanged set it, and only drawClearIcon reads it.
     */
    private boolean showClear = false;

    /**
     * Once disableClear sets this, no code here sets it back to false.
     */
    private boolean clearDisabled = false;

    /**
     * 设置EditText内容padding的属性
     */
    private int rightPadding;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    /**
     * Decodes givenResId when it is non-zero, otherwise defaultResId, so a missing attribute falls
     * back to the built-in icon.
     */
    private Bitmap loadBitmap(Context context, int givenResId, int defaultResId) {
        if (0 != givenResId) {
            return BitmapFactory.decodeResource(context.getResources(), givenResId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
    }

    /**
     * 清除按钮点击监听
     */
    private OnClearButtonClickListener clearListener;

    /**
     * 清除按钮点击监听接口
     */
    public interface OnClearButtonClickListener {
        void onClear();
    }

    /**
     * Draws the clear icon at full size while it should be shown, otherwise at zero size.
     */
    private void drawClearIcon(Canvas canvas) {
        if (showClear) {
            drawAnimatedIcon(1.0f, canvas);
        } else {
            drawAnimatedIcon(0.0f, canvas);
        }
        // Requests another draw after each one, so onDraw runs again on a later frame.
        invalidate();
    }

    private void drawAnimatedIcon(float scaleFactor, Canvas canvas) {
        // This skips drawing. onTouchEvent also reads clearDisabled, so a tap in the icon area
        // does not clear the text.
        if (clearDisabled) {
            return;
        }

        // left and right are the same x, iconPadding in from the visible right edge; adding
        // getScrollX keeps the icon there when the text scrolls. Example: width 300, scroll 0,
        // iconPadding 10, iconWidth 40 and height 100 give (250, 30, 290, 70) at scale 1. At scale
        // 0 they give the empty rectangle (270, 50, 270, 50), so nothing is drawn.
        float left = getWidth() + getScrollX() - iconPadding;
        float right = getWidth() + getScrollX() - iconPadding;

        int left_bound = (int) (left - iconWidth * ((1.0f - scaleFactor) / 2 + scaleFactor));
        int top_bound = (int) ((getHeight() - iconWidth * scaleFactor) / 2);
        int right_bound = (int) (right - iconWidth * (1.0f - scaleFactor) / 2);
        int bottom_bound = (int) (top_bound + iconWidth * scaleFactor);

        // Despite its name, this is the destination rectangle; with a null source the whole bitmap
        // is scaled into it.
        Rect src = new Rect(left_bound, top_bound, right_bound, bottom_bound);

        canvas.drawBitmap(clearIcon, null, src, paint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);

            // Only indices 0, 1, 5 and 7 are read; any other attribute of the styleable is
            // ignored.
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                // 下标对应 R.styleable.VerificationCodeEditText 中属性的顺序
                switch (attr) {
                    case 0:
                        iconPadding = ta.getDimensionPixelSize(attr, defaultPadding);
                        break;
                    case 7:
                        tintColor = ta.getColor(attr, defaultTintColor);
                        break;
                    case 1:
                        iconWidth = ta.getDimensionPixelSize(attr, defaultWidth);
                        break;
                    case 5:
                        iconResId = ta.getResourceId(attr, clearIconResId);
                        break;
                }
            }
            ta.recycle();
        }

        clearIcon = loadBitmap(context, iconResId, clearIconResId);
        // A value of 0, whether the attribute is absent or set to zero, becomes the default
        // dimension.
        if (iconPadding == 0) {
            iconPadding = defaultPadding;
        }
        if (iconWidth == 0) {
            iconWidth = defaultWidth;
        }

        // With padding 10 and width 40 this is 4 * 10 + 2 * 40 = 120 pixels.
        rightPadding = iconPadding * 4 + iconWidth * 2;
    }

    /**
     * Stops drawing the clear icon.
     */
    public void disableClear() {
        clearDisabled = true;
    }

    /**
     * 获取内容
     */
    public String getString() {
        // Returns the text as a String, or an empty string when getText returns null.
        if (getText() != null) {
            return getText().toString();
        } else {
            return "";
        }
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the dimension fields are already initialized. The one-argument
        // constructor arrives here with null attrs, which leaves every value at its default.
        initAttributes(context, attrs);
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (tintColor != 0xFFFFFFFF) {
            paint.setColor(tintColor);
        } else {
            paint.setColor(defaultTintColor);
        }
        drawClearIcon(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with text shows the icon; losing focus, or gaining it with empty text,
        // hides it.
        if (focused && (getText().length() > 0)) {
            if (!showClear) {
                showClear = true;
            }
        } else {
            if (showClear) {
                showClear = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On every measure, replaces any right padding set in XML or code with rightPadding, so
        // the text stops before the icon area. Left, top and bottom padding are kept.
        setPadding(getPaddingLeft(),
                getPaddingTop(),
                rightPadding,
                getPaddingBottom());

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The setText("") call in onTouchEvent also lands here with empty text, which sets
        // showClear to false.
        if (text.length() > 0 && isFocused()) {
            if (!showClear) {
                showClear = true;
            }
        } else {
            if (showClear) {
                showClear = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Accepts only ACTION_UP, only while focused and not disabled, and only x strictly between width -
            // iconPadding - iconWidth and width - iconPadding. The y position is not checked.
            if (((getWidth() - iconPadding - iconWidth < event.getX()) && (event.getX() < getWidth() - iconPadding)) && isFocused() && !clearDisabled) {
                setError(null);
                setText("");
                // 调用点击监听
                if (clearListener != null) {
                    clearListener.onClear();
                }
                // Consuming the release keeps the superclass from also handling it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds one listener; a later call replaces it and null removes it. It is called after the
     * text has been emptied.
     */
    public void setOnClearButtonClickListener(OnClearButtonClickListener listener) {
        clearListener = listener;
    }
}
