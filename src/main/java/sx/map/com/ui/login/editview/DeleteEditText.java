/*
 * Edit text that draws a clear icon at its right edge. Tapping that icon while the field is
 * focused empties the text and notifies an optional OnClearListener. initAttributes reads icon
 * padding, icon width, icon resource and colour from the VerificationCodeEditText styleable, falls
 * back to dimension resources, and decodes the bitmap once. hasText is updated on focus and text
 * changes, and it decides whether onDraw paints the icon at full size or collapses it to nothing.
 * onMeasure reserves right padding so the typed text stays clear of the icon area.
 */
package sx.map.com.ui.login.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class DeleteEditText extends MaterialEditText {
    private static final int DEFAULT_CLEAR_ICON = R.mipmap.login_icon_edit_delete;
    /**
     * Paint colour used whenever textColor still holds the opaque-white sentinel.
     */
    private static final int DEFAULT_COLOR = 0xFF0000FF;

    /**
     * Fallback sizes used when the padding or width attribute is missing or zero.
     */
    private final int buttonPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);
    private final int buttonWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);
    private int iconPadding = 0;
    private int iconWidth = 0;
    private int iconResId = 0;

    private Bitmap clearBitmap;
    private Paint paint;
    private int spareInt = 0;
    private int spareInt2 = 0;
    private int totalPadding;
    /**
     * Opaque white means "no colour attribute", so an attribute that really is opaque white is
     * treated the same as none.
     */
    private int textColor = 0xFFFFFFFF;
    /**
     * True only while the field is focused and holds text. It is rewritten by both onFocusChanged
     * and onTextChanged.
     */
    private boolean hasText = false;
    private boolean isPasswordInput = false;
    private boolean spareFlag = false;
    private Bitmap spareBitmap;
    private Bitmap spareBitmap2;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
            final int N = ta.getIndexCount();
            // Iterates only over attributes that the layout actually set, so fields for absent
            // ones keep their initial values.
            for (int i = 0; i < N; i++) {
                int attr = ta.getIndex(i);
                // indices within the VerificationCodeEditText styleable
                switch (attr) {
                    case 0:
                        iconPadding = ta.getDimensionPixelSize(attr, buttonPadding);
                        break;
                    case 1:
                        iconWidth = ta.getDimensionPixelSize(attr, buttonWidth);
                        break;
                    case 5:
                        iconResId = ta.getResourceId(attr, R.mipmap.login_icon_edit_delete);
                        break;
                    case 7:
                        textColor = ta.getColor(attr, DEFAULT_COLOR);
                        break;

                }
            }
            ta.recycle();
        }
        // A resource id of 0 means no icon attribute was given, so the default delete icon is
        // decoded instead.
        clearBitmap = decodeBitmap(context, iconResId, R.mipmap.login_icon_edit_delete);
        // A zero from the layout is treated like a missing attribute and replaced by the dimension
        // default.
        if (0 == iconPadding) {
            iconPadding = buttonPadding;
        }
        if (0 == iconWidth) {
            iconWidth = buttonWidth;
        }

        // Right padding with room for two icon slots. For example, padding 8 and width 20 give 8*4
        // + 20*2 = 72 px.
        totalPadding = iconPadding * 4 + iconWidth * 2;

        // Requires exactly text class plus password variation. Any extra input-type flag leaves
        // the flag false.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            isPasswordInput = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies the sentinel rule: only a colour other than opaque white is used as given.
        if (0xFFFFFFFF != textColor) {
            paint.setColor(textColor);
        } else {
            paint.setColor(DEFAULT_COLOR);
        }
        drawClearButton(canvas);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon shows only on a focused field that has text. Losing focus hides it even when
        // text remains.
        if (focused && getText().length() > 0) {
            if (!hasText) {
                hasText = true;
            }
        } else {
            if (hasText) {
                hasText = false;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super's measurement and replaces only the right padding, keeping the other
        // three sides.
        setPadding(getPaddingLeft(), getPaddingTop(), totalPadding, getPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Mirrors onFocusChanged, so typing into or emptying the focused field toggles the icon at
        // once.
        if (text.length() > 0 && isFocused()) {
            if (!hasText) {
                hasText = true;
            }
        } else {
            if (hasText) {
                hasText = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the icon slot between width - padding - iconWidth and width -
            // padding. With width 300, padding 8 and icon 20, that is 272 < x < 292. Focus is
            // required but text is not, so a tap there on an empty focused field still clears and
            // notifies.
            boolean clearTouched = getWidth() - iconPadding - iconWidth < event.getX() && event.getX() < getWidth() - iconPadding && isFocused();
            if (clearTouched) {
                setError(null);
                setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }

                // Consuming the event keeps super from also handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void drawClearButton(Canvas canvas) {
        // alpha acts as a scale factor here: 1 draws the full icon and 0 collapses it.
        if (hasText) {
            drawClearIcon(1.0f, canvas);
        } else {
            drawClearIcon(0.0f, canvas);
        }
        // Invalidating from within the draw path schedules another draw, so onDraw keeps
        // repeating.
        invalidate();
    }

    private void drawClearIcon(float alpha, Canvas canvas) {
        int clearRightPadding = iconPadding;
        // With width 300, height 60, padding 8, icon 20 and no scroll, alpha 1 gives rect
        // (272,20,292,40). Alpha 0 gives left = right = 282 and top = bottom = 30, which is empty.
        // The scrollX term keeps the icon fixed while the text scrolls.
        int left = (int) (getWidth() + getScrollX() - clearRightPadding - iconWidth * ((1 - alpha) / 2 + alpha));
        int top = (int) ((getHeight() - iconWidth * alpha) / 2);
        Rect rect = new Rect(left,
                top,
                (int) (getWidth() + getScrollX() - clearRightPadding - iconWidth * (1 - alpha) / 2),
                (int) (top + iconWidth * alpha));
        canvas.drawBitmap(clearBitmap, null, rect, paint);
    }

    private Bitmap decodeBitmap(Context context, int resId, int defaultResId) {
        Bitmap bitmap;

        // 0 stands for an unset attribute, so defaultResId is decoded instead.
        if (0 != resId) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return bitmap;
    }

    /**
     * Stays null until setOnClearButtonClickListener is called. onTouchEvent checks for null
     * before calling it.
     */
    private OnClearListener clearListener;

    public void setOnClearButtonClickListener(OnClearListener listener) {
        clearListener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
