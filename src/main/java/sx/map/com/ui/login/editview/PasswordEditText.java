/*
 * Password field that draws an eye toggle at its right edge and a clear icon just left of it.
 * Tapping these areas while focused either switches between hidden and visible password input or
 * empties the text. initAttributes reads sizes, a colour and three icon resources from the
 * VerificationCodeEditText styleable, falls back to dimension and mipmap defaults, and decodes
 * every bitmap once. hasText follows focus and text and decides whether the clear icon is shown
 * full size or collapsed. The eye is always drawn, and passwordVisible picks both the input type
 * and the eye bitmap.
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

/**
 * @description:密码输入框
 */
public class PasswordEditText extends MaterialEditText {
    private static final int DEFAULT_CLEAR_ICON = R.mipmap.login_icon_edit_delete;
    private static final int DEFAULT_EYE_ICON = R.mipmap.login_icon_eye;
    private static final int DEFAULT_EYE_OPEN_ICON = R.mipmap.login_icon_eye_open;
    /**
     * Paint colour used whenever defaultTextColor still holds the opaque-white sentinel.
     */
    private static final int DEFAULT_COLOR = 0xFF0000FF;


    /**
     * Fallback padding and icon width for missing or zero attributes.
     */
    private final int buttonPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);
    private final int buttonWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);
    private int iconPadding = 0;
    private int iconWidth = 0;
    private int clearIconResId = 0;
    private int eyeIconResId = 0;
    private int eyeOpenIconResId = 0;

    private Bitmap clearBitmap;
    private Bitmap eyeBitmap;
    private Bitmap eyeOpenBitmap;
    private Paint paint;
    private int totalPadding;
    /**
     * Opaque white doubles as "unset", so a real opaque-white attribute falls back to
     * DEFAULT_COLOR.
     */
    private int defaultTextColor = 0xFFFFFFFF;
    private boolean hasText = false;
    private boolean isPasswordInput = false;
    /**
     * Starts false whatever input type the layout sets, and changes only through eye taps in
     * onTouchEvent.
     */
    private boolean passwordVisible = false;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
            final int N = ta.getIndexCount();
            for (int i = 0; i < N; i++) {
                // Each case stores one styleable index. Unlisted indices are ignored.
                int attr = ta.getIndex(i);
                // indices within the VerificationCodeEditText styleable
                switch (attr) {
                    case 0:
                        iconPadding = ta.getDimensionPixelSize(attr, buttonPadding);
                        break;
                    case 1:
                        iconWidth = ta.getDimensionPixelSize(attr, buttonWidth);
                        break;
                    case 7:
                        defaultTextColor = ta.getColor(attr, DEFAULT_COLOR);
                        break;
                    case 5:
                        clearIconResId = ta.getResourceId(attr, R.mipmap.login_icon_edit_delete);
                        break;
                    case 10:
                        eyeIconResId = ta.getResourceId(attr, R.mipmap.login_icon_eye);
                        break;
                    case 6:
                        eyeOpenIconResId = ta.getResourceId(attr, R.mipmap.login_icon_eye_open);
                        break;

                }
            }
            ta.recycle();
        }
        // Each icon falls back to its own default when its attribute was absent, which leaves its
        // id at 0.
        clearBitmap = decodeBitmap(context, clearIconResId, R.mipmap.login_icon_edit_delete);
        eyeBitmap = decodeBitmap(context, eyeIconResId, R.mipmap.login_icon_eye);
        eyeOpenBitmap = decodeBitmap(context, eyeOpenIconResId, R.mipmap.login_icon_eye_open);
        if (0 == iconPadding) {
            iconPadding = buttonPadding;
        }
        if (0 == iconWidth) {
            iconWidth = buttonWidth;
        }

        // Four paddings plus two widths cover the whole button strip. With padding 8 and width 20:
        // 8 right of the eye, 20 eye, 16 gap, 20 clear icon and 8 left of it, giving 72 px.
        totalPadding = iconPadding * 4 + iconWidth * 2;

        // True only for the exact text-class-plus-password combination.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            isPasswordInput = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sentinel check: opaque white means the default paint colour is used.
        if (0xFFFFFFFF != defaultTextColor) {
            paint.setColor(defaultTextColor);
        } else {
            paint.setColor(DEFAULT_COLOR);
        }
        drawButtons(canvas);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The clear icon is full size only while the field is focused and non-empty.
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
        // Replaces only the right padding after super measures, so text stops before the two icon
        // slots.
        setPadding(getPaddingLeft(), getPaddingTop(), totalPadding, getPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Mirrors onFocusChanged, so edits to the focused field show or hide the clear icon
        // immediately.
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
            // The eye slot is width - padding - iconWidth < x < width - padding. The clear slot
            // sits further left, from width - 3*padding - 2*iconWidth to width - 3*padding -
            // iconWidth. With width 300, padding 8 and icon 20, these are 272..292 and 236..256.
            // Both require focus.
            boolean eyeTouched = getWidth() - iconPadding - iconWidth < event.getX() && event.getX() < getWidth() - iconPadding && isFocused();
            boolean clearTouched = getWidth() - iconPadding * 3 - iconWidth * 2 < event.getX() && event.getX() < getWidth() - iconPadding * 3 - iconWidth && isFocused();
            // Clearing depends on focus and position but not on hasText, so a tap on the collapsed
            // slot of an empty field still fires.
            if (clearTouched) {
                setError(null);
                setText("");
                return true;
            }
            if (eyeTouched) {
                // Each branch replaces the whole input type with either the hidden or the visible
                // password variation, then moves the cursor to the end of the text.
                if (passwordVisible) {
                    passwordVisible = false;
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    setSelection(getText().length());
                    // Redraws so the eye bitmap matches the new passwordVisible value.
                    invalidate();
                } else {
                    passwordVisible = true;
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    setSelection(getText().length());

                    invalidate();
                }
                // Consuming the tap keeps super from handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }


    private void drawButtons(Canvas canvas) {
        // The eye always uses alpha 1, so it shows whether or not the field has text or focus.
        drawEyeButton(1.0f, canvas, passwordVisible);
        if (hasText) {
            drawClearButton(1.0f, canvas);
        } else {
            drawClearButton(0.0f, canvas);
        }
        // Invalidating inside the draw path schedules another draw, so drawing repeats
        // continuously.
        invalidate();
    }

    private void drawEyeButton(float alpha, Canvas canvas, boolean passwordVisible) {
        int eyeRightPadding = iconPadding;
        // With alpha always 1, the rect spans from width + scrollX - padding - iconWidth to width
        // + scrollX - padding and is vertically centred. Adding scrollX keeps the icon fixed while
        // the text scrolls.
        int left = (int) (getWidth() + getScrollX() - eyeRightPadding - iconWidth * ((1 - alpha) / 2 + alpha));
        int top = (int) ((getHeight() - iconWidth * alpha) / 2);
        Rect rect = new Rect(left, top, (int) (getWidth() + getScrollX() - eyeRightPadding - iconWidth * (1 - alpha) / 2), (int) (top + iconWidth * alpha));
        // passwordVisible true draws eyeBitmap and false draws eyeOpenBitmap.
        if (passwordVisible) {
            canvas.drawBitmap(eyeBitmap, null, rect, paint);
        } else {
            canvas.drawBitmap(eyeOpenBitmap, null, rect, paint);
        }
    }

    private void drawClearButton(float alpha, Canvas canvas) {
        // Shifts the clear icon left by the eye slot plus two paddings. With padding 8 and width
        // 20 that is 44, so at alpha 1 and width 300 the rect spans 236..256, matching the touch
        // slot.
        int clearRightPadding = iconPadding * 3 + iconWidth;
        int top = (int) ((getHeight() - iconWidth * alpha) / 2);
        Rect rect = new Rect((int) (getWidth() + getScrollX() - clearRightPadding - iconWidth * ((1 - alpha) / 2 + alpha)),
                top,
                (int) (getWidth() + getScrollX() - clearRightPadding - iconWidth * (1 - alpha) / 2),
                (int) (top + iconWidth * alpha));
        canvas.drawBitmap(clearBitmap, null, rect, paint);
    }

    private Bitmap decodeBitmap(Context context, int resId, int defaultResId) {
        Bitmap bitmap;

        // 0 marks an unset attribute, so the default resource is decoded.
        if (0 != resId) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return bitmap;
    }
}
